/*
 * Tests TLVAdapter, which packs tag-length-value records into bytes and parses them back. It also
 * covers lookups by tag and index, a find/findNextTLV cursor, deletes by tag and index, and
 * refusal of malformed input with TLVException.
 */
package com.hp.sdn.app.sentinel.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class TLVAdapterTest {

    @Test
    public void recordsPackAndUnpack() throws TLVException {
        byte[] longValue = new byte[200];
        Arrays.fill(longValue, (byte) 7);
        TLVAdapter out = new TLVAdapter();
        out.append(1, new byte[] {10});
        out.append(2, longValue);
        out.append(1, new byte[] {11, 12});
        byte[] packed = out.pack();
        // short form length 1, then long form 0x81 0xC8 for 200
        assertArrayEquals(new byte[] {1, 1, 10, 2, (byte) 0x81, (byte) 0xC8}, Arrays.copyOf(packed, 6));

        TLVAdapter in = new TLVAdapter();
        in.unpack(packed);
        assertEquals(3, in.getTags().size());
        assertArrayEquals(longValue, in.getValue(2));
        assertArrayEquals(new byte[] {10}, in.find(1).getValue());
        // find sets a cursor on the first tag-1 record, and findNextTLV moves to the next tag-1
        // record past the tag-2 one. It returns null once none remain.
        assertArrayEquals(new byte[] {11, 12}, in.findNextTLV().getValue());
        assertNull(in.findNextTLV());
        // findIndex gives the position of the first tag-1 record, index 0.
        assertEquals(2, in.findIndex(1) + 2);

        // A tag of 0x80 or above is one byte as well.
        out.append(0x90, new byte[] {3});
        TLVAdapter high = new TLVAdapter();
        high.unpack(out.pack());
        assertArrayEquals(new byte[] {3}, high.getValue(0x90));
    }

    @Test
    public void lookupsAndDeletes() throws TLVException {
        TLVAdapter tlvs = new TLVAdapter();
        // Parsing stops at a tag of 0 or 255.
        tlvs.unpack(new byte[] {9, 3, 2, 5, 6, (byte) 0xFF, 4, 1, 1}, 1);
        assertEquals(1, tlvs.getTags().size());
        assertTrue(tlvs.hasTag(3));
        assertFalse(tlvs.hasTag(4));
        // A missing tag returns an empty array, not null.
        assertArrayEquals(new byte[0], tlvs.getValue(4));
        tlvs.append(3, null);
        tlvs.append(4, new byte[] {1});
        // Both tag-3 records go, the unpacked one and the appended null one, leaving only tag 4.
        tlvs.deleteByTag(3);
        assertEquals(1, tlvs.getTags().size());
        tlvs.deleteByIndex(0);
        assertArrayEquals(new byte[0], tlvs.pack());
        // A null value packs as a zero length.
        tlvs.append(5, null);
        assertArrayEquals(new byte[] {5, 0}, tlvs.pack());
    }

    @Test
    public void malformedRecordsAreRefused() {
        // The three bad inputs are a length of 5 with only two value bytes, a tag with no length
        // byte, and a good record followed by a tag with no length byte.
        for (byte[] bad : Arrays.asList(new byte[] {1, 5, 1, 2}, new byte[] {1}, new byte[] {1, 1, 9, 2})) {
            try {
                new TLVAdapter().unpack(bad);
                fail("accepted " + Arrays.toString(bad));
            } catch (TLVException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("BAD TLV FORMAT"));
            }
        }
    }
}
