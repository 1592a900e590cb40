/*
 * Wraps one JDBC connection with at most one plain statement, one prepared statement and one
 * result set, so a caller can run SQL and then read rows by calling ResultSet methods on this
 * object. The connection comes from a given data source, or from a lookup of a name through this
 * object's naming service on first use, and it is reopened when missing or closed. Both
 * executeQuery forms set the result set that the delegating methods read through a guard.
 * prepareStatement must come before the set methods and the no-argument executes, and closeQuery
 * clears all three fields.
 */
package com.renmeno.qa.accessobject.sql;

import com.renmeno.qa.accessobject.DAO;
import com.renmeno.qa.naming.NamingService;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * SQL access object over one connection of a data source. The ResultSet methods called on it
 * answer from the result set of the last executeQuery.
 */
public class SQLDAO implements DAO {
    /**
     * Each instance has its own naming service. The name-based connection path looks the data
     * source up through this one, and getNaming returns this same object.
     */
    private NamingService naming = new NamingService();
    /**
     * Null in a name-built instance until the first lookup stores the data source it found here.
     * From then on, reconnects use it directly and skip the lookup.
     */
    private DataSource dataSource;
    /**
     * Read only while dataSource is null, so it matters only for the first connection of a
     * name-built instance.
     */
    private String dataSourceName;
    /**
     * Shared by every statement this class creates. Both getConnection overloads set it, and close
     * clears it.
     */
    private Connection connection;
    /**
     * The statement behind the latest plain query or update. Each executeQuery(String) and
     * executeUpdate(String) assigns a new one, and closeQuery closes and clears it.
     */
    private Statement statement;
    /**
     * Set only by prepareStatement. The set methods and the no-argument executeQuery and
     * executeUpdate use it until closeQuery clears it.
     */
    private PreparedStatement preparedStatement;
    /**
     * The current result set that every delegating method reads. Either executeQuery sets it and
     * only closeQuery clears it, so executeUpdate and getTableRowCount leave it in place.
     */
    private ResultSet resultSet;

