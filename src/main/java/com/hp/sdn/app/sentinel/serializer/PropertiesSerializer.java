package com.hp.sdn.app.sentinel.serializer;

import com.hp.sdn.app.sentinel.json.JsonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom implementation of a serializer for Sentinel Properties information.
 */
public final class PropertiesSerializer extends JsonHelper
                                     implements Serializer<PropertiesConfiguration> {

    private static final Logger LOG = LoggerFactory.getLogger(PropertiesSerializer.class);

    @Override
    public void serialize(PropertiesConfiguration properties, OutputStream out)
                          throws IOException {
        // A failed save reaches the caller as an IOException.
        try {
            properties.save(out);
            LOG.debug("Sentinel properties have been saved.");
        } catch (ConfigurationException e) {
            LOG.debug("Unable to save Sentinel properties.", e);
            throw new IOException("Unable to save Sentinel properties.", e);
        }
    }

    @Override
    public PropertiesConfiguration deserialize(InputStream in)
                                   throws IOException {

        PropertiesConfiguration pc = new PropertiesConfiguration();
        // A load failure reaches the caller as an IOException, not as an empty or partial
        // configuration.
        try {
            pc.load(in);
            LOG.debug("Sentinel properties have been loaded.");
        } catch (ConfigurationException e) {
            LOG.debug("Unable to load Sentinel properties.", e);
            throw new IOException("Unable to load Sentinel properties.", e);
        }
        return pc;
    }
}
