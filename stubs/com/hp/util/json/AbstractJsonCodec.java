// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the SDN controller's JSON codec base (the host cannot be had here): subclasses map
 * one object to a JSON object and back; a list is a JSON array, bare or under the plural root.
 */
public abstract class AbstractJsonCodec<T> {

    protected final ObjectMapper mapper = new ObjectMapper();
    protected final Logger log = LoggerFactory.getLogger(getClass());

    private final String root;
    private final String roots;

    protected AbstractJsonCodec(String root, String roots) {
        this.root = root;
        this.roots = roots;
    }

    public abstract ObjectNode encode(T pojo);

    public abstract T decode(ObjectNode node);

    protected ObjectNode objectNode() {
        return mapper.createObjectNode();
    }

    protected ArrayNode arrayNode() {
        return mapper.createArrayNode();
    }

    public JsonNode read(String json) {
        try {
            return mapper.readTree(json);
        } catch (IOException e) {
            throw new JsonCodecException(e.getMessage());
        }
    }

    public String write(JsonNode node, boolean pretty) {
        try {
            return pretty ? mapper.writerWithDefaultPrettyPrinter().writeValueAsString(node)
                          : mapper.writeValueAsString(node);
        } catch (IOException e) {
            throw new JsonCodecException(e.getMessage());
        }
    }

    /**
     * True when the field is absent, null, an empty value or an empty array or object.
     */
    public boolean isMissingContent(ObjectNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull()
                || (value.isValueNode() ? value.asText().isEmpty() : value.size() == 0);
    }

    public T decode(String json) {
        return decode((ObjectNode) read(json));
    }

    /**
     * Decodes a JSON array, or the array held under the plural root ("roots") of an object.
     */
    public List<T> decodeList(String json) {
        JsonNode node = read(json);
        List<T> list = new ArrayList<>();
        for (JsonNode element : node.isArray() ? node : node.path(roots)) {
            list.add(decode((ObjectNode) element));
        }
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + root + "]";
    }
}
