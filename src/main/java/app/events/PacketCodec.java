/*
 * Builds the device-info query frame and unpacks response frames laid out as two header bytes,
 * sequence, opcode, type id, two length bytes, payload and a trailing checksum byte. Each response
 * is first checked through PacketStack for header, checksum, opcode and type id. A rejected frame
 * yields a packet carrying the fixed code 96, while a non-zero first payload byte is returned as
 * the packet's status.
 */
package app.events;

import login.LoginPacket;
import login.ResponsePacket;

import c8.HexUtil;

/**
 * 帧解析与响应解析 Frame parsing and response parsing.
 */
public abstract
class PacketCodec {
    /**
     * 查询设备信息指令
     */
    public static byte[] buildQueryFrame() {
        return PacketStack.buildFrame(PacketStack.HEADER, (byte) 0x0C, (byte) 0x03);
    }

    public static LoginPacket parseDeviceInfo(byte[] responseFrame) {
        // hasPayload runs first, so a null frame or one of 8 bytes or fewer never reaches
        // isValidFrame or extractPayload.
        if (!hasPayload(responseFrame) || !PacketStack.isValidFrame(responseFrame, (byte) 0x0C, (byte) 0x03)) {
            return new LoginPacket((byte) 96);
        }
        var payload = extractPayload(responseFrame);
        // payload[0] is a status byte: 0x00 means success, and anything else is returned as the
        // packet's only value.
        var opcode = payload[0];
        if (!isSuccess(payload)) {
            return new LoginPacket(opcode);
        }
        // The three fields follow the status, each as a length byte plus bytes; e.g. payload 00 02
        // 41 42 01 FF 01 0E gives dn "AB" at offset 1, pda FF at offset 4 and dsign 0E at offset
        // 6.
        int offset = 1;
        if (!hasField(offset, payload)) {
            return new LoginPacket((byte) 96);
        }
        var dn = readLengthPrefixed(offset, payload);
        offset = nextOffset(offset, dn);
        if (!hasField(offset, payload)) {
            return new LoginPacket((byte) 96);
        }
        var pda = readLengthPrefixed(offset, payload);
        offset = nextOffset(offset, pda);
        if (!hasField(offset, payload)) {
            return new LoginPacket((byte) 96);
        }
        var dsign = readLengthPrefixed(offset, payload);
        // dn is decoded with the platform default charset, while pda and dsign become hex strings.
        var dn_str = new String(dn);
        var pda_str = HexUtil.toHexString(pda);
        var dsign_str = HexUtil.toHexString(dsign);
        System.out.println("dn:" + dn_str + " pda: " + pda_str + "\n dsign: " + dsign_str);
        return new LoginPacket(opcode, dn_str, pda_str, dsign_str);
    }


    public static ResponsePacket parseAuthResponse(byte[] responseFrame) {
        return PacketCodec.parseResponse(responseFrame, (byte) 0x0C, (byte) 0x04);
    }

    public static ResponsePacket parseResponse(byte[] responseFrame, byte opcode, byte typeId) {
        if (!hasPayload(responseFrame) || !PacketStack.isValidFrame(responseFrame, opcode, typeId)) {
            return new ResponsePacket((byte) 96);
        }
        var payload = extractPayload(responseFrame);
        // The status byte also stays at index 0 of the payload handed over.
        return new ResponsePacket(payload[0], payload);
    }

    /**
     * No bounds check here: callers must first confirm with hasField that the length byte is
     * non-negative and the bytes fit, or arraycopy throws.
     */
    public static byte[] readLengthPrefixed(int offset, byte[] payload) {
        var length = payload[offset];
        var value = new byte[length];
        System.arraycopy(payload, offset + 1, value, 0, length);
        return value;
    }

    public static byte[] extractPayload(byte[] responseFrame) {
        // Drops the 7 leading bytes and the final checksum byte, e.g. a 12-byte frame gives the 4
        // bytes at indices 7 to 10; the frame's own length field is not consulted.
        var payload = new byte[responseFrame.length - 8];
        System.arraycopy(responseFrame, 7, payload, 0, payload.length);
        return payload;
    }

    public static boolean isSuccess(byte[] payload) {
        return payload[0] == 0x00;
    }

    /**
     * Steps past a field's length byte and its value; the second argument is the field just read,
     * not the whole payload.
     */
    public static int nextOffset(int offset, byte[] payload) {
        return offset + 1 + payload.length;
    }

    private static boolean hasPayload(byte[] responseFrame) {
        return responseFrame != null && responseFrame.length > 8;
    }

    private static boolean hasField(int offset, byte[] payload) {
        if (offset < 0 || offset >= payload.length) {
            return false;
        }
        // The length byte is signed, so values above 0x7F read as negative and are rejected, as is
        // any length that would reach past the payload's end.
        int length = payload[offset];
        return length >= 0 && length <= payload.length - offset - 1;
    }
}
