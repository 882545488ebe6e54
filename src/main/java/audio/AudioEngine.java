/*
 * Creates one shared object on first use that wraps the SoundTouch instance, allocates a 2048-byte
 * buffer and passes rate changes straight to SoundTouch.
 */
package audio;

import com.madv.soundtouch.SoundTouch;

public class AudioEngine {

    public static volatile AudioEngine instance = null;

    public SoundTouch engine;
    public int bufferSize = 640;
    public byte[] buffer;
    public int chunkSize = 2048;
    public boolean enabled;

    public AudioEngine() {
        buffer = new byte[chunkSize];
        engine = SoundTouch.getInstance();
    }

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two racing threads from both constructing one.
     */
    public static AudioEngine getInstance() {
        if (instance == null) {
            synchronized (AudioEngine.class) {
                if (instance == null) {
                    instance = new AudioEngine();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRate(int rate) {
        engine.setRate(rate);
    }

}
