/*
 * Runs GnFTP and GnFtpSend against an in-process fake FTP server and GnMail against an in-process
 * SMTP server. The FTP server is built and started before each test with one user whose home holds
 * an empty in folder, and it is stopped after each test, so files never carry over. Both servers
 * bind fixed low ports, so the tests need the right to bind them and no other server already on
 * them. onServer reads a file back out of the fake file system, and openFiles counts this
 * process's descriptors under /proc/self/fd, a Linux path, to check that repeated transfers do not
 * leave handles open.
 */
package privavio.gntools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeBodyPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** GnFTP and GnFtpSend against an FTP server on port 21, GnMail against an SMTP server on port 25. */
public class FtpMailTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FakeFtpServer ftpServer;
	private UnixFakeFileSystem fs;

	@Before
	public void startFtp()
	{
		fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/home/user/in"));
		ftpServer = new FakeFtpServer();
		// The clients are handed only a host name, so the server sits on port 21, the port the
		// file comment names.
		ftpServer.setServerControlPort(21);
		ftpServer.setFileSystem(fs);
		ftpServer.addUserAccount(new UserAccount("user", "pw", "/home/user"));
		ftpServer.start();
	}

	@After
	public void stopFtp()
	{
		ftpServer.stop();
	}

	private byte[] onServer(String path) throws Exception
	{
		try (InputStream in = ((FileEntry) fs.getEntry(path)).createInputStream()) {
			return in.readAllBytes();
		}
	}

	/** Files and sockets this process has open, server side included. */
	private static int openFiles()
	{
		return new File("/proc/self/fd").list().length;
	}

	private static byte[] allBytes()
	{
		// 512 bytes running through every value from 0 to 255 twice, so any translation of line
		// ends or high bytes during transfer shows up in the comparison.
		byte[] b = new byte[512];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) i;
		}
		return b;
	}

	@Test
	public void ftpPutsAndGetsFilesUnchanged() throws Exception
	{
		File src = tmp.newFile("src.bin");
		Files.write(src.toPath(), allBytes());
		File back = new File(tmp.getRoot(), "back.bin");
		GnFTP ftp = new GnFTP("localhost");
		assertEquals(0, ftp.login("user", "pw"));
		assertEquals(0, ftp.cd("in"));
		// Binary mode is set before the transfer so the bytes pass unchanged.
		assertEquals(0, ftp.setBinary());
		assertEquals(0, ftp.put(src.getPath(), "x.bin"));
		assertEquals(0, ftp.get("x.bin", back.getPath()));
		// The count is taken after one get, so three more gets must not raise it; await polls
		// because server-side sockets close some time after the call returns.
		int open = openFiles();
		for (int i = 0; i < 3; i++) {
			assertEquals(0, ftp.get("x.bin", back.getPath()));
		}
		PortTest.await(() -> openFiles() <= open);
		ftp.disconnect();
		assertArrayEquals(allBytes(), onServer("/home/user/in/x.bin"));
		assertArrayEquals(allBytes(), Files.readAllBytes(back.toPath()));
	}

	@Test
	public void ftpErrorPaths() throws Exception
	{
		File src = tmp.newFile("src.txt");
		GnFTP ftp = new GnFTP("localhost");
		// A failed login returns -1 and leaves the same object able to log in with the right
		// password.
		assertEquals(-1, ftp.login("user", "wrong"));
		assertEquals(0, ftp.login("user", "pw"));
		assertEquals(-1, ftp.cd("missing"));
		// -2 for a remote path in a folder that does not exist, and -1 for a put after disconnect.
		assertEquals(-2, ftp.put(src.getPath(), "/missing/x.txt"));
		ftp.disconnect();
		assertEquals(-1, ftp.put(src.getPath(), "x.txt"));
		// deleteFile removes a local file, named by folder and file name.
		assertEquals(0, ftp.deleteFile(tmp.getRoot().getPath(), "src.txt"));
		assertFalse(src.exists());
	}

	@Test
	public void ftpSendMovesAFolderToTheServer() throws Exception
	{
		File dir = tmp.newFolder("out");
		Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(dir, "b.bin").toPath(), allBytes());
		// The sender runs as a thread, so join waits for the whole transfer; an empty message
		// means success, and each sent file is removed from the local folder.
		GnFtpSend send = new GnFtpSend("localhost", "user", "pw", "in", dir.getPath());
		send.join();
		assertEquals("", send.getMessage());
		assertArrayEquals("alpha".getBytes(), onServer("/home/user/in/a.txt"));
		assertArrayEquals(allBytes(), onServer("/home/user/in/b.bin"));
		assertEquals(0, dir.list().length);
	}

	@Test
	public void ftpSendReportsEachFailure() throws Exception
	{
		String dir = tmp.newFolder("out").getPath();
		GnFtpSend send = new GnFtpSend("localhost", "user", "wrong", "in", dir);
		send.join();
		// Each failure leaves its own message: bad login, a remote folder that cannot be entered,
		// a missing local folder, and a subfolder inside the folder.
		assertEquals("FTP UserID/Password Error", send.getMessage());
		send = new GnFtpSend("localhost", "user", "pw", "missing", dir);
		send.join();
		assertEquals("FTP CD command Error", send.getMessage());
		send = new GnFtpSend("localhost", "user", "pw", "in", dir + "/missing");
		send.join();
		assertEquals("FTP send error", send.getMessage());
		new File(dir, "sub").mkdir();
		int open = openFiles();
		send = new GnFtpSend("localhost", "user", "pw", "in", dir);
		send.join();
		assertEquals("FTP send error", send.getMessage());
		// A send that fails on the subfolder must still release its descriptors.
		PortTest.await(() -> openFiles() <= open);
		ftpServer.stop();
		send = new GnFtpSend("localhost", "user", "pw", "in", dir);
		send.join();
		// With the server stopped the connection itself fails, giving a separate message.
		assertEquals("FTP Connection Error", send.getMessage());
	}

	@Test
	public void mailSendsTextPartsAndAttachment() throws Exception
	{
		// GreenMail listens for SMTP on port 25 and keeps every message it receives for the checks
		// below.
		GreenMail smtp = new GreenMail(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			File att = tmp.newFile("report.txt");
			Files.write(att.toPath(), "attached".getBytes());
			GnMail g = new GnMail();
			assertTrue(g.init("localhost", "from@example.org"));
			assertTrue(g.setAddress(new String[] {"to@example.org"}));
			assertTrue(g.addMessage("Message 1"));
			assertTrue(g.addMessage("Message 2"));
			assertTrue(g.addAttachment(att.getPath()));
			// The error message is passed as the assertion text, so a failed send reports why.
			assertTrue(g.getErrorMessage(), g.sendMessage("Report"));

			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Report", got[0].getSubject());
			assertEquals("from@example.org", got[0].getFrom()[0].toString());
			MimeMultipart parts = (MimeMultipart) got[0].getContent();
			// Each addMessage becomes its own text part, in order, and the attachment comes last
			// under its file name without the folder.
			assertEquals(3, parts.getCount());
			assertEquals("Message 1", parts.getBodyPart(0).getContent());
			assertEquals("Message 2", parts.getBodyPart(1).getContent());
			MimeBodyPart file = (MimeBodyPart) parts.getBodyPart(2);
			assertEquals("report.txt", file.getFileName());
			assertEquals("attached", new String(file.getInputStream().readAllBytes()));
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void mailErrors()
	{
		GnMail g = new GnMail();
		g.init("localhost", "from@example.org");
		g.addMessage("text");
		// Sending with no recipient set fails and leaves a non-empty error message.
		assertFalse(g.sendMessage("no address"));
		assertNotEquals("", g.getErrorMessage());
		// setAddress rejects a malformed address by returning false.
		assertFalse(g.setAddress(new String[] {"not an address@@"}));
	}
}
