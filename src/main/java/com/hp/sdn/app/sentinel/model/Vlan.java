/*
 * Mutable VLAN record whose equality and hash depend on the numeric VLAN id alone; the separate
 * database id is generated when absent and never compared.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;

import java.io.Serializable;
import java.util.UUID;

public class Vlan implements Distributable, Serializable {

    private static final long serialVersionUID = 55057795539066390L;

    private String vlanDbId;
    private int vlanId;
    private String vlanName;
    private boolean isMgmt;

    public Vlan(String vlanDbId, int vlanId, String vlanName, boolean isMgmt) {
        // A null database id is replaced with a random UUID, while an empty string is kept.
        this.vlanDbId = vlanDbId != null ? vlanDbId : UUID.randomUUID().toString();
        this.vlanId = vlanId;
        this.vlanName = vlanName;
        this.isMgmt = isMgmt;
    }

    public Vlan(String vlanDbId) {
        // This constructor leaves vlanId at 0, vlanName null and isMgmt false until the setters
        // are called.
        this.vlanDbId = vlanDbId != null ? vlanDbId : UUID.randomUUID().toString();
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    public String getVlanName() {
        return vlanName;
    }

    public void setVlanName(String vlanName) {
        this.vlanName = vlanName;
    }

    public boolean isMgmt() {
        return isMgmt;
    }

    public void setMgmt(boolean isMgmt) {
        this.isMgmt = isMgmt;
    }

    public String getId() {
        return vlanDbId;
    }

    @Override
    public String toString() {
        return Integer.toString(vlanId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash is 31 + vlanId, so VLAN 10 hashes to 41; calling setVlanId on an instance held
        // in a hash-based collection changes its hash.
        return prime + vlanId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null and lets subclasses compare equal on vlanId.
        if (!(obj instanceof Vlan)) {
            return false;
        }
        Vlan other = (Vlan) obj;
        if (vlanId != other.vlanId) {
            return false;
        }
        return true;
    }
}
