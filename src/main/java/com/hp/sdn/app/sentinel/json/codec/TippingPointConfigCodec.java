/*
 * Converts the TippingPoint connection settings to and from JSON. decode requires the license key
 * and the proxy flag, and falls back to the class defaults for the check interval and base
 * address. It reads the proxy server and port only when the proxy is enabled.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.TippingPointConfig;

public class TippingPointConfigCodec extends BaseCodec<TippingPointConfig> {

    // Property JSON fields
    private static final String ROOT = "tpConfiguration";
    private static final String ROOTS = "tpConfigurations";
    private static final String CHECK_INTERVAL = "checkInterval";
    private static final String PROXY_ENABLED = "proxyEnabled";
    private static final String LICENSE = "license";
    private static final String PROXY_SERVER = "proxyServer";
    private static final String PROXY_PORT = "proxyPort";
    private static final String TP_BASE_URL = "tippingpointAddress";

    public TippingPointConfigCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(TippingPointConfig pojo) {
        ObjectNode node = objectNode();
        node.put(CHECK_INTERVAL, pojo.getCheckInterval());
        node.put(PROXY_ENABLED, pojo.isProxyEnabled());
        // The license key is written out under "license", the same field that decode reads it
        // from.
        node.put(LICENSE, pojo.getTpKey());
        node.put(PROXY_SERVER, pojo.getProxyServer());
        node.put(PROXY_PORT, pojo.getProxyPort());
        node.put(TP_BASE_URL, pojo.getTpBaseUrl());
        return node;
    }

    @Override
    public TippingPointConfig decode(ObjectNode node) {
        checkMandatoryFields(node, LICENSE, PROXY_ENABLED);

        String tpKey = node.path(LICENSE).asText();
        long checkItvl = TippingPointConfig.DEFAULT_INTERVAL;
        // The default interval is kept when isMissingContent holds for checkInterval; otherwise
        // the value is read as a long.
        if (!isMissingContent(node, CHECK_INTERVAL)) {
            checkItvl = node.path(CHECK_INTERVAL).asLong();
        }

        String tpBaseUrl = TippingPointConfig.DEFAULT_BASE_URL;
        if (!isMissingContent(node, TP_BASE_URL)) {
            tpBaseUrl = node.path(TP_BASE_URL).asText();
        }

        boolean isProxyEnabled = node.path(PROXY_ENABLED).asBoolean();
        String proxyServer = "";
        int proxyPort = 0;

        // Proxy fields become mandatory only when proxyEnabled is true. When it is false, any
        // supplied proxyServer or proxyPort is ignored and "" and 0 are used. For example,
        // {"license":"k","proxyEnabled":false} yields no proxy, the default interval and the
        // default address.
        if (isProxyEnabled) {
            checkMandatoryFields(node, PROXY_SERVER, PROXY_PORT);
            proxyServer = node.path(PROXY_SERVER).asText();
            proxyPort = node.path(PROXY_PORT).asInt();
        }

        return new TippingPointConfig(checkItvl, isProxyEnabled,
                                      tpKey, proxyServer, proxyPort, tpBaseUrl);
    }

}
