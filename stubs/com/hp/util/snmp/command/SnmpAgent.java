// Stand-in for a switch, which cannot be had here: an in-memory SNMP agent (see README.md).
package com.hp.util.snmp.command;

import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.SnmpField;
import com.hp.util.snmp.SnmpFieldType;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for a switch (no device can be had here): an in-memory SNMP agent. A caller fills it
 * with the switch's data through put; requests then read and change that data as a switch would:
 * GET reads one instance, a walk takes every instance under a root in OID order, and a SET request
 * is applied atomically, all of it or none.
 * <p>
 * Rows of the tables below are made and removed through their RowStatus column (createAndGo,
 * createAndWait, active, notInService, destroy); a write to a row that does not exist is refused.
 * Some tables have no RowStatus of their own: their rows are those of the parent table whose index
 * begins theirs, and go with them. As a switch does, the agent gives a new tunnel its ifIndex, and
 * a VLAN list written to an AppControl row is added to the row's VLANs when the row is enabled
 * (admin status 1) and taken out of them when it is disabled (2).
 */
public class SnmpAgent {

    private static final long ACTIVE = 1;
    private static final long NOT_IN_SERVICE = 2;
    private static final long CREATE_AND_GO = 4;
    private static final long CREATE_AND_WAIT = 5;
    private static final long DESTROY = 6;
    private static final long ENABLED = 1;
    private static final long DISABLED = 2;

    private static final Oid IF_DESCR = Oid.valueOf("1.3.6.1.2.1.2.2.1.2");

    /** A conceptual table: its entry, the column of its RowStatus (0 if none) and its parent. */
    private static final class Table {
        final Oid entry;
        final int statusColumn;
        final Table parent;

        Table(String entry, int statusColumn, Table parent) {
            this.entry = Oid.valueOf(entry);
            this.statusColumn = statusColumn;
            this.parent = parent;
        }

        boolean holds(Oid oid) {
            return oid.size() > entry.size() + 1 && oid.startsWith(entry);
        }

        long column(Oid oid) {
            return oid.arc(entry.size());
        }

        Oid index(Oid oid) {
            return oid.sub(entry.size() + 1, oid.size());
        }

        Oid instance(long column, Oid index) {
            return entry.append(column, index);
        }
    }

    /** TUNNEL-MIB tunnelConfigTable; column 6 is the tunnel's ifIndex. */
    private static final Table TUNNEL = new Table("1.3.6.1.2.1.10.131.1.1.3.1", 7, null);
    private static final int TUNNEL_IF_INDEX = 6;
    private static final Oid TUNNEL_IF_INDEXES = Oid.valueOf("1.3.6.1.2.1.10.131.1.1.3.1.6");
    private static final Table PORT_COPY = new Table("1.3.6.1.2.1.16.22.1.3.1.1", 5, null);
    private static final Table NAMED_POLICY = new Table("1.3.6.1.4.1.11.2.14.11.5.1.61.3.1", 9, null);
    /** AppControl: column 6 is the ingress VLAN list, column 14 the admin status. */
    private static final Table APP_CONTROL = new Table("1.3.6.1.4.1.11.2.14.11.5.1.61.2.1", 15, null);
    private static final int AC_VID_LIST = 6;
    private static final int AC_ADMIN_STATUS = 14;

    private static final List<Table> TABLES = Arrays.asList(TUNNEL, PORT_COPY, NAMED_POLICY, APP_CONTROL,
            new Table("1.3.6.1.4.1.11.2.14.11.5.1.100.1.2.1", 0, TUNNEL),       // service tunnels
            new Table("1.3.6.1.4.1.11.2.14.11.1.10.1.2.3.1", 0, TUNNEL),        // mirror tunnels
            new Table("1.3.6.1.4.1.11.2.14.11.5.1.12.1.6.2.1.1", 0, PORT_COPY), // mirror sessions
            new Table("1.3.6.1.4.1.11.2.14.11.5.1.61.4.1", 4, NAMED_POLICY));   // policy rules

