package model;

/**
 * One frame sent to or received from the device.
 */
public class DataPacket {
    public byte[] payload;
}
