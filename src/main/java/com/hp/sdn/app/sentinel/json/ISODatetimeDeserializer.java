/*
 * A Jackson deserializer that turns an ISO datetime text value into epoch milliseconds through
 * Joda-Time's DateTime.parse.
 */
package com.hp.sdn.app.sentinel.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.joda.time.DateTime;

/** Parses an ISO datetime string into epoch milliseconds. */
public final class ISODatetimeDeserializer
  extends JsonDeserializer<Long> {
  
  @Override
  public Long deserialize( JsonParser parser, DeserializationContext context )
    throws IOException, JsonProcessingException {
    String val = parser.getValueAsString();
    // A JSON null token gives null here, so the field stays unset. Text that is not an ISO
    // datetime makes DateTime.parse throw IllegalArgumentException.
    if(val == null) {
      return  null;
    } else {
      return DateTime.parse(val).getMillis();
    }
  }
  
}
