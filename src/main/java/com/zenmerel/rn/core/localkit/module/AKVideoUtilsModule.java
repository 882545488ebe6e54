/*
 * Exposes video file operations to React Native JavaScript: converting a g711 video to an MP4
 * through an FFmpeg command, decrypting a file with a key, and joining several MP4 files into one.
 * Each method answers through the Promise passed in from JavaScript. The two FFmpeg methods hand a
 * command to AKMediaCore.runCmd and settle the promise only from the callback's onComplete or
 * onException. Decryption settles the promise before it returns. Failures are reported as error
 * maps from RnCallbackMapUtil with negative codes, two of which are built once per module instance
 * as fields.
 */
package com.zenmerel.rn.core.localkit.module;

import android.text.TextUtils;

import com.zenmerel.common.utils.AKEncryptUtil;
import com.zenmerel.common.utils.AKFilePathUtil;
import com.zenmerel.common.utils.AKFileUtils;
import com.zenmerel.core.exception.AKException;
import com.zenmerel.ffmpeg.callback.AKFFmpegCallback;
import com.zenmerel.ffmpeg.cmd.AKFFmpegCmd;
import com.zenmerel.log.AKLog;
import com.zenmerel.media.core.AKMediaCore;
import com.zenmerel.rn.core.utils.RnCallbackMapUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 视频相关工具类
 */
