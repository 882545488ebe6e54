/*
 * Runs the device side of a two-way audio session. An AudioPlayThread takes PCM frames from
 * mPlayQueue, regroups them into mPlayFrameSize-byte chunks and writes them to an AudioTrack. An
 * AudioRecordThread reads mRecordFrameSize-byte chunks from the microphone, passes them through
 * the native AudioProcessJni when one is built, and queues them in mRecordQueue for
 * pullRecordAudio. With AEC enabled and playback started, the threads are coupled: effects are
 * created on the recorder's session id, the player waits on mRecorderReady so its AudioTrack can
 * join that session, and played chunks become the echo reference. setAudioParams must precede
 * startPlay and startSpeaking, and stop resets the audio mode, stops both threads and releases the
 * effects.
 */
package com.xiaomi.audioprocess;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.ConditionVariable;
import android.os.Process;
import android.util.Log;

import app.worker.WorkThread;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioProcess {

    /**
     * Bytes per chunk that the engine's encode thread hands to the AAC or G711 encoder.
     */
    public static final int AAC_FRAME_SIZE = 2048;
    public static final int DECIBEL_SCALE = 10;
    public final static String TAG = "AudioProcess";
    /**
     * Delay passed to ProcessStream with each captured frame; the engine sets it to 30.
     */
    public int mDelayTime = 50;
    public int mSampleRate;
    public int mPlaySampleRate;
    /**
     * Last loudness from the record thread, computed as 10*log10 of the mean squared byte value of
     * one read.
     */
    public volatile int mVolume = 0;
    /**
     * Holds what AudioUtils reported when setAecEnable last ran; releaseEffects resets it together
     * with mAecEnabled.
     */
    public boolean hardAec;
    /**
     * Switch read by both threads to decide on the session handshake and the native reverse-stream
     * analysis.
     */
    public boolean mAecEnabled = false;
    /**
     * Set by startPlay; it gates speakerphone routing in setHeadSetOn and the AEC handshake
     * between the threads.
     */
    public boolean mPlayerStarted = false;
    /**
     * When true and the native processor exists, the record thread also keeps an unprocessed copy
     * of each read in mRawRecordQueue.
     */
    public boolean mCaptureRawEnabled = false;
    public volatile boolean mHeadSetOn = false;
    /**
     * Both sizes equal rate*20/1000 and are used as byte counts: the play chunk size and the
     * length of each microphone read.
     */
    public int mPlayFrameSize;
    public int mRecordFrameSize;
    /**
     * Recorder's audio session id. It is nonzero only after the AEC handshake, and the play thread
     * attaches its AudioTrack to it.
     */
    public int mSessionId;

    public AutomaticGainControl mAutomaticGainControl = null;
    public NoiseSuppressor mNoiseSuppressor = null;
    public AcousticEchoCanceler mAcousticEchoCanceler = null;
    /**
     * Opened by the record thread after the effects are set up; initTrack blocks on it for up to
     * 1500 ms, and stop closes it again.
     */
    public ConditionVariable mRecorderReady = new ConditionVariable();

    public AudioPlayThread mPlayThread;
    public AudioRecordThread mRecordThread;
    public AudioProcessJni.Build mBuildConfig = new AudioProcessJni.Build();
    public AudioProcessJni mAudioProcessJni;

    /**
     * Each queue holds 30 frames. put blocks when a queue is full, while add on the raw queue
     * throws and that frame is dropped.
     */
    public LinkedBlockingQueue<AudioFrame> mPlayQueue = new LinkedBlockingQueue<AudioFrame>(30);
    public LinkedBlockingQueue<AudioFrame> mRecordQueue = new LinkedBlockingQueue<AudioFrame>(30);
    public LinkedBlockingQueue<AudioFrame> mRawRecordQueue = new LinkedBlockingQueue<AudioFrame>(30);

    public AudioManager mAudioManager;

    /**
     * Builds the native processor for the record sample rate. While mAudioProcessJni is null,
     * captured audio is queued unprocessed and no reverse stream is analyzed.
     */
    public final void buildJni() {
        mBuildConfig.setSampleRate(mSampleRate);
        mAudioProcessJni = mBuildConfig.build();
    }

    /**
     * Attaches hardware effects to the given session; a session id of 0 or below does nothing.
     */
    public final void initHardAec(int sessionId) {
        if (sessionId > 0) {
            Log.d(TAG, "initialHardInAec");
            mAcousticEchoCanceler = AcousticEchoCanceler.create(sessionId);
            if (mAcousticEchoCanceler == null) {
                Log.e(TAG, "AcousticEchoCanceler.createFish failed mAcousticEchoCanceler ==null ");
            } else {
                // setEnabled returns 0 on success; only then are noise suppression and gain
                // control added, each only if the device offers it.
                if (mAcousticEchoCanceler.setEnabled(true) == 0) {

                    AudioEffect.Descriptor desc = mAcousticEchoCanceler.getDescriptor();
                    Log.d(TAG, "AcousticEchoCanceler name: " + desc.name + ", implementor: " + desc.implementor +
                            ", uuid: " + desc.uuid + "getEnabled:" + mAcousticEchoCanceler.getEnabled());

                    if (NoiseSuppressor.isAvailable()) {
                        mNoiseSuppressor = NoiseSuppressor.create(sessionId);
                        if (mNoiseSuppressor != null) {
                            mNoiseSuppressor.setEnabled(true);
                            Log.e(TAG, "NoiseSuppressor.getEnabled: " + mNoiseSuppressor.getEnabled());
                        }
                    }
                    if (AutomaticGainControl.isAvailable()) {
                        mAutomaticGainControl = AutomaticGainControl.create(sessionId);
                        if (mAutomaticGainControl != null) {
                            mAutomaticGainControl.setEnabled(true);
                            Log.e(TAG, "AutomaticGainControl.getEnabled: " + mAutomaticGainControl.getEnabled());
                        }
                    }
                } else {
                    // If the echo canceler cannot be enabled, every effect and the native
                    // processor are released and the session id reset to 0, so the play track is
                    // built without a session.
                    releaseEffects();
                }
            }
        }
    }

    public AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange focusChange : " + focusChange);
        }
    };

    /**
     * Type stamped on every captured frame: 1027 when the stream type is 1027, otherwise 1030.
     */
    public int mFrameType = 1027;

    public AudioProcess(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }

    public final void releaseEffects() {
        if (mNoiseSuppressor != null) {
            mNoiseSuppressor.release();
            mNoiseSuppressor = null;
        }
        if (mAutomaticGainControl != null) {
            mAutomaticGainControl.release();
            mAutomaticGainControl = null;
        }
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.release();
            mAcousticEchoCanceler = null;
        }
        // The native processor is torn down here as well, so buildJni has to run again before it
        // is used.
        if (mAudioProcessJni != null) {
            mAudioProcessJni.release();
            mAudioProcessJni = null;
        }
        // After this reset, AEC stays off until setAecEnable is called again.
        mSessionId = 0;
        hardAec = false;
        mAecEnabled = false;
    }

    public void clearPlay() {
        mPlayQueue.clear();
    }


    public int getVolume() {
        return mVolume;
    }

    /**
     * 是否开启了回声消除
     *
     * @return true if enable ,otherwish return false.
     */
    public boolean isAecEnable() {
        return mAecEnabled;
    }

    /**
     * 是否开启了硬件回声消除
     *
     * @return true if enable ,otherwish return false.
     */
    public boolean isHardAec() {
        return hardAec;
    }

    /**
     * 从录音队列中拉取音频数据
     *
     * @return
     * @throws InterruptedException
     */
    public AudioFrame pullRecordAudio() throws InterruptedException {
        return mRecordQueue.take();
    }

    /**
     * 将接收到的音频数据放入队列，等待处理播放
     *
     * @param audio
     * @throws InterruptedException
     */
    public void putPlayAudio(AudioFrame audio) throws InterruptedException {
        // Reads the field once so the check and the use see the same thread; frames arriving with
        // no running play thread are dropped.
        AudioPlayThread playThread = mPlayThread;
        if (playThread != null && playThread.isRunning()) {
            mPlayQueue.put(audio);
        }
    }

    public void requestAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 设置是否开启回声消除
     *
     * @param enable 是否开启回声消除
     */
    public void setAecEnable(boolean enable) {
        mAecEnabled = enable;
        hardAec = AudioUtils.isAcousticEchoCancelerApproved();
    }

    /**
     * 设置音频参数
     *
     * @param playSampleRate   播放采样率
     * @param recordSampleRate 说话采样率
     * @attention 由于播放线程将等待说话线程创建完成后创建，因此需要在play线程之前调用此方法
     */
    public void setAudioParams(int playSampleRate, int recordSampleRate) {
        mPlaySampleRate = playSampleRate;
        mSampleRate = recordSampleRate;
        // For example, 16000 Hz gives 16000*20/1000 = 320 bytes per read or play chunk.
        mPlayFrameSize = playSampleRate * 20 / 1000;
        mRecordFrameSize = recordSampleRate * 20 / 1000;
    }

    /**
     * 设置音频采集时，采集音频帧的类型
     *
     * @param streamType
     */
    public void setAudioStremType(int streamType) {
        mFrameType = streamType;
    }

    public void setDelayTime(int time) {
        mDelayTime = time;
    }

    /**
     * 设置耳机是否连接
     *
     * @param headSetOn true:耳机已连接，否则未连接
     */
    public synchronized void setHeadSetOn(boolean headSetOn) {
        mHeadSetOn = headSetOn;
        // Before playback has started the value is only stored; startSpeaking and later calls
        // apply it.
        if (!mPlayerStarted) {
            return;
        }
        // In communication mode the speaker is on exactly when no headset is connected; in any
        // other mode it is forced off.
        if (mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            mAudioManager.setSpeakerphoneOn(!mHeadSetOn);
        } else {
            mAudioManager.setSpeakerphoneOn(false);
        }

        Log.d(TAG, "initPlayer " + " isSpeakerphoneOn : " + mAudioManager.isSpeakerphoneOn());
    }

    /**
     * 开始播放
     */
    public synchronized void startPlay() {
        Log.d(TAG, "startPlay");
        // Set before the thread starts so initTrack and the record thread see it.
        mPlayerStarted = true;
        if (mPlayThread == null) {
            mPlayThread = new AudioPlayThread();
            mPlayThread.start();
        }
        requestAudioFocus();
    }

    /**
     * 开始说话
     */
    public synchronized void startSpeaking() {
        // Communication mode is set before recording starts, and the speaker carries the output
        // only when no headset is known.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setSpeakerphoneOn(!mHeadSetOn);
        Log.d(TAG, "startSpeaking");
        if (mRecordThread == null) {
            mRecordThread = new AudioRecordThread();
            mRecordThread.start();
        }
    }

    /**
     * 停止所有操作，包括播放和说话
     */
    public synchronized void stop() {
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        // Closing the condition makes the next initTrack wait again for a new recorder.
        mRecorderReady.close();
        Log.d(TAG, "stop");
        stopPlay();
        stopSpeaking();
        // Effects are released last, after both threads that use the native processor have
        // stopped.
        releaseEffects();
    }

    /**
     * 停止播放
     */
    public synchronized void stopPlay() {
        // Pending frames are discarded before the play thread is stopped.
        mPlayQueue.clear();
        if (mPlayThread != null) {
            mPlayThread.stopThreadSyn();
            mPlayThread = null;
        }
        abandonAudioFocus();
    }

    /**
     * 停止说话
     */
    public synchronized void stopSpeaking() {
        Log.d(TAG, "stopSpeaking");
        mRecordQueue.clear();
        mRawRecordQueue.clear();

        if (mRecordThread != null) {
            mRecordThread.stopThreadSyn();
            mRecordThread = null;
        }
        // The speaker is switched off whenever speaking stops, whatever the headset state.
        mAudioManager.setSpeakerphoneOn(false);
    }

    public static class AudioFrame {
        public AudioFrame(byte[] data, long timeStamp, int type) {
            this.data = data;
            this.timeStamp = timeStamp;
            this.type = type;
        }

        public byte[] data;
        public long timeStamp;
        public int type;
    }

    /**
     * On each call, the play loop either writes one chunk from dataBuffer or moves one queued
     * frame into it.
     */
    public class AudioPlayThread extends WorkThread {

        public AudioTrack audioTrack;
        public byte[] playBuffer = null;
        public ByteDataBuffer dataBuffer = null;
        public ByteBuffer byteBuffer = null;

        public AudioPlayThread() {
            super("AudioPlayThread");
            Log.d(TAG, "AudioPlayThread");
            Log.e("thread", "[Thread createFish] " + getName());
        }

        public void initTrack() {

            // Returns at once if a track already exists.
            if (audioTrack != null) {
                return;
            }
            Log.d(TAG, "mPlayAudioSampleRate " + mPlaySampleRate);
            // With AEC on, it waits up to 1500 ms for the record thread so that mSessionId is
            // known; after the timeout, the track is built with whatever session id is set.
            if (mAecEnabled && mPlayerStarted) {
                mRecorderReady.block(1500);
            }

            // Track buffer is the platform minimum for mono 16-bit PCM at the play rate.
            int minSize = AudioTrack.getMinBufferSize(mPlaySampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

            Log.d(TAG, "AudioTrack minSize:" + minSize);

            try {
                // A positive session id puts the track in the recorder's session, where the echo
                // canceler was created.
                if (mSessionId > 0) {
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mPlaySampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize,
                            AudioTrack.MODE_STREAM, mSessionId);
                } else {
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mPlaySampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize,
                            AudioTrack.MODE_STREAM);
                }
                audioTrack.play();
            } catch (Exception e) {
                Log.e(TAG, "AudioTrack init" + e);
                // Any failure leaves audioTrack null, so doRepeatWork keeps draining buffered
                // chunks without writing them.
                audioTrack = null;
            }
            if (dataBuffer != null) {
                dataBuffer.clear();
            }

            dataBuffer = new ByteDataBuffer();

            // Frames queued while waiting for the recorder are dropped so playback starts from
            // fresh audio.
            mPlayQueue.clear();
        }

        @Override
        public void doInitial() {
            Log.d(TAG, "AudioPlayThread doInitial");
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            initTrack();
        }

        @Override
        public void doRelease() {
            Log.d(TAG, "AudioPlayThread doRelease");
            releasePlayer();
        }

        @Override
        public int doRepeatWork() throws InterruptedException {
            if (!mRunning)
                return 0;

            // Until the first frame has triggered initBuffer, byteBuffer is null and every call
            // goes to the queue branch. After that, a playBuffer chunk is written whenever take
            // reports success.
            if (dataBuffer.take(playBuffer) && byteBuffer != null) {
                if (audioTrack == null)
                    return 0;
                int ret = 0;
                // On Lollipop and later the chunk is copied into the direct buffer and written in
                // blocking mode; older versions write the byte array.
                if (AudioUtils.runningOnLollipopOrHigher()) {
                    ((Buffer) byteBuffer).clear();
                    byteBuffer.put(playBuffer);
                    ((Buffer) byteBuffer).rewind();
                    ret = audioTrack.write(byteBuffer, byteBuffer.capacity(), AudioTrack.WRITE_BLOCKING);
                } else {
                    ret = audioTrack.write(playBuffer, 0, playBuffer.length);
                }

                if (ret != playBuffer.length) {
                    Log.e(TAG, "audioTrack.write size error");
                }
                if (ret < 0) {
                    Log.e(TAG, "audioTrack.write size error:" + ret);
                }

                // The chunk just played is given to the native processor as the echo reference,
                // with length/2 as the 16-bit sample count; for example, 320 bytes are 160
                // samples.
                if (mAudioProcessJni != null && mAecEnabled) {
                    if (!mRunning)
                        return 0;
                    ret = mAudioProcessJni.AnalyzeReverseStream(playBuffer, playBuffer.length / 2, mPlaySampleRate);
                    if (ret != 0) {
                        Log.e(TAG, "AECMProcess AnalyzeReverseStream error:" + ret);
                    }
                }
            } else {
                AudioFrame frame = mPlayQueue.take();
                // Backlog control: if more than 25 frames are still waiting after this take, the
                // whole queue and this frame are dropped. For example, 27 queued frames leave 26
                // after take, so all of them are discarded.
                if (mPlayQueue.size() > 25) {
                    mPlayQueue.clear();
                    return 0;
                }
                if (frame == null) {
                    return 0;
                }

                // Buffers are sized lazily on the first frame, to mPlayFrameSize bytes.
                if (byteBuffer == null) {
                    initBuffer(mPlayFrameSize);
                }

                dataBuffer.put(frame.data);
            }

            return 0;
        }

        /**
         * Resets dataBuffer and allocates a byte array and a direct ByteBuffer of the same size,
         * so each blocking write sends exactly size bytes.
         */
        public void initBuffer(int size) {

            if (dataBuffer != null) {
                dataBuffer.clear();
            }

            playBuffer = new byte[size];

            if (byteBuffer != null) {
                ((Buffer) byteBuffer).clear();
            }
            byteBuffer = ByteBuffer.allocateDirect(size);
        }


        /**
         * Flushes and releases the track and drops buffered PCM; byteBuffer is left as it is.
         */
        public void releasePlayer() {
            if (audioTrack != null) {
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }

            if (dataBuffer != null) {
                dataBuffer.clear();
                dataBuffer = null;
            }
            playBuffer = null;
        }

    }

    /**
     * Each call reads one chunk from the microphone, measures its loudness, passes it to the
     * native processor when one exists, and queues it for the encoder.
     */
    public class AudioRecordThread extends WorkThread {

        public AudioRecord audioRecord;
        public byte[] recordBuffer;
        public int minBufferSize;

        public AudioRecordThread() {
            super("AudioRecordThread");
            Log.e("thread", "[Thread createFish] " + getName());
        }

        @Override
        public void doInitial() {
            Log.d(TAG, "AudioRecordThread doInitial");
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            initialRecorder();
        }

        @Override
        public void doRelease() {
            releaseRecorder();
            Log.d(TAG, "AudioRecordThread doRelease");
        }

        @Override
        public int doRepeatWork() throws InterruptedException {

            if (!mRunning)
                return 0;

            if (audioRecord == null) {
                return 0;
            }

            // read may return fewer bytes or a negative error code; only positive counts are
            // processed further.
            int bufferReadResult = audioRecord.read(recordBuffer, 0, recordBuffer.length);

            if (bufferReadResult != recordBuffer.length) {
                Log.e(TAG, "error record:" + bufferReadResult);
            }

            if (bufferReadResult > 0) {
                long sumOfSquares = 0;
                for (int i = 0; i < bufferReadResult; i++) {
                    // Each byte is squared and summed; for example, bytes 3 and -4 give (9+16)/2 =
                    // 12.5, and 10*log10(12.5) is about 10.97, stored as 10. An all-zero read
                    // gives log10(0), negative infinity, which the int cast turns into
                    // Integer.MIN_VALUE.
                    sumOfSquares += recordBuffer[i] * recordBuffer[i];
                }
                // 平方和除以数据总长度，得到音量大小。
                double mean = sumOfSquares / (double) bufferReadResult;
                double volume = 10 * Math.log10(mean);
                mVolume = (int) volume;

                AudioFrame frame = null;
                if (mAudioProcessJni != null) {
                    // The raw copy is taken before ProcessStream, so it holds the unprocessed
                    // microphone data.
                    if (mCaptureRawEnabled) {
                        byte[] rawData = new byte[bufferReadResult];
                        System.arraycopy(recordBuffer, 0, rawData, 0, bufferReadResult);
                        long mCurrentTime = System.currentTimeMillis();
                        AudioFrame rawFrame = new AudioFrame(rawData, mCurrentTime,
                                (mFrameType == 1027) ? 1027 : 1030);

                        try {
                            mRawRecordQueue.add(rawFrame);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // mRunning is rechecked around the native call so a stop in progress does not
                    // queue a new frame.
                    if (!mRunning) return 0;

                    byte[] data = new byte[bufferReadResult];
                    System.arraycopy(recordBuffer, 0, data, 0, data.length);

                    //audioProcess
                    {
                        // data.length / 2 is the number of 16-bit samples, and mDelayTime supplies
                        // the processor's delay setting.
                        int hresult = mAudioProcessJni.ProcessStream(data, data.length / 2,
                                mSampleRate, mDelayTime);
                        if (hresult != 0) {
                            Log.e(TAG, "AECMProcess ProcessStream error:" + hresult);
                        }
                    }

                    if (!mRunning) return 0;
                    long mCurrentTime = System.currentTimeMillis();
                    frame = new AudioFrame(data, mCurrentTime,
                            (mFrameType == 1027) ? 1027 : 1030);


                } else {
                    long mCurrentTime = System.currentTimeMillis();
                    byte[] data = new byte[bufferReadResult];
                    System.arraycopy(recordBuffer, 0, data, 0, data.length);
                    frame = new AudioFrame(data, mCurrentTime,
                            (mFrameType == 1027) ? 1027 : 1030);
                }

                // Blocks while 30 frames are waiting, until pullRecordAudio takes one.
                mRecordQueue.put(frame);
            }
            return 0;
        }

        public void initialRecorder() {
            if (audioRecord != null) {
                return;
            }

            // Captured frames left from an earlier session are dropped.
            mRecordQueue.clear();
            mRawRecordQueue.clear();

            minBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            Log.d(TAG, "AudioRecord mMinSize:" + minBufferSize + " mRecordSampleSize " + mRecordFrameSize + " is > " + (mRecordFrameSize > minBufferSize));
            // The recorder buffer is never smaller than one read chunk.
            if (mRecordFrameSize > minBufferSize) {
                minBufferSize = mRecordFrameSize;
            }
            Log.d(TAG, "AudioRecord mMinSize 2:" + minBufferSize);

            // Each read asks for exactly mRecordFrameSize bytes, for example 320 at 16000 Hz.
            recordBuffer = new byte[mRecordFrameSize];
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                audioRecord.startRecording();
            } catch (Exception e) {
                // On failure audioRecord stays null and doRepeatWork returns without reading. With
                // AEC on, mRecorderReady is never opened, so initTrack waits out its 1500 ms.
                audioRecord = null;
                Log.e(TAG, "AudioRecord initial " + e);
                return;
            }
            // Only with AEC on and playback started does the recorder publish its session, set up
            // the effects and release the waiting play thread.
            if (mAecEnabled && mPlayerStarted) {
                mSessionId = audioRecord.getAudioSessionId();
                initHardAec(mSessionId);
                mRecorderReady.open();
            }
        }

        public void releaseRecorder() {
            if (audioRecord != null) {
                // Capture is stopped before the recorder is released.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

            recordBuffer = null;
        }
    }
}
