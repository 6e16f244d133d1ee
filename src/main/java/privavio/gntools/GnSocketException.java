/*
 * A checked exception that carries an error code, a detail text, a location and an abort flag,
 * each set by its own setter after construction.
 */
package privavio.gntools;

/**
 * Socket类异常
 */
public class GnSocketException extends Exception
{
    /**
	 * 异常代码
	 */
	int errorno;

	/**
	 * 异常代码说明
	 */
	String errorcontent;

	/**
	 * 发生地点
	 */
	String location;

	/**
	 * 是否异常终止
	 */
	boolean abort=false;

	/**
	 * 构造函数
	 *
	 * @param message 错误描述
	 */
	public GnSocketException(String message)
	{
		super(message);
		location="void";
		errorcontent="void";
		errorno=0;
	}

    public String getError()
	{
		return errorcontent;
	}

	/**
	 * 获取异常代码
	 */
	public int getErrorCode()
	{
		return errorno;
	}

	/**
	 * 获取出错位置
	 */
	public String getLocation()
	{
		return location;
	}

	/**
	 * 判断是否异常中断
	 */
	public boolean isAbort()
	{
		return abort;
	}

    public void setAbort(boolean t)
	{
		abort=t;
	}

	public void setError(String s)
	{
		errorcontent=s;
	}

	/**
	 * 设置异常代码
	 *
	 * @param ecode
	 */
	public void setErrorCode(int ecode)
	{
		errorno=ecode;
	}

	public void setLocation(String l)
	{
		location=l;
	}

	/**
	 * 返回描述信息
	 */
	public String toString()
	{
		StringBuffer buffer=new StringBuffer();

		// Built from the detail and the location, not from the constructor message:
		// setError("timeout") with setLocation("SocketClient::read") gives "timeout at
		// SocketClient::read", and "void at void" when neither is set.
		buffer.append(errorcontent).append(" at ").append(location);
		return buffer.toString();
	}
}
