/*
 * Exercises the frame codec: building the query frame, reassembling frames from notification
 * chunks in PacketStack, and parsing a device-info frame into a LoginPacket. PacketStack keeps its
 * partial bytes in a static buffer, so each test replaces that buffer before feeding. The first
 * test builds a checksummed frame by hand and splits it, with a query frame behind it, across
 * three chunks. The second test puts noise bytes ahead of a frame.
 */
package app.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import login.LoginPacket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketCodecTest {

    @Test
    public void framesSplitAcrossNotificationsAreReassembledAndParsed() {
        byte[] query = PacketCodec.buildQueryFrame();
        assertEquals(8, query.length);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x01}, Arrays.copyOf(query, 2));
        assertTrue(PacketStack.isValidFrame(query, (byte) 0x0C, (byte) 0x03));

        // Device info answer: status 0, name "dn", public key 12 34, signature 56.
        byte[] payload = {0, 2, 'd', 'n', 2, 0x12, 0x34, 1, 0x56};
        // A frame is the 7-byte header, then the payload, then one checksum byte, so this payload
        // gives 7 + 9 + 1 = 17 bytes.
        byte[] info = new byte[payload.length + 8];
        byte[] head = {(byte) 0xAA, 0x01, 0x05, 0x0C, 0x03, 0x00, (byte) payload.length};
        System.arraycopy(head, 0, info, 0, 7);
        System.arraycopy(payload, 0, info, 7, payload.length);
        int sum = 0;
        for (int i = 0; i < info.length - 1; i++) {
            sum += info[i] & 0xFF;
        }
        // The checksum byte is the low 8 bits of the sum of every byte before it.
        info[info.length - 1] = (byte) sum;

        PacketStack.buffer = new ByteArrayOutputStream();
        List<byte[]> frames = new ArrayList<>();
        // The chunks are info[0..5), then info[5..17) plus query[0..3) (12 + 3 = 15 bytes), then
        // query[3..8). The first frame closes inside the second chunk, and the second frame starts
        // there and closes in the third.
        byte[] middle = new byte[info.length - 5 + 3];
        System.arraycopy(info, 5, middle, 0, info.length - 5);
        System.arraycopy(query, 0, middle, info.length - 5, 3);
        PacketStack.feed(Arrays.copyOf(info, 5), p -> frames.add(p.payload));
        PacketStack.feed(middle, p -> frames.add(p.payload));
        PacketStack.feed(Arrays.copyOfRange(query, 3, 8), p -> frames.add(p.payload));

        assertEquals(2, frames.size());
        assertArrayEquals(info, frames.get(0));
        assertArrayEquals(query, frames.get(1));

        LoginPacket login = PacketCodec.parseDeviceInfo(frames.get(0));
        assertTrue(login.isSuccess());
        assertEquals("dn", login.deviceName);
        assertEquals("1234", login.devicePublicKey);
        assertEquals("56", login.deviceSignature);
    }

    @Test
    public void leadingBytesBeforeTheFrameHeaderAreSkipped() {
        byte[] query = PacketCodec.buildQueryFrame();
        byte[] chunk = new byte[query.length + 2];
        // Neither noise byte is 0xAA, the first header byte, so the stack must drop both and still
        // find the frame.
        chunk[0] = 0x00;
        chunk[1] = 0x7F;
        System.arraycopy(query, 0, chunk, 2, query.length);

        PacketStack.buffer = new ByteArrayOutputStream();
        List<byte[]> frames = new ArrayList<>();
        PacketStack.feed(chunk, p -> frames.add(p.payload));

        assertEquals(1, frames.size());
        assertArrayEquals(query, frames.get(0));
    }
}
