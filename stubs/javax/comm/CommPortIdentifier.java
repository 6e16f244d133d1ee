/*
 * Stand-in for the Java Communications API (javax.comm), which cannot be had here.
 * The ports are the names listed, separated by ':', in the system properties
 * javax.comm.serial and javax.comm.parallel; a port's name is the path of the file
 * that stands for the device (a tty, a pty made by socat, or a plain file).
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CommPortIdentifier
{
	public static final int PORT_SERIAL = 1;
	public static final int PORT_PARALLEL = 2;

	/** One identifier a name for the life of the process, so that ownership is shared. */
	private static final Hashtable known = new Hashtable();

	private final String name;
	private final int type;
	private String owner;

	private CommPortIdentifier(String name, int type)
	{
		this.name = name;
		this.type = type;
	}

	public static Enumeration getPortIdentifiers()
	{
		Vector ports = new Vector();
		addPorts(ports, "javax.comm.serial", PORT_SERIAL);
		addPorts(ports, "javax.comm.parallel", PORT_PARALLEL);
		return ports.elements();
	}

	public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException
	{
		for (Enumeration e = getPortIdentifiers(); e.hasMoreElements();) {
			CommPortIdentifier id = (CommPortIdentifier) e.nextElement();
			if (id.getName().equals(portName)) {
				return id;
			}
		}
		throw new NoSuchPortException("No such port: " + portName);
	}

	private static void addPorts(Vector ports, String property, int type)
	{
		String names = System.getProperty(property, "");
		for (String portName : names.split(":")) {
			if (portName.length() == 0) {
				continue;
			}
			synchronized (known) {
				String key = type + ":" + portName;
				CommPortIdentifier id = (CommPortIdentifier) known.get(key);
				if (id == null) {
					id = new CommPortIdentifier(portName, type);
					known.put(key, id);
				}
				ports.addElement(id);
			}
		}
	}

	public String getName()
	{
		return name;
	}

	public int getPortType()
	{
		return type;
	}

	/**
	 * Opens the port for appname; when this process already holds it, waits timeout ms for it
	 * to be released, then throws PortInUseException.
	 */
	public synchronized CommPort open(String appname, int timeout) throws PortInUseException
	{
		if (owner != null) {
			try {
				wait(timeout);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (owner != null) {
				throw new PortInUseException(name + " is owned by " + owner);
			}
		}
		owner = appname;
		return type == PORT_SERIAL ? (CommPort) new SerialPort(this) : new ParallelPort(this);
	}

	/** Called when the port is closed: it has no owner, and a waiting open may take it. */
	synchronized void release()
	{
		owner = null;
		notifyAll();
	}
}
