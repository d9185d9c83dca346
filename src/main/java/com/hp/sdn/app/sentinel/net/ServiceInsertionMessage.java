/*
 * Wraps a payload together with a 24-byte header and exposes the two parts separately through the
 * Message interface. newInstance builds the header from the payload size. Both length fields at
 * the end of the header get that size, and every other header byte stays zero. length() reports
 * the header and payload sizes added together. writeInteger and readInteger handle 32-bit values
 * with the lowest byte first.
 */
package com.hp.sdn.app.sentinel.net;

import com.hp.nbio.Message;
import com.hp.util.ByteUtils;
import com.hp.util.StringUtils;

public class ServiceInsertionMessage implements Message {

    private static final int PCAP_HEADER_LEN_BYTES = 24;
    /**
     * Evaluates to 16, so the two length fields sit at bytes 16–19 and 20–23, the last eight bytes
     * of the header.
     */
    private static final int CAP_LENGTH_IDX = PCAP_HEADER_LEN_BYTES - 8;

    private final byte[] header;
    private final byte[] data;
    private final int length;

    // Output
    static final int INDENT_SIZE = 2;
    static final String INDENT = "  ";
    static final String EOLI = StringUtils.EOL + INDENT;

    public ServiceInsertionMessage(byte[] header, byte[] data) {
        this.header = header;
        this.data = data;
        // The total counts both arrays. The arrays are stored as given, so later changes to them
        // show through the getters.
        this.length = header.length + data.length;
    }

    @Override
    public int length() {
        return this.length;
    }

    @Override
    public byte[] data() {
        return this.data;
    }
    
    public byte[] getHeader() {
        return this.header;
    }    

    /**
     * Writes the same length twice. For example, length 300 gives bytes 16–19 = 2C 01 00 00 and
     * the same again at 20–23.
     */
    private static byte[] encodePcapHeader(int length) {
        byte[] retHeader = new byte[PCAP_HEADER_LEN_BYTES];
        writeInteger(retHeader, CAP_LENGTH_IDX, length);
        writeInteger(retHeader, CAP_LENGTH_IDX + 4, length);
        return retHeader;
    }

    public static ServiceInsertionMessage newInstance(byte[] data) {
        byte[] header = encodePcapHeader(data.length);
        return new ServiceInsertionMessage(header, data);
    }

    /**
     * Stores the lowest byte at offset and the highest at offset+3, so 0x12345678 becomes 78 56 34
     * 12. The caller must leave four bytes of room from offset.
     */
    public static void writeInteger(byte[] b, int offset, int value) {
        b[offset + 3] = (byte) ((value & 0xFF000000) >> 24);
        b[offset + 2] = (byte) ((value & 0x00FF0000) >> 16);
        b[offset + 1] = (byte) ((value & 0x0000FF00) >> 8);
        b[offset] = (byte) ((value & 0x000000FF));
    }

    /**
     * Masking each shifted byte undoes Java's sign extension. For example, byte 0x80 at offset+1
     * contributes 0x00008000 rather than a negative value.
     */
    public static int readInteger(byte[] b, int offset) {
        return ((b[offset + 3] << 24) & 0xFF000000)
                | ((b[offset + 2] << 16) & 0x00FF0000)
                | ((b[offset + 1] << 8) & 0x0000FF00)
                | (b[offset] & 0x000000FF);
    }

    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ServiceInsertionMessage Len: ")
          .append(this.length)
          .append(EOLI)
          .append(ByteUtils.getDebugString("HEADER:", this.header))
          .append(ByteUtils.getDebugString("DATA:", this.data))
          ;
        return sb.toString();
    }

}
