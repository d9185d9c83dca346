/*
 * Checks the blacklist, graylist and whitelist entries. It covers how raw entry text is trimmed
 * and classified as an address or a domain name, and how entries render as config strings and CEF
 * extensions. It also covers how wildcard names become match patterns, and how time slots are
 * parsed from config text and matched against the current day and time. The clock test pins Joda's
 * current time and restores the system clock in a finally block, so later tests see real time.
 */
package com.hp.sdn.app.sentinel.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.resolver.Entry.Action;
import com.hp.sdn.app.sentinel.resolver.Entry.EntryType;

import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

public class DictionaryEntryTest {

    @Test
    public void entriesOfTheThreeLists() {
        // Surrounding spaces are trimmed from the entry text but its letter case is kept, as the
        // config string and CEF extensions show.
        CustomBlacklistEntry black = new CustomBlacklistEntry("g", " *.Malware.com ", Action.DROP,
                                                              TimeSlotListEntry.TIME_RANGE_ALWAYS, true);
        assertEquals(EntryType.DNS, black.getEntryType());
        // The config string lists the entry, the lowercase action, the time range in brackets and
        // the enabled flag, separated by commas.
        assertEquals("*.Malware.com,drop,[00:00-23:59;everyday],true", black.getConfigString());
        assertEquals("entry=*.Malware.com action=drop timeRange=00:00-23:59;everyday",
                     black.getCefExtensions().toString());

        // disabled(true) returns an entry whose isEnabled is false but whose entryId is unchanged.
        // withId returns one carrying the given id.
        CustomBlacklistEntry disabled = black.disabled(true);
        assertFalse(disabled.isEnabled);
        assertEquals(black.entryId, disabled.entryId);
        assertEquals("other", black.withId("other").entryId);

        String rangeId = UUID.randomUUID().toString();
        CustomGraylistEntry gray = new CustomGraylistEntry("g", "10.0.0.0/8", Action.NOTIFY,
                                                           TimeSlotListEntry.fromString(rangeId), false);
        assertEquals(EntryType.IP, gray.getEntryType());
        assertEquals("10.0.0.0/8", gray.getCidr().toString());
        assertEquals("10.0.0.0/8,notify," + rangeId + ",false", gray.getConfigString());
        assertEquals("Custom graylist", gray.getThreatType());

        CustomWhitelistEntry white = new CustomWhitelistEntry("fe80::1", "router", true);
        assertEquals("fe80::1,router,true", white.getConfigString());
        assertEquals("entry=fe80::1 comment=router", white.getCefExtensions().toString());
        // An IPv6 address is lowercased and a single address gets the full-length prefix: /128
        // here, and /32 for the trimmed IPv4 address below.
        assertEquals("fe80::1/128", CIDRNotation.fromString("FE80::1").toString());
        assertEquals("10.0.0.1/32", new CustomWhitelistEntry(" 10.0.0.1 ", "", true).getCidr().toString());
    }

    @Test
    public void entriesAreClassifiedAsAddressesOrNames() {
        assertEquals(EntryType.IP, DictionaryEntry.getEntryType("192.168.1.1"));
        assertEquals(EntryType.IP, DictionaryEntry.getEntryType("2001:db8::/32"));
        assertEquals(EntryType.DNS, DictionaryEntry.getEntryType("www.malware.co.au"));
        // A prefix of 33 is longer than an IPv4 address allows, so no type is returned. The same
        // holds for text with a space, a wildcard not followed by a dot, and null.
        assertNull(DictionaryEntry.getEntryType("10.0.0.0/33"));
        assertNull(DictionaryEntry.getEntryType("bad host"));
        assertNull(DictionaryEntry.getEntryType("*malware.com"));
        assertNull(DictionaryEntry.getEntryType(null));
        try {
            // The constructors reject text that is neither an address nor a name with
            // IllegalArgumentException, where getEntryType would return null.
            new CustomWhitelistEntry("not a domain", "", true);
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
        // fromValue accepts the uppercase word DROPANDNOTIFY for the DROP_NOTIFY action.
        assertEquals(Action.DROP_NOTIFY, Action.fromValue("DROPANDNOTIFY"));
    }

    @Test
    public void wildcardMatchesTheDomainAndItsSubdomainsOnly() {
        // The pattern for "*.malware.com" matches the bare domain and subdomains at any depth. Its
        // dots are literal, so "malwareXcom" fails, and it is anchored at the end, so a shorter
        // suffix fails too.
        Pattern wildcard = new CustomWhitelistEntry("*.malware.com", "", true).getPattern();
        assertTrue(wildcard.matcher("www.malware.com").matches());
        assertTrue(wildcard.matcher("a.b.malware.com").matches());
        assertTrue(wildcard.matcher("malware.com").matches());
        assertFalse(wildcard.matcher("malwareXcom").matches());
        assertFalse(wildcard.matcher("www.malware.co").matches());
        // A name without a leading wildcard gets no pattern at all.
        assertNull(new CustomWhitelistEntry("www.malware.com", "", true).getPattern());
    }

    @Test
    public void timeSlotsFromConfigText() {
        // The day word is lowercased in the config string, while toString gives a readable "from
        // to on days" form.
        TimeSlot slot = new TimeSlot("08:00-17:30;Weekdays");
        assertEquals("08:00-17:30;weekdays", slot.getConfigString());
        assertEquals("08:00 to 17:30 on weekdays", slot.toString());

        // A named list has the form name,[slot|slot]. Its config string parses back to an entry
        // with the same id and the same config text.
        TimeSlotListEntry named = TimeSlotListEntry.fromString("Office,[08:00-12:00;mondays|13:00-17:00;fridays]");
        assertEquals("Office", named.listName);
        assertEquals(2, named.timeSlots.size());
        TimeSlotListEntry full = TimeSlotListEntry.fromString(named.getConfigString());
        assertEquals(named.id, full.id);
        assertEquals(named.getConfigString(), full.getConfigString());
        // A slot given inline without a list name gets an empty id. A bare id parses to an entry
        // whose timeSlots is null.
        TimeSlotListEntry inline = TimeSlotListEntry.fromString("00:00-06:00;weekends");
        assertEquals("", inline.id);
        assertNull(TimeSlotListEntry.fromString(named.id).timeSlots);

        // These are rejected, in order: four comma-separated parts, hour 25, an unknown day word,
        // and a slot with no end time.
        for (String bad : new String[] {"a,b,c,d", "08:00-25:00;weekdays", "08:00-17:00;someday", "08:00;weekdays"}) {
            try {
                TimeSlotListEntry.fromString(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        // A slot is rejected when the end time is before the start, when it equals the start, or
        // when the start is null.
        for (String[] bad : new String[][] {{"17:00", "08:00"}, {"08:00", "08:00"}, {null, "08:00"}}) {
            try {
                new TimeSlot(bad[0], bad[1], "everyday");
                fail("accepted " + Arrays.toString(bad));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void timeSlotsMatchTheCurrentDayAndTime() {
        // Half a minute before midnight is still inside a slot that ends at 23:59.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(23, 59, 30, 0).getMillis());
        try {
            assertTrue(TimeSlotListEntry.TIME_RANGE_ALWAYS.isInTimeRange());
            // The day name is pluralised to match the config words. For example, a Monday run
            // builds "tuesdays", so the slot covers every minute but the wrong day.
            String tomorrow = DateTime.now().plusDays(1).dayOfWeek().getAsText(java.util.Locale.ENGLISH).toLowerCase() + "s";
            TimeSlot notToday = new TimeSlot("00:00", "23:59", tomorrow);
            assertFalse(notToday.isInTimeRange());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
