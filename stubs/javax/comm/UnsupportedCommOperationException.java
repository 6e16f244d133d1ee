/*
 * Stand-in for the Java Communications API (javax.comm): no setting of a port on a file is
 * refused, so the stand-in never throws it.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception
{
}
