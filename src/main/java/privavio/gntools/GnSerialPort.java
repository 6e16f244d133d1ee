/*
 * Opens one named serial port through javax.comm, configures it, and exchanges text lines ending
 * in a line feed with the device. The constructor finds the port, opens it, takes its streams,
 * sets the receive timeout, registers this object as the port's listener and applies the line
 * settings; if a step after opening fails, it closes the port before rethrowing. write sends a
 * line. Incoming data fires serialEvent, which calls read to build one line and queues it in
 * receivedLines, and readResult hands the queued lines out oldest first. The port name and line
 * settings are static fields, so all instances share and overwrite them.
 */
package privavio.gntools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
* 串口通信
*/

public class GnSerialPort implements SerialPortEventListener
{
    /**
	 * 串口标识
	 */
	static CommPortIdentifier portId;

	/**
	 * 获取PC可用端口
	 */
	static Enumeration portList;

	/**
	 * 端口字符串
	 */
	public static String port;

	/**
	 * 波特率
	 */
	public static int baud;


	/**
	 * 获取InputStream
	 */
	InputStream inputStream;

	/**
	 * 获取OutputStream
	 */
	OutputStream outputStream;

	/**
	 * 串口对象
	 */
	SerialPort serialPort;

	/**
	 * 读取串口数据的线程
	 */
	Thread readThread;

	/**
	 * 串口返回结果
	 */
	public String result="";

	/**
	 * 数据位
	 */
	public static int databit;

	/**
	 * 停止位
	 */
	public static int stopbit;

	/**
	 * 校验位
	 */
	public static int parity;

	/**
	 * Holds the lines serialEvent has built until readResult removes them; each single Vector call
	 * is synchronized between the event-delivering thread and the caller.
	 */
	Vector receivedLines;

	/**
	 * 构造函数
	 *
	 * @param p 串口字符串
	 * @param baud 波特率
	 * @param dbit 数据位
	 * @param sbit 停止位(15表示1.5位)
	 * @param par 校验位
	 * @param to 接收超时时间(ms)
	 */
	public GnSerialPort(String p,int baud,int dbit,int sbit,int par,int to) throws GnSerialPortException

	{
		GnSerialPortException e_s;
		port=p;
		receivedLines  = new Vector();

		/**
		 * PC可用串口
		 */
		portList = CommPortIdentifier.getPortIdentifiers();
		// Walks every port and stops at the first serial port whose name equals p; parallel ports
		// are skipped even if the name matches, and a name with no serial port is not found.
		while (portList.hasMoreElements()) {
			/**
			 * 获取串口名称
			 */
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				/**
				 * 判断串口是否存在
				 */
				if (portId.getName().equals(port)) {

					break;
				}

			}
		}
		// The check is repeated after the loop because the loop also ends without a break after
		// the last port. portId is static, so with an empty port list it still holds what an
		// earlier instance left, or null.
		if (portId == null || portId.getPortType() != CommPortIdentifier.PORT_SERIAL || !portId.getName().equals(port))
		{
			e_s=new GnSerialPortException("No such serial port: "+p);
			e_s.setLocation("GnSerialPort::getPortIdentifiers()");
			throw e_s;
		}

		/**
		 * 打开串口
		 */
		try

		{
			serialPort = (SerialPort) portId.open("GnSerialPort",2000);

		}
		catch(PortInUseException e)
		{
			e_s=new GnSerialPortException(e.toString());
			e_s.setLocation("GnSerialPort::portId.open()");
			throw e_s;
		}

		/**
		 * 获取流
		 */
		 try
		 {
			inputStream = serialPort.getInputStream();
			outputStream = serialPort.getOutputStream();
		}
		catch(IOException e)        //open I/O Stream failed
		{
			e_s=new GnSerialPortException(e.toString());
			e_s.setLocation("GnSerialPort::open I/O Stream");
			// Releases the port opened above before rethrowing; each later setup failure does the
			// same.
			serialPort.close();
			throw e_s;
		}

