/*
 * Exchanges single lines of text over TCP. The constructor only stores host and port; connect
 * opens the socket and wraps its streams, and read and write then trade one line per call. Each
 * failure is rethrown as a GnSocketException with an error text, a location and the abort flag
 * set. reconnect reopens the connection with the stored host and port.
 */
package privavio.gntools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Socket通信
 */
public class GnSocketClient
{
    /**
	 * Socket连接
	 */
	Socket socket;

	/**
	 * Socket输出流
	 */
	PrintWriter out;

	/**
	 * Socket输入流
	 */
	BufferedReader in;

	/**
	 * 主机名
	 */
 	String host;

 	/**
	 * 端口
	 */
 	int port;

 	/**
 	 * 构造函数,需手工调用connect()打开连接.
 	 *
 	 * @param h 主机名
 	 * @param p 端口
 	 * @exception GnSocketException
 	 */
 	public GnSocketClient(String h,int p) throws GnSocketException
 	{
 		host=h;
 		port=p;
 	}


	/**
	 * 关闭连接
	 */
	public void close()
	{
		// The first exception stops the remaining closes; before any connect, out is null, so
		// nothing is closed and only the message is printed.
		try
		{
			out.close();
			in.close();
			socket.close();
		}
		catch(Exception e)
		{
			System.out.println(" Fail to close socket ...");
		}
	}




	/**
	 * 连接
	 *
	 * @param h 主机名
	 * @param p 端口
	 * @exception GnSocketException
	 */
	public void connect(String h,int p) throws GnSocketException
	{
		GnSocketException es=null;

		// Closes any earlier connection first. h and p are not stored, so reconnect still uses the
		// constructor's values.
		if(socket!=null)
			close();
		try
		{
			socket=new Socket(h,p);
		}
		catch(IOException e)
		{
			es=new GnSocketException("Socket connection error");
			es.setError(e.toString());
			es.setLocation("SocketClient::Constructor");
			es.setAbort(true);
			throw es;
		}

		try
		{
			// The PrintWriter has no auto-flush, which is why write flushes after each line.
			out=new PrintWriter(socket.getOutputStream());
			in=new BufferedReader(new InputStreamReader(socket.getInputStream()));
		}
		catch (IOException e)
		{
			es=new GnSocketException("Socket connection error");
			es.setError(e.toString());
			es.setLocation("SocketClient::Constructor");
			es.setAbort(true);
			throw es;
		}
	}

	/**
	 * 读取
	 *
	 * @exception GnSocketException
	 */
	public String read() throws GnSocketException
	{
		String result=null;
		GnSocketException es=null;

		try
		{
			// Returns null once the peer has closed the stream.
			result=in.readLine();
			return result;
		}
		catch (IOException e)
		{
			System.out.println(" Fail to read from socket ...");
			es=new GnSocketException("Socket read error");
			es.setError(e.toString());
			es.setLocation("SocketClient::read");
			es.setAbort(true);
			throw es;
		}
	}

	/**
	 * 重连
	 *
	 * @exception GnSocketException
	 */
	public void reconnect() throws GnSocketException
	{
		connect(host,port);
	}

	/**
	 * 写
	 *
	 * @param l 发送数据
	 * @return 返回0
	 * @exception GnSocketException
	 */

	public int write(String l) throws GnSocketException
	{
		GnSocketException es=null;

  		try
  		{
  			out.println(l);
  			out.flush();
  			// PrintWriter keeps write errors to itself until asked.
  			if(out.checkError())
  				throw new IOException("write failed");
  		 	return 0;
  		}
  		catch(Exception e)
  		{
  			System.out.println(" Fail to read from socket ...");
			es=new GnSocketException("Socket read error");
			es.setError(e.toString());
			es.setLocation("SocketClient::read");
			es.setAbort(true);
			throw es;
  		}
	}

}
