package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;
import com.hp.api.Id;
import com.hp.sdn.BaseModel;

/**
 * Base of model objects that travel between cluster nodes. The object is identified by its uid,
 * and getId gives that identity typed for the model.
 *
 * @param <T> the model type
 * @param <I> the type of the id value
 */
public abstract class AbstractTransportable<T, I> extends BaseModel implements Distributable {

    private static final long serialVersionUID = 1L;

    private final String sysId;

    public AbstractTransportable(String uid, String sysId) {
        super(uid);
        this.sysId = sysId;
    }

    public String getSysId() {
        return sysId;
    }

    public abstract Id<T, I> getId();
}
