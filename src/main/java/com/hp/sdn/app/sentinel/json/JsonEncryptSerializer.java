/*
 * A Jackson serializer that writes a string field as the text returned by SentinelCrypto.encrypt,
 * the counterpart of JsonDecryptDeserializer.
 */
package com.hp.sdn.app.sentinel.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.hp.sdn.app.sentinel.utils.SentinelCrypto;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Custom Jackson serializer for encrypting passwords. */
public class JsonEncryptSerializer extends JsonSerializer<String> {

	@Override
	public void serialize( String value, JsonGenerator gen, SerializerProvider provider )
	  throws IOException, JsonProcessingException {
		// Encryption runs before anything is written, so a GeneralSecurityException leaves the
		// generator untouched and is rethrown as an unchecked RuntimeException.
		try {
			String encryptedText = SentinelCrypto.encrypt( value );
			gen.writeString( encryptedText );
		} catch (GeneralSecurityException e) {
			throw new RuntimeException();
		}
	}
	
}
