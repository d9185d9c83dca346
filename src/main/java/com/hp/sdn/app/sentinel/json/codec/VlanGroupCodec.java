/*
 * Converts VLAN groups between model objects and Jackson JSON trees. encode and encodeGroup both
 * write the group id, name and a "vlans" array. encode emits bare VLAN numbers, while encodeGroup
 * emits objects that pair each number with a name looked up in a caller-supplied map. decode
 * reverses encode: it checks the mandatory fields and the VLAN range, then builds a VlanGroup,
 * keeping an incoming id only when one is present. encodeGroups wraps several encodeGroup results
 * under the plural root key and writes them out as a string.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.Vlan;
import com.hp.sdn.app.sentinel.model.VlanGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class VlanGroupCodec extends BaseCodec<VlanGroup> {
    /**
     * Singular and plural root keys handed to BaseCodec; encodeGroups also uses the plural key
     * directly as its top-level field.
     */
    public static final String ROOT = "vlangroup";
    public static final String ROOTS = "vlangroups";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String VLAN_ARRAY = "vlans";

    public VlanGroupCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(VlanGroup pojo) {
        ObjectNode jn = objectNode();
        jn.put(ID, pojo.uid());
        jn.put(NAME, pojo.getName());
        Set<Integer> vlans = pojo.getVlans();
        ArrayNode an = arrayNode();
        for (Integer vid : vlans) {
            an.add(vid);
        }
        jn.put(VLAN_ARRAY, an);
        return jn;
    }

    @Override
    public VlanGroup decode(ObjectNode node) {
        // Name and vlans must be present; id is optional.
        checkMandatoryFields(node, NAME, VLAN_ARRAY);
        String name = node.get(NAME).asText();
        // A missing id becomes the empty string, which later selects the VlanGroup constructor
        // that takes no id.
        String id = isMissingContent(node, ID) ? "" : node.get(ID).asText();
        // path never returns null, so a non-array value such as "vlans": 5 is rejected here rather
        // than failing later.
        if (!node.path(VLAN_ARRAY).isArray()) {
            throw new IllegalArgumentException("Invalid JSON field " + VLAN_ARRAY + " " +
                    "must be an Array");
        }
        Iterator<JsonNode> viter = node.get(VLAN_ARRAY).elements();
        // Sorts and drops duplicates, so an input of [30, 10, 30] yields {10, 30}.
        Set<Integer> vlans = new TreeSet<>(); // create a sorted set to be added to VlanGroup
        while (viter.hasNext()) {
            // asInt turns a non-numeric element into 0, which fails the range check; valid IDs run
            // from 1 to 4094, so 4095 is rejected and 1 is accepted.
            int vlan = viter.next().asInt();
            if (vlan < 1 || vlan > 4094)
                throw new IllegalArgumentException("Parameter vlans is invalid: VLAN IDs cannot be in a range. " +
                        "Please specify individual VLAN");
            vlans.add(vlan);
        }
        return id.isEmpty() ? new VlanGroup(name, vlans) : new VlanGroup(id, name, vlans);
    }

    public ObjectNode encodeGroup(VlanGroup vg, Map<Integer, Vlan> vlans) {
        ObjectNode jn = objectNode();
        jn.put(ID, vg.uid());
        jn.put(NAME, vg.getName());
        Set<Integer> vs = vg.getVlans();
        ArrayNode an = arrayNode();
        for (Integer vid : vs) {
            ObjectNode vn = objectNode();
            vn.put(ID, vid);
            // When the map has no entry for a VLAN, its number doubles as its name, so VLAN 20 is
            // written as name "20".
            Vlan vlan = vlans.get(vid);
            String name = null == vlan ? vid.toString() : vlan.getVlanName();
            vn.put(NAME, name);
            an.add(vn);
        }
        jn.put(VLAN_ARRAY, an);
        return jn;
    }

    public String encodeGroups(List<VlanGroup> vgs, Map<Integer, Vlan> vlans) {
        ObjectNode top = objectNode();
        ArrayNode node = arrayNode();
        for (VlanGroup vg : vgs) {
            node.add(encodeGroup(vg, vlans));
        }
        top.put(ROOTS, node);
        return write(top, false);
    }
}
