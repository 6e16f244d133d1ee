/*
 * Stand-in for the FTP client of the Java 1.x JDK (sun.net.ftp), which Java 7 replaced.
 * It speaks FTP over sockets to port 21 of the host, with passive-mode transfers. On Java 17
 * sun.net.ftp lives in java.base, so this class is loaded only through
 *   --patch-module java.base=target/ftp-patch
 *   --add-exports java.base/sun.net.ftp=ALL-UNNAMED --add-exports java.base/sun.net=ALL-UNNAMED
 */
package sun.net.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;

public class FtpClient
{
	public static final int FTP_PORT = 21;

	private final Socket control;
	private final BufferedReader replies;
	private final OutputStream commands;
	private boolean binaryMode;
	/** True while the reply that ends a transfer has not been read yet. */
	private boolean transferOpen;
	/** First line of the last reply read. */
	private String lastReply;

	public FtpClient(String host) throws IOException
	{
		control = new Socket(host, FTP_PORT);
		replies = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.ISO_8859_1));
		commands = control.getOutputStream();
		readReply();
	}

	public void login(String user, String password) throws IOException
	{
		if (command("USER " + user) == 331) {
			command("PASS " + (password == null ? "" : password));
		}
	}

	public void cd(String remoteDirectory) throws IOException
	{
		command("CWD " + remoteDirectory);
	}

	public void binary() throws IOException
	{
		command("TYPE I");
		binaryMode = true;
	}

	public TelnetInputStream get(String filename) throws IOException
	{
		return new TelnetInputStream(openData("RETR " + filename).getInputStream(), binaryMode);
	}

	public TelnetOutputStream put(String filename) throws IOException
	{
		return new TelnetOutputStream(openData("STOR " + filename).getOutputStream(), binaryMode);
	}

	public void closeServer() throws IOException
	{
		try {
			command("QUIT");
		} finally {
			control.close();
		}
	}

	/** Opens a passive data connection, then sends the transfer command on it. */
	private Socket openData(String transfer) throws IOException
	{
		command("PASV");
		String reply = lastReply;
		String[] hp = reply.substring(reply.indexOf('(') + 1, reply.indexOf(')')).split(",");
		int port = Integer.parseInt(hp[4].trim()) * 256 + Integer.parseInt(hp[5].trim());
		Socket data = new Socket(control.getInetAddress(), port);
		try {
			command(transfer);
		} catch (IOException e) {
			data.close();
			throw e;
		}
		transferOpen = true;
		return data;
	}

	/** Sends one command and returns the code of its reply; a negative reply throws. */
	private int command(String cmd) throws IOException
	{
		if (transferOpen) {
			transferOpen = false;
			readReply();
		}
		commands.write((cmd + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		commands.flush();
		return readReply();
	}

	private int readReply() throws IOException
	{
		String line = replies.readLine();
		if (line == null || line.length() < 3) {
			throw new FtpProtocolException("connection closed: " + line);
		}
		String code = line.substring(0, 3);
		String last = line;
		if (line.length() > 3 && line.charAt(3) == '-') {
			do {
				last = replies.readLine();
				if (last == null) {
					throw new FtpProtocolException("connection closed in reply " + line);
				}
			} while (!(last.startsWith(code) && (last.length() == 3 || last.charAt(3) == ' ')));
		}
		lastReply = line;
		int n = Integer.parseInt(code);
		if (n >= 400) {
			throw new FtpProtocolException(line);
		}
		return n;
	}
}
