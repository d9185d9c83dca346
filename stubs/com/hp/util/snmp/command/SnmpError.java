// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): why a request
 * failed. RESPONSE_PDU_VARBIND_ERROR is a variable that the agent does not have;
 * RESPONSE_PDU_ERROR is a request that the agent refused; TIMEOUT is a target that did not answer.
 */
public enum SnmpError {
    UNKNOWN_ERROR, TIMEOUT, RESPONSE_PDU_ERROR, RESPONSE_PDU_VARBIND_ERROR
}
