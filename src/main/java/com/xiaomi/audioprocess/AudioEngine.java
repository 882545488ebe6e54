/*
 * Connects a network audio session to AudioProcess. Incoming encoded frames go through playAudio
 * into a bounded queue, and an AudioDecodeThread decodes them by frame type with G711 or
 * AacDecoder and hands the PCM to AudioProcess for playback. An AudioEncodeSendThread pulls
 * captured PCM from AudioProcess, encodes it and passes it to the IAudioSender. The synchronized
 * start and stop methods create and tear down those worker threads and record the mode in mStatus:
 * 0 after stop, 1 play, 2 speak, 3 play and speak, -1 after stopPlay and -2 after stopSpeak.
 * startPlay also registers a receiver that keeps AudioProcess informed of headset changes until
 * stop unregisters it.
 */
package com.xiaomi.audioprocess;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import app.worker.WorkThread;

import com.xiaomi.aaccodec.G711;

import java.util.concurrent.LinkedBlockingQueue;

import aac.AacDecoder;
import aac.AacEncoder;

public class AudioEngine {

    public static final String TAG = "AudioEngine";
    /**
     * Non-null only between registerMonitor and unregisterMonitor; the null checks in both make
     * repeated calls harmless.
     */
    public BroadcastReceiver receiver = null;
    /**
     * Initial headset state polled in registerMonitor: true when a wired headset or Bluetooth A2DP
     * output is on.
     */
    public boolean mHeadSetOn;
    /**
     * Set and cleared under the engine lock by the start and stop methods; volatile so the
     * unsynchronized playAudio sees the current value.
     */
    public volatile WorkThread mDecodeThread;
    public volatile WorkThread mEncodeThread;
    public Context mContext;

    public IAudioSender mIAudioSender;
    public AudioProcess mAudioProcess;
    /**
     * Encoded incoming frames waiting for the decode thread; it holds at most 200, so playAudio
     * blocks in put once it is full.
     */
    public LinkedBlockingQueue<SAudioFrame> mAudioFrameQueue;
    /**
     * Starts at 0, so playAudio drops frames until a start method has run.
     */
    public int mStatus;

    public AudioEngine(Context c, int playSampleRateHz, int recordSampleRateHz) {
        mContext = c.getApplicationContext();
        mAudioFrameQueue = new LinkedBlockingQueue<SAudioFrame>(200);
        mAudioProcess = new AudioProcess(c);
        // Delay 30 is handed to ProcessStream with each captured frame, and stream type 1030 makes
        // captured frames leave the encode thread through AacEncoder rather than G711.
        mAudioProcess.setDelayTime(30);
        mAudioProcess.setAudioStremType(1030);
        // Play and record frame sizes are derived from these rates, so they must be set before any
        // play or record thread starts.
        mAudioProcess.setAudioParams(playSampleRateHz, recordSampleRateHz);
    }

    public final synchronized void enableAec() {
        if (mAudioProcess != null) {
            mAudioProcess.setAecEnable(true);
        }
    }

    public final synchronized void disableAec() {
        if (mAudioProcess != null) {
            mAudioProcess.setAecEnable(false);
        }
    }

    public void clearQueue() {
        // Drops both the encoded frames not yet decoded and the decoded PCM waiting in
        // AudioProcess.
        mAudioFrameQueue.clear();
        mAudioProcess.clearPlay();
    }

