package com.xiaomi.audioprocess;

/** A received audio frame waiting in AudioEngine's queue; type is 1027 (G711) or 1030 (AAC). */
public class SAudioFrame {
    public byte[] data;
    public long timeStamp;
    public int type;
}
