/*
 * Builds and parses heartbeat frames sent over a GRE tunnel. getHeartBeatPacket creates a Request
 * from a GRETunnel. encode writes an Ethernet frame with a VLAN tag, a fixed ethertype and OUI,
 * and seven TLVs produced by HBTLV, then passes it to GREPacket.encode. The two decode methods
 * reverse this, from a parsed Packet or from raw bytes, and fill the fields through HBTLV.setValue
 * and the private setters. The caller advances the sequence fields with incrementSeqNumber and
 * copySeqNumToLastReceivedSeqNum.
 */
package com.hp.sdn.app.sentinel.net;

import com.hp.sdn.app.sentinel.collections.TLVAdapter;
import com.hp.sdn.app.sentinel.collections.TLVException;
import com.hp.sdn.app.sentinel.model.GRETunnel;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;
import com.hp.util.pkt.Codec;
import com.hp.util.pkt.Ethernet;
import com.hp.util.pkt.Packet;
import com.hp.util.pkt.PacketReader;
import com.hp.util.pkt.PacketWriter;
import com.hp.util.pkt.ProtocolId;
import com.hp.util.pkt.UnknownProtocol;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class represent a HeartBeat packet payload and methods for extraction of
 * the data in the packet.
 */
public class HeartBeatPayload {

    private static final Logger LOG = LoggerFactory.getLogger(HeartBeatPayload.class.getName());
    
    /**
     * Counts the frame bytes outside the TLVs: two MACs (12), VLAN type and tag (4), ethertype
     * (2), OUI (5) and the trailing 0xFF (1) make 24.
     */
    public static final int MAX_PKT_LEN = 24;
    private static final int VLAN_ID_MASK = 0x0FFF;
    /**
     * The top three bits of the 16-bit VLAN tag hold the priority, so its code is shifted left by
     * 13; the low 12 bits hold the VLAN id.
     */
    private static final int VLAN_PRI_MASK = 0xE000;
    private static final int VLAN_PRI_BIT_SHIFT = 13;

    public static  final MacAddress HPDSTMAC = MacAddress.valueOf("00:12:79:4a:d5:80");


    private static final byte[] hpOUI = new byte[]{(byte) 0x08, (byte) 0x00, (byte) 0x09, (byte) 0x00, (byte) 0x05};
    private static final byte[] ethTypeBytes = new byte[]{(byte) 0x88, (byte) 0xb7};
    private static final byte[] vlanType = new byte[]{(byte) 0x81, (byte) 0x00};

    private static final int ETH_TYPE = 0x88B7;
    /**
     * Equals hpOUI's length, so decode(Packet) starts reading TLVs after those five bytes.
     */
    private static final int HB_TLV_OFFSET = 5;


    /**
     * Enum representing the types of HeartBeat Packets.
     */
    public enum HeartBeatType {

        /**
         * These codes are what the Type TLV carries.
         */
        Request(1),
        Reply(2),
        UNKNOWN(3);

        private final long code;

        private HeartBeatType(long code) {
            this.code = code;
        }

        public long code() {
            return this.code;
        }

        /**
         * Scans the values in order; a code with no match gives UNKNOWN rather than null, as does
         * UNKNOWN's own code 3.
         */
        public static HeartBeatType fromCode(long code) {
            HeartBeatType ret = UNKNOWN;
            for (HeartBeatType rs : HeartBeatType.values()) {
                if (rs.code() == code) {
                    ret = rs;
                    break;
                }
            }
            return ret;
        }

    }

