package com.hp.sdn.app.sentinel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.concurrency.Futures;
import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.model.dt.FailureMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void typedLookupsWithDefaultsAndChangeListeners() {
        Map<String, Object> props = new HashMap<>();
        props.put("port", "8443");
        props.put("timeout", 30L);
        props.put("secure", "TRUE");
        props.put("mode", "FAIL_SECURE");
        OSGiProperties config = new OSGiProperties(props);
        assertEquals(Integer.valueOf(8443), config.getInt("port", 1));
        assertEquals(Long.valueOf(30), config.getLong("timeout", 1));
        assertEquals(Boolean.TRUE, config.getBoolean("secure", false));
        assertEquals(FailureMode.FAIL_SECURE, config.getEnum("mode", FailureMode.UNKNOWN));
        assertEquals("8443", config.getString("port", "x"));
        assertEquals("x", config.getString("absent", "x"));

        final List<String> seen = new ArrayList<>();
        Proc1<InternalProperties> listener = new Proc1<InternalProperties>() {
            @Override
            public void call(InternalProperties p) {
                seen.add(p.getString("port", "none"));
            }
        };
        config.addChangeListener(new Proc1<InternalProperties>() {
            @Override
            public void call(InternalProperties p) {
                throw new IllegalStateException("one failing listener does not stop the others");
            }
        });
        config.addChangeListener(listener);
        Map<String, Object> update = new HashMap<>();
        update.put("port", "9443");
        config.updateProperties(update);
        config.removeChangeListener(listener);
        config.setProperties(new HashMap<String, Object>());
        assertEquals(2, seen.size());
        assertEquals("9443", seen.get(1));
        assertEquals(Long.valueOf(1), config.getLong("timeout", 1)); // the whole map was replaced
    }

    @Test
    public void unusableValuesFallBackToTheDefault() {
        Map<String, Object> props = new HashMap<>();
        props.put("port", "eighty");
        props.put("count", 7);
        props.put("mode", "fail_secure");
        props.put("date", "2026-01-01");
        OSGiProperties config = new OSGiProperties(props);
        assertEquals(Integer.valueOf(80), config.getInt("port", 80));
        assertEquals(Long.valueOf(5), config.getLong("count", 5));
        assertEquals(FailureMode.UNKNOWN, config.getEnum("mode", FailureMode.UNKNOWN));
        assertEquals(Boolean.FALSE, config.getBoolean("port", true));
        assertEquals(null, config.getProperty("date", java.util.Date.class, null));
    }

    @Test
    public void storesLoadAndSaveSynchronously() throws Exception {
        final Map<String, String> disk = new HashMap<>();
        AbstractAsyncConfigStore<String> store = new AbstractAsyncConfigStore<String>() {
            @Override
            public Future<String> load() {
                return Futures.future((Callable<String>) () -> disk.get("value"));
            }

            @Override
            public Future<Void> save(String data) {
                if (data.isEmpty()) {
                    return Futures.failure(new IOException("empty"));
                }
                disk.put("value", data);
                return Futures.success(null);
            }

            @Override
            public void delete() {
                disk.clear();
            }
        };
        store.saveSync("v1");
        assertEquals("v1", store.loadSync());
        try {
            store.saveSync("");
            fail("failure not reported");
        } catch (IOException e) {
            assertEquals("empty", e.getMessage());
        }
    }
}
