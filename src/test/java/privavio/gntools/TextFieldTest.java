/*
 * Shows each GnTextField in a real Frame, since its length and case rules run from text events
 * that AWT delivers on its event thread, and this needs a display. settle waits for those events
 * after every change, and the handler can post further events of its own. openFrame and closeFrame
 * give each test a fresh Frame and dispose of it afterwards. The last test reads the bean
 * description through Introspector and checks the property and method names it exposes.
 */
package privavio.gntools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** GnTextField in a displayed Frame (a display is needed: xvfb-run), and its bean description. */
public class TextFieldTest
{
	private Frame frame;

	@Before
	public void openFrame()
	{
		frame = new Frame();
		frame.setLayout(new FlowLayout());
	}

	@After
	public void closeFrame()
	{
		frame.dispose();
	}

	private GnTextField show(GnTextField field) throws Exception
	{
		frame.add(field);
		frame.pack();
		frame.setVisible(true);
		settle();
		return field;
	}

	/** Lets AWT deliver the text events that setText posted, and those the handler posts. */
	private static void settle() throws Exception
	{
		// Several rounds of a short sleep and an empty invokeAndWait let both the posted events
		// and any the handler posts in reply run to the end.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(50);
			EventQueue.invokeAndWait(() -> { });
		}
	}

	private static void type(GnTextField field, String text) throws Exception
	{
		field.setText(text);
		settle();
	}

	@Test
	public void lengthLimitRestoresTheLastAcceptedText() throws Exception
	{
		// Both constructors get the same checks: with a limit of 3, "abcd" is refused and the last
		// accepted "ab" comes back, while "xyz" at exactly 3 is kept.
		for (GnTextField field : new GnTextField[] {new GnTextField(), new GnTextField("", 10)}) {
			show(field).setLengthLimit(3);
			type(field, "ab");
			type(field, "abcd");
			assertEquals("ab", field.getText());
			type(field, "xyz");
			assertEquals("xyz", field.getText());
		}
	}

	@Test
	public void upperCaseTurnsLowerCaseUp() throws Exception
	{
		GnTextField field = show(new GnTextField(8));
		field.setUpperCase(true);
		type(field, "abC1");
		assertEquals("ABC1", field.getText());
		// Text and caret are set together on the event thread, so the caret check sees the
		// position after the handler has upper-cased the text.
		EventQueue.invokeAndWait(() -> {
			field.setText("ABxC1");
			field.setCaretPosition(3);
		});
		settle();
		assertEquals("ABXC1", field.getText());
		// Upper-casing leaves the caret where it was instead of moving it to the end.
		assertEquals(3, field.getCaretPosition());
	}

	@Test
	public void beanInfoDescribesPropertiesAndMethods() throws Exception
	{
		BeanInfo bi = Introspector.getBeanInfo(GnTextField.class);
		int found = 0;
		for (PropertyDescriptor pd : bi.getPropertyDescriptors()) {
			if (pd.getName().equals("lengthLimit")) {
				assertEquals("getLengthLimit", pd.getReadMethod().getName());
				assertEquals("setLengthLimit", pd.getWriteMethod().getName());
				found++;
			} else if (pd.getName().equals("upperCase")) {
				// The read method is asserted by its exact name as spelled, so renaming it breaks
				// this check.
				assertEquals("getUppserCase", pd.getReadMethod().getName());
				assertEquals("setUpperCase", pd.getWriteMethod().getName());
				found++;
			}
		}
		// Both properties must be present.
		assertEquals(2, found);
		Set<String> names = new HashSet<>();
		for (MethodDescriptor md : bi.getMethodDescriptors()) {
			names.add(md.getName());
		}
		// Each of these names must appear among the method descriptors, main and the text handler
		// included.
		for (String m : new String[] {"getLengthLimit", "gnTextField_TextValueChanged", "main", "setLengthLimit", "setUpperCase"}) {
			assertTrue(m, names.contains(m));
		}
	}
}
