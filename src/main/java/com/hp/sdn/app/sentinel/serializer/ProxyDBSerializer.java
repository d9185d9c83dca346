/*
 * Converts a map of proxy entries to a JSON list and back. serialize takes only the map's values,
 * wraps each one in ProxyEntryJsonRepr through FuncIterator.map, and writes the result with
 * toJson. deserialize reads that list back with the inherited mapper and rebuilds a HashMap keyed
 * by each entry's id. The map keys are never written, so after a round trip each key is the
 * entry's own id.
 */
package com.hp.sdn.app.sentinel.serializer;

import com.fasterxml.jackson.core.type.TypeReference;
import com.hp.sdn.app.sentinel.collections.FuncIterator;
import com.hp.sdn.app.sentinel.data.Func1NE;
import com.hp.sdn.app.sentinel.json.JsonHelper;
import com.hp.sdn.app.sentinel.resolver.ExceptionEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom implementation of a serializer for proxy information.
 */
public final class ProxyDBSerializer extends JsonHelper
                                     implements Serializer<HashMap<String, ExceptionEntry>> {

    private static final Logger LOG = LoggerFactory.getLogger(ProxyDBSerializer.class);

    /**
     * Flat JSON form of an ExceptionEntry. Its two public fields are the only properties written
     * and read.
     */
    static final class ProxyEntryJsonRepr
    {   public final String id;
        public final String proxy;

        /**
         * No-argument constructor, used when the mapper builds instances from JSON; both fields
         * start as null.
         */
        ProxyEntryJsonRepr() {
            this.id = null;
            this.proxy = null;
        }

        ProxyEntryJsonRepr(ExceptionEntry p) {
            this.id = p.id;
            this.proxy = p.proxy;
        }

        /**
         * Rebuilding the entry can throw UnknownHostException. That is a subclass of IOException,
         * so it leaves deserialize unchanged.
         */
        ExceptionEntry toProxyEntry() throws UnknownHostException {
            return new ExceptionEntry(id, proxy);
        }
    }


    @Override
    public void serialize(HashMap<String, ExceptionEntry> entries, OutputStream out)
                          throws IOException {
        // The values are mapped one at a time as toJson iterates, so no intermediate list of
        // wrappers is built.
        toJson(FuncIterator.create(entries.values())
                           .map(new Func1NE<ExceptionEntry, ProxyEntryJsonRepr>() {
                            @Override
                            @edu.umd.cs.findbugs.annotations.SuppressWarnings(
                                value = "SIC_INNER_SHOULD_BE_STATIC_ANON")
                            public ProxyEntryJsonRepr apply(ExceptionEntry entry) {
                                return new ProxyEntryJsonRepr(entry);
                             }
                        }),
               out);
        LOG.debug("{} proxy entries have been saved.", entries.size());
    }

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(
        value = "SIC_INNER_SHOULD_BE_STATIC_ANON")
    public HashMap<String, ExceptionEntry> deserialize(InputStream in)
                                           throws IOException {

        // The anonymous TypeReference keeps the element type, so the mapper builds
        // ProxyEntryJsonRepr objects rather than generic maps.
        TypeReference<List<ProxyEntryJsonRepr>> typeRef =
                              new TypeReference<List<ProxyEntryJsonRepr>>() {};
        List<ProxyEntryJsonRepr> jsonList = getMapper().readValue(in, typeRef);

        HashMap<String, ExceptionEntry> dataEntries = new HashMap<>();
        // An empty JSON array yields an empty map.
        for (ProxyEntryJsonRepr e : jsonList) {
            // If two entries share an id, the later one in the array replaces the earlier one.
            dataEntries.put(e.id, e.toProxyEntry());
        }

        LOG.debug("{} proxy entries have been uploaded.", dataEntries.size());
        return dataEntries;
    }
}
