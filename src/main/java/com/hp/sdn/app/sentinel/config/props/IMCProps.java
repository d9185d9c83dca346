package com.hp.sdn.app.sentinel.config.props;

//@formatter:off
/** Config properties for a connection to IMC. */
public interface IMCProps {
	
						  /** Is IMC enabled or not. */
	static final String IMC_ENABLED_PROPERTY  	= "imc.enabled";
	
	                      /** Host address of IMC server. */
	static final String IMC_HOST_PROPERTY  		= "imc.host";
	
	                      /** Port number of IMC REST API endpoint. */
	static final String IMC_PORT_PROPERTY  		= "imc.port";
	
	                      /** Username of IMC user with REST API authority. */
	static final String IMC_USER_PROPERTY  		= "imc.username";
	
	                      /** Password of IMC user with REST API authority */
	static final String IMC_KEY_PROPERTY  		= "imc.password";
	
	                      /** Proxy required for connecting to IMC. */
	static final String IMC_PROXY_PROPERTY  	= "imc.proxyRequired";

}
