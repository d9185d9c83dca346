/*
 * Mutable pair of VLAN id and name that sorts by id.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;

import java.io.Serializable;
import java.util.Objects;

public class VlanInfo implements Distributable, Serializable, Comparable<VlanInfo> {

    private static final long serialVersionUID = 1L;

    private int vlanId;
    private String vlanName;

    public VlanInfo(int vlanId, String vlanName) {
        this.vlanId = vlanId;
        this.vlanName = vlanName;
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

    @Override
    public int hashCode() {
        // Equality and hash use both the id and the name, while compareTo uses the id alone, so a
        // sorted set treats two entries with the same id but different names as one.
        int hash = 7;
        hash = 47 * hash + this.vlanId;
        hash = 47 * hash + Objects.hashCode(this.vlanName);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            final VlanInfo other = (VlanInfo) obj;
            if (this.vlanId != other.vlanId) {
                return false;
            }
            return Objects.equals(this.vlanName, other.vlanName);
        }
    }

    @Override
    public String toString() {
        return "VlanInfo{" + "vlanId=" + vlanId + ", vlanName=" + vlanName + '}';
    }

    @Override
    public int compareTo(VlanInfo o) {
        // Returns -1, 0 or 1 by direct comparison, so 5 against 9 gives -1; this avoids the
        // overflow that a - b could hit for extreme ids.
        int a = this.vlanId;
        int b = o.vlanId;
        return a < b ? -1 : a == b ? 0 : 1;
    }

}
