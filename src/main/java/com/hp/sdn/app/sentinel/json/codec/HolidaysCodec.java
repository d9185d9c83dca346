/*
 * Converts a holiday between its object form and a JSON object with name, date and id. encode
 * writes the formatted date. decode requires name and date and picks a constructor by whether an
 * id field is present.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.HolidayInfo;

public class HolidaysCodec extends BaseCodec<HolidayInfo> {

    private static final String ROOT = "holiday";
    private static final String ROOTS = "holidays";
    private static final String HNAME = "name";
    private static final String DATE = "date";
    private static final String ID = "id";

    public HolidaysCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(HolidayInfo pojo) {
        ObjectNode node = objectNode();
        node.put(HNAME, pojo.getName());
        node.put(DATE, pojo.getFormattedDate());
        node.put(ID, pojo.getId());
        return node;
    }

    @Override
    public HolidayInfo decode(ObjectNode node) {
        checkMandatoryFields(node, HNAME, DATE);
        // Without an id field the two-argument constructor is used. An id field that is present,
        // even if empty, selects the three-argument one.
        if (node.path(ID).isMissingNode()) {
            return new HolidayInfo(node.get(HNAME).asText(), node.get(DATE).asText());
        } else {
            return new HolidayInfo(node.get(ID).asText(), node.get(HNAME).asText(), node.get(DATE).asText());
        }

    }
}
