package com.hp.sdn.app.sentinel.snmp;

import com.hp.sdn.app.sentinel.model.SnmpKey;

import java.util.List;

/**
 * Implementations receive the complete current credential list on each change, not just the
 * entries that changed.
 */
public interface CredentialChangeListener {
    /**
     * Notifies the app that one or more of the credentials changed.
     *
     * @param list the new list of credentials
     */
    void credentialChanged(List<SnmpKey> list);
}