    /**
     * TLVs for the HeartBeat Packet.
     */
    public static enum HBTLV {
        //tunnel index 4bytes
        Index(1) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {

                // Casting the long index to int sends only its low 32 bits, so an index above
                // Integer.MAX_VALUE comes back negative from decodeValue.
                return encodeValue((int) hb.getTunnelIndex());
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                hb.setTunnelIndex(decodeValue(value));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        },
        // HeartBeat type
        Type(2) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {
                // Writes the shortest two's-complement form rather than four bytes: code 1 becomes
                // the single byte 0x01, which decodeValue still reads as 1.
                return BigInteger.valueOf(hb.getType().code()).toByteArray();
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                hb.setType(HeartBeatType.fromCode(decodeValue(value)));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        },
        // Sequence Number 4 bytes max = Integer.MAX_VALUE
        SeqNum(3) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {
                return encodeValue(hb.getSequenceNumber());
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                // decodeValue returns a long, and the cast keeps its low 32 bits, matching the
                // four bytes encodeValue writes.
                hb.setSequenceNumber((int) decodeValue(value));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        },
        LSeqNum(4) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {
                return encodeValue(hb.getLastSentSeqNumber());
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                hb.setLastSentSeqNumber((int) decodeValue(value));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        },
        IP(5) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {
                return hb.getSwitchIp().toByteArray();
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                // A value shorter than four bytes, including an empty one, becomes
                // UNDETERMINED_IPv4 instead of being parsed.
                if (value.length < 4)
                    hb.setSwitchIp(IpAddress.UNDETERMINED_IPv4);
                else
                    hb.setSwitchIp(IpAddress.valueOf(value));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        },
        Time(6) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {
                // Time is cut to int on the wire, so 3,000,000,000 ms becomes -1,294,967,296 and
                // decodes back as that negative number.
                return encodeValue((int) hb.getTime());
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                hb.setTime(decodeValue(value));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        },
        RemoteTunnel(7) {
            @Override
            public byte[] getValue(HeartBeatPayload hb) {
                return encodeValue((int) hb.getRemoteTunnelIndex());
            }

            @Override
            public HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value) {
                hb.setRemoteTunnelIndex(decodeValue(value));
                return hb;
            }

            @Override
            public int length() {
                return 4;
            }
        };

        private final int code;
        /**
         * Sets the buffer size for encodeValue; each constant's length() also returns 4.
         */
        private final int length = 4;

        private HBTLV(int code) {
            this.code = code;
        }

        public int code() {
            return this.code;
        }

        /**
         * Returns null for an unknown code, unlike HeartBeatType.fromCode.
         */
        public static HBTLV fromCode(int code) {
            HBTLV ret = null;
            for (HBTLV rs : HBTLV.values()) {
                if (rs.code() == code) {
                    ret = rs;
                    break;
                }
            }
            return ret;
        }
        
        /**
         * ByteBuffer is big-endian by default, so 5 encodes as 00 00 00 05.
         */
        protected byte[] encodeValue(int value) {
            ByteBuffer buff = ByteBuffer.allocate(length);
            buff.putInt(value);
            return buff.array();
        }

        protected long decodeValue(byte[] value) {
            // Reads the bytes as a signed big-endian number: FF FF FF FF gives -1, not 4294967295,
            // and an empty array gives 0.
            return (value.length == 0) ? 0 : new BigInteger(value).longValue();
        }

