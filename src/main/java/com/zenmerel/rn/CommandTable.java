/*
 * Maps thirteen command name strings to int codes through the static COMMANDS map, which the
 * static block fills from the two constant holders CommandNames and CommandCodes.
 */
package com.zenmerel.rn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class CommandTable {

    /**
     * Mutable and public; a lookup of a name not registered below returns null.
     */
    public final static Map<String, Integer> COMMANDS = new HashMap<String, Integer>();
    static {
        COMMANDS.put(CommandNames.PREPARE, CommandCodes.PREPARE);
        COMMANDS.put(CommandNames.PAUSE, CommandCodes.PAUSE);
        COMMANDS.put(CommandNames.START, CommandCodes.START);
        COMMANDS.put(CommandNames.STOP, CommandCodes.STOP);
        COMMANDS.put(CommandNames.RESUME, CommandCodes.RESUME);
        COMMANDS.put(CommandNames.DESTROY, CommandCodes.DESTROY);
        COMMANDS.put(CommandNames.START_RECORD, CommandCodes.START_RECORD);
        COMMANDS.put(CommandNames.STOP_RECORD, CommandCodes.STOP_RECORD);
        COMMANDS.put(CommandNames.SNAP, CommandCodes.SNAP);
        COMMANDS.put(CommandNames.SEEK_TO, CommandCodes.SEEK_TO);
        COMMANDS.put(CommandNames.SPEED, CommandCodes.SPEED);
        COMMANDS.put(CommandNames.ASPECT_RATIO, CommandCodes.ASPECT_RATIO);
        COMMANDS.put(CommandNames.SCREEN_SHOT_WITH_RESOLUTION, CommandCodes.SCREEN_SHOT_WITH_RESOLUTION);
    }

    /**
     * Source retention drops the annotation itself at compile time; its constant fields are
     * compile-time constants and are inlined where used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandNames {
        String PREPARE = "prepare";
        String START = "start";
        String STOP = "stop";
        String PAUSE = "pause";
        String RESUME = "resume";
        String DESTROY = "destroy";
        String START_RECORD = "startRecord";
        String STOP_RECORD = "stopRecord";
        String SNAP = "snap";
        String SEEK_TO = "seekTo";
        String SPEED = "speed";
        String ASPECT_RATIO = "aspectRatio";
        String SCREEN_SHOT_WITH_RESOLUTION = "screenShotWithResolution";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandCodes {
        int PREPARE = 101;
        /**
         * Codes follow no declaration order: PAUSE is 106, after DESTROY's 105.
         */
        int PAUSE = 106;
        int START = 102;
        int STOP = 103;
        int RESUME = 104;
        int DESTROY = 105;
        int START_RECORD = 126;
        /**
         * STOP_RECORD is the negative of START_RECORD.
         */
        int STOP_RECORD = -126;
        int SNAP = 127;
        int SEEK_TO = 128;
        int SPEED = 129;
        int ASPECT_RATIO = 130;
        int SCREEN_SHOT_WITH_RESOLUTION = 131;
    }
}
