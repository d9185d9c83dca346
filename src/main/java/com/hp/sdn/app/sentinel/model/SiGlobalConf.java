/*
 * Carries one on/off status for the SI settings under a string key, which is passed to the parent
 * as both arguments and also becomes the typed Id returned by getId.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Id;

/**
 * Class that represents the status of the SI settings.
 */
public class SiGlobalConf extends AbstractTransportable<SiGlobalConf, String> {

    private static final long serialVersionUID = -8370114659532928642L;
    
    /**
     * Defaults to on, so the one-argument constructor yields an enabled setting.
     */
    private boolean status = true;

    public SiGlobalConf(String id, boolean stat) {
        super(id, id);
        this.status = stat;
    }
    
    public SiGlobalConf(String id) {
        super(id, id);
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public Id<SiGlobalConf, String> getId() {
        return Id.valueOf(this.uid());
    }
}
