/*
 * Tests the SQL data access object over in-memory H2 databases, given either as a DataSource
 * object or by a name bound in the initial context. The DAO keeps one connection and one current
 * statement or result set: executeQuery or prepareStatement starts a statement, next and the
 * getters read it, closeQuery ends it, and close ends the connection. Calls that need a statement
 * are refused with SQLException when none is open.
 */
package com.renmeno.qa.accessobject.sql;

import static org.testng.Assert.*;

import com.renmeno.qa.accessobject.AccessObjectFactory;
import com.renmeno.qa.accessobject.DAO;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import javax.naming.InitialContext;
import org.h2.jdbcx.JdbcDataSource;
import org.testng.annotations.Test;

public class SQLDAOTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes; each
     * test passes its own name so tables are not shared.
     */
    static JdbcDataSource dataSource(String name) {
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
        return ds;
    }

    @Test
    public void insertsReadsAndCountsThroughTheDao() throws Exception {
        DAO dao = AccessObjectFactory.createSQLDAO(dataSource("dao"));
        dao.executeUpdate("CREATE TABLE member(id INT, name VARCHAR(20))");
        // closeQuery ends the DDL statement before a prepared statement is started on the same
        // DAO.
        dao.closeQuery();
        dao.prepareStatement("INSERT INTO member VALUES(?, ?)");
        dao.setInt(1, 1);
        dao.setString(2, "kim");
        // executeUpdate with no SQL runs the prepared INSERT with the values just set and reports
        // one row changed.
        assertEquals(dao.executeUpdate(), 1);
        // The prepared statement stays open, so new values can be set and run again without
        // preparing it anew.
        dao.setInt(1, 2);
        dao.setString(2, "lee");
        dao.executeUpdate();
        dao.closeQuery();
        dao.executeQuery("SELECT name FROM member ORDER BY id");
        assertTrue(dao.next());
        assertEquals(dao.getString(1), "kim");
        assertTrue(dao.next());
        assertEquals(dao.getString("name"), "lee");
        assertFalse(dao.next());
        dao.closeQuery();
        // The count comes back as a long, 2 for the two inserted rows.
        assertEquals(dao.getTableRowCount("member"), 2L);
        dao.close();
    }

    @Test
    public void looksTheDataSourceUpByName() throws Exception {
        new InitialContext().rebind("jdbc/qa", dataSource("named"));
        DAO dao = AccessObjectFactory.createSQLDAO("jdbc/qa");
        dao.executeQuery("SELECT 7");
        assertTrue(dao.next());
        assertEquals(dao.getInt(1), 7);
        dao.close();
        // The lambda both creates the DAO for an unbound name and queries it; a SQLException is
        // expected from that pair.
        assertThrows(SQLException.class, () -> AccessObjectFactory.createSQLDAO("jdbc/none").executeQuery("SELECT 1"));
    }

    @Test
    public void refusesResultSetCallsAndPreparedRunsOutOfOrder() throws Exception {
        DAO dao = AccessObjectFactory.createSQLDAO(dataSource("order"));
        // Before any query there is no result set, so next is refused; likewise executeUpdate
        // without a prepared statement.
        assertThrows(SQLException.class, dao::next);
        assertThrows(SQLException.class, dao::executeUpdate);
        dao.executeQuery("SELECT 1");
        dao.closeQuery();
        // After closeQuery the result set is gone, so next is refused again.
        assertThrows(SQLException.class, dao::next);
        assertThrows(SQLException.class, () -> dao.getTableRowCount("no_such_table"));
    }

    @Test
    public void aVendorClassNamesItsJdbcDriver() throws Exception {
        // DBParameters.HSQL_CLASS must name a class on the test classpath that implements
        // java.sql.Driver.
        assertTrue(Driver.class.isAssignableFrom(Class.forName(DBParameters.HSQL_CLASS)));
    }

    @Test
    public void closeEndsTheConnection() throws Exception {
        DAO dao = AccessObjectFactory.createSQLDAO(dataSource("close"));
        Connection connection = dao.getConnection();
        dao.executeQuery("SELECT 1");
        dao.close();
        // close must close the very connection that getConnection handed out, even with a query
        // left open.
        assertTrue(connection.isClosed());
    }
}
