/*
 * Holds a DB2 JDBC connection, its statement and a result set for subclasses. connect opens them
 * with auto-commit off, so any change needs an explicit commit, and disconnect closes all three.
 */
package privavio.gntools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
*	DBクエリ
*/
public class QueryDB
{

	/**	ResultSet				*/
	protected ResultSet		rs;
	/**	Statement				*/
	protected Statement		stmt;
	/**	Connection				*/
	protected Connection	con;


	/**
	*	DB接続
	*/
	protected void connect(String db, String user, String passwd) throws SQLException
	{
		String	url = "jdbc:db2:" + db;

		con = DriverManager.getConnection(url, user, passwd);
		//　Disable auto-commit mode of Connection
		con.setAutoCommit(false);

		//　Statement作成
		stmt = con.createStatement();
	}

	/**
	*	DB切断
	*/
	protected void disconnect() throws SQLException
	{
		// rs must already be assigned before disconnect is called, or this call throws.
		rs.close();
		stmt.close();
		con.close();
	}
}
