/*
 * Parses a byte array into an ordered list of tag-length-value entries and writes that list back
 * out as bytes. unpack reads a one-byte tag, then a length, then that many value bytes, and
 * appends each entry until the input ends or a 0 or 255 tag is read. The length is in short form
 * (one byte below 0x80) or long form (0x80 plus a count of big-endian length bytes). find and
 * findIndex record the searched tag and the match position, and findNextTLV resumes from there, so
 * it must follow one of them.
 */
package com.hp.sdn.app.sentinel.collections;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Tag-Length-Value reader/writer utility.
 * 
 */

public class TLVAdapter {

    /**
     * Entries in parse and append order; getTags returns this live list itself, not a copy.
     */
    private final List<TLV> tags = new ArrayList<TLV>();
    /**
     * Search cursor shared by find, findIndex, hasTag, getValue and findNextTLV. With
     * indexLastOccurrence at -1, findNextTLV starts scanning from index 0.
     */
    private int tagToFind = 0;
    private int indexLastOccurrence = -1;

    public TLVAdapter() {
    }

    public void unpack(final byte[] buf) throws TLVException {
        unpack(buf, 0);
    }
    
    public List<TLV> getTags() {
        return tags;
    }

    /**
     * Parsed entries are appended after any already held. If a TLVException is thrown, the entries
     * read before the bad one stay appended.
     */
    public void unpack(final byte[] buf, final int offset) throws TLVException {
        final ByteBuffer buffer = ByteBuffer.wrap(buf, offset, buf.length - offset);

        while (hasNext(buffer)) {
            final TLV currentNode = getTLV(buffer);
            // A 0 or 255 tag ends parsing, and any bytes after it are ignored.
            if (currentNode == null) {
                break;
            }
            append(currentNode);
        }
    }

    public void append(final TLV tlvToAppend) {
        tags.add(tlvToAppend);
    }

    public void append(final int tag, final byte[] value) {
        append(new TLV(tag, value));
    }

    public void deleteByIndex(final int index) {
        tags.remove(index);
    }

    public void deleteByTag(final int tag) {
        // Matches are collected first and removed afterwards, because removing from tags inside
        // the for-each loop would throw ConcurrentModificationException.
        List<TLV> t = new ArrayList<TLV>();
        for (TLV tlv : tags) {
            if (tlv.getTag() == tag) {
                t.add(tlv);
            }
        }
        tags.removeAll(t);
    }

    public TLV find(final int tag) {
        tagToFind = tag;

        for (TLV tlv : tags) {
            if (tlv.getTag() == tag) {
                indexLastOccurrence = tags.indexOf(tlv);
                return tlv;
            }
        }
        indexLastOccurrence = -1;
        return null;
    }

    public int findIndex(final int tag) {
        tagToFind = tag;

        for (TLV tlv : tags) {
            if (tlv.getTag() == tag) {
                indexLastOccurrence = tags.indexOf(tlv);
                return indexLastOccurrence;
            }
        }
        indexLastOccurrence = -1;
        return -1;
    }

    public TLV findNextTLV() {
        // Scans forward from just past the previous match. For tags 5,7,5, find(5) sets the index
        // to 0, this returns the entry at index 2, and a further call returns null and leaves the
        // index at 2.
        for (int i = indexLastOccurrence + 1; i < tags.size(); i++) {
            if (tags.get(i).getTag() == tagToFind) {
                indexLastOccurrence = i;
                return tags.get(i);
            }

        }
        return null;
    }

    public TLV index(final int index) {
        return tags.get(index);
    }

    public byte[] pack() {
        // Fixed 516-byte capacity: if the encoded entries total more than that, ByteBuffer.put
        // throws BufferOverflowException.
        final ByteBuffer buffer = ByteBuffer.allocate(516);

        for (TLV tlv : tags) {
            buffer.put(tlv.getTLV());
        }

        // Copies only the bytes written, so the result is as long as the encoded entries, not 516.
        byte[] b = new byte[buffer.position()];
        buffer.flip();
        buffer.get(b);

        return b;
    }


    private TLV getTLV(final ByteBuffer buffer) throws TLVException {
        final int tag = getTag(buffer);

        if (tag == 0 || tag == 255)
            return null;

        // A tag in the last byte has no length byte after it.
        if (!buffer.hasRemaining()) {
            throw new TLVException(String.format("BAD TLV FORMAT - tag (%x) without length or value", tag));
        }

        final int length = getValueLength(buffer);
        // Checking the declared length against the bytes left turns an overlong length into a
        // TLVException rather than a buffer underflow.
        if (length > buffer.remaining()) {
            throw new TLVException(String.format("BAD TLV FORMAT - tag (%x) length (%d) exceeds available data.", tag,
                    length));
        }
        final byte[] arrValue = new byte[length];
        buffer.get(arrValue);

        return getTLV(tag, arrValue);
    }

    /**
     * Protected so a subclass can build its own TLV type for each parsed entry.
     */
    protected TLV getTLV(final int tag, final byte[] arrValue) {
        return new TLV(tag, arrValue);
    }

    
    private boolean hasNext(final ByteBuffer buffer) {
        return buffer.hasRemaining();
    }

    private int getTag(final ByteBuffer buffer) {
        return buffer.get() & 0xFF;
    }

    /**
     * Examples: 0x05 gives 5, 0x82 0x01 0x00 gives 256, and 0x80 gives 0 with no further bytes
     * read. If fewer than count bytes remain, buffer.get throws BufferUnderflowException.
     */
    protected int getValueLength(final ByteBuffer buffer) {
        final byte b = buffer.get();
        int count = b & 0x7F;
        if ((b & 0x80) == 0 || count == 0) {
            return count;
        }

        byte[] bb = new byte[count];
        buffer.get(bb);
        // A leading byte with its top bit set would make BigInteger negative, so a zero byte is
        // prepended: 0x81 0xC8 reads as 200, not -56.
        if ((bb[0] & 0x80) != 0) {
            byte[] b2 = new byte[1];
            bb = TLV.concat(b2, bb);
        }
        final BigInteger big = new BigInteger(bb);

        return big.intValue();
    }

    /**
     * Returns an empty array when the tag is absent; like hasTag, it goes through a search that
     * moves the cursor.
     */
    public byte[] getValue(final int tag) {
        TLV msg = find(tag);
        if (msg != null) {
            return msg.getValue();
        }
        return new byte[0];
    }

    public boolean hasTag(final int tag) {
        return findIndex(tag) > -1;
    }

}
