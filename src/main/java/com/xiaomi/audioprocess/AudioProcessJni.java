/*
 * Exposes a native audio processing engine to Java and configures it through the nested Build
 * class. Build holds every setting with a default; build() creates the native instance, pushes
 * each setting through the static apply* wrappers, and then calls initial() last. Enum settings
 * reach native code as their ordinal, so the order of enum constants is part of the contract. The
 * static initializer calls nativeInit() once when the class loads, before any instance exists.
 * After build(), callers feed audio through AnalyzeReverseStream and ProcessStream.
 */
package com.xiaomi.audioprocess;

public class AudioProcessJni {
    /**
     * No Java code in this class assigns this field.
     */
    public int nativeHandle;

    /**
     * Private; reached only through createNative(), which build() calls before any setter.
     */
    private native int create();
    public native void release();
    private native int initial();
    private native void setSampleRate(int sampleRate);
    private native void setChannels(int channels);
    private native void enableHighPassFilter(boolean enable);
    private native void enableAec(boolean enable);
    private native void aecEnableComfortNoise(boolean enable);
    private native void setAecRoutingMode(int mode);
    private native void enableNoiseSuppression(boolean enable);
    private native void setNoiseSuppressionLevel(int level);
    private native void enableGainControl(boolean enable);
    private native void setGainMode(int mode);
    private native void setGainTargetLevelDbfs(int dbfs);
    private native void setGainCompressionGainDb(int dbfs);
    private native void gainEnableLimiter(boolean enable);
    /**
     * Native synchronized methods lock this instance, so this call and ProcessStream never overlap
     * on the same object.
     */
    public native synchronized int AnalyzeReverseStream(byte[] refData, int sampleRate, int channels);
    public native synchronized int ProcessStream(byte[] refData, int sampleRate, int channels, int delay);
    /**
     * Static, so it needs no built instance or native handle.
     */
    public static native void processAudioVolume(byte[] data, int length, float volumeFactor);

    /**
     * build() sends ordinal() to native code, so reordering or inserting constants changes the int
     * sent; all() returns a new array in declaration order on each call.
     */
    public static enum RoutingMode {
        kQuietEarpieceOrHeadset,
        kEarpiece,
        kLoudEarpiece,
        kSpeakerphone,
        kLoudSpeakerphone;
        public static RoutingMode[] all() {
            return new RoutingMode[] { kQuietEarpieceOrHeadset, kEarpiece, kLoudEarpiece, kSpeakerphone, kLoudSpeakerphone };
        }
    }

    /**
     * Passed as ordinal(), so kModerate (the Build default) is sent as 1.
     */
    public static enum Level {
        kLow,
        kModerate,
        kHigh,
        kVeryHigh;
        public static Level[] all() {
            return new Level[] { kLow, kModerate, kHigh, kVeryHigh };
        }
    }

    /**
     * Passed as ordinal(), so kFixedDigital (the Build default) is sent as 2.
     */
    public static enum Mode {
        kAdaptiveAnalog,
        kAdaptiveDigital,
        kFixedDigital;
        public static Mode[] all() {
            return new Mode[] { kAdaptiveAnalog, kAdaptiveDigital, kFixedDigital };
        }
    }

    private static native void nativeInit();

    static {
        // Runs once, at class initialization, before any static call or instance creation
        // completes.
        nativeInit();
    }

    /**
     * Static wrappers let Build reach the private natives; each forwards its arguments unchanged.
     */
    public static int createNative(AudioProcessJni jni) {
        return jni.create();
    }
    public static void applySampleRate(AudioProcessJni jni, int sampleRate) {
        jni.setSampleRate(sampleRate);
    }
    public static void applyChannels(AudioProcessJni jni, int channels) {
        jni.setChannels(channels);
    }
    public static void applyHighPassFilter(AudioProcessJni jni, boolean enable) {
        jni.enableHighPassFilter(enable);
    }
    public static void applyEnableAec(AudioProcessJni jni, boolean enable) {
        jni.enableAec(enable);
    }
    public static void applyAecComfortNoise(AudioProcessJni jni, boolean enable) {
        jni.aecEnableComfortNoise(enable);
    }
    public static void applyAecRoutingMode(AudioProcessJni jni, int mode) {
        jni.setAecRoutingMode(mode);
    }
    public static void applyNoiseSuppression(AudioProcessJni jni, boolean enable) {
        jni.enableNoiseSuppression(enable);
    }
    public static void applyNoiseSuppressionLevel(AudioProcessJni jni, int level) {
        jni.setNoiseSuppressionLevel(level);
    }
    public static void applyGainControl(AudioProcessJni jni, boolean enable) {
        jni.enableGainControl(enable);
    }
    public static void applyGainMode(AudioProcessJni jni, int mode) {
        jni.setGainMode(mode);
    }
    public static void applyGainTargetLevelDbfs(AudioProcessJni jni, int dbfs) {
        jni.setGainTargetLevelDbfs(dbfs);
    }
    public static void applyGainCompressionGainDb(AudioProcessJni jni, int dbfs) {
        jni.setGainCompressionGainDb(dbfs);
    }
    public static void applyGainLimiter(AudioProcessJni jni, boolean enable) {
        jni.gainEnableLimiter(enable);
    }
    /**
     * Meant to be the last configuration call; build() invokes it after every setter.
     */
    public static int initialize(AudioProcessJni jni) {
        return jni.initial();
    }