		/**
		 * 设置接收超时(ms)
		 */
		try
		{
			// Sets how long each inputStream.read in read() waits on a silent line before
			// returning.
			serialPort.enableReceiveTimeout(to);
		}
		catch (UnsupportedCommOperationException e)
		{
			e_s=new GnSerialPortException(e.toString());
			e_s.setLocation("GnSerialPort::enableReceiveTimeout");
			serialPort.close();
			throw e_s;
		}
		/**
		 * 增加数据事件监听
		 */
	  try
	  {
		serialPort.addEventListener(this);

	  }
	  catch (TooManyListenersException e)
	  {
		e_s=new GnSerialPortException(e.toString());
		e_s.setLocation("GnSerialPort::addEventListener");
		serialPort.close();
		throw e_s;
	  }

	  /**
	   * 通知"推"数据实现方式设置方法
	   */
	  serialPort.notifyOnDataAvailable(true);
	  serialPort.notifyOnCTS(true);
	  serialPort.notifyOnDSR(true);
	  serialPort.notifyOnRingIndicator(true);
      serialPort.notifyOnCarrierDetect(true);
      serialPort.notifyOnOverrunError(true);
      serialPort.notifyOnParityError(true);
      serialPort.notifyOnFramingError(true);
      serialPort.notifyOnBreakInterrupt(true);
      serialPort.notifyOnOutputEmpty(true);

	  /**
	   * 设置数据位,停止位,校验位
	   */
	  if(dbit==8)
	  {
		  // Only 8 and 7 are mapped; any other dbit leaves databit at the value an earlier
		  // instance stored, or 0 on the first one.
		  databit=SerialPort.DATABITS_8;
      }
      else if(dbit==7)
	  {
		  databit=SerialPort.DATABITS_7;
      }

	  // An sbit of 1, 15 or 2 selects one, one-and-a-half or two stop bits; other values keep the
	  // previous static setting.
	  if(sbit==1)
	  {
	  	  stopbit=SerialPort.STOPBITS_1;
      }
      else if(sbit==15)
	  {
		  stopbit=SerialPort.STOPBITS_1_5;
      }
      else if(sbit==2)
	  {
		  stopbit=SerialPort.STOPBITS_2;
      }

      // A par of 0, 1 or 2 selects no, odd or even parity.
      if(par==0)
      {
	  	  parity=SerialPort.PARITY_NONE;
      }
      else if(par==1)
      {
		  parity=SerialPort.PARITY_ODD;
      }
	  else if(par==2)
      {
		  parity=SerialPort.PARITY_EVEN;
      }

