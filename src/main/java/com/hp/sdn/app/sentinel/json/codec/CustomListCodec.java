/*
 * Turns a custom list record into JSON. Its metadata becomes the top-level name, desc, type and id
 * fields, and each domain/status pair becomes one object in an entries array. Only encode builds
 * data; decode returns null.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.CustomListInfo;
import com.hp.sdn.app.sentinel.model.CustomListMetaData;
import com.hp.util.tuple.Pair;

import java.util.List;

public class CustomListCodec extends BaseCodec<CustomListInfo> {

    // Property JSON fields
    private static final String ROOT = "customlist";
    private static final String ROOTS = "customlists";
    private static final String NAME = "name";
    private static final String DESC = "desc";
    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String ENTRIES = "entries";
    private static final String DOMAIN = "domain";
    private static final String ACTIVE = "active";

    public CustomListCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(CustomListInfo clInfo) {

        ObjectNode node = objectNode();
        CustomListMetaData clmData = clInfo.getClMdata();
        // Pairs keep their list order. The first element is a domain and the second is its active
        // flag, so two pairs give entries like [{"domain":..., "active":true}, {"domain":...,
        // "active":false}].
        List<Pair<String, Boolean>> pairList = clInfo.getDomainStatusPairsList();

        node.put(NAME, clmData.getListName());
        node.put(DESC, clmData.getListDesc());
        node.put(TYPE, clmData.getListType());
        node.put(ID, clmData.getId());

        // The array and its entry objects come from mapper rather than objectNode(). The array is
        // attached under entries only after every pair has been added.
        ArrayNode listNode = mapper.createArrayNode();
        for (Pair<String, Boolean> pair : pairList) {
            ObjectNode entry = mapper.createObjectNode();
            entry.put(DOMAIN, pair.getFirst());
            entry.put(ACTIVE, pair.getSecond());
            listNode.add(entry);
        }
        node.put(ENTRIES, listNode);
        return node;
    }

    @Override
    public CustomListInfo decode(ObjectNode node) {
        return null;
    }

}
