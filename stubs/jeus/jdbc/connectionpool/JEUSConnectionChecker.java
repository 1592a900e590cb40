/*
 * Stand-in for JEUS's jeus.jdbc.connectionpool.JEUSConnectionChecker, the interface of a
 * connection pool's check class. JEUS is not to be had here; this holds only the members that
 * com.renmeno.app.JeusCheckQueryImpl implements.
 */
package jeus.jdbc.connectionpool;

import java.sql.Connection;
import java.sql.SQLException;

public interface JEUSConnectionChecker {

    void setQueryString(String query);

    void setQueryTimeout(int timeout);

    void checkConnection(Connection connection) throws SQLException;
}
