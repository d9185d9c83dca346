/*
 * Holds a tag and a byte value and encodes them as one tag byte, then the length bytes, then the
 * value bytes. The value is copied on the way in and on the way out, so callers cannot change the
 * stored bytes. getL chooses a short or long length form by the value's size.
 */
package com.hp.sdn.app.sentinel.collections;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;

public class TLV {
  private final int tag;
  private final byte[] value;

  public TLV(int tag, byte[] value) {
    this.tag = tag;
    this.value = value == null ? null : Arrays.copyOf(value, value.length);
  }

  public int getTag() {
    return tag;
  }

  public byte[] getValue() {
    return value == null ? null : Arrays.copyOf(value, value.length);
  }

  public byte[] getTLV() {
    // One tag byte, as TLVAdapter reads it: 0x80 is written as the single byte 0x80.
    byte[] bTag = {(byte) tag};
    byte[] bLen = getL();
    if (value != null) {
      return concat(bTag, bLen, value);
    } else {
      return concat(bTag, bLen);
    }
  }

  /**
   * A null value gets a single zero length byte, the same as an empty value, whose length 0 also
   * encodes as the one byte 0.
   */
  public byte[] getL() {
    if (value == null) {
      return new byte[1];
    }
    BigInteger bi = BigInteger.valueOf(value.length);
    byte[] rBytes = bi.toByteArray();
    // Short form: below 128 the length fits in one byte, so a length of 5 gives 0x05.
    if (value.length < 0x80) {
      return rBytes;
    } else {
      // long form: first byte is 0x80 | number of following length bytes
      if (rBytes[0] > 0) {
        rBytes = concat(new byte[1], rBytes);
      }
      // Overwrites the spare first byte with 0x80 plus the count of length bytes after it: 200
      // becomes 81 C8, and 300 becomes 82 01 2C.
      rBytes[0] = (byte) (0x80 | (rBytes.length - 1));
      return rBytes;
    }
  }

  @Override
  public String toString() {
    String t = Integer.toHexString(tag);
    // Pads to whole bytes, so tag 0xa prints as 0a.
    if (t.length() % 2 > 0) {
      t = "0" + t;
    }
    return String.format("[tag: 0x%s, %s]", t, value == null ? null : new String(value, Charset.forName("UTF-8")));
  }

  public static byte[] concat(byte[]... toConcat) {
    int totalLength = 0;
    // Every argument is checked for null before anything is allocated, so a null anywhere throws
    // before any copying.
    for (byte[] b : toConcat) {
      if (null == b) {
        throw new NullPointerException();
      }
    }
    for (byte[] b : toConcat) {
      totalLength += b.length;
    }
    byte[] result = new byte[totalLength];
    int destPos = 0;
    for (byte[] b : toConcat) {
      System.arraycopy(b, 0, result, destPos, b.length);
      destPos += b.length;
    }
    return result;
  }
}
