package com.renmeno.app;

import com.renmeno.qa.util.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import jeus.jdbc.connectionpool.JEUSConnectionChecker;

public class JeusCheckQueryImpl implements JEUSConnectionChecker {

	private String query;
	private int timeout;

	/**
	 * Runs the configured query on the connection with the configured timeout; the SQLException
	 * of a failing query reaches the pool.
	 */
	public void checkConnection(Connection vcon) throws SQLException {
		Logger.log("Execute Check-queryImpl!!");
		Statement stmt = vcon.createStatement();
		try {
			stmt.setQueryTimeout(timeout);
			stmt.execute(query);
		} finally {
			stmt.close();
		}
	}

	public void setQueryString(String query) {
		this.query = query;
	}

	public void setQueryTimeout(int timeout) {
		this.timeout = timeout;
	}

}
