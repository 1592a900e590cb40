/*
 * Checks that JeusCheckQueryImpl runs its configured query against an open H2 connection,
 * returning quietly for a valid query and throwing SQLException for one that fails. The same
 * checker and connection are reused, so only the query string changes between the two calls.
 */
package com.renmeno.app;

import static org.testng.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;
import org.h2.jdbcx.JdbcDataSource;
import org.testng.annotations.Test;

public class JeusCheckQueryImplTest {

    @Test
    public void runsTheConfiguredQueryAndReportsAFailingOne() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        // Without DB_CLOSE_DELAY this in-memory database lasts only while a connection is open, so
        // both checks must share the one connection held by the try block.
        ds.setURL("jdbc:h2:mem:check");
        try (Connection connection = ds.getConnection()) {
            JeusCheckQueryImpl checker = new JeusCheckQueryImpl();
            checker.setQueryTimeout(5);
            checker.setQueryString("SELECT 1");
            checker.checkConnection(connection);
            checker.setQueryString("SELECT * FROM no_such_table");
            // The checker stays usable after a successful run: only the new query string makes
            // this second call fail.
            assertThrows(SQLException.class, () -> checker.checkConnection(connection));
        }
    }
}