    /**
     * Mutable settings holder; fields are public, so they can be set directly or through the
     * chained setters, and build() reads whatever values they hold at call time.
     */
    public static class Build {
        /**
         * Defaults describe 16000 Hz mono audio unless overridden.
         */
        public int sampleRate = 16000;
        public int channels = 1;
        public boolean enableHighPassFilter = true;
        public boolean enableAec = true;
        public boolean aecEnableComfortNoise = true;
        /**
         * Sent as ordinal 1 (kEarpiece is the second constant).
         */
        public RoutingMode aecRoutingMode = RoutingMode.kEarpiece;
        public boolean enableNoiseSuppression = true;
        public Level noiseSuppressionLevel = Level.kModerate;
        public boolean enableGainControl = true;
        public Mode gainMode = Mode.kFixedDigital;
        public int gainTargetLevelDbfs = 0;
        public int gainCompressionGainDb = 90;
        public boolean gainEnableLimiter = true;

        public int getSampleRate() {
            return sampleRate;
        }

        /**
         * Each setter only stores the value and returns this for chaining; nothing reaches native
         * code until build().
         */
        public Build setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public int getChannels() {
            return channels;
        }

        public Build setChannels(int channels) {
            this.channels = channels;
            return this;
        }

        public boolean isEnableHighPassFilter() {
            return enableHighPassFilter;
        }

        public Build setEnableHighPassFilter(boolean enableHighPassFilter) {
            this.enableHighPassFilter = enableHighPassFilter;
            return this;
        }

        public boolean isEnableAec() {
            return enableAec;
        }

        public Build setEnableAec(boolean enableAec) {
            this.enableAec = enableAec;
            return this;
        }

        public boolean isAecEnableComfortNoise() {
            return aecEnableComfortNoise;
        }

        public Build setAecEnableComfortNoise(boolean aecEnableComfortNoise) {
            this.aecEnableComfortNoise = aecEnableComfortNoise;
            return this;
        }

        public RoutingMode getAecRoutingMode() {
            return aecRoutingMode;
        }

        /**
         * A null here makes build() throw a NullPointerException at ordinal().
         */
        public Build setAecRoutingMode(RoutingMode aecRoutingMode) {
            this.aecRoutingMode = aecRoutingMode;
            return this;
        }

        public boolean isEnableNoiseSuppression() {
            return enableNoiseSuppression;
        }

        public Build setEnableNoiseSuppression(boolean enableNoiseSuppression) {
            this.enableNoiseSuppression = enableNoiseSuppression;
            return this;
        }

        public Level getNoiseSuppressionLevel() {
            return noiseSuppressionLevel;
        }

        public Build setNoiseSuppressionLevel(Level noiseSuppressionLevel) {
            this.noiseSuppressionLevel = noiseSuppressionLevel;
            return this;
        }

        public boolean isEnableGainControl() {
            return enableGainControl;
        }

        public Build setEnableGainControl(boolean enableGainControl) {
            this.enableGainControl = enableGainControl;
            return this;
        }

        public Mode getGainMode() {
            return gainMode;
        }

        public Build setGainMode(Mode gainMode) {
            this.gainMode = gainMode;
            return this;
        }

        public int getGainTargetLevelDbfs() {
            return gainTargetLevelDbfs;
        }

        public Build setGainTargetLevelDbfs(int gainTargetLevelDbfs) {
            this.gainTargetLevelDbfs = gainTargetLevelDbfs;
            return this;
        }

        public int getGainCompressionGainDb() {
            return gainCompressionGainDb;
        }

        public Build setGainCompressionGainDb(int gainCompressionGainDb) {
            this.gainCompressionGainDb = gainCompressionGainDb;
            return this;
        }

        public boolean isGainEnableLimiter() {
            return gainEnableLimiter;
        }

        public Build setGainEnableLimiter(boolean gainEnableLimiter) {
            this.gainEnableLimiter = gainEnableLimiter;
            return this;
        }

        /**
         * Each call creates a fresh native instance. The object is returned whatever create() and
         * initial() return, because their ints are not checked.
         */
        public AudioProcessJni build() {
            AudioProcessJni jni = new AudioProcessJni();
            createNative(jni);
            applySampleRate(jni, sampleRate);
            applyChannels(jni, channels);
            applyHighPassFilter(jni, enableHighPassFilter);
            applyEnableAec(jni, enableAec);
            applyAecComfortNoise(jni, aecEnableComfortNoise);
            // Example: kLoudSpeakerphone is sent as 4, kQuietEarpieceOrHeadset as 0.
            applyAecRoutingMode(jni, aecRoutingMode.ordinal());
            applyNoiseSuppression(jni, enableNoiseSuppression);
            applyNoiseSuppressionLevel(jni, noiseSuppressionLevel.ordinal());
            applyGainControl(jni, enableGainControl);
            applyGainMode(jni, gainMode.ordinal());
            applyGainTargetLevelDbfs(jni, gainTargetLevelDbfs);
            applyGainCompressionGainDb(jni, gainCompressionGainDb);
            applyGainLimiter(jni, gainEnableLimiter);
            initialize(jni);
            return jni;
        }
    }
}
