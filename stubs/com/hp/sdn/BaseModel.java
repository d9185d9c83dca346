// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.sdn;

import java.io.Serializable;
import java.util.UUID;

/**
 * Stand-in for the SDN controller's model base class (the host cannot be had here): a model
 * object identified by a unique id.
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String uid;

    /** Creates a model object with a fresh unique id. */
    protected BaseModel() {
        this(UUID.randomUUID().toString());
    }

    protected BaseModel(String uid) {
        this.uid = uid;
    }

    public String uid() {
        return uid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass() && uid.equals(((BaseModel) obj).uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }
}
