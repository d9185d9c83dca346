// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): a command whose
 * answer, once executed, is decoded into a D.
 *
 * @param <K> key type
 * @param <D> decoded type
 * @param <F> type of the raw value on the wire
 */
public interface ReadCommand<K, D, F> extends Command<K> {
    D get();
}