public class AKVideoUtilsModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript finds the module by this string, which getName returns; it differs from the class
     * name, so JavaScript must use this value.
     */
    public static final String MODULE_NAME = "IMIVideoUtilsModule";

    public AKVideoUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    /**
     * 合并视频异常
     */
    private final WritableMap MIXER_VIDEO_FAIL =
            RnCallbackMapUtil.getCommonErrorMap(-201, "Mixer Video fail");

    /**
     * g711 转 aac 异常
     */
    private final WritableMap HANDLE_G7112AAC__FAIL =
            RnCallbackMapUtil.getCommonErrorMap(-301, "handleG7112Aac fail");

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 将g711 视频文件转化成 aac格式新的视频文件
     *
     * @param srcUrl        源文件url 地址
     * @param aacBitRate    原始采样率
     * @param outPutFileUri 目标 aac url
     * @param outAacBitRate 输出 AAC 码率
     * @param deletaSrc     是否删除源数据
     * @param promise       成功/失败回调
     */
    @ReactMethod
    public void handleG7112Aac(String srcUrl, int aacBitRate, String outPutFileUri, int outAacBitRate, boolean deletaSrc, final Promise promise) {
        // Creates the output's parent directory, then returns early if the output already exists,
        // and only otherwise starts FFmpeg; in that case the promise is settled only from the
        // callback below.
        AKLog.d(getName(), " handleG7112Aac start  ");
        String parentDirPath = new File(outPutFileUri).getParent();
        // A path with no parent directory rejects the promise like a failed createDir.
        if (parentDirPath == null || !AKFileUtils.createDir(parentDirPath)) {
            promise.reject("", RnCallbackMapUtil.getCommonErrorMap(-200, "createDir  fail " + outAacBitRate));
            return;
        }
        boolean exist = AKFilePathUtil.isExist(outPutFileUri);
        AKLog.d(getName(),
                " handleG7112Aac srcFile " + srcUrl + " rawSampleRate " + aacBitRate + " outFile " + outPutFileUri + " outAacBitRate " + outAacBitRate + " exist " + exist);
        // An existing output counts as a finished conversion, so repeated calls for the same
        // output path resolve at once without running FFmpeg or deleting the source.
        if (exist) {
            promise.resolve(outPutFileUri);
            return;
        }
        AKMediaCore.runCmd(AKFFmpegCmd.g711Video2Mp4(srcUrl, outPutFileUri, true), new AKFFmpegCallback() {
            @Override
            public void onCancel() {
                // A cancelled run neither resolves nor rejects the promise; it is only logged.
                AKLog.i(getName(), " handleG7112Aac  onCancel  ");
            }

            @Override
            public void onComplete() {
                AKLog.d(getName(), " handleG7112Aac onFinish  ");

                // The source is deleted only after a successful conversion and only when deletaSrc
                // is true; a failed delete is logged and the promise still resolves.
                if (deletaSrc) {
                    boolean deleteSuccess = new File(srcUrl).delete();
                    AKLog.d(getName(), " handleG7112Aac  delete  " + deleteSuccess);
                }
                promise.resolve(outPutFileUri);
            }

            @Override
            public void onException(@NotNull AKException e) {
                AKLog.i(getName(), " handleG7112Aac  onError  " + e);
                if (promise != null) {
                    promise.reject("", HANDLE_G7112AAC__FAIL);
                }
            }

            @Override
            public void onProgress(int progress, long pts) {
                AKLog.i(getName(), " handleG7112Aac  onProgress  progress  " + progress + " pts " + pts);
            }

            @Override
            public void onStart() {
                AKLog.d(getName(), " handleG7112Aac onStart  ");
            }

        });
    }


    /**
     * 视频解密
     */
    @ReactMethod
    public void videoDecrypt(int type, String inputFilePath, String outputFilePath, String key, boolean isDeleteSource,
                             Promise promise) {

        // With an empty or null key the file is copied unchanged, and the promise resolves with
        // the input path rather than the output path.
        if (TextUtils.isEmpty(key)) {
            AKFileUtils.copyFile(inputFilePath, outputFilePath, null);
            promise.resolve(inputFilePath);
            return;
        }
        try {
            // Any exception from decryption rejects the promise with that exception; only if
            // decrypt returns normally does the promise resolve with the output path.
            AKEncryptUtil.decrypt(inputFilePath, outputFilePath, key);
        } catch (Exception e) {
            AKLog.e(getName(), "videoDecrypt  exception " + e.toString());
            e.printStackTrace();
            promise.reject("", e);
            return;
        }
        promise.resolve(outputFilePath);
    }


    /**
     * 视频文件合并
     *
     * @param pathList    需要合并的文件路径列表
     * @param outFilePath 生成文件 路径
     * @param promise     成功/失败回调
     */
    @ReactMethod
    public void videoListMixer(ReadableArray pathList, final String outFilePath, final Promise promise) {
        List<File> mp4PathList = new ArrayList<>();
        // Every entry must be a string; the first non-string element rejects with code -101 before
        // any file is checked.
        for (Object pathObj : pathList.toArrayList()) {
            if (!(pathObj instanceof String)) {
                promise.reject("", RnCallbackMapUtil.getCommonErrorMap(-101, "pathList must be string array!" + pathObj));
                return;
            }
            File file = new File((String) pathObj);
            mp4PathList.add(file);
        }
        AKLog.d(getName(), " videoListMixer  " + pathList + " outFilePath " + outFilePath);
        // All paths are checked before anything runs; the first missing file rejects with code
        // -100, so FFmpeg never starts on a partial list.
        for (File f : mp4PathList) {
            if (!f.exists()) {
                AKLog.e(getName(), " videoListMixer  path can't fount : " + f);
                promise.reject("", RnCallbackMapUtil.getCommonErrorMap(-100, " videoListMixer  path can't fount : " + f));
                return;
            }
        }
        // An empty pathList passes both loops, so it is rejected here before get(0) is used.
        if (mp4PathList.isEmpty()) {
            promise.reject("", " videoListMixer  pathList is empty");
            return;
        }
        // The first input is passed both inside the list and as a separate File built from its
        // absolute path; for [a.mp4, b.mp4], concatMP4 gets both files plus a new File for a.mp4.
        AKMediaCore.runCmd(AKFFmpegCmd.concatMP4(mp4PathList, new File(mp4PathList.get(0).getAbsolutePath()), new File(outFilePath), true, null), new AKFFmpegCallback() {
            @Override
            public void onCancel() {
                // As in handleG7112Aac, cancellation leaves the promise unsettled.
                AKLog.i(getName(), " videoListMixer  onCancel  ");
            }

            @Override
            public void onComplete() {
                AKLog.d(getName(), " videoListMixer onFinish  ");
                promise.resolve(outFilePath);
            }

            @Override
            public void onException(@NotNull AKException e) {
                if (promise != null) {
                    promise.reject("", MIXER_VIDEO_FAIL);
                }
                AKLog.i(getName(), " videoListMixer  onError  " + e);
            }

            @Override
            public void onProgress(int progress, long pts) {
                AKLog.i(getName(), " videoListMixer  onProgress  progress  " + progress + " pts " + pts);
            }

            @Override
            public void onStart() {
                AKLog.d(getName(), " videoListMixer onStart  ");
            }

        });
    }

}
