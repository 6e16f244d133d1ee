package privavio.gntools;

import java.awt.event.TextEvent;

/**
 * TextField
 */
public class GnTextField extends java.awt.TextField
{
	/**
	 * -1 means no length limit.
	 */
	private int lengthLimit=-1;
	boolean upperCase=false;
	
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Text after the last accepted change; an edit over lengthLimit reverts to it.
	 */
	private String previousContents;
/**
 * GnTextField 构造器注解。
 */
public GnTextField()
{
	super();
	initialize();
}

/**
 * GnTextField 构造器注解。
 *
 * @param columns int
 */
public GnTextField(int columns)
{
	super(columns);
	initialize();
}

/**
 * GnTextField 构造器注解。
 *
 * @param text java.lang.String
 */
public GnTextField(String text)
{
	super(text);
	initialize();
}

/**
 * GnTextField 构造器注解。
 *
 * @param text java.lang.String
 * @param columns int
 */
public GnTextField(String text, int columns)
{
	super(text, columns);
	initialize();
}

/**
 * 将文本变化事件转交给处理程序
 */
private void connEtoC1(TextEvent e)
{ 
	// handleException() is empty, so any exception in the handler is discarded.
	try
	{
		gnTextField_TextValueChanged(e);
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
} 

/**
 * 以 int 形式返回 lengthLimit 属性值。
 *
 * @return int
 */
public int getLengthLimit()
{
    return lengthLimit;
}

/**
 * 以 boolean 形式返回 upperCase 属性值。
 *
 * @return boolean
 */
public boolean getUppserCase()
{
	return upperCase;
}

/**
 * TextValueChanged 事件处理程序：限制字符数目，并按需转换为大写。
 */
public void gnTextField_TextValueChanged(TextEvent textEvent)
{
	/**限制字符数目*/
	if(lengthLimit!=-1)
	{
		if(getText().length()>lengthLimit)
		{
			int position=getCaretPosition();

			// Restores the last accepted text. With limit 3, typing "d" after "abc" leaves caret
			// 4; the restored text has length 3, so the caret goes to 3.
			setText(previousContents);
			if(position==getText().length())
				setCaretPosition(getText().length());

			else
				setCaretPosition(position-1);
		}
	}
	
	/**如果是范围是全部大写*/
	if(upperCase==true)
	{
		for(int i=0;i<getText().length();i++)
		{
			if(Character.isLowerCase(getText().charAt(i)))
			{
				// Once any lowercase character is found, the whole text is uppercased and the
				// caret stays where it was.
				int position=getCaretPosition();
				setText(getText().toUpperCase());
				setCaretPosition(position);
			}
		}
	}
	
	// Recorded after both checks, so a later over-limit edit reverts to the limited, uppercased
	// text.
	previousContents=getText();
}

/**
 * 方法到异常处理程序的注解。
 *
 * @param exception java.lang.Throwable 由事件调用的异常
 */
private void handleException(Throwable exception)
{
}

/**
 * 初始化类的连接。
 *
 * @exception java.lang.Exception 描述
 */
private void initConnections() throws java.lang.Exception
{
	this.addTextListener(ivjEventHandler);
}

/**
 * 初始化类。
 */
private void initialize()
{
	try
	{
		setName("GnTextField");
		setSize(24, 20);

		initConnections();
	}
	catch (java.lang.Throwable exception)
	{
		handleException(exception);
	}
}

/**
 * 自动工具箱专用的主方法。
 */
public static void main(String[] args)
{
	try
	{
		java.awt.Frame frame = new java.awt.Frame();

		GnTextField aGnTextField;

		aGnTextField = new GnTextField();

		frame.add("Center", aGnTextField);
		frame.setSize(aGnTextField.getSize());


		java.awt.event.WindowListener listener = new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				System.exit(0);
			}
		};
		frame.addWindowListener(listener);

		frame.setVisible(true);
	}
	catch (java.lang.Throwable exception)
	{
		System.err.println("privavio.gntools.GnTextField \u306e main() \u3067\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f");
		exception.printStackTrace(System.out);
	}
}

/**
 * 以 int 形式设置 lengthLimit 属性值。
 *
 * @param lengthLimit int
 */
public void setLengthLimit(int lengthLimit)
{
	this.lengthLimit=lengthLimit;
}

/**
 * 以 boolean 形式设置 upperCase 属性值。
 *
 * @param upperCase boolean
 */
public void setUpperCase(boolean upperCase)
{
	this.upperCase=upperCase;
}

class IvjEventHandler implements java.awt.event.TextListener
{
	public void textValueChanged(java.awt.event.TextEvent e)
	{
		// Only text events from this field are forwarded.
		if(e.getSource()==GnTextField.this)
		{
			connEtoC1(e);
		}
	}
}
}