    /**
     * Every connection comes from this data source; the name field stays null and is never read on
     * this path.
     */
    public SQLDAO(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The data source is looked up by this name through getNaming() when the connection is made.
     */
    public SQLDAO(String dataSourceName) {
        // Nothing is looked up here, so a bad name only fails later, with a SQLException from the
        // first call that needs a connection.
        this.dataSourceName = dataSourceName;
    }

    /**
     * Returns the same instance that getConnection(String) looks names up in.
     */
    public NamingService getNaming() {
        return naming;
    }

    /**
     * Returns the held connection and opens a new one only when none is held or the held one
     * reports closed. For example, after close sets the field to null, the next query comes
     * through here and reconnects.
     */
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            // A name-built instance takes the lookup branch only once: that branch stores the
            // found data source, so any later reconnect takes the dataSource branch instead.
            connection = (dataSource == null) ? getConnection(dataSourceName) : dataSource.getConnection();
        }
        return connection;
    }

    /**
     * Unlike getConnection(), this always looks the name up again, stores the result as this
     * object's data source and opens a new connection, even when an open one is held.
     */
    public Connection getConnection(String dataSource) throws SQLException {
        try {
            // The cast needs the bound object to be a DataSource; anything else ends in a
            // ClassCastException rather than a SQLException.
            this.dataSource = (DataSource) naming.lookup(dataSource);
        } catch (NamingException ex) {
            // A lookup failure becomes a SQLException that carries the name in its message and the
            // NamingException as its cause, so callers only handle SQL errors.
            throw new SQLException("Cannot look up data source [" + dataSource + "]", ex);
        }
        connection = this.dataSource.getConnection();
        return connection;
    }

    /**
     * Runs the text on a new plain statement from the held or a reopened connection, and makes its
     * result the one that all the delegating methods read.
     */
    public ResultSet executeQuery(String query) throws SQLException {
        statement = getConnection().createStatement();
        resultSet = statement.executeQuery(query);
        return resultSet;
    }

    public ResultSet executeQuery() throws SQLException {
        // Runs the prepared statement. This sets the current result set but leaves the plain
        // statement field as it is.
        resultSet = prepared().executeQuery();
        return resultSet;
    }

    public int executeUpdate(String query) throws SQLException {
        // The plain statement field is overwritten here as well, while the current result set
        // field is left as it is.
        statement = getConnection().createStatement();
        // Returns the driver's update count, such as 3 for an UPDATE that changes three rows.
        return statement.executeUpdate(query);
    }

    public int executeUpdate() throws SQLException {
        // Runs with the parameters set so far on the prepared statement; without a prepared
        // statement it throws prepared()'s error.
        return prepared().executeUpdate();
    }

    public void prepareStatement(String sql) throws SQLException {
        // Replaces any earlier prepared statement. Parameters set on the earlier one do not carry
        // over, so set them after this call.
        preparedStatement = getConnection().prepareStatement(sql);
    }

    /**
     * Guard behind every use of the prepared statement. It fails before prepareStatement is called
     * and again after closeQuery clears the field, instead of letting a null be used.
     */
    private PreparedStatement prepared() throws SQLException {
        if (preparedStatement == null) {
            throw new SQLException("prepareStatement has not been called.");
        }
        return preparedStatement;
    }

    public void setInt(int index, int value) throws SQLException {
        // The set methods forward to the prepared statement with JDBC's 1-based index, so the
        // first ? in the SQL is index 1.
        prepared().setInt(index, value);
    }

    public void setString(int index, String value) throws SQLException {
        prepared().setString(index, value);
    }

    public void setLong(int index, long value) throws SQLException {
        prepared().setLong(index, value);
    }

    public void setDouble(int index, double value) throws SQLException {
        prepared().setDouble(index, value);
    }

    public void setDate(int index, Date value) throws SQLException {
        prepared().setDate(index, value);
    }

    public void setDate(int index, Date value, Calendar cal) throws SQLException {
        // The calendar goes to the driver, which uses it to convert the date when the database
        // stores no time zone.
        prepared().setDate(index, value, cal);
    }

    public void setTime(int index, Time value) throws SQLException {
        prepared().setTime(index, value);
    }

    /**
     * Counts rows on a statement and result set of its own. They are opened on the shared
     * connection and closed by the try block, so the fields and the current result set are not
     * touched.
     */
    public long getTableRowCount(String tableName) throws SQLException {
        try (Statement count = getConnection().createStatement();
             ResultSet rows = count.executeQuery("SELECT COUNT(*) FROM " + tableName)) {
            // COUNT(*) yields one row, so next moves onto it and column 1 holds the count; a table
            // with 42 rows returns 42.
            rows.next();
            return rows.getLong(1);
        }
    }

    /**
     * Closes and clears the result set, then the plain statement, then the prepared statement.
     * Afterwards each delegating method and each prepared-statement method throws until a new
     * query or prepare is made.
     */
    public void closeQuery() throws SQLException {
        if (resultSet != null) {
            resultSet.close();
            // Nulling the fields is what makes the later guard calls fail with a clear message
            // instead of using a closed object.
            resultSet = null;
        }
        if (statement != null) {
            statement.close();
            statement = null;
        }
        if (preparedStatement != null) {
            preparedStatement.close();
            preparedStatement = null;
        }
    }

    /**
     * Ends the connection; a failure while closing is printed.
     */
    public void close() {
        // Query objects are closed before the connection. A SQLException from either is printed
        // and not thrown, so close reports no failure to its caller.
        try {
            closeQuery();
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Cleared even when closing failed, so the next getConnection opens a new connection.
        connection = null;
    }

    /**
     * Guard shared by every delegating method below. Before the first executeQuery, or after
     * closeQuery, it throws SQLException instead of returning null.
     */
    private ResultSet resultSet() throws SQLException {
        if (resultSet == null) {
            throw new SQLException("No result set: executeQuery has not been called.");
        }
        return resultSet;
    }

    /**
     * From here on, each method forwards to the current result set through resultSet(), so it acts
     * on the rows of the last executeQuery and throws if there is none. createStatement() without
     * arguments makes forward-only, read-only result sets, on which drivers refuse moves such as
     * absolute, first and previous.
     */
    public boolean absolute(int rows) throws SQLException { return resultSet().absolute(rows); }
    public void afterLast() throws SQLException { resultSet().afterLast(); }
    public void beforeFirst() throws SQLException { resultSet().beforeFirst(); }
    /**
     * Drops changes that the update methods made to the current row before updateRow is called.
     */
    public void cancelRowUpdates() throws SQLException { resultSet().cancelRowUpdates(); }
    public void clearWarnings() throws SQLException { resultSet().clearWarnings(); }
    /**
     * Removes the current row from the result set and the database, which needs an updatable
     * result set.
     */
    public void deleteRow() throws SQLException { resultSet().deleteRow(); }
    /**
     * Maps a column label to its 1-based index, the form that the int overloads take.
     */
    public int findColumn(String columnLabel) throws SQLException { return resultSet().findColumn(columnLabel); }
    public boolean first() throws SQLException { return resultSet().first(); }
    public Array getArray(String columnLabel) throws SQLException { return resultSet().getArray(columnLabel); }
    public Array getArray(int columnIndex) throws SQLException { return resultSet().getArray(columnIndex); }
    /**
     * A stream or reader from these getters holds the current row's column data and is meant to be
     * read before another column is read or the cursor moves.
     */
    public InputStream getAsciiStream(String columnLabel) throws SQLException { return resultSet().getAsciiStream(columnLabel); }
    public InputStream getAsciiStream(int columnIndex) throws SQLException { return resultSet().getAsciiStream(columnIndex); }
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return resultSet().getBigDecimal(columnLabel); }
    /**
     * The scale overloads forward to ResultSet's deprecated forms, which return the value with
     * that many digits after the decimal point.
     */
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return resultSet().getBigDecimal(columnLabel, scale); }
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return resultSet().getBigDecimal(columnIndex); }
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { return resultSet().getBigDecimal(columnIndex, scale); }
    public InputStream getBinaryStream(String columnLabel) throws SQLException { return resultSet().getBinaryStream(columnLabel); }
    public InputStream getBinaryStream(int columnIndex) throws SQLException { return resultSet().getBinaryStream(columnIndex); }
    public Blob getBlob(String columnLabel) throws SQLException { return resultSet().getBlob(columnLabel); }
    public Blob getBlob(int columnIndex) throws SQLException { return resultSet().getBlob(columnIndex); }
    public boolean getBoolean(String columnLabel) throws SQLException { return resultSet().getBoolean(columnLabel); }
    public boolean getBoolean(int columnIndex) throws SQLException { return resultSet().getBoolean(columnIndex); }
    public byte getByte(String columnLabel) throws SQLException { return resultSet().getByte(columnLabel); }
    public byte getByte(int columnIndex) throws SQLException { return resultSet().getByte(columnIndex); }
    public byte[] getBytes(String columnLabel) throws SQLException { return resultSet().getBytes(columnLabel); }
    public byte[] getBytes(int columnIndex) throws SQLException { return resultSet().getBytes(columnIndex); }
    public Reader getCharacterStream(String columnLabel) throws SQLException { return resultSet().getCharacterStream(columnLabel); }
    public Reader getCharacterStream(int columnIndex) throws SQLException { return resultSet().getCharacterStream(columnIndex); }
    public Clob getClob(String columnLabel) throws SQLException { return resultSet().getClob(columnLabel); }
    public Clob getClob(int columnIndex) throws SQLException { return resultSet().getClob(columnIndex); }
    /**
     * getConcurrency, getType and getHoldability describe the current result set, and they tell
     * whether the scrolling and update methods below can work on it.
     */
    public int getConcurrency() throws SQLException { return resultSet().getConcurrency(); }
    public String getCursorName() throws SQLException { return resultSet().getCursorName(); }
    /**
     * The Calendar overloads let the driver build the value in that calendar's time zone when the
     * database stores none.
     */
    public Date getDate(String columnLabel) throws SQLException { return resultSet().getDate(columnLabel); }
    public Date getDate(String columnLabel, Calendar cal) throws SQLException { return resultSet().getDate(columnLabel, cal); }
    public Date getDate(int columnIndex) throws SQLException { return resultSet().getDate(columnIndex); }
    public Date getDate(int columnIndex, Calendar cal) throws SQLException { return resultSet().getDate(columnIndex, cal); }
    public double getDouble(String columnLabel) throws SQLException { return resultSet().getDouble(columnLabel); }
    public double getDouble(int columnIndex) throws SQLException { return resultSet().getDouble(columnIndex); }
    public int getFetchDirection() throws SQLException { return resultSet().getFetchDirection(); }
    public int getFetchSize() throws SQLException { return resultSet().getFetchSize(); }
    public float getFloat(String columnLabel) throws SQLException { return resultSet().getFloat(columnLabel); }
    public float getFloat(int columnIndex) throws SQLException { return resultSet().getFloat(columnIndex); }
    public int getHoldability() throws SQLException { return resultSet().getHoldability(); }
    public int getInt(String columnLabel) throws SQLException { return resultSet().getInt(columnLabel); }
    public int getInt(int columnIndex) throws SQLException { return resultSet().getInt(columnIndex); }
    public long getLong(String columnLabel) throws SQLException { return resultSet().getLong(columnLabel); }
    public long getLong(int columnIndex) throws SQLException { return resultSet().getLong(columnIndex); }
    /**
     * Describes the columns of the current result set, such as their count and labels, not the
     * database.
     */
    public ResultSetMetaData getMetaData() throws SQLException { return resultSet().getMetaData(); }
    public Reader getNCharacterStream(String columnLabel) throws SQLException { return resultSet().getNCharacterStream(columnLabel); }
    public Reader getNCharacterStream(int columnIndex) throws SQLException { return resultSet().getNCharacterStream(columnIndex); }
    public NClob getNClob(String columnLabel) throws SQLException { return resultSet().getNClob(columnLabel); }
    public NClob getNClob(int columnIndex) throws SQLException { return resultSet().getNClob(columnIndex); }
    public String getNString(String columnLabel) throws SQLException { return resultSet().getNString(columnLabel); }
    public String getNString(int columnIndex) throws SQLException { return resultSet().getNString(columnIndex); }
    public Object getObject(String columnLabel) throws SQLException { return resultSet().getObject(columnLabel); }
    /**
     * Asks the driver to convert the column to the given class, for example Integer.class for an
     * INT column.
     */
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return resultSet().getObject(columnLabel, type); }
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return resultSet().getObject(columnLabel, map); }
    public Object getObject(int columnIndex) throws SQLException { return resultSet().getObject(columnIndex); }
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { return resultSet().getObject(columnIndex, type); }
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { return resultSet().getObject(columnIndex, map); }
    public Ref getRef(String columnLabel) throws SQLException { return resultSet().getRef(columnLabel); }
    public Ref getRef(int columnIndex) throws SQLException { return resultSet().getRef(columnIndex); }
    /**
     * The 1-based number of the current row, or 0 when the cursor is on no row.
     */
    public int getRow() throws SQLException { return resultSet().getRow(); }
    public RowId getRowId(String columnLabel) throws SQLException { return resultSet().getRowId(columnLabel); }
    public RowId getRowId(int columnIndex) throws SQLException { return resultSet().getRowId(columnIndex); }
    public SQLXML getSQLXML(String columnLabel) throws SQLException { return resultSet().getSQLXML(columnLabel); }
    public SQLXML getSQLXML(int columnIndex) throws SQLException { return resultSet().getSQLXML(columnIndex); }
    public short getShort(String columnLabel) throws SQLException { return resultSet().getShort(columnLabel); }
    public short getShort(int columnIndex) throws SQLException { return resultSet().getShort(columnIndex); }
    /**
     * Returns the statement that made the current result set. That is the prepared statement when
     * the result came from executeQuery().
     */
    public Statement getStatement() throws SQLException { return resultSet().getStatement(); }
    public String getString(String columnLabel) throws SQLException { return resultSet().getString(columnLabel); }
    public String getString(int columnIndex) throws SQLException { return resultSet().getString(columnIndex); }
    public Time getTime(String columnLabel) throws SQLException { return resultSet().getTime(columnLabel); }
    public Time getTime(String columnLabel, Calendar cal) throws SQLException { return resultSet().getTime(columnLabel, cal); }
    public Time getTime(int columnIndex) throws SQLException { return resultSet().getTime(columnIndex); }
    public Time getTime(int columnIndex, Calendar cal) throws SQLException { return resultSet().getTime(columnIndex, cal); }
    public Timestamp getTimestamp(String columnLabel) throws SQLException { return resultSet().getTimestamp(columnLabel); }
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return resultSet().getTimestamp(columnLabel, cal); }
    public Timestamp getTimestamp(int columnIndex) throws SQLException { return resultSet().getTimestamp(columnIndex); }
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return resultSet().getTimestamp(columnIndex, cal); }
    public int getType() throws SQLException { return resultSet().getType(); }
    public URL getURL(String columnLabel) throws SQLException { return resultSet().getURL(columnLabel); }
    public URL getURL(int columnIndex) throws SQLException { return resultSet().getURL(columnIndex); }
    public InputStream getUnicodeStream(String columnLabel) throws SQLException { return resultSet().getUnicodeStream(columnLabel); }
    public InputStream getUnicodeStream(int columnIndex) throws SQLException { return resultSet().getUnicodeStream(columnIndex); }
    /**
     * getWarnings and clearWarnings act on the result set's warnings, not on those of the
     * connection or the statements.
     */
    public SQLWarning getWarnings() throws SQLException { return resultSet().getWarnings(); }
    public void insertRow() throws SQLException { resultSet().insertRow(); }
    public boolean isAfterLast() throws SQLException { return resultSet().isAfterLast(); }
    public boolean isBeforeFirst() throws SQLException { return resultSet().isBeforeFirst(); }
    /**
     * Reports whether the current result set is closed, not the connection. After closeQuery has
     * cleared the field, it throws rather than answering true.
     */
    public boolean isClosed() throws SQLException { return resultSet().isClosed(); }
    public boolean isFirst() throws SQLException { return resultSet().isFirst(); }
    public boolean isLast() throws SQLException { return resultSet().isLast(); }
    /**
     * isWrapperFor and unwrap reach the driver's own result set class through the current result
     * set, not through this object.
     */
    public boolean isWrapperFor(Class<?> type) throws SQLException { return resultSet().isWrapperFor(type); }
    public boolean last() throws SQLException { return resultSet().last(); }
    public void moveToCurrentRow() throws SQLException { resultSet().moveToCurrentRow(); }
    /**
     * moveToInsertRow opens a staging row for the update methods; insertRow then writes that row,
     * and moveToCurrentRow returns the cursor to the row it was on.
     */
    public void moveToInsertRow() throws SQLException { resultSet().moveToInsertRow(); }
    /**
     * Moves to the next row and returns false once past the last one. A new result set starts
     * before the first row, so call this once before reading the first row's columns.
     */
    public boolean next() throws SQLException { return resultSet().next(); }
    public boolean previous() throws SQLException { return resultSet().previous(); }
    /**
     * Reloads the current row from the database, losing any update-method changes not yet written
     * by updateRow.
     */
    public void refreshRow() throws SQLException { resultSet().refreshRow(); }
    /**
     * Moves by a signed count from the current row; relative(-1) makes the same move as previous.
     */
    public boolean relative(int rows) throws SQLException { return resultSet().relative(rows); }
    public boolean rowDeleted() throws SQLException { return resultSet().rowDeleted(); }
    public boolean rowInserted() throws SQLException { return resultSet().rowInserted(); }
    public boolean rowUpdated() throws SQLException { return resultSet().rowUpdated(); }
    public void setFetchDirection(int direction) throws SQLException { resultSet().setFetchDirection(direction); }
    /**
     * setFetchSize and setFetchDirection are hints to the driver for the current result set only;
     * a later executeQuery gives a new result set without them.
     */
    public void setFetchSize(int size) throws SQLException { resultSet().setFetchSize(size); }
    public <T> T unwrap(Class<T> type) throws SQLException { return resultSet().unwrap(type); }
    /**
     * The update methods change columns of the current or insert row inside the result set only.
     * They reach the database through updateRow or insertRow, and only on an updatable result set.
     */
    public void updateArray(String columnLabel, Array x) throws SQLException { resultSet().updateArray(columnLabel, x); }
    public void updateArray(int columnIndex, Array x) throws SQLException { resultSet().updateArray(columnIndex, x); }
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { resultSet().updateAsciiStream(columnLabel, x); }
    /**
     * The int and long length overloads forward the length unchanged; for these stream forms it is
     * the number of bytes the driver reads from the stream.
     */
    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { resultSet().updateAsciiStream(columnLabel, x, length); }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { resultSet().updateAsciiStream(columnLabel, x, length); }
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { resultSet().updateAsciiStream(columnIndex, x); }
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { resultSet().updateAsciiStream(columnIndex, x, length); }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { resultSet().updateAsciiStream(columnIndex, x, length); }
    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { resultSet().updateBigDecimal(columnLabel, x); }
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { resultSet().updateBigDecimal(columnIndex, x); }
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { resultSet().updateBinaryStream(columnLabel, x); }
    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { resultSet().updateBinaryStream(columnLabel, x, length); }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { resultSet().updateBinaryStream(columnLabel, x, length); }
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { resultSet().updateBinaryStream(columnIndex, x); }
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { resultSet().updateBinaryStream(columnIndex, x, length); }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { resultSet().updateBinaryStream(columnIndex, x, length); }
    public void updateBlob(String columnLabel, Blob x) throws SQLException { resultSet().updateBlob(columnLabel, x); }
    public void updateBlob(String columnLabel, InputStream x) throws SQLException { resultSet().updateBlob(columnLabel, x); }
    public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { resultSet().updateBlob(columnLabel, x, length); }
    public void updateBlob(int columnIndex, Blob x) throws SQLException { resultSet().updateBlob(columnIndex, x); }
    public void updateBlob(int columnIndex, InputStream x) throws SQLException { resultSet().updateBlob(columnIndex, x); }
    public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { resultSet().updateBlob(columnIndex, x, length); }
    public void updateBoolean(String columnLabel, boolean x) throws SQLException { resultSet().updateBoolean(columnLabel, x); }
    public void updateBoolean(int columnIndex, boolean x) throws SQLException { resultSet().updateBoolean(columnIndex, x); }
    public void updateByte(String columnLabel, byte x) throws SQLException { resultSet().updateByte(columnLabel, x); }
    public void updateByte(int columnIndex, byte x) throws SQLException { resultSet().updateByte(columnIndex, x); }
    public void updateBytes(String columnLabel, byte[] x) throws SQLException { resultSet().updateBytes(columnLabel, x); }
    public void updateBytes(int columnIndex, byte[] x) throws SQLException { resultSet().updateBytes(columnIndex, x); }
    public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { resultSet().updateCharacterStream(columnLabel, x); }
    /**
     * Here the length counts characters taken from the reader, not bytes.
     */
    public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { resultSet().updateCharacterStream(columnLabel, x, length); }
    public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { resultSet().updateCharacterStream(columnLabel, x, length); }
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { resultSet().updateCharacterStream(columnIndex, x); }
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { resultSet().updateCharacterStream(columnIndex, x, length); }
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { resultSet().updateCharacterStream(columnIndex, x, length); }
    public void updateClob(String columnLabel, Clob x) throws SQLException { resultSet().updateClob(columnLabel, x); }
    public void updateClob(String columnLabel, Reader x) throws SQLException { resultSet().updateClob(columnLabel, x); }
    public void updateClob(String columnLabel, Reader x, long length) throws SQLException { resultSet().updateClob(columnLabel, x, length); }
    public void updateClob(int columnIndex, Clob x) throws SQLException { resultSet().updateClob(columnIndex, x); }
    public void updateClob(int columnIndex, Reader x) throws SQLException { resultSet().updateClob(columnIndex, x); }
    public void updateClob(int columnIndex, Reader x, long length) throws SQLException { resultSet().updateClob(columnIndex, x, length); }
    public void updateDate(String columnLabel, Date x) throws SQLException { resultSet().updateDate(columnLabel, x); }
    public void updateDate(int columnIndex, Date x) throws SQLException { resultSet().updateDate(columnIndex, x); }
    public void updateDouble(String columnLabel, double x) throws SQLException { resultSet().updateDouble(columnLabel, x); }
    public void updateDouble(int columnIndex, double x) throws SQLException { resultSet().updateDouble(columnIndex, x); }
    public void updateFloat(String columnLabel, float x) throws SQLException { resultSet().updateFloat(columnLabel, x); }
    public void updateFloat(int columnIndex, float x) throws SQLException { resultSet().updateFloat(columnIndex, x); }
    public void updateInt(String columnLabel, int x) throws SQLException { resultSet().updateInt(columnLabel, x); }
    public void updateInt(int columnIndex, int x) throws SQLException { resultSet().updateInt(columnIndex, x); }
    public void updateLong(String columnLabel, long length) throws SQLException { resultSet().updateLong(columnLabel, length); }
    public void updateLong(int columnIndex, long length) throws SQLException { resultSet().updateLong(columnIndex, length); }
    public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { resultSet().updateNCharacterStream(columnLabel, x); }
    public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { resultSet().updateNCharacterStream(columnLabel, x, length); }
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { resultSet().updateNCharacterStream(columnIndex, x); }
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { resultSet().updateNCharacterStream(columnIndex, x, length); }
    public void updateNClob(String columnLabel, NClob x) throws SQLException { resultSet().updateNClob(columnLabel, x); }
    public void updateNClob(String columnLabel, Reader x) throws SQLException { resultSet().updateNClob(columnLabel, x); }
    public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { resultSet().updateNClob(columnLabel, x, length); }
    public void updateNClob(int columnIndex, NClob x) throws SQLException { resultSet().updateNClob(columnIndex, x); }
    public void updateNClob(int columnIndex, Reader x) throws SQLException { resultSet().updateNClob(columnIndex, x); }
    public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { resultSet().updateNClob(columnIndex, x, length); }
    public void updateNString(String columnLabel, String x) throws SQLException { resultSet().updateNString(columnLabel, x); }
    public void updateNString(int columnIndex, String x) throws SQLException { resultSet().updateNString(columnIndex, x); }
    /**
     * Sets the column of the current or insert row to SQL NULL.
     */
    public void updateNull(String columnLabel) throws SQLException { resultSet().updateNull(columnLabel); }
    public void updateNull(int columnIndex) throws SQLException { resultSet().updateNull(columnIndex); }
    public void updateObject(String columnLabel, Object x) throws SQLException { resultSet().updateObject(columnLabel, x); }
    /**
     * scaleOrLength is the number of digits after the decimal point for decimal values, and the
     * length for stream or reader values.
     */
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { resultSet().updateObject(columnLabel, x, scaleOrLength); }
    public void updateObject(int columnIndex, Object x) throws SQLException { resultSet().updateObject(columnIndex, x); }
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { resultSet().updateObject(columnIndex, x, scaleOrLength); }
    public void updateRef(String columnLabel, Ref x) throws SQLException { resultSet().updateRef(columnLabel, x); }
    public void updateRef(int columnIndex, Ref x) throws SQLException { resultSet().updateRef(columnIndex, x); }
    /**
     * Writes the changes that the update methods staged on the current row to the database.
     */
    public void updateRow() throws SQLException { resultSet().updateRow(); }
    public void updateRowId(String columnLabel, RowId x) throws SQLException { resultSet().updateRowId(columnLabel, x); }
    public void updateRowId(int columnIndex, RowId x) throws SQLException { resultSet().updateRowId(columnIndex, x); }
    public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { resultSet().updateSQLXML(columnLabel, x); }
    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { resultSet().updateSQLXML(columnIndex, x); }
    public void updateShort(String columnLabel, short x) throws SQLException { resultSet().updateShort(columnLabel, x); }
    public void updateShort(int columnIndex, short x) throws SQLException { resultSet().updateShort(columnIndex, x); }
    public void updateString(String columnLabel, String x) throws SQLException { resultSet().updateString(columnLabel, x); }
    public void updateString(int columnIndex, String x) throws SQLException { resultSet().updateString(columnIndex, x); }
    public void updateTime(String columnLabel, Time x) throws SQLException { resultSet().updateTime(columnLabel, x); }
    public void updateTime(int columnIndex, Time x) throws SQLException { resultSet().updateTime(columnIndex, x); }
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { resultSet().updateTimestamp(columnLabel, x); }
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { resultSet().updateTimestamp(columnIndex, x); }
    /**
     * Tells whether the last column read from the current result set was SQL NULL, so it must
     * follow a getter call on this object. getInt returns 0 for a NULL column, and this call tells
     * the two cases apart.
     */
    public boolean wasNull() throws SQLException { return resultSet().wasNull(); }
}
