package privavio.gntools;

import java.io.IOException;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.ParallelPort;
import javax.comm.PortInUseException;

/*
 *	Javacomm stub class.<BR>
 *	<P>
 *	Usage:<BR>
 *	<BLOCKQUOTE><PRE>
 *  try{
 *    gnp = new GnParallelPort(<B>lptport</B>);
 *  //lptport:  Windows cluster ->  lpt1,lpt2,...
 *  //          Unix    cluster ->  /dev/lp0,/dev/lp1,...
 *    if(gnp.write("stop command")!= 0)<BR>
 *      System.out.println("Write data error.");
 *    gnp.close();
 *  }
 *  catch(GnParallelException e){
 *    System.out.println(<B>e.getError()</B>);
 *    //Error Code GN00100 ->  Port is in use
 *    //Error Code GN00101 ->  IO exception
 *    //Error Code GN00102 ->  Port is not found
 *  }
 * </PRE></BLOCKQUOTE>
 */
public class GnParallelPort {

	/**
	 * These are static, so every instance shares one port. Opening another port redirects write
	 * and close for all instances.
	 */
	static OutputStream outputStream;
	static String portName;
	static ParallelPort parallelPort;

	public GnParallelPort(String lptport) throws GnParallelException {
		portName = lptport;
		CommPortIdentifier portId;

		try {
			portId = CommPortIdentifier.getPortIdentifier(portName);
			// Nothing is opened for a non-parallel port; it is reported as not found.
			if (portId.getPortType() == CommPortIdentifier.PORT_PARALLEL) {
				// "SimpleWriteApp" is the owner name for the port. The call waits up to 2000 ms
				// for another owner to release it.
				parallelPort = (ParallelPort) portId.open("SimpleWriteApp", 2000);
				outputStream = parallelPort.getOutputStream();
			}
			else
				throwException(3,portName);
		}
		catch (NoSuchPortException e) {
			System.out.println(e.toString());
			throwException(3,e.toString());
		}
		catch (PortInUseException e) {
			System.out.println(e.toString());
			throwException(1,e.toString());
		}
		catch (IOException e) {
			System.out.println(e.toString());
			throwException(2,e.toString());
		}

		if( (parallelPort == null) || (outputStream == null) ){
			throwException(3,portName);
		}
	}

	public void close() {
		try {
			outputStream.close();
			parallelPort.close();
		}
		catch (IOException e) {
			System.out.println("IOException at Close...");
		}
	}

	/**
	 * Entry 1 throws GN00100 (port in use), 2 throws GN00101 (stream error) and 3 throws GN00102
	 * (not found). All three use error code "100001". With any other entry, except stays null and
	 * throw raises NullPointerException.
	 */
	public void throwException(int entry, String mesg) throws GnParallelException {
	
		GnParallelException except = null;
	
	
		if( entry == 1 ) {
	        // Port is in use
			except = new GnParallelException("<GN00100>");
	
			except.setLocation("GnParallelPort::GnParallelPort");
			except.setError("Specified Parallel Port is already in use");
			except.setAbort(true);
			except.setErrorCode("100001");
	
		} else if( entry == 2) {
			// IOException
			except = new GnParallelException("<GN00101>");
	
			except.setLocation("GnParallelPort::GnParallelPort");
			except.setError("Can not create stream for specified Parallel Port");
			except.setAbort(true);
			except.setErrorCode("100001");
			
			
		} else if( entry == 3 ) {
			// printer port could not find
			except = new GnParallelException("<GN00102>");
			
			except.setLocation("GnParallelPort::GnParallelPort");
			except.setError("Could not find specified printer port");
			except.setAbort(true);
			except.setErrorCode("100001");
			
		}
	
		throw except;
		
	}
		

	/**
	 * The text is encoded with the platform default charset. Returns 0 on success and -1 on an IO
	 * error.
	 */
	public int write(String msg) {
		int rc = -1;
		try {
			outputStream.write(msg.getBytes());
			rc = 0;
		}
		catch (IOException e) {
			rc = -1;
		}
		return rc;
	}

}
