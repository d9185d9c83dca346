/*
 * Looks up a service in the OSGi registry through the bundle that loaded the requested interface,
 * returning null when no bundle context, reference or service object is available; lookup just
 * delegates to the static finder.
 */
package com.hp.sdn.app.sentinel.utils;

import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

public class OsgiServiceFinder implements ServiceFinder {

    public static <T> T findService(Class<T> iface) {
        BundleContext bc = FrameworkUtil.getBundle(iface).getBundleContext();
        if (bc != null) {
            ServiceReference<T> reference = bc.getServiceReference(iface);
            if (reference != null) {
                // getService can return null if the service was unregistered after its reference
                // was obtained, hence the second check.
                T impl = bc.getService(reference);
                if (impl != null) {
                    return impl;
                }
            }
        }
        return null;
    }

    @Override
    public <T> T lookup(Class<T> serviceInterface) {
        return findService(serviceInterface);
    }
}
