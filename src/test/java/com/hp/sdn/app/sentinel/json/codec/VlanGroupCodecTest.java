package com.hp.sdn.app.sentinel.json.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.model.CustomListInfo;
import com.hp.sdn.app.sentinel.model.CustomListMetaData;
import com.hp.sdn.app.sentinel.model.Vlan;
import com.hp.sdn.app.sentinel.model.VlanGroup;
import com.hp.util.json.JsonCodecException;
import com.hp.util.tuple.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class VlanGroupCodecTest {

    private final VlanGroupCodec codec = new VlanGroupCodec();

    @Test
    public void vlanGroupsFromTextAndJson() {
        assertEquals(new TreeSet<>(Arrays.asList(10, 20, 30)), VlanGroup.getSetFromStringVlanId("30, 10,,20,10"));
        assertTrue(VlanGroup.getSetFromStringVlanId("  ").isEmpty());
        VlanGroup group = codec.fromJson("{\"id\":\"g1\",\"name\":\"Lab\",\"vlans\":[30,10,30]}");
        assertEquals("g1", group.uid());
        assertEquals("10, 30", group.getVlanIdList());
        assertEquals("{\"id\":\"g1\",\"name\":\"Lab\",\"vlans\":[10,30]}", codec.toJson(group));
        assertEquals(group, codec.fromJson(codec.toJson(group)));
        assertTrue(!codec.fromJson("{\"id\":\"\",\"name\":\"Lab\",\"vlans\":[]}").uid().isEmpty());

        Map<Integer, Vlan> names = Collections.singletonMap(10, new Vlan("db", 10, "users", false));
        assertEquals("{\"vlangroups\":[{\"id\":\"g1\",\"name\":\"Lab\",\"vlans\":[{\"id\":10,\"name\":\"users\"},"
                     + "{\"id\":30,\"name\":\"30\"}]}]}", codec.encodeGroups(Arrays.asList(group), names));
    }

    @Test
    public void invalidVlanListsAreRefused() {
        for (String vlans : new String[] {"[0]", "[4095]", "[\"10-20\"]", "10"}) {
            try {
                codec.fromJson("{\"name\":\"Lab\",\"vlans\":" + vlans + "}");
                fail("accepted " + vlans);
            } catch (JsonCodecException expected) {
            }
        }
        try {
            VlanGroup.getSetFromStringVlanId("1, x");
            fail("accepted x");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void customListsEncodeWithTheirDomains() {
        CustomListMetaData meta = new CustomListMetaData("c1", "Bad sites", CustomListMetaData.ListType.Blacklist, "d");
        CustomListInfo list = new CustomListInfo(meta, Arrays.asList(Pair.valueOf("malware.com", true),
                                                                     Pair.valueOf("ads.net", false)));
        assertEquals("{\"name\":\"Bad sites\",\"desc\":\"d\",\"type\":\"Blacklist\",\"id\":\"c1\",\"entries\":["
                     + "{\"domain\":\"malware.com\",\"active\":true},{\"domain\":\"ads.net\",\"active\":false}]}",
                     new CustomListCodec().toJson(list));
        assertTrue(!new CustomListMetaData(null, "n", CustomListMetaData.ListType.Whitelist, "").getId().isEmpty());
    }
}
