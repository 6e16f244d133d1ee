package privavio.gntools;

/*
 *	GN Parallel Exception class<BR>
 */
public class GnParallelException extends GnException {
    
	/**
	 * Carries only the message. Location, error text and code are set afterwards through the
	 * inherited setters.
	 */
	public GnParallelException(String message){
		super(message);
	}
}
