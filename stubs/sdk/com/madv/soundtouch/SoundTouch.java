// Stand-in for the SoundTouch voice changer (com.madv.soundtouch, a native library no registry
// serves): one process-wide instance holding the pitch shift in semitones that the talkback
// path would apply; the native DSP itself is not here.
package com.madv.soundtouch;

public final class SoundTouch {
    private static final SoundTouch INSTANCE = new SoundTouch();

    private volatile int rate;

    private SoundTouch() {}

    public static SoundTouch getInstance() {
        return INSTANCE;
    }

    /** Pitch shift in semitones; 0 leaves the voice unchanged. */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }
}
