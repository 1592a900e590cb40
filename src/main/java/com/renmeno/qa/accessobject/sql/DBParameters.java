package com.renmeno.qa.accessobject.sql;

/**
 * <p>
 * Database connection information
 * </p>
 */
public class DBParameters {
    /**
     * Database user id
     */
    private String dbUserName = null;

    /**
     * Password to connect to the DB
     */
    private String dbPassword = null;

    /**
     * Name of the Database
     */
    private String dbName;

    /**
     * Database server name
     */
    private String dbServer;

    /**
     * JDBC url to connect to the database
     */
    private String dbURL;

    /**
     * Datasource export name.
     */
    private String dbDatasourceName = null;

    /**
     * JDBC driver class for this db
     */
    private String dbJDBCClass = null;
    
    /**
     * Names accepted by setVendor(); only setOracle() uses one of them itself.
     */
    public static final String VENDOR_ORACLE = "oracle";
    public static final String VENDOR_SYBASE ="sybase";
    public static final String VENDOR_DB2 = "db2";
    public static final String VENDOR_CLOUDSCAPE = "cloudscape";
    public static final String VENDOR_POINTBASE = "pointbase";
    public static final String VENDOR_HSQL = "hsql";
    public static final String VENDOR_MYSQL = "mysql";

    public static final String ORACLE_URL = "oracle:jdbc:@?";
    public static final String DB2_URL = "oracle:jdbc:@?";
    public static final String SYBASE_URL = "oracle:jdbc:@?";
    public static final String CLOUDSCAPE_URL = "oracle:jdbc:@?";
    public static final String POINTBASE_URL = "oracle:jdbc:@?";
    public static final String HSQL_URL = "oracle:jdbc:@?";
    public static final String MYSQL_URL = "oracle:jdbc:@?";

    public static final String ORACLE_CLASS = "oracle.jdbc.driver.OracleDriver";
    public static final String DB2_CLASS = "com.ibm.db2.jcc.DB2Driver";
    public static final String SYBASE_CLASS = "com.sybase.jdbc3.jdbc.SybDriver";
    public static final String CLOUDSCAPE_CLASS = "COM.cloudscape.core.JDBCDriver";
    public static final String POINTBASE_CLASS = "com.pointbase.jdbc.jdbcUniversalDriver";
    public static final String HSQL_CLASS = "org.hsqldb.jdbcDriver";
    public static final String MYSQL_CLASS = "com.mysql.jdbc.Driver";
    
    /**
     * null until setVendor() or setOracle() is called.
     */
    private String dbVendor;
    /**
     * Flag which shows if the connection to the database is established
     * directly or through the registered datasource
     */
    private boolean isDirect;

    /**
     * Creates a new DBParameters object.
     *
     * This constructor sets the connection to use direct connection to the db.
     * It also sets default values for the information to access db.
     */
    public DBParameters() {
        // Chained assignment: all three start null. User name, password, datasource name and
        // vendor are null from their declarations.
        dbServer =  dbName = dbURL = null;
        isDirect = true;
    }

    /**
     * Sets the name of the datasource to use for connecting to the db.
     *
     * @param export_name name of the exported datasource in the name server
     */
    public void useDatasource(String export_name) {
        // Stores the name only; no lookup is made here.
        dbDatasourceName = export_name;
    }

    /**
     * This method returns the datasource name to the called.
     *
     * @return name of the datasource
     */
    public String getDatasourceName() {
        return dbDatasourceName;
    }

    /**
     * Sets password to be used to connect to db
     *
     * @param pwd db password
     */
    public void setPassword(String pwd) {
        dbPassword = pwd;
    }

    /**
     * Returns password of the db server
     *
     * @return password
     */
    public String getPassword() {
        return dbPassword;
    }

    /**
     * Sets the user name of the db connection
     *
     * @param name user name to connect to db
     */
    public void setUserName(String name) {
        dbUserName = name;
    }

    /**
     * Returns the user name of the db connection
     *
     * @return db user name
     */
    public String getUserName() {
        return dbUserName;
    }

    /**
     * Returns string value for db url
     *
     * @return db url
     * @see #getCompleteURL
     */
    public String getDBURL() {
        return dbURL;
    }

    /**
     * Sets the db url.
     *
     * @param dbURL string value for db url
     */
    public void setDBURL(String dbURL) {
        this.dbURL = dbURL;
    }

    /**
     * Returns the db url unchanged
     *
     * @return db url
     * @see #getDBURL
     */
    public String getCompleteURL() {
        // Same value as getDBURL(): nothing is built from server, name or vendor, so this is null
        // until setDBURL() is called.
        return dbURL;
    }

    /**
     * Sets the server name for db connection
     *
     * @param server db server name
     */
    public void setServer(String server) {
        dbServer = server;
    }

    /**
     * Returns db server name of the db connection
     *
     * @return db server
     */
    public String getServer() {
        return dbServer;
    }

    /**
     * Sets db name for db connection
     *
     * @param dbname database name
     */
    public void setDBName(String dbname) {
        dbName = dbname;
    }

    /**
     * Returns db name of the db connecion
     *
     * @return db name
     */
    public String getDBName() {
        return dbName;
    }
    
    /**
     * Any string is accepted with no check against the VENDOR_ constants.
     */
    public void setVendor(String vendor) {
    	dbVendor = vendor;
    }
    
    public String getVendor() {
    	return dbVendor;
    }

    /**
     * The SID is stored as the database name. Earlier values of these five fields are overwritten,
     * but the URL is left as it was, so getCompleteURL() does not reflect these arguments.
     */
    public void setOracle(String server, String sid, String user, String pwd) {
    	setVendor(VENDOR_ORACLE);
    	setServer(server);
    	setDBName(sid);
    	setUserName(user);
    	setPassword(pwd);
	}
}
