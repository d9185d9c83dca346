/*
 * Round-trips the proxy exception map, the report-name list and a properties configuration through
 * their serializers using in-memory streams. It checks that write and read failures of properties
 * surface as IOException. It also checks JsonHelper's shared mapper: ISO-8601 text becomes epoch
 * milliseconds, null fields are left out, output is indented and unknown properties are rejected.
 * Each round trip writes to a ByteArrayOutputStream and reads back through in.
 */
package com.hp.sdn.app.sentinel.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.hp.sdn.app.sentinel.json.ISODatetimeDeserializer;
import com.hp.sdn.app.sentinel.json.JsonHelper;
import com.hp.sdn.app.sentinel.resolver.ExceptionEntry;
import com.hp.util.ip.IpAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;

public class SerializersTest {

    /**
     * time is read with ISODatetimeDeserializer, so an ISO-8601 string in the JSON becomes
     * milliseconds since the epoch, and a JSON null stays null.
     */
    public static class Event {
        public String name;
        @JsonDeserialize(using = ISODatetimeDeserializer.class)
        public Long time;
    }

    /**
     * toByteArray returns a copy, so the input stream reads exactly what was written up to this
     * point.
     */
    private static ByteArrayInputStream in(ByteArrayOutputStream out) {
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void proxyExceptionsSurviveASnapshot() throws IOException {
        HashMap<String, ExceptionEntry> entries = new HashMap<>();
        // The one-argument constructor chooses the id used as the map key. The entry below sets
        // its id "p2" explicitly.
        ExceptionEntry proxy = new ExceptionEntry("10.1.1.1");
        entries.put(proxy.id, proxy);
        entries.put("p2", new ExceptionEntry("p2", "fe80::2"));
        ProxyDBSerializer serializer = new ProxyDBSerializer();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.serialize(entries, out);
        // The snapshot is a JSON array rather than an object keyed by id, so deserialize must
        // recover the same keys from the entries themselves.
        assertTrue(out.toString("UTF-8").trim().startsWith("["));

        Map<String, ExceptionEntry> back = serializer.deserialize(in(out));
        assertEquals(entries.keySet(), back.keySet());
        // The proxy text is parsed into ip, while proxy keeps the original text, as the "fe80::2"
        // check shows.
        assertEquals(IpAddress.valueOf("10.1.1.1"), back.get(proxy.id).ip);
        assertEquals("fe80::2", back.get("p2").proxy);
        try {
            // A host name is refused; only an IP address is accepted as the proxy value.
            new ExceptionEntry("proxy.example.com");
            fail("a name accepted as proxy address");
        } catch (IllegalArgumentException e) {
            assertEquals("Value of proxy IP address is invalid", e.getMessage());
        }
    }

    @Test
    public void reportNamesAndPropertiesSurviveASnapshot() throws IOException {
        ReportsDBSerializer reports = new ReportsDBSerializer();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        reports.serialize(new ArrayList<>(Arrays.asList("daily", "weekly")), out);
        assertEquals(Arrays.asList("daily", "weekly"), reports.deserialize(in(out)));

        PropertiesConfiguration props = new PropertiesConfiguration();
        props.setProperty("imc.port", "8080");
        props.setProperty("imc.host", "imc.example.com");
        PropertiesSerializer properties = new PropertiesSerializer();
        out = new ByteArrayOutputStream();
        properties.serialize(props, out);
        PropertiesConfiguration back = properties.deserialize(in(out));
        assertEquals(8080, back.getInt("imc.port"));
        assertEquals("imc.example.com", back.getString("imc.host"));
        // An empty stream loads as an empty configuration rather than failing.
        assertTrue(properties.deserialize(new ByteArrayInputStream(new byte[0])).isEmpty());
    }

    @Test
    public void propertiesThatCannotBeSavedOrLoadedFail() throws IOException {
        PropertiesSerializer properties = new PropertiesSerializer();
        PropertiesConfiguration props = new PropertiesConfiguration();
        props.setProperty("imc.port", "8080");
        // On Linux every write to /dev/full fails for lack of space, so serialize must pass the
        // IOException on instead of swallowing it.
        try (FileOutputStream full = new FileOutputStream("/dev/full")) {
            properties.serialize(props, full);
            fail("a save to a full device succeeded");
        } catch (IOException expected) {
        }
        try {
            // An include line naming a file that cannot be found makes loading fail, and that
            // failure must reach the caller as IOException.
            properties.deserialize(new ByteArrayInputStream("include = missing.properties".getBytes(StandardCharsets.UTF_8)));
            fail("properties that cannot be read were loaded");
        } catch (IOException expected) {
        }
    }

    @Test
    public void sharedMapperAndIsoDates() throws IOException {
        Event event = JsonHelper.fromJson("{\"name\":\"boot\",\"time\":\"1970-01-01T00:00:01Z\"}", Event.class);
        assertEquals(Long.valueOf(1000), event.time);
        // 02:00 at +01:00 is 01:00 UTC, which is 3,600,000 milliseconds after the epoch.
        assertEquals(Long.valueOf(3600000), JsonHelper.fromJson("{\"time\":\"1970-01-01T02:00:00+01:00\"}",
                                                                Event.class).time);
        assertNull(JsonHelper.fromJson("{\"time\":null}", Event.class).time);
        event.time = null;
        String json = JsonHelper.toJson(event);
        // With time set to null, the key is absent from the output rather than written as null.
        assertFalse(json, json.contains("time"));      // nulls are left out
        assertTrue(json, json.contains("\n"));          // and the output is indented
        assertEquals("boot", JsonHelper.fromJson(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
                                                 Event.class).name);
        try {
            // The shared mapper fails on properties that Event does not declare.
            JsonHelper.fromJson("{\"name\":\"x\",\"unknown\":1}", Event.class);
            fail("unknown property accepted");
        } catch (IOException expected) {
        }
    }
}
