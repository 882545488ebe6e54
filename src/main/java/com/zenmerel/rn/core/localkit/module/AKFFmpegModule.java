/*
 * Runs an FFmpeg argument list sent from JavaScript and reports the outcome through a promise.
 * runCommand copies the ReadableArray into a String array and rejects at the first element that is
 * not a string. It then passes the array to AKMediaCore.runCmd with a callback. Completion
 * resolves with "finish", an exception rejects with the exception's message, and start, progress
 * and cancel only log.
 */
package com.zenmerel.rn.core.localkit.module;

import com.zenmerel.core.exception.AKException;
import com.zenmerel.ffmpeg.callback.AKFFmpegCallback;
import com.zenmerel.log.AKLog;
import com.zenmerel.media.core.AKMediaCore;
import com.zenmerel.rn.core.utils.RnCallbackMapUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AKFFmpegModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "IMIFfmpegModule";

    public AKFFmpegModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private void stopOusInputFile() {
    }


    @ReactMethod
    public void runCommand(ReadableArray pathList, Promise resultPromise) {
        AKLog.d(getName(), " runCommand start  ");
        List<String> list = new ArrayList<String>();
        // toArrayList turns the bridge array into Java objects, so a null, number or map element
        // fails the instanceof check below.
        List<Object> arrayList = pathList.toArrayList();
        for (Object s : arrayList) {
            if (!(s instanceof String)) {
                // For example, ["-i", 5] rejects at the second element with code -101 and a
                // message that ends in the offending value as text, and no command runs.
                resultPromise.reject("", RnCallbackMapUtil.getCommonErrorMap(-101, "pathList must be string array!" + s));
                return;
            }
            list.add((String) s);
        }
        // An empty input array passes the loop and yields an empty argument array.
        String[] envp = list.toArray(new String[0]);
        AKLog.d(getName(), "runCommand: " + Arrays.toString(envp));
        AKFFmpegCallback akFFmpegCallback = new AKFFmpegCallback() {
            @Override
            public void onStart() {
                AKLog.i(getName(), " runCommand  onStart");
            }

            @Override
            public void onProgress(int progress, long pts) {
                AKLog.i(getName(), " runCommand  onProgress  progress  " + progress + " pts " + pts);
            }

            @Override
            public void onComplete() {
                AKLog.d(getName(), " runCommand onFinish  ");
                // Resolves with the fixed string "finish", not an output path, so callers must
                // track their own output file.
                resultPromise.resolve("finish");

            }

            @Override
            public void onCancel() {
                AKLog.i(getName(), " runCommand  onCancel");
            }

            @Override
            public void onException(@NotNull AKException e) {
                // Rejects with the error message string rather than an error map, unlike the
                // validation failure above.
                if (resultPromise != null) {
                    resultPromise.reject("", e.getErrMsg());
                }
                AKLog.i(getName(), " runCommand  onError  " + e);

            }

        };


        // Returns right after starting the command, and the promise settles later from the
        // callback.
        AKMediaCore.runCmd(envp, akFFmpegCallback);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        stopOusInputFile();
    }
}
