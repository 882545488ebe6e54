/*
 * Wraps a native MP4 library to read video frames from one file and write audio and video frames
 * to another. Each value shared with native code is a two-element int array passed as an
 * out-parameter, and Java reads only index 0. openInputFile fills the stream fields, which
 * createOutputFile passes to the native writer. readVideoFrame records frameSize, which sets how
 * many bytes writeVideoFrame copies. Input and output handles are closed separately.
 */
package com.zenmerel.mp4;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ImiVideoSynthesis {
    // 底层数据句柄、文件句柄
    public int[] openHandle, fileHandle;

    // 输入文件，视频基础信息
    public int[] videoWidth, videoHeight, frameRate;

    // 输入文件，音频及码率基础信息
    public int[] audioChannels, audioBitsPerSample, audioBitRate, videoBitRate, sampleRate, audioProfile;

    // 视频帧大小、长宽、类型
    public int[] frameSize, frameWidth, frameHeight, frameType, frameFlags;

    static {
        // Both libraries load once, when the class initializes, before any native method can be
        // called.
        System.loadLibrary("ImiVideoSynthesis"); //封装代码库，导入C代码
        System.loadLibrary("imiffmpeg");
    }

    /**
     * Every array has length two so native code has a slot to write into; only slot 0 is used
     * here.
     */
    public ImiVideoSynthesis() {
        openHandle = new int[2];
        fileHandle = new int[2];

        videoWidth = new int[2];
        videoHeight = new int[2];
        frameRate = new int[2];

        audioChannels = new int[2];
        audioBitsPerSample = new int[2];
        audioBitRate = new int[2];
        videoBitRate = new int[2];
        sampleRate = new int[2];
        audioProfile = new int[2];

        frameSize = new int[2];
        frameWidth = new int[2];
        frameHeight = new int[2];
        frameType = new int[2];
        frameFlags = new int[2];
    }

    // 关闭句柄
    public int closeOpenHandle() {
        return closeFileForOpen(openHandle);
    }

    // 关闭文件handle
    public int closeFileHandle() {
        return closeFile(fileHandle);
    }

    public int createOutputFile(String path) {
        int ret = 0;

        // A zero sample rate means neither openInputFile nor the caller has set it, so creation
        // stops here before reaching native code.
        if (sampleRate[0] == 0) {
            throw new RuntimeException("  aSampleRate cant be null");
        }

        ret = createFile(path, videoWidth[0], videoHeight[0], frameRate[0], audioChannels[0],
                audioBitsPerSample[0], audioBitRate[0], videoBitRate[0], sampleRate[0], fileHandle);

        return ret;
    }

    public int openInputFile(String path) {

        int ret = 0;
        ret = openFile(path, videoWidth, videoHeight, frameRate, audioChannels, audioBitsPerSample,
                audioBitRate, videoBitRate,
                sampleRate, audioProfile, openHandle);

        return ret;
    }

    public int readVideoFrame(byte[] frame) {
        // Clears the previous frame's width, height and type before the native call refills them;
        // frameSize is not cleared.
        frameWidth[0] = 0;
        frameHeight[0] = 0;
        frameType[0] = 0;
        return getVideoFrame(openHandle, frame, frameSize, frameWidth, frameHeight, frameType);
    }

    public int writeAudioFrame(byte[] buffer) {
        int ret = 0;

        // Copies the whole array into a new direct buffer and rewinds it, so a 1024-byte array
        // passes length 1024.
        ByteBuffer audiobuffer = ByteBuffer.allocateDirect(buffer.length);
        audiobuffer.put(buffer, 0, buffer.length);
        ((Buffer) audiobuffer).position(0);
        ret = writeAudioFrameFile(fileHandle, audiobuffer, audiobuffer.remaining(), 0);

        return ret;
    }

    public int writeVideoFrame(byte[] buffer) {
        int ret = 0;
        // Copies exactly frameSize[0] bytes from the last read frame, so a shorter array makes put
        // throw IndexOutOfBoundsException.
        ByteBuffer videobuffer = ByteBuffer.allocateDirect(frameSize[0]);
        videobuffer.put(buffer, 0, frameSize[0]);
        ((Buffer) videobuffer).position(0);
        // Writes with index 0 and keyFrame false, and frameFlags receives the native statistics.
        ret = writeVideoFrameFile(fileHandle, videobuffer, videobuffer.remaining(), 0, false, frameFlags);
        return ret;
    }

    public native int initMp4();

    public native int createFile(String path, int width, int height, int rate, int channels, int bits,
                                 int audiorate, int videorate, int samplerate, int[] handle);

    public native int closeFileForOpen(int[] handle);

    public native int closeFile(int[] handle);

    public native int openFile(String path, int[] videowidth, int[] videoheight, int[] framerate,
                               int[] channels, int[] bits, int[] audiorate, int[] videorate,
                               int[] samplerate, int[] profile, int[] handle);

    public native int getVideoFrame(int[] handle, byte[] buffer, int[] framesize, int[] framewidth,
                                    int[] frameheight, int[] frametype);

    public native int writeVideoFrameFile(int[] handle, ByteBuffer buffer, int length, int index,
                                          boolean keyFrame, int[] statistics);

    public native int writeAudioFrameFile(int[] handle, ByteBuffer buffer, int length, int index);

}
