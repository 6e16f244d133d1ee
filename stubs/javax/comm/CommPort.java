/*
 * Stand-in for the Java Communications API (javax.comm): a port backed by the file that
 * stands for the device. Reads start at the beginning of the file, writes are appended.
 */
package javax.comm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort
{
	protected final String name;
	private final CommPortIdentifier id;
	private volatile FileInputStream in;
	private OutputStream out;
	/** Receive timeout in ms; -1 while disabled. */
	private volatile int receiveTimeout = -1;

	CommPort(CommPortIdentifier id)
	{
		this.id = id;
		this.name = id.getName();
	}

	public synchronized InputStream getInputStream() throws IOException
	{
		if (in == null) {
			in = new FileInputStream(name);
		}
		return new InputStream() {
			public int read() throws IOException
			{
				byte[] b = new byte[1];
				return read(b, 0, 1) == 1 ? b[0] & 0xff : -1;
			}

			public int read(byte[] b, int off, int len) throws IOException
			{
				return readPort(b, off, len);
			}

			public int available() throws IOException
			{
				return in.available();
			}
		};
	}

	public synchronized OutputStream getOutputStream() throws IOException
	{
		if (out == null) {
			out = new FileOutputStream(name, true);
		}
		return out;
	}

	/** Closes the file and releases the port, so that the next open takes it. */
	public void close()
	{
		try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			// nothing more to release
		}
		id.release();
	}

	public void enableReceiveTimeout(int rcvTimeout) throws UnsupportedCommOperationException
	{
		receiveTimeout = rcvTimeout;
	}

	/** Bytes waiting to be read, 0 before the input stream is opened. */
	int waiting() throws IOException
	{
		return in == null ? 0 : in.available();
	}

	/**
	 * Waits for bytes, at most the receive timeout when one is set, and returns 0 when none
	 * came in time; a file has no end for a port, so -1 is never returned.
	 */
	private int readPort(byte[] b, int off, int len) throws IOException
	{
		long deadline = System.currentTimeMillis() + receiveTimeout;
		while (in.available() <= 0) {
			if (receiveTimeout >= 0 && System.currentTimeMillis() >= deadline) {
				return 0;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new java.io.InterruptedIOException();
			}
		}
		return in.read(b, off, Math.min(len, in.available()));
	}
}