    /**
     * 将接收音频信息，放入播放队列中
     *
     * @param payLoad
     * @param timeStamp
     * @param audioType
     */
    public void playAudio(byte[] payLoad, long timeStamp, int audioType) {
        // Status 0 drops incoming frames, and so does any status without a decode thread to
        // drain the queue.
        if (mStatus == 0 || mDecodeThread == null) {
            return;
        }
        SAudioFrame p = new SAudioFrame();
        p.data = payLoad;
        p.timeStamp = timeStamp;
        p.type = audioType;
        try {
            // put blocks while 200 frames are waiting; on interrupt the frame is lost and the
            // interrupt flag is restored for the caller.
            mAudioFrameQueue.put(p);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 注册广播接收者
     */
    public void registerMonitor() {
        if (receiver != null) {
            return;
        }
        receiver = new AudioBroadcastReceiver();
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mHeadSetOn = audioManager.isWiredHeadsetOn();
        // A2DP output counts as a headset too, so either kind is passed on as headset on.
        if (audioManager.isBluetoothA2dpOn()) {
            mHeadSetOn = true;
        }
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        audioFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        audioFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mContext.registerReceiver(receiver, audioFilter);
        // Pushes the polled state now, since the receiver only reports later changes.
        mAudioProcess.setHeadSetOn(mHeadSetOn);
    }

    public void setAudioSender(IAudioSender audioSender) {
        this.mIAudioSender = audioSender;
    }

    /**
     * 开始播放，如果正在播放什么都不做
     */
    public synchronized void startPlay() {
        Log.d(TAG, "startPlay: mStatus :" + mStatus);
        // Returns early only when already in play mode; otherwise stopPlay runs first, doing
        // nothing if the status is already -1, and a fresh decode thread is made if none is left.
        if (mStatus == 1) {
            return;
        }
        stopPlay();
        // Frames queued before the restart are discarded so playback starts from new data.
        mAudioFrameQueue.clear();
        mAudioProcess.startPlay();
        if (mDecodeThread == null) {
            mDecodeThread = new AudioDecodeThread();
            mDecodeThread.start();
        }
        // Only play mode registers the headset receiver; startSpeak and startPlayAnSpeak leave it
        // as it is.
        registerMonitor();
        mStatus = 1;
    }


    /**
     * 开始说话播放
     */
    public synchronized void startPlayAnSpeak() {
        if (mStatus == 3) {
            return;
        }
        // AEC is switched on before AudioProcess starts its threads: the recorder creates the
        // hardware effects and releases the waiting play thread only when AEC is enabled and
        // playback has started. AudioProcess.stop clears the AEC flag, so it has to be set again
        // on every start.
        enableAec();
        mAudioFrameQueue.clear();
        mAudioProcess.startPlay();
        if (mDecodeThread == null) {
            mDecodeThread = new AudioDecodeThread();
            mDecodeThread.start();
        }
        // startPlay runs before startSpeaking so mPlayerStarted is already true when the record
        // thread checks it.
        mAudioProcess.startSpeaking();
        if (mEncodeThread == null) {
            mEncodeThread = new AudioEncodeSendThread();
            mEncodeThread.start();
        }
        mStatus = 3;
    }

    /**
     * 开始说话
     */
    public synchronized void startSpeak() {
        Log.d(TAG, "startSpeak: mStatus :" + mStatus);
        if (mStatus == 2) {
            return;
        }
        // stopSpeak does nothing when the status is already -2; otherwise it stops the encode
        // thread so a new one is started below.
        stopSpeak();
        mAudioProcess.startSpeaking();
        if (mEncodeThread == null) {
            mEncodeThread = new AudioEncodeSendThread();
            mEncodeThread.start();
        }
        mStatus = 2;
    }

    /**
     * 停止播放和说话
     */
    public synchronized void stop() {
        Log.d(TAG, "stop mStatus begin: " + mStatus);
        // Status drops to 0 first so playAudio stops queuing while the threads are being stopped.
        mStatus = 0;
        Log.d(TAG, "stop mStatus end: " + mStatus);

        unregisterMonitor();
        disableAec();
        // AudioProcess.stop resets the audio mode and releases the effects before the engine's own
        // threads are stopped.
        mAudioProcess.stop();

        if (mDecodeThread != null) {
            mDecodeThread.stopThreadSyn();
            mDecodeThread = null;
        }
        if (mEncodeThread != null) {
            mEncodeThread.stopThreadSyn();
            mEncodeThread = null;
        }
        // Cleared last, after the decode thread that takes from it has been stopped.
        mAudioFrameQueue.clear();
    }

    /**
     * 停止播放
     */
    public synchronized void stopPlay() {
        if (mStatus == -1) {
            return;
        }

        mAudioProcess.stopPlay();

        Log.d(TAG, "stopPlay: mStatus :" + mStatus);

        if (mDecodeThread != null) {
            mDecodeThread.stopThreadSyn();
            mDecodeThread = null;
        }
        mStatus = -1;
    }

    /**
     * 停止说话
     */
    public synchronized void stopSpeak() {
        if (mStatus == -2) {
            return;
        }
        Log.d(TAG, "stopSpeak: mStatus :" + mStatus);

        mAudioProcess.stopSpeaking();

        if (mEncodeThread != null) {
            mEncodeThread.stopThreadSyn();
            mEncodeThread = null;
        }
        mStatus = -2;
    }

    /**
     * 注销广播接收者
     */
    public void unregisterMonitor() {
        if (receiver == null) {
            return;
        }
        mContext.unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Turns queued encoded frames into PCM on its own thread and feeds them to the AudioProcess
     * play queue.
     */
    public class AudioDecodeThread extends WorkThread {

        public byte[] buffer;
        public AacDecoder decoder;

        public AudioDecodeThread() {
            super("AudioDecodeThread");
        }

        @Override
        public void doInitial() {
            // 10240-byte output buffer used by both decoders; each result is copied out of it
            // before the next frame.
            buffer = new byte[10240];
            decoder = new AacDecoder();
            decoder.create();
            decoder.init(mContext);
        }

        @Override
        public void doRelease() {
            buffer = null;
            decoder.release();
        }

        @Override
        public int doRepeatWork() throws InterruptedException {
            // Blocks until playAudio supplies a frame.
            SAudioFrame frame = mAudioFrameQueue.take();
            if (frame == null)
                return 0;
            int ret = 0;
            // mRunning is checked again after the blocking take, so a frame taken while the thread
            // is stopping is dropped.
            if (mRunning) {
                Log.d(TAG, "audioType: " + frame.type);
                // Frame type chooses the codec: 1027 goes to G711, 1030 to the AAC decoder, and
                // any other type is logged and dropped.
                switch (frame.type) {
                    case 1027:
                        ret = G711.decode(frame.data, 0, frame.data.length, buffer);
                        break;

                    case 1030:
                        ret = decoder.decode(frame.data, 0, frame.data.length, buffer, buffer.length);
                        break;
                    default:
                        Log.e(TAG, "not found audio   codec ");
                        return 0;
                }
                Log.d(TAG, "ret " + ret + " frame.data.length " + frame.data.length);
                // Negative results are skipped; ret bytes are copied so the next decode can reuse
                // buffer. For example, ret 640 yields a 640-byte PCM frame stamped with the
                // current time.
                if (ret >= 0 && mRunning) {
                    byte[] data = new byte[ret];
                    System.arraycopy(buffer, 0, data, 0, ret);
                    AudioProcess.AudioFrame audioFrame = new AudioProcess.AudioFrame(data, System.currentTimeMillis(), frame.type);
                    if (mAudioProcess != null) {
                        // putPlayAudio may block when the 30-frame play queue is full, and it
                        // drops the frame when no play thread is running.
                        mAudioProcess.putPlayAudio(audioFrame);
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Takes captured PCM from AudioProcess, regroups it into AAC_FRAME_SIZE chunks, encodes each
     * chunk and hands it to mIAudioSender.
     */
    public class AudioEncodeSendThread extends WorkThread {

        public AacEncoder encoder;
        public byte[] frameBuffer;
        public ByteDataBuffer dataBuffer;

        public AudioEncodeSendThread() {
            super("AudioEncodeSendThread");
        }

        @Override
        public void doInitial() {
            encoder = new AacEncoder();
            encoder.init(16000, 1, 32000);
            // dataBuffer collects captured bytes across calls, and the 2048-byte frameBuffer is
            // filled from it.
            frameBuffer = new byte[AudioProcess.AAC_FRAME_SIZE];
            dataBuffer = new ByteDataBuffer();
        }

        @Override
        public void doRelease() {
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            frameBuffer = null;
            dataBuffer.clear();
            dataBuffer = null;

        }

        @Override
        public int doRepeatWork() throws InterruptedException {

            if (!mRunning)
                return 0;
            // Blocks until the record thread queues a frame.
            AudioProcess.AudioFrame frame = mAudioProcess.pullRecordAudio();
            if (frame == null) {
                return 0;
            }
            // Without a sender the pulled frame is discarded rather than buffered.
            if (mIAudioSender == null)
                return 0;

            dataBuffer.put(frame.data);
            // Nothing is sent until take reports that frameBuffer has been filled.
            if (dataBuffer.take(frameBuffer)) {
                // The captured frame's type, set from the AudioProcess stream type, picks the
                // codec: 1027 goes out as G711 bytes and anything else goes through AAC. A null
                // AAC result sends nothing.
                if (frame.type == 1027) {
                    byte[] g711 = G711.encode(frameBuffer, 0, frameBuffer.length);
                    mIAudioSender.onSendAudio(g711, 1027);
                } else {
                    byte[] data = encoder.encode(frameBuffer, 0, frameBuffer.length);
                    if (data != null) {
                        mIAudioSender.onSendAudio(data, 1030);
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Maps headset plug, Bluetooth headset connection and becoming-noisy broadcasts to
     * AudioProcess.setHeadSetOn.
     */
    public class AudioBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                    || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals((intent.getAction()))) {
                // A plug event with state 1 sets headset on; state 0 does not turn it off here.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 1) {
                        mAudioProcess.setHeadSetOn(true);
                    }
                }
                // A Bluetooth state of connected also sets headset on; a missing extra defaults to
                // disconnected and changes nothing.
                if (intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED)
                        == BluetoothHeadset.STATE_CONNECTED) {
                    mAudioProcess.setHeadSetOn(true);
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Becoming noisy is the only event that turns headset off, which leads
                // setHeadSetOn to turn the speaker back on in communication mode.
                mAudioProcess.setHeadSetOn(false);
            }
        }
    }
}
