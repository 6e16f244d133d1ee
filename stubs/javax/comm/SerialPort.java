/*
 * Stand-in for the Java Communications API (javax.comm): a serial port on a file. RTS is kept
 * as state; a file has no line settings to apply. While notifyOnDataAvailable(true) is set
 * and the port is open, a daemon thread hands the listener a DATA_AVAILABLE event whenever bytes are waiting.
 */
package javax.comm;

import java.io.IOException;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort
{
	public static final int DATABITS_7 = 7;
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int STOPBITS_2 = 2;
	public static final int STOPBITS_1_5 = 3;
	public static final int PARITY_NONE = 0;
	public static final int PARITY_ODD = 1;
	public static final int PARITY_EVEN = 2;
	public static final int FLOWCONTROL_RTSCTS_IN = 1;

	private volatile boolean rts;
	private volatile boolean notifyData;
	private volatile boolean closed;
	private SerialPortEventListener listener;

	SerialPort(CommPortIdentifier id)
	{
		super(id);
	}

	/** Ends the event thread, then closes the file and releases the port. */
	public void close()
	{
		closed = true;
		super.close();
	}

	public synchronized void addEventListener(SerialPortEventListener lsnr) throws TooManyListenersException
	{
		if (listener != null) {
			throw new TooManyListenersException();
		}
		listener = lsnr;
		Thread t = new Thread(this::deliverEvents, "SerialPort " + name);
		t.setDaemon(true);
		t.start();
	}

	private void deliverEvents()
	{
		while (!closed) {
			try {
				if (notifyData && waiting() > 0) {
					listener.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
					continue;
				}
			} catch (IOException e) {
				// the file went away: wait and look again
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void notifyOnDataAvailable(boolean enable)
	{
		notifyData = enable;
	}

	// A file has no modem lines, overruns or breaks, so these events never occur.
	public void notifyOnCTS(boolean enable) {}
	public void notifyOnDSR(boolean enable) {}
	public void notifyOnRingIndicator(boolean enable) {}
	public void notifyOnCarrierDetect(boolean enable) {}
	public void notifyOnOverrunError(boolean enable) {}
	public void notifyOnParityError(boolean enable) {}
	public void notifyOnFramingError(boolean enable) {}
	public void notifyOnBreakInterrupt(boolean enable) {}
	public void notifyOnOutputEmpty(boolean enable) {}

	// A file has no baud rate, framing or flow control, so any setting is accepted as it is.
	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {}
	public void setFlowControlMode(int flowcontrol) throws UnsupportedCommOperationException {}

	public void setRTS(boolean rts)
	{
		this.rts = rts;
	}

	public boolean isRTS()
	{
		return rts;
	}
}
