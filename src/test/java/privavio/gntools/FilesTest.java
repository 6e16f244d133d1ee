/*
 * Checks the file and network helpers against real files in a temporary folder that JUnit creates
 * per test and deletes afterwards, and against a socket peer on the loopback address. The write,
 * lines and table helpers create input files, read output back and turn a parameter reader's keys
 * into a map, so whole parameter sets compare regardless of order. Log names are built from the
 * current date, so TODAY is computed once and joined with the expected suffixes. GnMoveLog's usage
 * check reuses DateFormatTest.printed to capture standard output.
 */
package privavio.gntools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Logs, parameter files, listings, log moves, the base reader and writer, and the socket client. */
public class FilesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Computed once at class load; a run spanning midnight would look for logs under the previous
	 * day's name.
	 */
	private static final String TODAY = GnDate.getYMD(System.currentTimeMillis());

	private File write(String name, String text) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	private static List<String> lines(File f) throws Exception
	{
		return Files.readAllLines(f.toPath());
	}

	private static Map<String, String> table(GnInitFileReader r)
	{
		Map<String, String> m = new HashMap<>();
		// getKeys returns a raw Enumeration, so each key is cast before its value is fetched.
		for (Enumeration e = r.getKeys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			m.put(k, r.getParam(k));
		}
		return m;
	}

	@Test
	public void dailyLogNames() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		// dumpLog returns 0 on success, and a second GnError on the same folder appends to the
		// same dated file rather than overwriting it.
		assertEquals(0, new GnError(dir).dumpLog("one"));
		assertEquals(0, new GnError(dir).dumpLog("two"));
		assertEquals(Arrays.asList("one", "two"), lines(new File(dir, TODAY + ".log")));
		// A second argument replaces the default log extension, and a three-argument form puts the
		// middle part between the date and the extension.
		new GnError(dir, "txt").dumpLog("t");
		assertEquals(Arrays.asList("t"), lines(new File(dir, TODAY + ".txt")));
		new GnError(dir, "x", "err").dumpLog("x");
		assertEquals(Arrays.asList("x"), lines(new File(dir, TODAY + "x.err")));
		GnError later = new GnError(dir);
		later.dumpLog("before");
		// The name is read at each write, so "before" went to the plain dated log and only "after"
		// reaches the err file.
		later.addFileName("err");
		later.dumpLog("after");
		assertEquals(Arrays.asList("after"), lines(new File(dir, TODAY + "err.log")));
		// A folder that does not exist makes dumpLog return 1 instead of throwing.
		assertEquals(1, new GnError(new File(dir, "missing").getPath()).dumpLog("lost"));
	}

	@Test
	public void localParameterFile() throws Exception
	{
		// Lines starting with #, * or - or with whitespace, and blank lines, are skipped; keys and
		// values are trimmed, so "value " reads back as value.
		File f = write("p.ini", "# comment\n* star\n indented = no\n-dash = no\n\nname = value \nother=2\n");
		GnParamLocal p = new GnParamLocal();
		assertEquals(0, p.readFile(f.getPath()));
		Map<String, String> expected = new HashMap<>();
		expected.put("name", "value");
		expected.put("other", "2");
		assertEquals(expected, table(p));

		// updateParam trims too, and saveFile followed by readFile gives back the same table, so
		// the saved format is one the reader accepts.
		p.updateParam(" added ", " 3 ");
		File saved = new File(tmp.getRoot(), "saved.ini");
		assertEquals(0, p.saveFile(saved.getPath()));
		GnParamLocal again = new GnParamLocal();
		assertEquals(0, again.readFile(saved.getPath()));
		expected.put("added", "3");
		assertEquals(expected, table(again));
	}

	@Test
	public void parameterFileErrors() throws Exception
	{
		GnParamLocal p = new GnParamLocal();
		// Codes: -1 for a missing file, -3 for a line with no equals sign even after a good line,
		// and -1 from GnParamURL for text that is not a URL.
		assertEquals(-1, p.readFile(new File(tmp.getRoot(), "missing").getPath()));
		assertEquals(-3, p.readFile(write("bad.ini", "a = 1\nnovalue\n").getPath()));
		assertEquals(-1, new GnParamURL().readFile("no url"));
	}

	@Test
	public void stationSections() throws Exception
	{
		// With station S1 only the common section and the S1 block are read, so before, outside
		// and the S2 value are dropped and own stays 11.
		File f = write("s.ini", "before = 0\n# CommonSection\ncommon = 1\n# EndCommonSection\noutside = 0\n"
				+ "# StationID = S1\nown = 11\n# StationID = S2\nown = 22\n");
		GnParamLocal p = new GnParamLocal();
		assertEquals(0, p.readFile(f.getPath(), "S1"));
		Map<String, String> expected = new HashMap<>();
		expected.put("common", "1");
		expected.put("own", "11");
		assertEquals(expected, table(p));
		GnParamURL u = new GnParamURL();
		// GnParamURL reads the same file through a file: URL and must produce the same table.
		assertEquals(0, u.readFile(f.toURI().toURL().toString(), "S1"));
		assertEquals(expected, table(u));
	}

	@Test
	public void directoryListings() throws Exception
	{
		for (String n : new String[] {"c", "a", "d", "b"}) {
			write(n, "");
		}
		// FileList gives no order, so its names are sorted before comparing; SortedFileList must
		// return them sorted itself.
		List<String> names = Collections.list(new FileList(tmp.getRoot().getPath()).getFiles());
		Collections.sort(names);
		assertEquals(Arrays.asList("a", "b", "c", "d"), names);
		SortedFileList sorted = new SortedFileList(tmp.getRoot().getPath());
		assertEquals(Arrays.asList("a", "b", "c", "d"), Collections.list(sorted.getFiles()));
		assertEquals(4, sorted.getFileNumber());
		String gone = new File(tmp.getRoot(), "missing").getPath();
		// For a missing folder both lists throw IOException only when getFiles is called, with the
		// path at the end of the message.
		for (FileList missing : new FileList[] {new FileList(gone), new SortedFileList(gone)}) {
			try {
				missing.getFiles();
				fail();
			} catch (IOException e) {
				assertTrue(e.getMessage().endsWith("missing"));
			}
		}
	}

	@Test
	public void moveLogsOlderThanYesterday() throws Exception
	{
		File src = tmp.newFolder("src");
		File tgt = tmp.newFolder("tgt");
		// Of the four files, only the dated .log older than yesterday moves; yesterday's, today's
		// and the .txt stay behind.
		String yesterday = GnDate.getYMD(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
		for (String n : new String[] {"19990813.log", yesterday + ".log", TODAY + ".log", "19990813.txt"}) {
			new File(src, n).createNewFile();
		}
		GnMoveLog.main(new String[] {src.getPath(), tgt.getPath()});
		assertEquals(Arrays.asList("19990813.log"), Arrays.asList(tgt.list()));
		assertEquals(3, src.list().length);

		// With only one argument GnMoveLog prints its usage instead of moving anything.
		String out = DateFormatTest.printed(() -> GnMoveLog.main(new String[] {src.getPath()}));
		assertTrue(out.startsWith("Usage:"));
	}

	@Test
	public void baseWriterAndReader() throws Exception
	{
		String f = new File(tmp.getRoot(), "w.txt").getPath();
		GnFileWriter w = new GnFileWriter();
		// openFile returns the writer; the second call appends without a closeFile in between, and
		// both lines must survive.
		w.openFile(f).println("one");
		w.openFile(f, true).println("two");
		w.closeFile();
		assertEquals(Arrays.asList("one", "two"), lines(new File(f)));
		// The one-argument openFile overwrites, so only "three" is left to read.
		w.openFile(f).println("three");
		w.closeFile();
		GnFileReader r = new GnFileReader();
		BufferedReader in = r.openFile(f);
		assertEquals("three", in.readLine());
		assertNull(in.readLine());
		r.closeFile();
	}

	@Test
	public void socketClientExchangesLines() throws Exception
	{
		// Port 0 lets the system choose a free port on the loopback address; the peer serves
		// exactly two connections, answering one line on each and then closing it.
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			Thread peer = new Thread(() -> {
				try {
					for (int i = 0; i < 2; i++) {
						try (Socket s = server.accept()) {
							String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
							PrintWriter pw = new PrintWriter(s.getOutputStream(), true);
							pw.println("got " + line);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			peer.start();
			GnSocketClient c = new GnSocketClient("127.0.0.1", server.getLocalPort());
			c.connect("127.0.0.1", server.getLocalPort());
			assertEquals(0, c.write("hello"));
			assertEquals("got hello", c.read());
			// After the peer closes the first connection, read returns null rather than throwing.
			assertNull(c.read());
			try {
				// A write to a closed peer fails only once the close has reached this side, so the
				// loop retries up to 100 times, 10 ms apart, before giving up.
				for (int i = 0; i < 100; i++) {
					c.write("lost");	// the peer has closed: a write soon fails
					Thread.sleep(10);
				}
				fail();
			} catch (GnSocketException e) {
				assertTrue(e.isAbort());
			}
			c.close();
			// reconnect reopens to the host and port given before, reaching the peer's second
			// accept.
			c.reconnect();
			c.write("again");
			assertEquals("got again", c.read());
			c.close();
			// Waits for the peer so it has finished before the server socket closes.
			peer.join();
		}
	}

	@Test
	public void socketConnectToClosedPortAborts() throws Exception
	{
		int port;
		// The server is opened and closed just to learn a port with no listener, so connect is
		// refused and must be reported as an abort.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = s.getLocalPort();
		}
		try {
			new GnSocketClient("127.0.0.1", port).connect("127.0.0.1", port);
			fail();
		} catch (GnSocketException e) {
			assertTrue(e.isAbort());
		}
	}
}
