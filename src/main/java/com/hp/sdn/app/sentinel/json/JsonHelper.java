/*
 * Provides one process-wide Jackson ObjectMapper and a JsonFactory bound to it, plus static
 * shortcuts to parse and write JSON. The JVM builds the holder once, on the first use of
 * FactoryHolder, and every helper goes through that instance, so the mapper settings apply to all
 * callers. The class is abstract and has only static members, so it is never instantiated
 * directly.
 */
package com.hp.sdn.app.sentinel.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shared Jackson mapper and factory with helpers for reading and writing JSON. */
public abstract class JsonHelper {
  
  /**
   * A lazy holder: class initialization builds the mapper only when a static helper first touches
   * INSTANCE, and the JVM makes that happen exactly once.
   */
  protected static final class FactoryHolder {
    public static final FactoryHolder INSTANCE = new FactoryHolder();
    
    public final JsonFactory factory;
    public final ObjectMapper mapper;
    
    FactoryHolder() {
      mapper = new ObjectMapper();
      // Turns off detection of isX() getters, so such boolean methods are not serialized as
      // properties unless they are annotated.
      mapper.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false);
      // Written JSON is pretty-printed with indentation.
      mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
      // Properties whose value is null are left out of written JSON, so readers see missing fields
      // rather than explicit nulls.
      mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      
      // Passing the mapper as codec lets parsers and generators from this factory read and write
      // whole objects with the same settings.
      factory = new JsonFactory(mapper);
    }
  }

  public static final JsonFactory getFactory() {
    return FactoryHolder.INSTANCE.factory;
  }

  public static final ObjectMapper getMapper() {
    return FactoryHolder.INSTANCE.mapper;
  }

  /**
   * The caller owns the returned generator and must close it.
   */
  public static final JsonGenerator createGenerator(OutputStream out)
    throws IOException {
    return FactoryHolder.INSTANCE.factory.createGenerator(out);
  }
  
  public static final JsonParser createParser(InputStream in)
    throws IOException {
    return FactoryHolder.INSTANCE.factory.createParser(in);
  }


  /**
   * Throws JsonParseException for malformed text and JsonMappingException when the JSON does not
   * fit klass.
   */
  public static final <T> T fromJson(String content, Class<T> klass)
    throws JsonParseException, JsonMappingException, IOException {
    return getMapper().readValue(content, klass);
  }
  
  public static final <T> T fromJson(InputStream in, Class<T> klass)
    throws JsonParseException, JsonMappingException, IOException {
    return getMapper().readValue(in, klass);
  }

  /**
   * The TypeReference variants keep generic arguments. For example, new
   * TypeReference<List<Foo>>(){} yields a List of Foo rather than a List of Maps.
   */
  public static final <T> T fromJson(String content, TypeReference<T> typeRef)
    throws JsonParseException, JsonMappingException, IOException {
    return getMapper().<T>readValue(content, typeRef);
  }
  
  public static final <T> T fromJson(InputStream in, TypeReference<T> typeRef)
    throws JsonParseException, JsonMappingException, IOException {
    return getMapper().<T>readValue(in, typeRef);
  }

  public static final String toJson(Object o)
    throws JsonProcessingException {
    return getMapper().writeValueAsString(o);
  }
  
  /**
   * With Jackson's default AUTO_CLOSE_TARGET, which this setup leaves on, the mapper closes out
   * after writing.
   */
  public static final void toJson(Object o, OutputStream out)
    throws IOException {
    getMapper().writeValue( out, o );
  }

}