	  try
	  {
		  // The baud argument is passed straight to the driver; this constructor never assigns the
		  // static baud field.
		  serialPort.setSerialPortParams(baud,databit,stopbit,parity);
	  }
	  catch(UnsupportedCommOperationException e)
	  {
		  e_s=new GnSerialPortException(e.toString());
		  e_s.setLocation("GnSerialPort::setSerialPortParam()");
		  serialPort.close();
		  throw e_s;
	  }
	  try
	  {
	  	// Turns on RTS/CTS flow control for input only; serialEvent raises RTS again when a line
	  	// event finds it low.
	  	serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN);
      }
      catch(UnsupportedCommOperationException e)
	  {
		  e_s=new GnSerialPortException(e.toString());
		  e_s.setLocation("GnSerialPort::setSerialPortParam()");
		  serialPort.close();
		  throw e_s;
      }
	}
	/**
	 * 测试程序
	 *
	 * @param args 输入参数
	 */
	public static void main(String args[])
	{
		GnSerialPort gsp=null;
		String result=null;


		try
		{
			gsp=new GnSerialPort("COM1",9600,8,1,0,1000);
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
			return;
		}
		while(true)
		{
			gsp.write("Hey, do you read me?");

			// Polls without pausing until serialEvent has queued a reply, because readResult
			// returns null while the queue is empty.
			while(result==null)
			{
				result=gsp.readResult();
			}
			System.out.println(result);
			result=null;
	    }
	}


	/**
	 * 读取串口数据
	 */
	public String read(int emptyReadLimit)
	{
		String s;
		boolean finish=false;
		// bytSpace takes up to 50 bytes per read. bytesBuffer keeps the accepted characters and
		// doubles when full, e.g. from 5000 to 10000 when the 5001st character arrives.
		byte[] bytSpace = new byte[50];
		byte[] bytesBuffer = new byte[5000];
		int bytReadNum = 0, bytCharNum = 0,emptyReads=0;

		// Ends on a line feed, or once emptyReadLimit reads in total have returned no bytes;
		// emptyReads is never reset, so empty reads need not be consecutive.
		while((!finish)&&(emptyReads!=emptyReadLimit))
		{
			/**
			 * 读取数据
			 */
			try
			{
				bytReadNum = inputStream.read(bytSpace);

			}
			catch(Exception e)
			{
				System.out.println("IOError");
				// A failed read counts the same as a read that returned no bytes.
				bytReadNum = 0;
			}
			if(bytReadNum == 0)
			{
				emptyReads++;
				continue;
			}

			for (int i = 0; i < bytReadNum; i++)
			{
				// Bytes after the line feed in the same chunk are dropped, not kept for the next
				// line.
				if (10 == bytSpace[i])
				{
					finish = true;
					break;
				}
				else
				{
				   // Only printable ASCII from 32 to 126 is kept, so a reply "OK\r\n" yields "OK".
				   if((bytSpace[i]>31)&&(bytSpace[i]<127))
				   {
						/**
						 * 有效数据
						 */
						if(bytCharNum==bytesBuffer.length)
							bytesBuffer=java.util.Arrays.copyOf(bytesBuffer,bytCharNum*2);
						bytesBuffer[bytCharNum++] = bytSpace[i];
				   }
				}
			}
	     }
		// Any partial line is discarded when the limit is hit. A limit of 0 skips the loop and
		// returns "ERROR" at once; a negative limit is never reached, so only a line feed ends the
		// loop.
		if(emptyReads==emptyReadLimit)
		{
			return "ERROR";
		}
	    s = new String(bytesBuffer, 0, bytCharNum);
	    return s;
	}

	/**
	 * 获取结果
	 */
	public String readResult()
	{
		String result=null;

		if(receivedLines.size()!=0)
		{
			result=(String)receivedLines.elementAt(0);
			receivedLines.removeElementAt(0);
			return result;
		}
		else
			return null;
	}

	/**
	 * 监听串口
	 */
	public void serialEvent(SerialPortEvent spe) {

		switch(spe.getEventType())
		{
		    case SerialPortEvent.DATA_AVAILABLE:
		        // Each line received is queued for readResult(); "ERROR" if its line feed never came.
		        result=read(1);
		        receivedLines.addElement(result);
		        break;
		    case SerialPortEvent.CTS:
		    case SerialPortEvent.DSR:
		    case SerialPortEvent.CD:
		    case SerialPortEvent.OE:
		    case SerialPortEvent.PE:
			case SerialPortEvent.FE:
		    case SerialPortEvent.BI:
		        // Any modem-line or error event reasserts RTS if it has dropped; ring and
		        // output-empty events fall to default and do nothing.
		        if(!serialPort.isRTS())
		        {
					serialPort.setRTS(true);
				}
			    break;
			default:
		}
	}

	/**
	 * Changes the receive timeout after construction; unlike the constructor, this method leaves
	 * the port open when the driver refuses.
	 */
	public void setTimeout(int to) throws GnSerialPortException
	{
		GnSerialPortException e_s;

		try
		{

			serialPort.enableReceiveTimeout(to);

		}
		catch (UnsupportedCommOperationException e)
		{
			e_s=new GnSerialPortException(e.toString());
			e_s.setLocation("GnSerialPort::enableReceiveTimeout");
			throw e_s;
		}
	}

	/**
	 * 发送数据
	 */
	public int write(String data)
	{
		try
		{
			// Encodes with the platform default charset and appends one line feed, the terminator
			// read() looks for. Nothing is flushed here, and any IOException is returned as -1.
			outputStream.write(data.getBytes());
			outputStream.write(10);
		}
		catch (IOException e)
		{
			return -1;
		}
		return 0;
	}



}
