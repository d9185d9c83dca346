/*
 * Holds two feature switches, DNS protection on by default and IP protection off, as a
 * serialisable, distributable value with plain getters and setters.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.api.Distributable;

import java.io.Serializable;

public class AppEnableDisableStatus implements Distributable, Serializable {

    private static final long serialVersionUID = -8870659656388778501L;

    /**
     * Package-private fields; these defaults hold until a setter runs.
     */
    boolean dnsProtection = true;

    boolean ipProtection = false;

    public boolean isDnsProtection() {
        return dnsProtection;
    }

    public void setDnsProtection(boolean dnsProtection) {
        this.dnsProtection = dnsProtection;
    }

    public boolean isIpProtection() {
        return ipProtection;
    }

    public void setIpProtection(boolean ipProtection) {
        this.ipProtection = ipProtection;
    }

}
