/*
 * Builds outgoing request frames and reassembles incoming frames from BLE chunks that may split or
 * join frames. feed appends each chunk to one static buffer. When the buffer was empty,
 * checkHeader first drops the bytes before the header. processBuffer then reads the length field,
 * emits every complete frame to the callback and keeps any tail for later chunks. Because buffer
 * and sequence are static, all callers share one byte stream and one counter, and feed serializes
 * on the class lock.
 */
package app.events;

import com.zenmerel.log.AKLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import c8.HexUtil;
import connection.PacketCallback;
import model.DataPacket;

/**
 * 帧封包与粘包/拆包处理 Frame stacking and sticky/slice packet handling
 */
public abstract
class PacketStack {
    /**
     * Frame magic header.
     */
    public static final byte[] HEADER = {(byte) 0xAA, 0x01};
    public static byte[] receivedData = null;
    public static boolean receiving = false;
    /**
     * Sequence counter for frames.
     */
    public static int sequence = 0;
    /**
     * Holds the bytes of the frame being assembled, starting at a header once checkHeader has
     * passed; processBuffer and checkHeader may replace it with a new stream.
     */
    public static ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Widened to int with sign extension, so 0xAA is -86 here and still equals a byte 0xAA
     * promoted in indexOf and in checkHeader's comparisons.
     */
    public static final int headerFirst = HEADER[0];
    public static final int headerSecond = HEADER[1];
    public static byte[] pendingFrame = null;

    /**
     * 申请帧序列号 ,调用一次就更新一次
     */
    public static int nextSequence() {
        // Returns 1 on the first call and counts up to 0x45, then wraps to 0; e.g. 0x44 becomes
        // 0x45, and the next call gives 0, so the value always fits one frame byte.
        if (sequence > 0x44) {
            sequence = 0;
        } else {
            ++sequence;
        }
        return sequence;
    }

