/*
 * Holds the model, jnum and firmware version taken from a device's system description. parse
 * returns null for null, empty or non-matching text.
 */
package com.hp.sdn.app.sentinel.snmp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SysDescr {

    /**
     * The text must start with HP, ProCurve or Aruba. Next come a token starting with J, j or a
     * digit (group 1), a second token (group 2), and a third token ending at a comma (group 3).
     * Then come "revision" and a token up to the next comma (group 4), followed by anything.
     */
    private static final Pattern pat = Pattern.compile(
                "^(?:HP|ProCurve|Aruba)\\s+([Jj0-9]\\S+)\\s+(\\S+)\\s+(\\S+?),\\s+revision\\s+(\\S+?),.*");

    private final String model;
    private final String jnum;
    private final String fwver;

    public SysDescr(String model, String jnum, String fwver) {
        this.model = model;
        this.jnum = jnum;
        this.fwver = fwver;
    }


    public String getModel() {
        return model;
    }

    public String getJnum() {
        return jnum;
    }

    public String getFwver() {
        return fwver;
    }

    @Override
    public String toString() {
        return "SysDescr{model=" + model + " jnum=" + jnum + " fwver=" + fwver + '}';
    }

    public static SysDescr parse(String descr) {
        if (descr == null || descr.isEmpty()) {
            return null;
        }

        Matcher m = pat.matcher(descr);
        if (m.matches()) {
            String jn = m.group(1);
            String secondToken = m.group(2);
            String fwver = m.group(4);
            String model = m.group(3);
            // For example, "HP J1234A X100 Switch, revision AB.01, ..." gives jnum J1234A, model
            // X100 (taken from group 2, because group 3 is "Switch") and fwver AB.01. If the model
            // is then "Stack", the jnum is used as the model instead.
            if ( model.equalsIgnoreCase("Switch")) {
                model = secondToken;
            }
            if ( model.equalsIgnoreCase("Stack")) {
                model = jn;
            }
            return new SysDescr( model,jn,fwver);
        } else {
            return null;
        }
    }

}
