// Stand-in for the application server: the home of an entity bean, deployed by name.
package com.ibm.ejs.container;

import com.ibm.ejs.persistence.EJSJDBCPersister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBObject;
import javax.ejb.EntityBean;

/**
 * Builds the beans of one bean class through its persister and hands each back as the home's
 * remote interface, which passes calls on to the bean. Homes are found by the name they are
 * deployed under, so a persister can ask the home of a subtype to build a row's bean.
 */
public class EJSHome {

	private static final Map<String, EJSHome> deployed = new HashMap<String, EJSHome>();

	private final String name;
	private final Class<? extends EntityBean> beanClass;
	private final Class<? extends EJBObject> remoteInterface;
	private final EJSJDBCPersister persister;
	private final Map<Object, EJBObject> beans = new HashMap<Object, EJBObject>();

	/**
	 * Deploys the home under its name, replacing any home deployed under that name before, and
	 * gives the persister this home and the connection its SQL runs on.
	 */
	public EJSHome(String name, Class<? extends EntityBean> beanClass, Class<? extends EJBObject> remoteInterface,
			EJSJDBCPersister persister, Connection connection) {
		this.name = name;
		this.beanClass = beanClass;
		this.remoteInterface = remoteInterface;
		this.persister = persister;
		persister.initialize(this, connection);
		synchronized (deployed) {
			deployed.put(name, this);
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * A bean this home already holds for the key, else null.
	 */
	public synchronized EJBObject getBean(Object key) {
		return beans.get(key);
	}

	/**
	 * The home deployed under homeName builds its bean from the row and holds it. Null when no
	 * home is deployed under that name. A home asked by its own name builds the bean itself, even
	 * when another home has since been deployed under that name.
	 */
	public EJBObject getBean(String homeName, Object key, Object row) throws Exception {
		EJSHome home = this;
		if (!homeName.equals(name)) {
			synchronized (deployed) {
				home = deployed.get(homeName);
			}
		}
		return home == null ? null : home.build(key, row);
	}

	private synchronized EJBObject build(final Object key, Object row) throws Exception {
		final EntityBean bean = beanClass.getDeclaredConstructor().newInstance();
		persister.hydrate(bean, row, key);
		EJBObject remote = (EJBObject) Proxy.newProxyInstance(remoteInterface.getClassLoader(),
				new Class<?>[] { remoteInterface }, (proxy, method, args) -> {
					if (method.getName().equals("getPrimaryKey")) {
						return key;
					}
					if (method.getName().equals("remove")) {
						persister.remove(bean);
						forget(key);
						return null;
					}
					try {
						return bean.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(bean, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
		beans.put(key, remote);
		return remote;
	}

	private synchronized void forget(Object key) {
		beans.remove(key);
	}
}
