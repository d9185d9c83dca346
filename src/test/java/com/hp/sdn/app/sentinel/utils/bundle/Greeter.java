package com.hp.sdn.app.sentinel.utils.bundle;

/**
 * A service interface that OsgiServiceFinderTest installs, as a bundle, in an OSGi framework.
 */
public interface Greeter {
    String greet(String name);
}
