package com.xiaomi.audioprocess;

/** Takes AudioEngine's encoded talk frames; type is 1027 (G711) or 1030 (AAC). */
public interface IAudioSender {
    void onSendAudio(byte[] data, int type);
}
