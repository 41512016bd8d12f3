// Stand-in for the application server: the base of the persisters that the container deploys.
package com.ibm.ejs.persistence;

import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EJBObject;
import javax.ejb.EntityBean;

/**
 * Runs a bean's SQL on the JDBC connection that its home hands it when the home is deployed.
 */
public abstract class EJSJDBCPersister {

	protected EJSHome home;
	private Connection connection;

	public EJSJDBCPersister() throws RemoteException {
	}

	/**
	 * Called by the home that deploys this persister.
	 */
	public void initialize(EJSHome home, Connection connection) {
		this.home = home;
		this.connection = connection;
	}

	public PreparedStatement getPreparedStatement(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	public void returnPreparedStatement(PreparedStatement statement) throws SQLException {
		statement.close();
	}

	/**
	 * Every change is written as soon as it is made, so there is nothing to flush before a find.
	 */
	public void preFind() {
	}

	/**
	 * Builds this persister's bean for the current row through its own home.
	 */
	public EJBObject getBean(Object row) throws Exception {
		return home.getBean(home.getName(), getPrimaryKey(row), row);
	}

	public abstract void _create(EntityBean bean) throws Exception;

	public abstract void hydrate(EntityBean bean, Object row, Object primaryKey) throws Exception;

	public abstract void load(EntityBean bean, Object primaryKey, boolean forUpdate) throws Exception;

	public abstract void refresh(EntityBean bean, boolean forUpdate) throws Exception;

	public abstract void store(EntityBean bean) throws Exception;

	public abstract void remove(EntityBean bean) throws Exception;

	public abstract Object getPrimaryKey(Object row) throws Exception;
}
