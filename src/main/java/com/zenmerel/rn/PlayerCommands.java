/*
 * Maps twenty player command name strings to int codes in COMMANDS and keeps the names and codes
 * as constants shaped for both Java and Kotlin callers. INSTANCE gives an object-style handle and
 * holds no state, @JvmField exposes COMMANDS as a plain static field, and the nested NameConstants
 * and CodeConstants repeat every constant behind the NAMES and CODES values. Every declared name
 * is paired with its code in the static block, and all twenty codes differ, so the map can be read
 * in reverse without clashes. The thirteen commands also found in CommandTable carry the same
 * codes here.
 */
package com.zenmerel.rn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import kotlin.annotation.AnnotationRetention;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class PlayerCommands {
    /**
     * Stateless singleton for Kotlin-style object access; creating it does not touch COMMANDS.
     */
    @NotNull
    public static final PlayerCommands INSTANCE = new PlayerCommands();

    /**
     * A mutable HashMap; a lookup of an unknown name returns null.
     */
    @JvmField
    @NotNull
    public final static Map<String, Integer> COMMANDS = new HashMap<>();

    static {
        // Pairs are added by name; the insertion order does not matter for a HashMap.
        COMMANDS.put(PlayerCommands.CommandNames.PREPARE, PlayerCommands.CommandCodes.PREPARE);
        COMMANDS.put(PlayerCommands.CommandNames.PAUSE, PlayerCommands.CommandCodes.PAUSE);
        COMMANDS.put(PlayerCommands.CommandNames.START, PlayerCommands.CommandCodes.START);
        COMMANDS.put(PlayerCommands.CommandNames.STOP, PlayerCommands.CommandCodes.STOP);
        COMMANDS.put(PlayerCommands.CommandNames.RESUME, PlayerCommands.CommandCodes.RESUME);
        COMMANDS.put(PlayerCommands.CommandNames.DESTROY, PlayerCommands.CommandCodes.DESTROY);
        COMMANDS.put(PlayerCommands.CommandNames.RESET, PlayerCommands.CommandCodes.RESET);
        COMMANDS.put(PlayerCommands.CommandNames.START_RECORD, PlayerCommands.CommandCodes.START_RECORD);
        COMMANDS.put(PlayerCommands.CommandNames.STOP_RECORD, PlayerCommands.CommandCodes.STOP_RECORD);
        COMMANDS.put(PlayerCommands.CommandNames.SNAP, PlayerCommands.CommandCodes.SNAP);
        COMMANDS.put(PlayerCommands.CommandNames.SEEK_TO, PlayerCommands.CommandCodes.SEEK_TO);
        COMMANDS.put(PlayerCommands.CommandNames.SPEED, PlayerCommands.CommandCodes.SPEED);
        COMMANDS.put(PlayerCommands.CommandNames.ASPECT_RATIO, PlayerCommands.CommandCodes.ASPECT_RATIO);
        COMMANDS.put(PlayerCommands.CommandNames.SCREEN_SHOT_WITH_RESOLUTION, PlayerCommands.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION);
        COMMANDS.put(PlayerCommands.CommandNames.OPERATION_FILE, PlayerCommands.CommandCodes.OPERATION_FILE);
        COMMANDS.put(PlayerCommands.CommandNames.SEND_P2P_DATA, PlayerCommands.CommandCodes.SEND_P2P_DATA);
        COMMANDS.put(PlayerCommands.CommandNames.START_SPEAK, PlayerCommands.CommandCodes.START_SPEAK);
        COMMANDS.put(PlayerCommands.CommandNames.STOP_SPEAK, PlayerCommands.CommandCodes.STOP_SPEAK);
        COMMANDS.put(PlayerCommands.CommandNames.VOICE_TYPE, PlayerCommands.CommandCodes.VOICE_TYPE);
        COMMANDS.put(PlayerCommands.CommandNames.VIDEO_RES, PlayerCommands.CommandCodes.VIDEO_RES);
    }

    /**
     * Retention is source-only for both Java and Kotlin, so the interface acts as a constant
     * namespace whose values are inlined at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface CommandNames {
        public static final String PREPARE = "prepare";
        public static final String START = "start";
        public static final String STOP = "stop";
        public static final String PAUSE = "pause";
        public static final String RESUME = "resume";
        public static final String DESTROY = "destroy";
        public static final String RESET = "reset";
        public static final String START_RECORD = "startRecord";
        public static final String STOP_RECORD = "stopRecord";
        public static final String SNAP = "snap";
        public static final String SEEK_TO = "seekTo";
        public static final String SPEED = "speed";
        public static final String ASPECT_RATIO = "aspectRatio";
        public static final String SCREEN_SHOT_WITH_RESOLUTION = "screenShotWithResolution";
        public static final String START_SPEAK = "startSpeak";
        public static final String STOP_SPEAK = "stopSpeak";
        public static final String VOICE_TYPE = "voiceType";
        public static final String VIDEO_RES = "videoRes";
        public static final String OPERATION_FILE = "operationFile";
        public static final String SEND_P2P_DATA = "sendP2pData";

        /**
         * Lets Kotlin code reach the names through an object value instead of static members.
         */
        @NotNull
        public static final NameConstants NAMES = NameConstants.INSTANCE;

        /**
         * Each field copies a compile-time constant from CommandNames, so both holders give equal
         * strings.
         */
        final class NameConstants {
            public final static String PREPARE = CommandNames.PREPARE;
            public final static String START = CommandNames.START;
            public final static String STOP = CommandNames.STOP;
            public final static String PAUSE = CommandNames.PAUSE;
            public final static String RESUME = CommandNames.RESUME;
            public final static String DESTROY = CommandNames.DESTROY;
            public final static String RESET = CommandNames.RESET;
            public final static String START_RECORD = CommandNames.START_RECORD;
            public final static String STOP_RECORD = CommandNames.STOP_RECORD;
            public final static String SNAP = CommandNames.SNAP;
            public final static String SEEK_TO = CommandNames.SEEK_TO;
            public final static String SPEED = CommandNames.SPEED;
            public final static String ASPECT_RATIO = CommandNames.ASPECT_RATIO;
            public final static String SCREEN_SHOT_WITH_RESOLUTION = CommandNames.SCREEN_SHOT_WITH_RESOLUTION;
            public final static String START_SPEAK = CommandNames.START_SPEAK;
            public final static String STOP_SPEAK = CommandNames.STOP_SPEAK;
            public final static String VOICE_TYPE = CommandNames.VOICE_TYPE;
            public final static String VIDEO_RES = CommandNames.VIDEO_RES;
            public final static String OPERATION_FILE = CommandNames.OPERATION_FILE;
            public final static String SEND_P2P_DATA = CommandNames.SEND_P2P_DATA;

            public static final NameConstants INSTANCE = new NameConstants();
        }
    }

    /**
     * Codes are grouped by hundreds: 1xx for playback and recording, 2xx for speaking, voice and
     * resolution, 3xx for file and P2P data.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface CommandCodes {
        public static final int PREPARE = 101;
        public static final int START = 102;
        public static final int STOP = 103;
        /**
         * Declaration order is not numeric order: PAUSE is 106, after DESTROY's 105.
         */
        public static final int PAUSE = 106;
        public static final int RESUME = 104;
        public static final int DESTROY = 105;
        public static final int RESET = 107;
        public static final int START_RECORD = 126;
        /**
         * STOP_RECORD is the negative of START_RECORD.
         */
        public static final int STOP_RECORD = -126;
        public static final int SNAP = 127;
        public static final int SEEK_TO = 128;
        public static final int SPEED = 129;
        public static final int ASPECT_RATIO = 130;
        public static final int SCREEN_SHOT_WITH_RESOLUTION = 131;
        public static final int START_SPEAK = 201;
        /**
         * STOP_SPEAK is the negative of START_SPEAK, the same pairing as for recording.
         */
        public static final int STOP_SPEAK = -201;
        public static final int VOICE_TYPE = 202;
        public static final int VIDEO_RES = 203;

        public static final int OPERATION_FILE = 301;
        public static final int SEND_P2P_DATA = 302;

        /**
         * Lets Kotlin code reach the codes through an object value, as NAMES does for names.
         */
        @NotNull
        public static final CodeConstants CODES = CodeConstants.INSTANCE;

        /**
         * Copies every CommandCodes constant; field order differs, but the values are identical.
         */
        final class CodeConstants {
            public final static int PREPARE = CommandCodes.PREPARE;
            public final static int START = CommandCodes.START;
            public final static int STOP = CommandCodes.STOP;
            public final static int RESUME = CommandCodes.RESUME;
            public final static int DESTROY = CommandCodes.DESTROY;
            public final static int PAUSE = CommandCodes.PAUSE;
            public final static int RESET = CommandCodes.RESET;
            public final static int START_RECORD = CommandCodes.START_RECORD;
            public final static int STOP_RECORD = CommandCodes.STOP_RECORD;
            public final static int SNAP = CommandCodes.SNAP;
            public final static int SEEK_TO = CommandCodes.SEEK_TO;
            public final static int SPEED = CommandCodes.SPEED;
            public final static int ASPECT_RATIO = CommandCodes.ASPECT_RATIO;
            public final static int SCREEN_SHOT_WITH_RESOLUTION = CommandCodes.SCREEN_SHOT_WITH_RESOLUTION;
            public final static int START_SPEAK = CommandCodes.START_SPEAK;
            public final static int STOP_SPEAK = CommandCodes.STOP_SPEAK;
            public final static int VOICE_TYPE = CommandCodes.VOICE_TYPE;
            public final static int VIDEO_RES = CommandCodes.VIDEO_RES;
            public final static int OPERATION_FILE = CommandCodes.OPERATION_FILE;
            public final static int SEND_P2P_DATA = CommandCodes.SEND_P2P_DATA;

            public static final CodeConstants INSTANCE = new CodeConstants();
        }
    }
}