    public static int indexOf(byte[] bytes, int target) {
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] == target) {
                return i;
            }
        }

        return -1;
    }

    public static ByteArrayOutputStream readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        while (true) {
            // Drains the stream byte by byte until end of stream; processBuffer uses it to collect
            // what is left after an emitted frame.
            int value = in.read();
            if (value == -1) {
                return out;
            }
            out.write(value);
        }
    }

    public static void processBuffer(PacketCallback callBack) throws IOException {
        byte[] byteArray = buffer.toByteArray();
        byte[] byteLength = new byte[2];
        // Bytes 5 and 6 hold the payload length; adding 8 covers the 7 leading bytes and the
        // checksum, so a length worth 4 means a 12-byte frame. With fewer than 7 buffered bytes
        // this copy throws, feed logs the exception, and the bytes stay buffered.
        System.arraycopy(byteArray, 5, byteLength, 0, 2);
        int totalLength = HexUtil.bytesToInt(byteLength) + 8;
        int currentLength = byteArray.length;
        AKLog.i("DataStack", "总包长度 Total DataLength: " + totalLength + "当前长度 current DataLength: " + currentLength);
        AKLog.i("DataStack", "totalByteLength " + HexUtil.bytesToHexString(byteLength) + "\n byteArray " + HexUtil.bytesToHexString(byteArray));
        // A short buffer is kept whole, so the next feed appends to it without a header check.
        if (totalLength > currentLength) {
            AKLog.i("DataStack", "当前接收到的包小于需要的整包，继续接收数据包...");
            return;
        }
        if (totalLength < currentLength) {
            AKLog.i("DataStack", "当前接收的包超出了需要的总包大小，拼接返回，并重试一次是否完整...");  //拼接数据包，并完成数据解析

            // E.g. 15 buffered bytes with a total of 12: the first 12 go to the callback and the
            // last 3 become the new buffer.
            byte[] readByte = new byte[totalLength];
            InputStream inputStream = new ByteArrayInputStream(buffer.toByteArray());
            int read = inputStream.read(readByte);
            AKLog.i("DataStack", "inputStream  read：" + read + "readByte " + HexUtil.bytesToHexString(readByte));
            DataPacket packet = new DataPacket();
            packet.payload = readByte;
            callBack.onLoad(packet);
            buffer.close();
            buffer = null;
            // Reading on from the same stream yields only the bytes after the emitted frame.
            buffer = PacketStack.readAll(inputStream);
            if (buffer.size() <= 0) {
                return;
            }
            // checkHeader trims any bytes before a header in the remainder or discards the
            // remainder; only on success is it parsed again by recursion.
            if (!PacketStack.checkHeader(buffer.toByteArray())) {
                return;
            }
            PacketStack.processBuffer(callBack);
            AKLog.i("DataStack", "当前包接收完毕，还有剩余包需要重新判断...");

        } else {
            AKLog.i("DataStack", "全部接收完毕，无待处理包！");
            // An exact fit emits the whole buffer, checksum included, and starts an empty buffer,
            // so the next chunk gets a header check.
            DataPacket packet = new DataPacket();
            packet.payload = byteArray;
            callBack.onLoad(packet);
            buffer.close();
            buffer = null;
            buffer = new ByteArrayOutputStream();
        }
    }

    public static boolean checkHeader(byte[] byteArray) throws IOException {
        // Only the first 0xAA is tried; if the byte after it is not 0x01, the whole buffer is
        // dropped, even when a valid header appears later.
        int partPositionInData = indexOf(byteArray, headerFirst);
        //TODO 待优化，现在寻找包头的方式就是查找第一位的十六进制值，然后和第二位的十六进制值匹配，心里直打鼓
        if (partPositionInData >= 0 && partPositionInData + 1 == byteArray.length) {
            // The header's second byte is still to come: keep its first byte for the next chunk.
            buffer.reset();
            buffer.write(byteArray, partPositionInData, 1);
            // The buffer is no longer empty, so the next feed skips the header check and completes
            // the header pair by appending.
            return false;
        }
        if (partPositionInData < 0 || byteArray[partPositionInData] != headerFirst || byteArray[partPositionInData + 1] != headerSecond) {
            AKLog.e("DataStack", "数据包处理沒有找到包头 ,数据回收接收失败 data : " + HexUtil.bytesToHexString(byteArray));
            buffer.close();
            buffer = null;
            buffer = new ByteArrayOutputStream();
            return false;
        }
        // Bytes before the header are cut so the frame starts at index 0, which processBuffer
        // relies on when it reads the length at offset 5.
        if (partPositionInData > 0) {
            buffer.reset();
            buffer.write(byteArray, partPositionInData, byteArray.length - partPositionInData);
        }
        AKLog.i("DataStack", "找到数据包包头 说明是首包校验通过");
        AKLog.e("DataStack", " partPositionInData : " + partPositionInData);
        AKLog.e("DataStack", " data[partPositionInData] : " + byteArray[partPositionInData]);
        AKLog.e("DataStack", " data[partPositionInData] : " + byteArray[partPositionInData + 1]);
        return true;
    }

    /**
     * 构建请求帧 ,校验和除校验和都算进去
     * Build request frame.
     * Checksum calculated from all fields except checksum itself.
     *
     * @param header 魔数
     * @param opcode 操作码
     * @param typeId 类型 ID
     * @return 魔数 + 序列号 + 操作码 + 类型ID + 数据长度 + 校验和
     * Magic + Sequence + Op code + Type ID + Data length + CheckSUM
     */
    public static byte[] buildFrame(byte[] header, byte opcode, byte typeId) {
        //构建 帧数据
        byte[] frame = new byte[7];
        //魔数
        System.arraycopy(header, 0, frame, 0, 2);
        //序列号
        frame[2] = (byte) nextSequence();
        //操作码
        frame[3] = opcode;
        //类型ID
        frame[4] = typeId;
        //数据长度 0
        System.arraycopy(HexUtil.intToBytes(0), 0, frame, 5, 2);
        //校验和
        byte[] sumBytes = new byte[8];
        // The 7 leading bytes go into an 8-byte array whose last byte is their checksum, giving a
        // request with an empty payload and length field 0.
        System.arraycopy(frame, 0, sumBytes, 0, 7);
        sumBytes[7] = Checksum.calculate(frame);
        return sumBytes;
    }

    /**
     * 解析响应帧
     * Appends received data to the buffer and hands every complete frame to the callback.
     */
    public static synchronized void feed(byte[] data, PacketCallback callback) {
        // A null chunk is ignored without touching the buffer.
        if (data == null) {
            return;
        }
        try {
            AKLog.i("DataStack", "enter parse data length :" + data.length + " printBytesToHexString: " + HexUtil.bytesToHexString(data));
            //如果当前封包数据为空，则新的数据必须具有包头特征数据，否则没有意义
            boolean headcheck = buffer.size() == 0;
            // Emptiness is tested before writing, so only a chunk that starts a new frame is
            // checked for a header; continuation chunks are appended as they are.
            buffer.write(data);
            byte[] byteArray = buffer.toByteArray();
            if (headcheck) {
                if (!PacketStack.checkHeader(byteArray)) {
                    return;
                }
            }

            processBuffer(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验数据包
     *
     * @param data data
     * @return {@code true} if the last byte matches the checksum of the rest
     */
    public static boolean verifyChecksum(final byte[] data) {
        return Checksum.calculateRange(data, 0, data.length - 1) == data[data.length - 1];
    }

    public static boolean isValidFrame(final byte[] data, byte opcode, byte typeId) {
        // hasHeader runs first, so a null or one-byte array fails before verifyChecksum indexes
        // the last byte; opcode and type id are then compared at indices 3 and 4.
        return hasHeader(data) && verifyChecksum(data) && data[3] == opcode && data[4] == typeId;
    }

    public static boolean hasHeader(final byte[] data) {
        return data != null && data.length >= 2 && data[0] == HEADER[0] && data[1] == HEADER[1];
    }
}
