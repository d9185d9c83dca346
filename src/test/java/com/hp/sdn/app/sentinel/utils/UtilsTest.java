/*
 * Tests three utility areas. SentinelCrypto encrypts and decrypts a secret, and Jackson fields
 * annotated with JsonEncryptSerializer and JsonDecryptDeserializer round-trip through JsonHelper
 * as ciphertext. FileUtils deletes a nested directory tree, and IOUtils.closeQuietly swallows null
 * and failing closeables. AtomicRefUtils.update applies a function to a reference and wraps
 * checked exceptions.
 */
package com.hp.sdn.app.sentinel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.hp.sdn.app.sentinel.json.JsonDecryptDeserializer;
import com.hp.sdn.app.sentinel.json.JsonEncryptSerializer;
import com.hp.sdn.app.sentinel.json.JsonHelper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class UtilsTest {

    /**
     * Only password carries the encrypt and decrypt annotations, so user is written as plain text.
     */
    public static class Account {
        public String user;
        @JsonSerialize(using = JsonEncryptSerializer.class)
        @JsonDeserialize(using = JsonDecryptDeserializer.class)
        public String password;
    }

    @Test
    public void secretsAreEncryptedAndDecrypted() throws Exception {
        String secret = "s3cr\u00e9t passphrase";
        String encrypted = SentinelCrypto.encrypt(secret);
        assertNotEquals(secret, encrypted);
        assertEquals(secret, SentinelCrypto.decrypt(encrypted));
        // A null secret maps to null in both directions rather than throwing.
        assertNull(SentinelCrypto.encrypt(null));
        assertNull(SentinelCrypto.decrypt(null));

        Account account = new Account();
        account.user = "admin";
        account.password = secret;
        String json = JsonHelper.toJson(account);
        // The serialized JSON must carry the ciphertext and none of the plain passphrase.
        assertFalse(json, json.contains("passphrase"));
        assertTrue(json, json.contains(encrypted));
        Account back = JsonHelper.fromJson(json, Account.class);
        assertEquals(secret, back.password);
        assertEquals("admin", back.user);
        assertNull(JsonHelper.fromJson("{\"password\":null}", Account.class).password);
        try {
            // A password value that encrypt did not produce must make deserialization fail with an
            // IOException.
            JsonHelper.fromJson("{\"password\":\"bm55WUThB4C1mDMcDP==\"}", Account.class);
            fail("text that is not encrypted was accepted");
        } catch (IOException expected) {
        }
    }

    @Test
    public void directoryTreesAreDeleted() throws IOException {
        File root = Files.createTempDirectory("tree").toFile();
        File sub = new File(root, "a/b");
        assertTrue(sub.mkdirs());
        Files.write(new File(sub, "f.txt").toPath(), new byte[] {1});
        Files.write(new File(root, "g.txt").toPath(), new byte[] {2});
        FileUtils.deleteRecursivly(root);
        assertFalse(root.exists());
        // A second call on a root that no longer exists must not throw.
        FileUtils.deleteRecursivly(root); // already gone: nothing happens

        IOUtils.closeQuietly(null);
        // The IOException from close must be swallowed, or the test would fail.
        IOUtils.closeQuietly(new Closeable() {
            @Override
            public void close() throws IOException {
                throw new IOException("ignored");
            }
        });
    }

    @Test
    public void atomicReferenceIsUpdatedThroughAFunction() {
        AtomicReference<Integer> ref = new AtomicReference<>(41);
        assertEquals(Integer.valueOf(42), AtomicRefUtils.update(ref, i -> i + 1));
        assertEquals(Integer.valueOf(42), ref.get());
        try {
            // The checked IOException comes back wrapped in a RuntimeException whose cause keeps
            // the message "no".
            AtomicRefUtils.update(ref, i -> { throw new IOException("no"); });
            fail("no exception");
        } catch (RuntimeException e) {
            assertEquals("no", e.getCause().getMessage());
        }
        // The failed update leaves the reference at 42.
        assertEquals(Integer.valueOf(42), ref.get());
    }
}
