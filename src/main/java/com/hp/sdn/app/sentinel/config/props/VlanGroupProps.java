package com.hp.sdn.app.sentinel.config.props;

//@formatter:off
/** DB properties for a VLAN group */
public interface VlanGroupProps {
	
	/**
	 * Fixed id and display name of the default VLAN group.
	 */
	static final String DEFAULT_GROUP_ID   		= "default-id";
	static final String DEFAULT_GROUP_NAME 			= "Internal";
}
