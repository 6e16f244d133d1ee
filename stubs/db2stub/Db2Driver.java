/*
 * Stand-in for a DB2 server and its JDBC driver, which cannot be had here. It accepts
 * jdbc:db2:NAME and hands on to H2's in-memory database NAME in DB2 mode, kept for the
 * life of the process; user and password are passed through. It is registered in
 * META-INF/services/java.sql.Driver, so DriverManager finds it.
 */
package db2stub;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Db2Driver implements Driver
{
	private static final String PREFIX = "jdbc:db2:";

	static {
		try {
			DriverManager.registerDriver(new Db2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url)) {
			return null;
		}
		String name = url.substring(PREFIX.length());
		return new org.h2.Driver().connect("jdbc:h2:mem:" + name + ";MODE=DB2;DB_CLOSE_DELAY=-1", info);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
