package privavio.gntools;

/**
 * 串口类异常
 */
public class GnSerialPortException extends GnException
{
	/**
	 * 构造函数
	 *
	 * @param message 错误信息
	 */
	public GnSerialPortException(String message)
	{
		// Only the message is set here; GnSerialPort adds the failing step with setLocation()
		// after construction.
		super(message);
	}
}
