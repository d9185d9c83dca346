package com.hp.sdn.app.sentinel.model.dt;

import com.hp.api.Distributable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * Cluster safe data structure containing a {@link Set} of
 * {@link DisabledEndpointInfo}. It is functionally equivalent to a {@link HashSet}
 * but differs in that the semantics around distribution are preserved
 */
public class DisabledEndPoints implements Distributable, Serializable{
    private static final long serialVersionUID = 1L;
    // Set for holding the disabled endpoints
    Set<DisabledEndpointInfo> endPoints = new HashSet<>();

    public DisabledEndPoints() {
        super();
    }

    /**
     * Associates the specified DisabledEndpointInfo with this collection.
     * If the collection previously contained the DisabledEndpointInfo,
     * the object is not added.
     *
     * @param obj the endpoint to add
     * @return true if the object was added succesfully, otherwise false
     */

    public boolean add(final DisabledEndpointInfo obj) {
        return endPoints.add(obj);
    }

    /**
     * Remove the DisabledEndpintInfo with this collection.
     *
     * @param obj the endpoint to remove
     * @return True if the object was removed succesfully, otherwise false
     */

    public boolean delete(final DisabledEndpointInfo obj) {
        return endPoints.remove(obj);
    }

    /**
     * Gets a view of the DisabledEndpointInfo contained in this collection.
     *
     * @return DisabledEndpoints
     */
    public Set<DisabledEndpointInfo> getDisabledEps() {
        return endPoints;
    }

    @Override
    public String toString() {
        return "DisabledEndPoints [endPoints=" + endPoints + "]";
    }
}
