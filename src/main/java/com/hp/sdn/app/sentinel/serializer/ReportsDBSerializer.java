/*
 * Writes a list of strings as a JSON array and reads it back as an ArrayList of String, using the
 * mapper inherited from JsonHelper.
 */
package com.hp.sdn.app.sentinel.serializer;

import com.fasterxml.jackson.databind.JavaType;
import com.hp.sdn.app.sentinel.json.JsonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Custom implementation of a serializer for reports information.
 */
public class ReportsDBSerializer extends JsonHelper
                                 implements Serializer<ArrayList<String>> {

    public static final String REPORTS_FILE = "reports.json";

    @Override
    public void serialize(ArrayList<String> obj, OutputStream out)
                          throws IOException {
        toJson(obj, out);
    }

    @Override
    public ArrayList<String> deserialize(InputStream in)
                                       throws IOException {

        // Building an explicit collection type makes the mapper return an ArrayList with String
        // elements instead of its default list type.
        JavaType listType = getMapper().getTypeFactory()
                .constructCollectionType(ArrayList.class, String.class);

        return getMapper().readValue(in, listType);
    }

}
