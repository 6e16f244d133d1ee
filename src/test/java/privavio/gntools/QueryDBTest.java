/*
 * Drives QueryDB through its public con, stmt and rs fields against the in-memory database that
 * jdbc:db2: URLs reach. A database name lives as long as the JVM, so each test uses its own name
 * and tables never clash. The tests cover dumpDel's output, disconnect closing everything, commit
 * visibility between two connections, and password checking.
 */
package privavio.gntools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/** QueryDB through jdbc:db2: URLs, which the DB2 stand-in serves. */
public class QueryDBTest
{
	@Test
	public void dumpDelWritesOneLinePerRow() throws Exception
	{
		QueryDB q = new QueryDB();
		// The first argument is the database name, so "dump" opens a database of its own.
		q.connect("dump", "gn", "pw");
		q.stmt.execute("CREATE TABLE item (id INT, name VARCHAR(10))");
		PreparedStatement ins = q.con.prepareStatement("INSERT INTO item VALUES (?, ?)");
		ins.setInt(1, 1);
		ins.setString(2, "abc");
		ins.executeUpdate();
		ins.setInt(1, 2);
		ins.setString(2, null);
		ins.executeUpdate();
		q.rs = q.stmt.executeQuery("SELECT id, name FROM item ORDER BY id");
		StringWriter out = new StringWriter();
		PrintWriter pw = new PrintWriter(out);
		// Every field is quoted and comma-separated, SQL NULL is written as "null", and each row
		// ends with the platform line separator.
		GnDBFormat.dumpDel(q.rs, pw);
		pw.flush();
		String nl = System.lineSeparator();
		assertEquals("\"1\",\"abc\"" + nl + "\"2\",\"null\"" + nl, out.toString());
		// disconnect closes the result set, the statement and the connection.
		q.disconnect();
		assertTrue(q.rs.isClosed());
		assertTrue(q.stmt.isClosed());
		assertTrue(q.con.isClosed());
	}

	@Test
	public void rowsAreSeenElsewhereOnlyAfterCommit() throws Exception
	{
		QueryDB writer = new QueryDB();
		writer.connect("commit", "gn", "pw");
		writer.stmt.execute("CREATE TABLE item (id INT)");
		// The commit is needed because changes are not committed automatically, as the zero count
		// below shows; it lets the reader's connection see the table.
		writer.con.commit();
		PreparedStatement ins = writer.con.prepareStatement("INSERT INTO item VALUES (?)");
		ins.setInt(1, 7);
		ins.executeUpdate();
		QueryDB reader = new QueryDB();
		reader.connect("commit", "gn", "pw");
		// The uncommitted insert is invisible to the second connection until the writer commits.
		assertEquals(0, count(reader));
		writer.con.commit();
		assertEquals(1, count(reader));
	}

	private static int count(QueryDB q) throws SQLException
	{
		ResultSet rs = q.stmt.executeQuery("SELECT COUNT(*) FROM item");
		rs.next();
		return rs.getInt(1);
	}

	@Test(expected = SQLException.class)
	public void wrongPasswordFails() throws Exception
	{
		// The first connection creates "secret" with password pw; the second, with another
		// password, must throw SQLException.
		new QueryDB().connect("secret", "gn", "pw");
		new QueryDB().connect("secret", "gn", "bad");
	}
}
