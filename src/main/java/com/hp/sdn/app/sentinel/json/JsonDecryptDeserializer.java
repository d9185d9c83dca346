/*
 * A Jackson deserializer that reads a string value and returns what SentinelCrypto.decrypt makes
 * of it. It pairs with JsonEncryptSerializer, which writes the encrypted form.
 */
package com.hp.sdn.app.sentinel.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.hp.sdn.app.sentinel.utils.SentinelCrypto;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Custom Jackson deserializer for decrypting passwords. */
public class JsonDecryptDeserializer extends JsonDeserializer<String> {

  @Override
  public String deserialize( JsonParser parser, DeserializationContext context )
    throws IOException, JsonProcessingException {
    
    String decryptedPassword = null;
    try {
      String val = parser.getValueAsString();
      // A JSON null passes through as null without calling the decryptor.
      if(val == null) {
        return null;
      }
     decryptedPassword = SentinelCrypto.decrypt(val);
   } catch (GeneralSecurityException e) {
     throw new RuntimeException();
   }
    return decryptedPassword;
  }
  
}
