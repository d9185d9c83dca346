package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.model.VlanGroup;
import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

import java.util.Map;
import java.util.Set;

/**
 * A PortableEvent to hold messages from the VlanGroup EventBus events
 *
 */
public class VlanGroupPortableEvent extends AbstractPortableEvent<VlanGroupPortableEvent.Type, VlanGroup> {

    private static final long serialVersionUID = 2504035057924659724L;

    private final Map<VlanGroup, Set<Integer>> vgs;

    private final VlanGroup orig;

    public enum Type { VG_ADDED, VG_MODIFIED, VG_DELETED }

    /**
     * Constructs a new VlanGroupPortableEvent with the given context;
     * see AbstractPortableEvent for parameter descriptions.
     *
     * @param ts base timestamp for this event
     * @param eventType enumerated type for this message
     * @param payload object associated with this message
     * @param orig original vlan group in cases of modification
     * @param modified vlan groups modified as a result of the associated payload addition, deletion or modification
     */
    public VlanGroupPortableEvent(long ts, Type eventType, VlanGroup payload,
                                  VlanGroup orig,
                                  Map<VlanGroup, Set<Integer>> modified) {
        super(ts, eventType, payload);
        // The map and orig are stored as given, neither copied nor checked for null.
        this.vgs = modified;
        this.orig = orig;
    }

    /**
     * Constructs a new VlanGroupPortableEvent with the given context;
     * see AbstractPortableEvent for parameter descriptions.
     *
     * @param eventType enumerated type for this message
     * @param payload object associated with this message
     * @param orig original vlan group in cases of modification
     * @param modified vlan groups modified as a result of the associated payload addition, deletion or modification
     */
    public VlanGroupPortableEvent(Type eventType, VlanGroup payload,
                                  VlanGroup orig,
                                  Map<VlanGroup, Set<Integer>> modified) {
        // Same as the timestamped constructor, but no explicit timestamp is passed to the base
        // class.
        super(eventType, payload);
        this.vgs = modified;
        this.orig = orig;
    }

    /**
     * Returns any other vlan groups affected by the addition/deletion/modification
     * @return affected vlan groups
     */
    public Map<VlanGroup, Set<Integer>> getModifiedGroups() {
        // Returns the stored map itself, so changes by the caller alter this event's contents.
        return vgs;
    }

    /**
     * Returns the value of the original vlan group in conjunction with vlan group modification
     *
     * @return the original vlan group
     */
    public VlanGroup getOriginalGroup() {
        return orig;
    }
}
