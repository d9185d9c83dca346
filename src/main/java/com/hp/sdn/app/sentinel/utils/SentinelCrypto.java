/*
 * Encrypts and decrypts strings with AES under a key derived from a built-in salt constant: each
 * direction hashes the salt with SHA-256 and keeps its first 16 bytes as a 128-bit key, so decrypt
 * reverses encrypt. Ciphertext is carried as Base64 and plaintext as UTF-8; null input yields
 * null.
 */
package com.hp.sdn.app.sentinel.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class SentinelCrypto {

    private static final String RAND_SALT = "<SALT_PLACEHOLDER>";

    private SentinelCrypto() {
    }

    private static final Charset DEF_CSET = Charset.forName("UTF-8");

    private static final byte[] SALT_BYTES = RAND_SALT.getBytes(DEF_CSET);

    public static String encrypt(String str2enc) throws GeneralSecurityException {
        if (null == str2enc) {
            return null;
        }

        // The transformation must match the one in decrypt; PKCS5 padding rounds the ciphertext up
        // to a multiple of 16 bytes, so a 5-byte string gives 16 bytes, or 24 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(SALT_BYTES);
        // AES key is the first 16 bytes of the SHA-256 hash of the salt
        byte[] keySource = new byte[16];
        System.arraycopy(digest.digest(), 0, keySource, 0, keySource.length);
        SecretKeySpec keySpec = new SecretKeySpec(keySource, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return Base64.encodeBase64String(cipher.doFinal(str2enc.getBytes(DEF_CSET)));

    }

    public static String decrypt(String str2dec) throws GeneralSecurityException {
        if (null == str2dec) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(SALT_BYTES);

        byte[] keySource = new byte[16];
        System.arraycopy(digest.digest(), 0, keySource, 0, keySource.length);

        SecretKeySpec keySpec = new SecretKeySpec(keySource, "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);

        // doFinal throws a GeneralSecurityException, such as a padding failure, when the input was
        // not produced with this key.
        return new String(cipher.doFinal(Base64.decodeBase64(str2dec)), DEF_CSET);

    }
}
