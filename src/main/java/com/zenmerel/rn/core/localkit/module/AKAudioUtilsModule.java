/*
 * Converts a PCM audio file to Opus for JavaScript callers and settles a promise with the result.
 * handPcm2Opus checks the output directory, both file extensions and whether the output already
 * exists. It then hands an FFmpeg pcm2Opus command to AKMediaCore with a callback. Completion
 * resolves the promise with the output path, and an exception rejects it with the encode-failure
 * map. Start, progress and cancel only log.
 */
package com.zenmerel.rn.core.localkit.module;

import com.zenmerel.common.utils.AKFilePathUtil;
import com.zenmerel.common.utils.AKFileUtils;
import com.zenmerel.core.exception.AKException;
import com.zenmerel.ffmpeg.callback.AKFFmpegCallback;
import com.zenmerel.ffmpeg.cmd.AKFFmpegCmd;
import com.zenmerel.log.AKLog;
import com.zenmerel.media.core.AKMediaCore;
import com.zenmerel.rn.CreateDirErrors;
import com.zenmerel.rn.core.utils.RnCallbackMapUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class AKAudioUtilsModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "IMIAudioUtilsModule";

    /**
     * These error maps are built once per module instance. The PCM and Opus extension errors share
     * code -202, so callers can tell them apart only by message.
     */
    private final WritableMap ENCODER_FILE_FAIL = RnCallbackMapUtil.getCommonErrorMap(-201, "encoderFile fail");
    private final WritableMap NOT_OPUS = RnCallbackMapUtil.getCommonErrorMap(-202, "must be .opus");
    private final WritableMap NOT_PCM = RnCallbackMapUtil.getCommonErrorMap(-202, "must be .pcm");


    public AKAudioUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private void stopOusInputFile() {
    }


    @ReactMethod
    public void handPcm2Opus(final String srcFile, final String outFile, boolean replace, Promise promise) {
        AKLog.d(getName(), " handPcm2Opus start  ");
        // A bare file name has no parent directory and is rejected like a failed createDir.
        String dir = new File(outFile).getParent();
        boolean createFileResult = dir != null && AKFileUtils.createDir(dir);

        if (!createFileResult) {
            // The rejection code string is empty, and the detail travels in the error map.
            promise.reject("", CreateDirErrors.createDirErrorMap);
            return;
        }

        // The extension check is a case-sensitive suffix match, so "clip.PCM" is rejected.
        if (!srcFile.endsWith(".pcm")) {
            promise.reject("", NOT_PCM);
            return;
        }

        if (!outFile.endsWith(".opus")) {
            promise.reject("", NOT_OPUS);
            return;
        }

        // An output that already exists is reused: the promise resolves with its path and no
        // command runs.
        boolean exist = AKFilePathUtil.isExist(outFile);
        AKLog.d(getName(), " handPcm2Opus srcFile " + srcFile + " rawSampleRate  outFile " + outFile + " exist " + exist);
        if (exist) {
            promise.resolve(outFile);
            return;
        }

        stopOusInputFile();

        // Each call builds a callback bound to its own promise and outFile.
        AKFFmpegCallback akFFmpegCallback = new AKFFmpegCallback() {
            @Override
            public void onStart() {
                AKLog.d(getName(), " onStart ");
            }

            @Override
            public void onProgress(int progress, long pts) {
                AKLog.d(getName(), " onProgress progress " + progress + "  pts " + pts);
            }

            @Override
            public void onComplete() {
                AKLog.d(getName(), " onComplete ");
                promise.resolve(outFile);
            }

            @Override
            public void onCancel() {
                // Cancel only logs and neither resolves nor rejects the promise.
                AKLog.d(getName(), " onCancel ");
            }

            @Override
            public void onException(@NotNull AKException e) {
                AKLog.d(getName(), " onException " + e);
                // The AKException is logged, while JavaScript receives only the fixed -201 map.
                promise.reject("", ENCODER_FILE_FAIL);
            }
        };

        // Starts the FFmpeg job. The promise is settled later from the callback, not when this
        // method returns.
        AKMediaCore.runCmd(AKFFmpegCmd.pcm2Opus(srcFile, outFile), akFFmpegCallback);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        stopOusInputFile();
    }
}
