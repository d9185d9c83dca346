/*
 * Checks the mail account model and its JSON codec. It covers decoding an account with its
 * recipients, then adding, updating and removing recipients. It checks sender-address validation
 * in the constructor, in the setter and in JSON. It also checks that the password stays out of
 * encoded JSON, exception messages and toString. Equality is shown to include the password and the
 * recipient list, and an account with no recipients is expected to report itself inactive.
 */
package com.hp.sdn.app.sentinel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.json.codec.SmtpAccountsCodec;
import com.hp.util.json.JsonCodecException;

import java.util.Arrays;

import org.junit.Test;

public class SmtpAccountTest {

    /**
     * One active account with a single active recipient whose id is "1". Bad inputs are derived
     * from it by text replacement.
     */
    private static final String ACCOUNT = "{\"server\":\"smtp.example.com\",\"port\":587,\"sslRequired\":true,"
            + "\"fromAddress\":\"np@example.com\",\"username\":\"np\",\"password\":\"pw\",\"active\":true,"
            + "\"maxOutboxSize\":50,\"toAddress\":[{\"id\":\"1\",\"address\":\"ops@example.com\",\"active\":true}]}";

    private final SmtpAccountsCodec codec = new SmtpAccountsCodec();

    @Test
    public void accountWithRecipients() {
        SmtpAccount account = codec.fromJson(ACCOUNT);
        assertTrue(account.isActive());
        assertEquals(50, account.getMaxOutboxSize());
        // The JSON has no pending-message limit, so 1000 comes from the model itself.
        assertEquals(1000, account.getMaxPendingMessages());
        assertEquals("ops@example.com", account.getAddress("1").getAddress());

        // updateAddress returns true only when a recipient with that id exists. This sequence is
        // expected to leave "2" before the updated "1".
        account.addToAddress(new ToAddress("2", "sec@example.com", true));
        assertTrue(account.updateAddress(new ToAddress("1", "noc@example.com", false)));
        assertFalse(account.updateAddress(new ToAddress("9", "x@example.com", true)));
        assertEquals(Arrays.asList(new ToAddress("2", "sec@example.com", true), new ToAddress("1", "noc@example.com", false)),
                     account.getToAddressList());
        account.removeAddress("2");
        account.removeAddress("1");
        assertNull(account.getAddress("1"));
        assertFalse(account.isActive()); // no recipients left

        // Encoding drops the password, so the re-decoded account has an empty password but keeps
        // its username and recipient.
        String json = codec.toJson(codec.fromJson(ACCOUNT));
        assertFalse(json, json.contains("pw"));
        SmtpAccount decoded = codec.fromJson(json);
        assertEquals("np", decoded.getUserName());
        assertEquals("", decoded.getPassword());
        assertEquals(1, decoded.getToAddressList().size());
    }

    @Test
    public void addressesAreValidated() {
        try {
            // The constructor validates the sender, yet it accepts the empty string passed below.
            new SmtpAccount("smtp.example.com", 25, false, "not an address", "np", true);
            fail("invalid sender accepted");
        } catch (IllegalArgumentException expected) {
        }
        SmtpAccount account = new SmtpAccount("smtp.example.com", 25, false, "", "np", true);
        account.setFromAddress("np@example.com");
        try {
            // A refused setter call leaves the earlier sender in place.
            account.setFromAddress("np@");
            fail("invalid sender accepted");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("np@example.com", account.getFromAddress());
        // Refused in turn: an invalid sender, a recipient without an id, and a renamed username
        // key.
        for (String bad : new String[] {ACCOUNT.replace("np@example.com", "np at example"),
                                        ACCOUNT.replace("\"id\":\"1\",", ""), ACCOUNT.replace("\"username\"", "\"user\"")}) {
            try {
                codec.fromJson(bad);
                fail("accepted " + bad);
            } catch (JsonCodecException expected) {
            }
        }
    }

    @Test
    public void passwordStaysOutOfMessagesAndText() {
        try {
            // Decoding fails without a server field, and the failure message must not echo the
            // password value.
            codec.fromJson(ACCOUNT.replace("\"server\"", "\"host\""));
            fail("account without a server accepted");
        } catch (JsonCodecException e) {
            assertFalse(e.getMessage(), e.getMessage().contains("\"pw\""));
        }
        String text = codec.fromJson(ACCOUNT).toString();
        assertFalse(text, text.contains("password=pw"));
    }

    @Test
    public void accountsDifferingInPasswordOrRecipientsAreNotEqual() {
        SmtpAccount a = codec.fromJson(ACCOUNT);
        SmtpAccount b = codec.fromJson(ACCOUNT);
        // Equal accounts must also agree on hashCode.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // An extra recipient breaks equality in both directions; a new password does too.
        b.addToAddress(new ToAddress("2", "sec@example.com", true));
        assertNotEquals(a, b);
        assertNotEquals(b, a);
        b = codec.fromJson(ACCOUNT);
        b.setPassword("other");
        assertNotEquals(a, b);
        assertFalse(new SmtpAccount().isActive()); // no recipients
    }
}
