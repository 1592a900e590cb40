package com.renmeno.app;

import com.renmeno.qa.util.Logger;

import java.sql.Connection;
import java.sql.SQLException;

import jeus.jdbc.connectionpool.JEUSConnectionChecker;

public class JeusCheckQueryImpl implements JEUSConnectionChecker {

	/**
	 * Only logs a line; it never reads the connection and never throws, so this check cannot
	 * report a failure.
	 */
	public void checkConnection(Connection vcon) throws SQLException {
		Logger.log("Execute Check-queryImpl!!");
	}

	/**
	 * Left empty, so the configured query string is ignored.
	 */
	public void setQueryString(String query) {
		
	}

	public void setQueryTimeout(int timeout) {
		
	}

}
