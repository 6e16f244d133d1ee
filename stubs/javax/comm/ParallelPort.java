/*
 * Stand-in for the Java Communications API (javax.comm): a parallel port appends what is
 * written to the file that stands for the device.
 */
package javax.comm;

public class ParallelPort extends CommPort
{
	ParallelPort(CommPortIdentifier id)
	{
		super(id);
	}
}
