/*
 * Base model that adds a mutable system id to BaseModel; toString reports the class name, uid and
 * system id.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.sdn.BaseModel;

public abstract class SystemLocalModel extends BaseModel {

    private static final long serialVersionUID = -2305476588372863021L;

    private String sysId = null;

    /**
     * Only this constructor rejects a null system id. The two-argument constructor, the
     * no-argument constructor and setSysId all accept or leave null.
     */
    public SystemLocalModel(String sysId) {
        if (sysId == null) {
            throw new IllegalArgumentException("system id may not be null");
        }
        this.sysId = sysId;
    }

    public SystemLocalModel(String uid, String sysId) {
        super(uid);
        this.sysId = sysId;
    }

    public SystemLocalModel() {
        sysId = null;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " [uid=" + uid() + ",sysid=" + sysId + "]";
    }
}
