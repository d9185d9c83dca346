/*
 * Checked exception carrying the SnmpError from the command layer, which callers check for null.
 * It can also carry a ConfigError, set after construction, that names the configuration step that
 * failed.
 */
package com.hp.sdn.app.sentinel.snmp;

import com.hp.util.snmp.command.SnmpError;

public class SnmpException extends Exception {
    private static final long serialVersionUID = 1L;

    private final SnmpError err;
    private ConfigError cerr;

    public SnmpException(SnmpError err){
        this.err =err;
    }

    public SnmpException(SnmpError err,Throwable t){
        super(t);
        this.err =err;
    }

    public SnmpError getError() {
        return this.err;
    }

    public void setConfigError(ConfigError cerr) {
        this.cerr =cerr;
    }

    public ConfigError getConfigError(){
        return this.cerr;
    }
}
