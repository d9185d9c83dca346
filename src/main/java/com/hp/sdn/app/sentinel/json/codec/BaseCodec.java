package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.util.json.AbstractJsonCodec;
import com.hp.util.json.JsonCodecException;

/**
 * Base for this app's codecs. It adds string round-trip helpers and a mandatory-field check on top
 * of AbstractJsonCodec.
 */
public abstract class BaseCodec<T> extends AbstractJsonCodec<T> {

    private static final String INVALID_JSON = "Invalid JSON format. ";

    public BaseCodec(String root, String roots) {
        super(root, roots);
    }

    /**
     * This method packs a POJO using encode method and converts the JSON node to string.
     *
     * @param pojo of type T which can be customized for each implementation.
     * @return JSON string of the encoded POJO.
     */
    public String toJson(T pojo) {
        return write(encode(pojo), false);
    }

    /**
     * This method takes in JSON string and returns a POJO of the entity type T.
     *
     * @param json entity string
     * @return POJO of the entity type T.
     */
    public T fromJson(String json) {
        // Any failure is rethrown as JsonCodecException carrying only the cause's message. This
        // includes the ClassCastException raised when the JSON is an array or scalar rather than
        // an object.
        try {
            ObjectNode node = (ObjectNode) read(json);
            return decode(node);
        } catch (Throwable t) {
            // The JSON may carry passwords or keys, so it is not logged
            log.error(INVALID_JSON, t);
            throw new JsonCodecException(t.getMessage());
        }
    }

    /**
     * Checks mandatory fields to see if they are present in the JSON object. Throws
     * IllegalArgumentException if any of them are missing otherwise returns. If fields is
     * null, this method just returns.
     *
     * @param jsonNode
     * @param fields   list of strings containing the field names.
     * @throws IllegalArgumentException
     */
    public void checkMandatoryFields(JsonNode jsonNode, String... fields) throws IllegalArgumentException {
        if (fields == null) {
            return;
        }
        // A field counts as missing only when absent. A field present with an explicit JSON null
        // passes. An empty list of names checks nothing.
        for (String field : fields) {
            if (jsonNode.path(field).isMissingNode()) {
                throw new IllegalArgumentException("JSON node is missing field '" + field + "'");
            }
        }
    }
}
