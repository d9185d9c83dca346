/*
 * Builds an in-memory SNMP agent that answers a switch's description, object id, name and three
 * VLAN entries, and registers it with an SnmpClient under one IP address. It then reads the switch
 * back through DefaultDriver and prints the result. Finally it decodes a JSON schedule and checks
 * that schedule against the current time. The driver is given the same address and client that
 * hold the agent, so the agent must be added to the client before the driver queries it.
 */
package com.hp.sdn.app.sentinel.example;

import com.google.common.collect.TreeRangeSet;
import com.hp.sdn.app.sentinel.json.codec.ScheduleInfoCodec;
import com.hp.sdn.app.sentinel.model.ScheduleInfo;
import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.sdn.app.sentinel.snmp.DefaultDriver;
import com.hp.sdn.app.sentinel.snmp.SnmpDriver;
import com.hp.sdn.app.sentinel.snmp.SysDescr;
import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.SnmpClient;
import com.hp.util.snmp.Usm;
import com.hp.util.snmp.command.Oid;
import com.hp.util.snmp.command.SnmpAgent;

/**
 * A short use of the library with the stand-ins: an in-memory SNMP agent plays a switch that
 * DefaultDriver reads, and a schedule decoded from JSON tells whether it is active now.
 */
public final class Example {

    /**
     * Column prefixes: the VLAN id is appended as the last arc, so VLAN 20's name is stored under
     * VLAN_NAME + 20.
     */
    private static final String VLAN_NAME = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";
    private static final String VLAN_STATUS = ".1.3.6.1.2.1.17.7.1.4.3.1.5.";
    /**
     * Per-VLAN status values: VLANs 1 and 20 get ACTIVE, while VLAN 30 gets NOT_IN_SERVICE.
     */
    private static final int ACTIVE = 1;
    private static final int NOT_IN_SERVICE = 2;

    /**
     * Weekday schedule, Monday to Friday from 09:00 to 17:00, with noEndDate set;
     * ScheduleInfoCodec decodes it in main.
     */
    private static final String OFFICE_HOURS = "{\"name\":\"Office hours\",\"description\":\"\",\"holiday\":false,"
            + "\"allDay\":false,\"noEndDate\":true,\"useServerTime\":true,\"startDate\":\"2026-01-01\","
            + "\"endDate\":\"2026-01-01\",\"startTime\":\"09:00\",\"endTime\":\"17:00\","
            + "\"daysOfWeek\":[\"MONDAY\",\"TUESDAY\",\"WEDNESDAY\",\"THURSDAY\",\"FRIDAY\"]}";

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        IpAddress address = IpAddress.valueOf("10.0.0.2");
        SnmpAgent aSwitch = new SnmpAgent()
                .put(".1.3.6.1.2.1.1.1.0", "HP J9729A 2920-48G-POE+ Switch, revision WB.16.02.0012, ROM WB.16.03")
                .put(".1.3.6.1.2.1.1.2.0", Oid.valueOf(".1.3.6.1.4.1.11.2.3.7.11.181"))
                .put(".1.3.6.1.2.1.1.5.0", "lab-2920")
                .put(VLAN_NAME + 1, "DEFAULT_VLAN").put(VLAN_STATUS + 1, ACTIVE)
                .put(VLAN_NAME + 20, "users").put(VLAN_STATUS + 20, ACTIVE)
                .put(VLAN_NAME + 30, "staging").put(VLAN_STATUS + 30, NOT_IN_SERVICE);
        SnmpClient client = new SnmpClient();
        // The agent is registered under the address later handed to DefaultDriver, and the driver
        // reads it through this client.
        client.addAgent(address, aSwitch);

        SnmpKey key = SnmpKey.forSnmpV3(null, "admin", "authpass", Usm.AuthorizationType.SHA,
                                        "privpass", Usm.PrivacyType.DES, 0, 0);
        SnmpDriver driver = new DefaultDriver(address, key, client);
        // The raw description is parsed once, and its model and firmware are printed next.
        SysDescr descr = SysDescr.parse(driver.getSysDescr());
        System.out.println("Switch " + address + " (" + driver.getSysObjId() + "): model " + descr.getModel()
                           + ", firmware " + descr.getFwver());
        for (VlanInfo vlan : driver.getVlans()) {
            System.out.println("  active VLAN " + vlan.getVlanId() + " " + vlan.getVlanName());
        }

        ScheduleInfo schedule = new ScheduleInfoCodec().fromJson(OFFICE_HOURS);
        // The check uses the wall-clock time in milliseconds and an empty range set, so the
        // printed result depends on when the example runs.
        boolean active = schedule.isInRange(System.currentTimeMillis(), TreeRangeSet.<Long>create());
        System.out.println("Schedule '" + schedule.getName() + "' is " + (active ? "active" : "not active") + " now");
    }
}
