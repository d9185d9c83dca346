package com.hp.sdn.app.sentinel.utils;

public interface ServiceFinder {

    /**
     * Lookups a service from some service registry.
     * 
     * @param serviceInterface
     *            service interface
     * @return service implementation
     */
    <T> T lookup(Class<T> serviceInterface);
}
