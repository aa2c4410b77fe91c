/* Stand-in for Cytoscape service.util.AbstractCyActivator: only what the app calls. */
package org.cytoscape.service.util;

import java.util.Dictionary;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public abstract class AbstractCyActivator implements BundleActivator {

	protected <S> S getService(BundleContext bc, Class<S> type) {
		return getService(bc, type, null);
	}

	/** Throws when no service of the type (and filter) is registered, as Cytoscape does after its wait. */
	protected <S> S getService(BundleContext bc, Class<S> type, String filter) {
		try {
			for (ServiceReference<S> ref : bc.getServiceReferences(type, filter))
				return bc.getService(ref);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new RuntimeException("no service " + type.getName() + " " + filter);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void registerService(BundleContext bc, Object service, Class<?> type, Properties props) {
		bc.registerService(type.getName(), service, (Dictionary) props);
	}

	public void stop(BundleContext bc) {
	}
}
