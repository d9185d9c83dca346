/*
 * Configuration keys, defaults and key-status strings for the TPT server connection: property
 * names for the base URL, the key and whether it is valid, update timing, and proxy settings, plus
 * the names of the JVM's own proxy system properties.
 */
package com.hp.sdn.app.sentinel.config.props;

//@formatter:off
/** Config properties for a connection to a TPT server. */
public interface TPProps {

	static final String DEFAULT_BASE_URL       = "https://tmc.tippingpoint.com";
	static final String BASE_URL_PROPERTY  		= "tippingpoint.baseurl";
	
	static final String KEY_PROPERTY  				= "tippingpoint.key";
	static final String KEY_VALID_PROPERTY  	= "tippingpoint.key.valid";
	

	static final String UPDATE_INTERVAL_PROPERTY  		           = "tippingpoint.updateInterval";
	static final String LAST_UPDATE_PROPERTY  		               = "tippingpoint.lastupdate";
	static final String LAST_SUCCESSFULL_CHECK_PROPERTY  			 = "tippingpoint.lastsuccesfullcheck";
	static final String LAST_CHECK_PROPERTY  			             = "tippingpoint.lastcheck";
	
	
	/**
	 * Default paired with UPDATE_INTERVAL_PROPERTY.
	 */
	static final  long DEFAULT_UPDATE_INTERVAL = 7200;
	
	/** Delay to wait after a configuration change. */
	static final long   CONFIG_CHANGE_DELAY    = 1;
	
	static final  String PROXY_ENABLED             = "tippingpoint.proxy.enabled";
	static final  String PROXY_ADDRESS_PROPERTY  	 = "tippingpoint.proxy.address";
  static final  String PROXY_PORT_PROPERTY  		 = "tippingpoint.proxy.port";
  
  
  /**
   * Status words for a key: valid, invalid, expired or failed.
   */
  static final String TP_KEY_VALID		   = "valid";
  static final String TP_KEY_INVALID		 = "invalid";
  static final String TP_KEY_EXPIRED		 = "expired";
  static final String TP_KEY_FAILED		   = "failed";
  
  /**
   * Standard java.net proxy system property names, kept apart for HTTP and HTTPS; unlike the
   * tippingpoint.* keys above, they are JVM-wide settings.
   */
  static final String HTTP_HOST_SYS_PROP = "http.proxyHost";
	static final String HTTP_PORT_SYS_PROP = "http.proxyPort";
	static final String HTTPS_HOST_SYS_PROP = "https.proxyHost";
	static final String HTTPS_PORT_SYS_PROP = "https.proxyPort";
	

}
