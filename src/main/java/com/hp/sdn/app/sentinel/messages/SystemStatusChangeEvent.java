/*
 * Portable event reporting a status change for DNS inspection, a device VLAN or a whole VLAN.
 * Besides the plain type-and-payload constructor, two constructors use the device id as the
 * payload and also keep it, an optional VLAN id and a boolean state in extra fields.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class SystemStatusChangeEvent extends AbstractPortableEvent<SystemStatusChangeEvent.Type, String> {

    private static final long serialVersionUID = -367770897817294138L;
    
    private String deviceId;
    private String vlanId;
    private boolean state;

    public enum Type {
        DNS_INSPECTION_STATUS, DEVICE_VLAN_STATUS, ENTIRE_VLAN_STATUS
    }

    /**
     * Leaves deviceId and vlanId null and the state false.
     */
    public SystemStatusChangeEvent(Type type, String payload) {
        super(type, payload);

    }
    
    public SystemStatusChangeEvent(Type type,String deviceId, String vlanId, boolean inspectionStatus) {
        super(type, deviceId);
        this.deviceId = deviceId;
        this.vlanId = vlanId;
        this.state = inspectionStatus;
    }
    
    /**
     * Omits the VLAN id, so getVlanId returns null.
     */
    public SystemStatusChangeEvent(Type type,String deviceId,  boolean inspectionStatus) {
        super(type, deviceId);
        this.deviceId = deviceId;
        this.state = inspectionStatus;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getDeviceId() {
        return deviceId;
    }
    
    public String getVlanId() {
        return vlanId;
    }

    public boolean getState() {
        return state;
    }
}
