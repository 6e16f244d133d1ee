package privavio.gntools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Serial and parallel ports on plain files, named through the javax.comm stand-in's properties. */
public class PortTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String port(String property) throws IOException
	{
		String name = tmp.newFile().getPath();
		// System properties last for the JVM, so each call extends the list and leaves the ports
		// other tests registered in place.
		System.setProperty(property, System.getProperty(property, "") + ":" + name);
		return name;
	}

	static void append(String file, String text) throws IOException
	{
		Files.write(new File(file).toPath(), text.getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
	}

	static void await(BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	@Test
	public void serialLinesReceivedAreQueuedInOrder() throws Exception
	{
		String p = port("javax.comm.serial");
		GnSerialPort gsp = new GnSerialPort(p, 9600, 8, 1, 0, 200);
		// write adds a newline, and the same file is the port's input, so the line is also
		// received and queued.
		assertEquals(0, gsp.write("one"));
		assertEquals("one\n", new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.US_ASCII));
		await(() -> gsp.receivedLines.size() == 1);
		gsp.write("two");
		await(() -> gsp.receivedLines.size() == 2);
		// readResult hands back queued lines oldest first and null when none are left.
		assertEquals("one", gsp.readResult());
		assertEquals("two", gsp.readResult());
		assertNull(gsp.readResult());
	}

	@Test
	public void serialReadGivesOneLineOrError() throws Exception
	{
		String p = port("javax.comm.serial");
		GnSerialPort gsp = new GnSerialPort(p, 9600, 7, 2, 2, 50);
		// With data notification off, input stays unread until read() is called.
		gsp.serialPort.notifyOnDataAvailable(false);
		append(p, "O\tK\r\n");
		// Tab and CR are dropped from the returned line.
		assertEquals("OK", gsp.read(3));
		append(p, "partial");
		// Text with no line end gives "ERROR" instead of the partial text.
		assertEquals("ERROR", gsp.read(2));
	}

	@Test
	public void serialPortHeldTwiceFails() throws Exception
	{
		String p = port("javax.comm.serial");
		new GnSerialPort(p, 9600, 8, 1, 0, 100);
		try {
			new GnSerialPort(p, 9600, 8, 1, 0, 100);
			fail();
		} catch (GnSerialPortException e) {
			// The exception's location names the step that failed, here opening a port this JVM
			// already holds.
			assertEquals("GnSerialPort::portId.open()", e.getLocation());
		}
	}

	@Test
	public void bcdFramesEndAtTheTerminator() throws Exception
	{
		String p = port("javax.comm.serial");
		GnBCDReader reader = new GnBCDReader(p, 9600, 8, 1, 0, 100);
		Vector frames = new Vector();
		// Each frame reaches the listener as the result of one event.
		reader.addEventListener((BCDEventListener) evt -> frames.add(evt.getResult()));
		append(p, "12\r34");
		// With the default terminator, CR ends "12"; "34" waits for the next terminator.
		await(() -> frames.size() == 1);
		// After the terminator is set to ';', CR is ordinary data, so the second frame is the
		// leftover "34" plus "ab\r".
		reader.setTerminator((byte) ';');
		append(p, "ab\r;");
		await(() -> frames.size() == 2);
		byte[] first = (byte[]) frames.get(0);
		assertEquals("12", new String(first, 0, 2, StandardCharsets.US_ASCII));
		// The frame array is longer than the data and zero-filled after it.
		assertEquals(0, first[2]);
		assertEquals("34ab\r", new String((byte[]) frames.get(1), 0, 5, StandardCharsets.US_ASCII));
		assertEquals(0, ((byte[]) frames.get(1))[5]);
		// two frames in one read, then a frame longer than 100 bytes
		append(p, "c;d;");
		// Two terminators in one append give two separate events.
		await(() -> frames.size() == 4);
		append(p, "x".repeat(150) + ";");
		await(() -> frames.size() == 5);
		assertEquals("c", new String((byte[]) frames.get(2), 0, 1, StandardCharsets.US_ASCII));
		assertEquals("d", new String((byte[]) frames.get(3), 0, 1, StandardCharsets.US_ASCII));
		// A 150-byte frame comes back whole at its exact length, without the trailing zeros of the
		// shorter frames.
		assertEquals("x".repeat(150), new String((byte[]) frames.get(4), StandardCharsets.US_ASCII));
	}

	@Test
	public void portNotListedAsSerialIsNotFound() throws Exception
	{
		String parallel = port("javax.comm.parallel");
		try {
			// A path listed only as a parallel port is not found as serial, and the location names
			// the lookup step.
			new GnSerialPort(parallel, 9600, 8, 1, 0, 100);
			fail();
		} catch (GnSerialPortException e) {
			assertEquals("GnSerialPort::getPortIdentifiers()", e.getLocation());
		}
		try {
			new GnBCDReader(new File(tmp.getRoot(), "missing").getPath(), 9600, 8, 1, 0, 100);
			fail();
		} catch (GnSerialPortException e) {
			assertEquals("GnBCDReader::getPortIdentifiers()", e.getLocation());
		}
	}

	@Test
	public void bcdPortHeldGivesCode10001() throws Exception
	{
		String p = port("javax.comm.serial");
		new GnBCDReader(p, 9600, 8, 1, 0, 100);
		try {
			new GnBCDReader(p, 9600, 8, 1, 0, 100);
			fail();
		} catch (GnSerialPortException e) {
			// GnBCDReader reports a port already held with error code 10001.
			assertEquals("10001", e.getErrorCode());
		}
	}

	@Test
	public void parallelWritePutsTextOnThePort() throws Exception
	{
		String p = port("javax.comm.parallel");
		GnParallelPort gnp = new GnParallelPort(p);
		// write returns 0 and puts the text on the port with no newline added.
		assertEquals(0, gnp.write("stop command"));
		gnp.close();
		assertEquals("stop command", new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.US_ASCII));
		// close releases the port, so it can be opened again.
		new GnParallelPort(p).close();
	}

	@Test
	public void parallelPortErrors() throws Exception
	{
		try {
			new GnParallelPort(new File(tmp.getRoot(), "missing").getPath());
			fail();
		} catch (GnParallelException e) {
			// An unlisted path gives <GN00102> and a port already held gives <GN00100>.
			assertEquals("<GN00102>", e.getMessage());
		}
		String p = port("javax.comm.parallel");
		new GnParallelPort(p);
		try {
			new GnParallelPort(p);
			fail();
		} catch (GnParallelException e) {
			assertEquals("<GN00100>", e.getMessage());
		}
	}
}
