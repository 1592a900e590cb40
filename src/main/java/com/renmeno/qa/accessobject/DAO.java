package com.renmeno.qa.accessobject;

import com.renmeno.qa.naming.NamingService;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;

/**
 * SQL AccessObject<p>
 * PreparedStatement의 파라미터는 index를 지정하여 set한다.<br>
 *
 *
 */
public interface DAO extends ResultSet {
    /**
     * Because DAO extends ResultSet, callers can use ResultSet methods such as next() on the DAO
     * itself. prepareStatement must come before the index-based setters and before the no-argument
     * executeQuery() and executeUpdate(), which run the prepared statement. Per the javadoc,
     * closeQuery is needed before the next query, and close ends the connection once all work is
     * done. getNaming exposes the naming settings used for the data source lookup.
     */
    NamingService getNaming();
    /**
    * <p>DB에 접속하는 connection을 얻는다.
    *
    * @return Connection
    */
    public Connection getConnection() throws SQLException;

    /**
    * <p>DB에 접속하는 connection을 얻는다.
    * <p>dataSource Lookup.
    *
    *
    * @return Connection
    */
    public Connection getConnection(String dataSource) throws SQLException;

    /**
    * <p>쿼리를 실행 시킨다.
    *
    * @return ResultSet
    */
    public ResultSet executeQuery(String query) throws SQLException;

    /**
        * <p>쿼리를 실행 시킨다.
        *
        * @return ResultSet
        */
    public ResultSet executeQuery() throws SQLException;

    /**
    * <p>업데이트 쿼리를 실행 시킨다.
    *
    * @param query update문 또는 insert문 그리고 delete문
    * @return int
    */
    public int executeUpdate(String query) throws SQLException;

    /**
        * <p>업데이트 쿼리를 실행 시킨다.
        *
        * @return int
        */
    public int executeUpdate() throws SQLException;

    /**
    * <p>PreparedStatement를 생성한다.
    *
    * @param sql
    */
    public void prepareStatement(String sql) throws SQLException;

    /**
    * <p>PreparedStatement set int
    *
    * @param index
    * @param value
    */
    public void setInt(int index, int value) throws SQLException;

    /**
    * <p>PreparedStatement set String
    *
    * @param index
    * @param value
    */
    public void setString(int index, String value) throws SQLException;

    /**
    * <p>PreparedStatement set long
    *
    * @param index
    * @param value
    */
    public void setLong(int index, long value) throws SQLException;

    /**
    * <p>PreparedStatement set double
    *
    * @param index
    * @param value
    */
    public void setDouble(int index, double value) throws SQLException;

    /**
    * <p>PreparedStatement set Date
    *
    * @param index
    * @param value
    */
    public void setDate(int index, Date value) throws SQLException;

    /**
    * <p> PreparedStatement set Date(with Calendar)
    *
    * @param index
    * @param value
    */
    public void setDate(int index, Date value, Calendar cal)
    throws SQLException;

    /**
    * <p>PreparedStatement set Time
    *
    * @param index
    * @param value
    */
    public void setTime(int index, Time value) throws SQLException;

    /**
    * <p>table에 있는 row 수를 구한다.
    * @param tableName
    * @return
    * @throws SQLException
    */
    public long getTableRowCount(String tableName) throws SQLException;

    /**
    * <p>쿼리를 닫는다. 다음 쿼리를 사용하려면 필요
    *
    * @exception SQLException
    */
    public void closeQuery() throws SQLException;

    /**
    * <p>DB 커넥션을 닫는다. 모든 작업이 끝나고 호출 한다.
    *
    */
    public void close();
}