    private final TreeMap<Oid, SnmpField> mib = new TreeMap<>();
    private final List<Oid> readOnly = new ArrayList<>();

    /**
     * Stores a value as the switch's own data: an Integer as INTEGER32, a String or byte array as
     * OCTET STRING, an IpAddress as IpAddress, an Oid as OBJECT IDENTIFIER.
     */
    public synchronized SnmpAgent put(String oid, Object value) {
        SnmpField field;
        if (value instanceof Integer) {
            field = new SnmpField(SnmpFieldType.INTEGER32, ((Integer) value).longValue());
        } else if (value instanceof String) {
            field = new SnmpField(SnmpFieldType.OCTET_STRING, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            field = new SnmpField(SnmpFieldType.OCTET_STRING, value);
        } else if (value instanceof IpAddress) {
            field = new SnmpField(SnmpFieldType.IP_ADDRESS, ((IpAddress) value).toByteArray());
        } else if (value instanceof Oid) {
            field = new SnmpField(SnmpFieldType.OBJECT_IDENTIFIER, value);
        } else {
            throw new IllegalArgumentException("No SNMP type for " + value);
        }
        mib.put(Oid.valueOf(oid), field);
        return this;
    }

    /** Refuses every later write under the subtree, as for read-only objects. */
    public synchronized SnmpAgent readOnly(String subtree) {
        readOnly.add(Oid.valueOf(subtree));
        return this;
    }

    /** Returns the value of an instance, or null if the switch has none. */
    public synchronized SnmpField get(Oid oid) {
        return mib.get(oid);
    }

    /** Returns every instance under the root, in OID order. */
    public synchronized List<Map.Entry<Oid, SnmpField>> walk(Oid root) {
        List<Map.Entry<Oid, SnmpField>> rows = new ArrayList<>();
        for (Map.Entry<Oid, SnmpField> e : mib.tailMap(root, false).entrySet()) {
            if (!e.getKey().startsWith(root)) {
                break;
            }
            rows.add(new SimpleImmutableEntry<>(e));
        }
        return rows;
    }

    /**
     * Applies a SET request atomically.
     *
     * @return null when the request is applied, else why it is refused (nothing is then changed)
     */
    public synchronized String set(Map<Oid, SnmpField> request) {
        Set<Oid> created = new HashSet<>();
        Set<Oid> destroyed = new HashSet<>();
        for (Map.Entry<Oid, SnmpField> e : request.entrySet()) {
            Oid oid = e.getKey();
            for (Oid root : readOnly) {
                if (oid.startsWith(root)) {
                    return "notWritable " + oid;
                }
            }
            if (e.getValue() == null) {
                return "wrongValue " + oid;
            }
            Table t = tableOf(oid);
            if (t != null && t.column(oid) == t.statusColumn) {
                long status = e.getValue().asLong();
                if (status == CREATE_AND_GO || status == CREATE_AND_WAIT) {
                    if (mib.containsKey(oid) || !parentExists(t, t.index(oid), created, destroyed)) {
                        return "inconsistentValue " + oid;
                    }
                    created.add(oid);
                } else if (status == DESTROY) {
                    destroyed.add(oid);
                } else if (!mib.containsKey(oid) || (status != ACTIVE && status != NOT_IN_SERVICE)) {
                    return "inconsistentValue " + oid;
                }
            }
        }
        for (Oid oid : request.keySet()) {
            Table t = tableOf(oid);
            boolean exists = t == null ? mib.containsKey(oid)
                    : t.column(oid) == t.statusColumn || rowExists(t, t.index(oid), created, destroyed);
            if (!exists) {
                return "noCreation " + oid;
            }
        }

        for (Oid oid : created) {
            Table t = tableOf(oid);
            long status = request.get(oid).asLong() == CREATE_AND_GO ? ACTIVE : NOT_IN_SERVICE;
            mib.put(oid, new SnmpField(SnmpFieldType.INTEGER32, status));
            if (t == TUNNEL) {
                mib.put(t.instance(TUNNEL_IF_INDEX, t.index(oid)), new SnmpField(SnmpFieldType.INTEGER32, nextIfIndex()));
            }
        }
        for (Oid oid : destroyed) {
            Table t = tableOf(oid);
            removeRows(t, t.index(oid), false);
        }
        for (Map.Entry<Oid, SnmpField> e : request.entrySet()) {
            Oid oid = e.getKey();
            Table t = tableOf(oid);
            if (t == APP_CONTROL && t.column(oid) == AC_VID_LIST) {
                mib.put(oid, vlanList(oid, e.getValue(), request));
            } else if (!created.contains(oid) && !destroyed.contains(oid)) {
                mib.put(oid, e.getValue());
            }
        }
        return null;
    }

    private static Table tableOf(Oid oid) {
        for (Table t : TABLES) {
            if (t.holds(oid)) {
                return t;
            }
        }
        return null;
    }

    private boolean rowExists(Table t, Oid index, Set<Oid> created, Set<Oid> destroyed) {
        if (t.statusColumn == 0) {
            return parentExists(t, index, created, destroyed);
        }
        Oid status = t.instance(t.statusColumn, index);
        return !destroyed.contains(status) && (created.contains(status) || mib.containsKey(status));
    }

    /** True for a table without parent, or when a parent row's index begins this index. */
    private boolean parentExists(Table t, Oid index, Set<Oid> created, Set<Oid> destroyed) {
        if (t.parent == null) {
            return true;
        }
        for (int n = index.size(); n > 0; n--) {
            if (rowExists(t.parent, index.sub(0, n), created, destroyed)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the row at the index (or, in child tables, every row below it) and its children. */
    private void removeRows(Table t, Oid index, boolean below) {
        Iterator<Oid> it = mib.tailMap(t.entry, false).keySet().iterator();
        while (it.hasNext()) {
            Oid oid = it.next();
            if (!oid.startsWith(t.entry)) {
                break;
            }
            if (t.holds(oid) && (below ? t.index(oid).startsWith(index) : t.index(oid).equals(index))) {
                it.remove();
            }
        }
        for (Table child : TABLES) {
            if (child.parent == t) {
                removeRows(child, index, true);
            }
        }
    }

    /** One more than the highest ifIndex of the interfaces and tunnels. */
    private long nextIfIndex() {
        long max = 0;
        for (Map.Entry<Oid, SnmpField> e : walk(IF_DESCR)) {
            max = Math.max(max, e.getKey().last());
        }
        for (Map.Entry<Oid, SnmpField> e : walk(TUNNEL_IF_INDEXES)) {
            max = Math.max(max, e.getValue().asLong());
        }
        return max + 1;
    }

    /** The VLAN bitmap that an AppControl row holds after the write. */
    private SnmpField vlanList(Oid oid, SnmpField written, Map<Oid, SnmpField> request) {
        Oid adminOid = APP_CONTROL.instance(AC_ADMIN_STATUS, APP_CONTROL.index(oid));
        SnmpField adminField = request.containsKey(adminOid) ? request.get(adminOid) : mib.get(adminOid);
        long admin = adminField == null ? 0 : adminField.asLong();
        byte[] bits = written.asBytes();
        byte[] old = mib.containsKey(oid) ? mib.get(oid).asBytes() : new byte[0];
        for (int i = 0; i < bits.length; i++) {
            byte was = i < old.length ? old[i] : 0;
            if (admin == ENABLED) {
                bits[i] |= was;
            } else if (admin == DISABLED) {
                bits[i] = (byte) (was & ~bits[i]);
            }
        }
        return new SnmpField(SnmpFieldType.OCTET_STRING, bits);
    }
}
