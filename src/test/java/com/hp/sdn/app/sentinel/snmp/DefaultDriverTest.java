package com.hp.sdn.app.sentinel.snmp;

import static org.junit.Assert.assertEquals;

import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.SnmpClient;
import com.hp.util.snmp.Usm;
import com.hp.util.snmp.command.SnmpAgent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class DefaultDriverTest {

    static final String VLAN_NAME = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";
    static final String VLAN_STATUS = ".1.3.6.1.2.1.17.7.1.4.3.1.5.";
    static final IpAddress SWITCH = IpAddress.valueOf("10.0.0.2");

    final SnmpAgent agent = new SnmpAgent();
    DefaultDriver driver;

    @Before
    public void connect() throws Exception {
        SnmpClient client = new SnmpClient();
        client.addAgent(SWITCH, agent);
        SnmpKey key = SnmpKey.forSnmpV3("k1", "admin", "authpass", Usm.AuthorizationType.SHA,
                                        "privpass", Usm.PrivacyType.DES, 0, 0);
        driver = new DefaultDriver(SWITCH, key, client);
    }

    @Test
    public void listsTheActiveVlansWithTheirNames() throws Exception {
        agent.put(VLAN_NAME + 1, "DEFAULT_VLAN").put(VLAN_STATUS + 1, 1)
             .put(VLAN_NAME + 20, "users").put(VLAN_STATUS + 20, 1)
             .put(VLAN_NAME + 30, "staging").put(VLAN_STATUS + 30, 2);

        assertEquals(Arrays.asList(new VlanInfo(1, "DEFAULT_VLAN"), new VlanInfo(20, "users")), driver.getVlans());
    }
}
