/*
 * Holds fixed identifiers, display names and descriptions for built-in default objects; as
 * interface fields they are implicitly public, static and final. The whitelist, blacklist and
 * greylist defaults all use the name "default", as does the default policy, and only their IDs
 * tell them apart.
 */
package com.hp.sdn.app.sentinel.config;

/* Default IDs, names and descriptions. */
public interface DefaultId {
    public String DEFAULT_ALWAYS_UID = "default-always-uid";
    public String DEFAULT_ALWAYS_NAME = "ALWAYS";
    public String DEFAULT_ALWAYS_DESC = "A schedule that holds at anytime";

    public String DEFAULT_WL_ID = "default-whitelist-id";
    public String DEFAULT_WL_NAME = "default";
    public String DEFAULT_WL_DESC = "Global default whitelist";

    public String DEFAULT_BL_ID = "default-blacklist-id";
    public String DEFAULT_BL_NAME = "default";
    public String DEFAULT_BL_DESC = "Global default blacklist";

    public String DEFAULT_GL_ID = "default-greylist-id";
    public String DEFAULT_GL_NAME = "default";
    public String DEFAULT_GL_DESC = "Global default greylist";

    public String DEFAULT_FILTER_ID = "tp-default-filter-id";
    public String MINIMAL_FILTER_ID = "tp-minimal-filter-id";
    public String DEFAULT_FILTER_NAME = "Default";
    public String DEFAULT_FILTER_DESC = "Default RepDV Filter";

    public String DEFAULT_GROUP_ID = "default-id";
    public String DEFAULT_GROUP_NAME = "Internal";

    public String DEFAULT_POLICY_NAME = "default";
    public String DEFAULT_POLICY_DESC = "Default policy for inspecting VLANS not assigned to any vlan profile";
    public String DEFAULT_POLICY_ID  = "default-inspection-policy";

    public String DEFAULT_DNS_THRESHOLD_ID  = "default-dns-persec-id";
    public String DEFAULT_UNIQUE_THREAT_ID =  "default-uniq-threat-id";

}