        public abstract byte[] getValue(HeartBeatPayload hb);
        public abstract HeartBeatPayload setValue(HeartBeatPayload hb, byte[] value);
        public abstract int length();

    }

    /**
     * End of Enum Definitions
     *
     */


    private long tunnelIndex;
    private HeartBeatType type;
    private int sequenceNumber = 0;
    private int lastSentSeqNumber = 0;
    private long time;
    private long greKey;
    private MacAddress srcMac;
    private int ctrlVlanId;
    private IpAddress switchIp;
    /**
     * Fixed tag settings that encodeHBPkt reads through their getters; the mask of 0 adds no bits
     * when ORed into the tag.
     */
    private final boolean vlanDei = false;
    private final int vlanDeMask = 0;
    private final Ethernet.VlanPriority vlanPriority = Ethernet.VlanPriority.PRIORITY_1;

    private long remoteTunnelIndex;

    /**
     * Empty instance for the decode paths, which fill it one field at a time.
     */
    private HeartBeatPayload() {
    }

    /**
     * remoteTunnelIndex starts as the local tunnel port and type starts as Request; both sequence
     * numbers start at 0.
     */
    private HeartBeatPayload(GRETunnel tunnel, MacAddress hbSrcMac) {
        this.tunnelIndex = tunnel.port();
        this.type = HeartBeatType.Request;
        this.greKey = tunnel.key();
        this.srcMac = hbSrcMac;
        this.switchIp = tunnel.remoteIp();
        this.ctrlVlanId = tunnel.getControllerVlanId();
        this.remoteTunnelIndex = tunnelIndex;
    }


    /**
     * Factory method to get the new HeartBeat payload object.
     *
     * @param tunnel A configured tunnel on a switch
     * @param srcMac the source mac address
     * @return HeartBeatPayload object
     */
    public static HeartBeatPayload getHeartBeatPacket(GRETunnel tunnel, MacAddress srcMac) {
        return new HeartBeatPayload(tunnel, srcMac);
    }

    /**
     * Retrieves the tunnel index of the HeartBeat packet.
     *
     *
     */
    public long getTunnelIndex() {
        return tunnelIndex;
    }

    private void setTunnelIndex(long tunnelIndex) {
        this.tunnelIndex = tunnelIndex;
    }

    public HeartBeatType getType() {
        return type;
    }

    private void setType(HeartBeatType type) {
        this.type = type;
    }

    /**
     * Returns the sequence number of the heartBeat packet.
     * This field is incremented sequentially till MAX value and reset to 0 after that
     *
     */
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    private void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getLastSentSeqNumber() {
        return lastSentSeqNumber;
    }

    private void setLastSentSeqNumber(int lastSentSeqNumber) {
        this.lastSentSeqNumber = lastSentSeqNumber;
    }

    public long getTime() {
        return time;
    }

    private void setTime(long time) {

        this.time = time;
    }

    public long getRemoteTunnelIndex() {
        return remoteTunnelIndex;
    }

    private void setRemoteTunnelIndex(long remoteTunnelIndex) {
        this.remoteTunnelIndex = remoteTunnelIndex;
    }

    public long getGREKey() {
        return greKey;
    }

    public MacAddress getSrcMac() {
        return srcMac;
    }

    private void setSrcMac(MacAddress srcMac) {
        this.srcMac = srcMac;
    }

    public int getCtrlVlanId() {
        return ctrlVlanId;
    }

    private void setCtrlVlanId(int ctrlVlanId) {
        this.ctrlVlanId = ctrlVlanId;
    }

    public IpAddress getSwitchIp() {
        return switchIp;
    }

    private void setSwitchIp(IpAddress switchIp) {
        this.switchIp = switchIp;
    }

    public boolean isVlanDei() {
        return vlanDei;
    }

    public int getVlanDeMask() {
        return vlanDeMask;
    }

    public Ethernet.VlanPriority getVlanPriority() {
        return vlanPriority;
    }

    public void incrementSeqNumber() {
        // Wraps from Integer.MAX_VALUE to 0, so the counter never turns negative as a plain ++
        // would.
        if (this.sequenceNumber == Integer.MAX_VALUE)
            this.sequenceNumber = 0;
        else
            this.sequenceNumber++;
    }

    /**
     * Copies into lastSentSeqNumber, which the LSeqNum TLV carries on the next encode.
     */
    public void copySeqNumToLastReceivedSeqNum() {
        lastSentSeqNumber = this.sequenceNumber;
    }

    /**
     * GREPacket.encode receives the given headers and the Ethernet-level heartbeat built by
     * encodeHBPkt.
     */
    public static byte[] encode(GREPacket grehdrs, HeartBeatPayload hb) {
        return GREPacket.encode(grehdrs, encodeHBPkt(hb));
    }


    private static Packet encodeHBPkt(HeartBeatPayload hb) {

        byte[] tlvArray = encodeTLV(hb);

        int pktLength = MAX_PKT_LEN + tlvArray.length;
        PacketWriter w = new PacketWriter(pktLength);

        w.write(HPDSTMAC);
        w.write(hb.getSrcMac());
        w.writeBytes(vlanType);
        // & binds tighter than |, so only the shifted priority is masked, and ctrlVlanId is ORed
        // in unmasked and must fit in 12 bits. With id 100 and a priority code of 1, the tag is
        // 0x0064 | 0x2000 = 0x2064.
        int field = hb.getCtrlVlanId() | hb.getVlanDeMask() | VLAN_PRI_MASK & (hb.getVlanPriority().code() << VLAN_PRI_BIT_SHIFT);
        w.writeU16(field);
        w.writeBytes(ethTypeBytes);
        w.writeBytes(hpOUI);

        w.writeBytes(tlvArray);
        w.writeByte((byte) 0xFF);
        // Parses the written bytes back into a layered Packet, the form GREPacket.encode receives.
        return Codec.decodeEthernet(w.array());
    }

    public static HeartBeatPayload decode(Packet pkt) throws TLVException {
        Ethernet ethLayer = (Ethernet) pkt.get(ProtocolId.ETHERNET);
        UnknownProtocol hbp = (UnknownProtocol) pkt.get(ProtocolId.UNKNOWN);

        // A frame with another ethertype yields null. On this path only the source MAC is set
        // beyond the TLV fields; the VLAN id is not.
        if (ethLayer.type().getNumber() != ETH_TYPE)
            return null;

        byte[] hbparr = hbp.bytes();
        HeartBeatPayload ret = new HeartBeatPayload();
        ret = decodeTLV(ret, hbparr, HB_TLV_OFFSET);
        if (null != ret) {
            ret.setSrcMac(ethLayer.srcAddr());
        }
        return ret;
    }

    public static HeartBeatPayload decode(byte[] rawBytes) throws TLVException {

        PacketReader r = new PacketReader(ByteBuffer.wrap(rawBytes));
        HeartBeatPayload hb = new HeartBeatPayload();
        MacAddress dstMac = r.readMacAddress();
        // A different destination MAC returns a blank payload with default fields rather than
        // null, so this overload never returns null.
        if (!HPDSTMAC.equals(dstMac)) {
            return hb;
        }
        hb.setSrcMac(r.readMacAddress());
        // Skips the VLAN type bytes; of the tag after them only the 12-bit id is kept, so 0x2064
        // gives 100.
        r.readU16();         // Ignore
        int field = r.readU16();
        hb.setCtrlVlanId(field & VLAN_ID_MASK);
        r.readBytes(ethTypeBytes.length);
        r.readBytes(hpOUI.length);
        //Read remaining bytes into tlvArray for further processing
        final byte[] tlvArray = r.readBytes(r.readableBytes());
        return decodeTLV(hb, tlvArray, 0);
    }

    private static byte[] encodeTLV(HeartBeatPayload hb) {
        TLVAdapter tlvAdapter = new TLVAdapter();
        // Appends every HBTLV in declaration order, codes 1 through 7, so each encoded frame
        // carries all seven.
        for (HBTLV tlv : HBTLV.values()) {
            tlvAdapter.append(tlv.code(), tlv.getValue(hb));
        }
        return tlvAdapter.pack();
    }

    /**
     * Fills the given instance in place and returns it; off is the index in tlvArray where the
     * TLVs begin.
     */
    private static HeartBeatPayload decodeTLV(HeartBeatPayload hb, byte[] tlvArray, int off) throws TLVException {
        final TLVAdapter tlvAdapter = new TLVAdapter();
        try {
            // A malformed TLV block is logged and rethrown before any field is set.
            tlvAdapter.unpack(tlvArray, off);
        } catch (TLVException ex) {
            LOG.error("Exception Handling TLV [{}]", ex.getMessage());
            throw ex;
        }
        // Every HBTLV is applied, so each field is overwritten from the unpacked block; empty
        // numeric values decode as 0, and an empty IP value becomes UNDETERMINED_IPv4.
        for (HBTLV tlv : HBTLV.values()) {
            byte[] value = tlvAdapter.getValue(tlv.code());
            tlv.setValue(hb, value);
        }
        return hb;
    }

    /**
     * Identity is the tunnel index plus the switch IP. Sequence numbers, type and time do not
     * affect equals or hashCode, so successive heartbeats on one tunnel compare equal.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 67 * hash + (int) (this.tunnelIndex ^ (this.tunnelIndex >>> 32));
        hash = 67 * hash + Objects.hashCode(this.switchIp);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HeartBeatPayload other = (HeartBeatPayload) obj;
        if (this.tunnelIndex != other.tunnelIndex) {
            return false;
        }
        return Objects.equals(this.switchIp, other.switchIp);
    }

    @Override
    public String toString() {
        return "HeartBeatPayload{" + "tunnelIndex=" + tunnelIndex + ", type=" + type + ", seqNum=" + sequenceNumber + ", lastseqNum=" + lastSentSeqNumber + ", greKey=" + greKey + ", srcMac=" + srcMac + ", ctrlVlanId=" + ctrlVlanId + ", switchIp=" + switchIp + '}';
    }

}
