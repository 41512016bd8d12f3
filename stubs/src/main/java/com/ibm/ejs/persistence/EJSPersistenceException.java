// Stand-in for the application server: the failure its persisters report.
package com.ibm.ejs.persistence;

import java.rmi.RemoteException;

/**
 * A failure of the persistence layer. It is a RemoteException, so the finders can throw it where
 * their interface names only RemoteException and FinderException.
 */
public class EJSPersistenceException extends RemoteException {

	public EJSPersistenceException(String message) {
		super(message);
	}

	public EJSPersistenceException(String message, Exception cause) {
		super(message, cause);
	}
}
