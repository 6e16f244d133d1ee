/*
 * Stand-in for the FTP client of the Java 1.x JDK (sun.net.ftp), which Java 7 replaced:
 * a negative reply of the FTP server. See FtpClient for how it is loaded.
 */
package sun.net.ftp;

import java.io.IOException;

public class FtpProtocolException extends IOException
{
	public FtpProtocolException(String reply)
	{
		super(reply);
	}
}
