/*
 * Turns OnDownloadListener callbacks into React Native events: each callback builds a map with a
 * status code, adds its own fields, and emits it through ReactNativeDataUtils under eventName on
 * the stored context. start and downloading leave eventName unchanged; cancel, done and error set
 * it to null after emitting.
 */
package com.zenmerel.rn;

import com.zenmerel.link.imilab.sdk.download.OnDownloadListener;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.io.File;

public class RnDownloadListener implements OnDownloadListener {
    public static final String LOG_TAG = "RNOnDownloadListener";
    /**
     * 任务开始
     */
    public static final int STATUS_START = 0;

    /**
     * 任务完成
     */
    public static final int STATUS_DONE = 1;

    /**
     * 任务进度更新
     */
    public static final int STATUS_DOWNLOADING = 2;

    /**
     * 任务错误
     */
    public static final int STATUS_ERROR = -1;

    /**
     * 任务取消
     */
    public static final int STATUS_CANCEL = -2;
    public String eventName;
    /**
     * Context every event is emitted on; returned by getReactContext.
     */
    public ReactContext reactContext;

    public RnDownloadListener(String eventName, ReactContext context) {
        this.eventName = eventName;
        this.reactContext = context;
    }

   public final ReactContext getReactContext(){
        return reactContext;
   }

    @Override
    public void cancel() {
        // Emits only status -2 with no other keys.
        AKLog.i(LOG_TAG, "callback cancel: eventName ：" + eventName);
        final WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("status", STATUS_CANCEL);
        ReactNativeDataUtils.emit(getReactContext(), eventName, writableMap);
        this.eventName = null;
    }

    @Override
    public void done(File file) {
        // Both values come from the absolute file, e.g. /data/rn/a.zip gives fileName a.zip,
        // downloadPath /data/rn and status 1; downloadPath is null only for a filesystem root.
        String fileName = file.getAbsoluteFile().getName();
        String downloadPath = file.getAbsoluteFile().getParent();
        AKLog.i(LOG_TAG, "callback done()  fileName ：" + fileName + "   downloadPath: " + downloadPath + " eventName ：" + eventName);
        final WritableMap writableMap = Arguments.createMap();
        writableMap.putString("fileName", "" + fileName);
        writableMap.putString("downloadPath", downloadPath);
        writableMap.putInt("status", STATUS_DONE);
        ReactNativeDataUtils.emit(getReactContext(), eventName, writableMap);
        this.eventName = null;
    }

    @Override
    public void downloading(int max, int progress) {
        // Forwards max and progress unchanged as ints alongside status 2; no ratio is computed
        // here.
        AKLog.i(LOG_TAG, "callback downloading(): max ： " + max + "  progress ：" + progress + " eventName： " + eventName);
        final WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("status", STATUS_DOWNLOADING);
        writableMap.putInt("progress", progress);
        writableMap.putInt("max", max);
        ReactNativeDataUtils.emit(getReactContext(), eventName, writableMap);
    }

    @Override
    public void error(Exception e) {
        AKLog.e(LOG_TAG, "callback error()  Exception- >: " + e.toString() + " eventName " + eventName);
        final WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("status", STATUS_ERROR);
        // The error text is the exception's string form: class name, plus the message when there
        // is one.
        writableMap.putString("error", "" + e);
        ReactNativeDataUtils.emit(getReactContext(), eventName, writableMap);
        this.eventName = null;
    }

    @Override
    public void start() {
        // Emits status 0 and keeps eventName, so progress and final events can follow under the
        // same name.
        AKLog.i(LOG_TAG, "callback start():  eventName ：" + eventName);
        final WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("status", STATUS_START);
        ReactNativeDataUtils.emit(getReactContext(), eventName, writableMap);
    }
}
