/*
 * Exposes a native video player view to React Native under the name RTCIMIVideoView and turns
 * JavaScript props and commands into calls on a BaseVideoView. React builds one RnVideoView per
 * component instance in createViewInstance. Props arrive through the @ReactProp setters.
 * Imperative commands arrive as CommandTable ids in receiveCommand. Recording and snapshot results
 * go back as app-level events ("onIRecordState", "onCommCallback") through
 * ReactNativeDataUtils.emit. Player callbacks go through ViewEventForwarder, which targets the
 * view's own id. Subclasses can add events, commands and command handling through the dispatch*
 * hooks, which the overridden React methods call.
 */
package com.zenmerel.rn.core.camerakit.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.common.utils.AKFilePathUtil;
import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.decoder.videoview.VideoViewGl;
import com.zenmerel.log.AKLog;
import com.zenmerel.media.player.IPlayer;
import com.zenmerel.media.player.listener.ICompletionListener;
import com.zenmerel.media.player.listener.IPlayerModeListener;
import com.zenmerel.media.player.listener.OnCompletionListener;
import com.zenmerel.media.player.listener.OnErrorEventListener;
import com.zenmerel.media.player.listener.OnPlayerEventListener;
import com.zenmerel.media.player.videoview.BasePlayerVideoView;
import com.zenmerel.media.player.videoview.BaseVideoView;
import com.zenmerel.p2p.listener.IRecordTimeListener;
import com.zenmerel.rn.CommandTable;
import com.zenmerel.rn.ReactContextProvider;
import com.zenmerel.rn.RnRuntimeManager;
import com.zenmerel.rn.RnVideoView;
import com.zenmerel.rn.VideoEvents;
import com.zenmerel.rn.core.utils.CameraPlayerUtils;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import render.DecoderConfig;

import render.RenderPlane;

import render.RenderViewType;

import render.SurfaceType;

import app.render.support.RenderMode;

import com.zenmerel.decoder.videoview.ZoomScaleListener;

import recording.RecordCallback;

/**
 * Methods that cast the view to ReactContextProvider without checking require the view to be one
 * that implements it; any other view would throw ClassCastException there, while receiveCommand
 * checks first and ignores such views.
 */
public class AKVideoViewManager extends SimpleViewManager<BaseVideoView> {
    /**
     * Keys that name fields in event payload maps sent to JavaScript.
     */
    public static final String EVENT_PROP_SEEK_TIME = "seekTime";
    public static final String EVENT_PROP_STREAM_TYPE = "streamConnectType";
    public static final String EVENT_PROP_WHAT = "what";
    public static final String EVENT_PROP_EXTRA = "extra";
    public static final String EVENT_PROP_ERROR = "error";
    public static final String EVENT_PROP_CODE = "code";
    public static final String EVENT_PROP_CURRENT_TIME = "currentTime";
    public static final String EVENT_PROP_DURATION = "duration";


    /**
     * Keys expected in data source maps; DATA_SOURCE_MIRROR_VIEW_ID and DATA_SOURCE_PLAYER_CLASS
     * also serve as prop names below.
     */
    public static final String DATA_SOURCE_HLS_FILENAME = "fileName";
    public static final String DATA_SOURCE_MIRROR_VIEW_ID = "mirrorViewId";
    public static final String DATA_SOURCE_VOD_START_TIME = "startTime";
    public static final String DATA_SOURCE_VOD_END_TIME = "endTime";
    public static final String DATA_SOURCE_OFFSET_TIME = "offsetTime";
    public static final String DATA_SOURCE_DID = "did";

    public static final String DATA_SOURCE_SPECIAL_CALL_CHANNEL = "isSpecialCallChannel";
    public static final String DATA_SOURCE_PLAYER_CLASS = "playerClass";
    public static final String DATA_SOURCE_HLS_EVENT_ID = "eventID";
    public static final String DATA_SOURCE_INTERCOM_AUDIO_PARAMS = "audioParams";

    static final int MSG_UPDATE_SEEK_PROGRESS = 1001;
    static final int UPDATE_DURATION = 500;

    /**
     * JavaScript must request the native component by exactly this name, and log lines reuse it as
     * their tag.
     */
    private static final String REACT_CLASS = "RTCIMIVideoView";
    private static final String TAG = REACT_CLASS;

    /**
     * The manager serves every view instance it creates, so this holds the nativeId from whichever
     * view last received one, not a per-view value.
     */
    String reactNativeId;

    /**
     * Source retention means these constants exist only for compile-time checks; they name the
     * vod, hls and live playback modes as plain strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        String VOD_TYPE = "vod";
        String HLS_TYPE = "hls";
        String LIVE_TYPE = "live";
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public BaseVideoView createViewInstance(ThemedReactContext t) {
        RnVideoView mRNCommVideoView = new RnVideoView(t);
        mRNCommVideoView.reactContext = t;
        Log.d(getName(), " RTCIMIVideoView createViewInstance:mRNCommVideoView " + mRNCommVideoView);

        return mRNCommVideoView;
    }

    @Override
    public void addEventEmitters(ThemedReactContext reactContext, BaseVideoView view) {
        super.addEventEmitters(reactContext, view);
        Log.d(getName(), "addEventEmitters: " + view);

    }

    @Override
    public void onDropViewInstance(BaseVideoView view) {
        Log.d(getName(), " RTCIMIVideoView onDropViewInstance :BaseVideoView " + view);
        view.destroy();
        super.onDropViewInstance(view);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String eventName : VideoEvents.EVENT_NAMES) {
            builder.put(eventName, MapBuilder.of("registrationName", eventName));
        }
        dispatchExportedCustomDirectEventTypeConstants(builder);
        return builder.build();
    }

    public void dispatchExportedCustomDirectEventTypeConstants(MapBuilder.Builder<String, Object> builder) {
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return super.getExportedCustomBubblingEventTypeConstants();
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("initSuccess", 300);
        return constants;
    }

    @Override
    public Map<String, Object> getExportedViewConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("initSuccess", 300);
        return constants;
    }

    /**
     * assign command unique id
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = CommandTable.COMMANDS;
        dispatchCommandsMap(map);
        return map;
    }

    public void dispatchCommandsMap(Map<String, Integer> map) {

    }

    @Override
    public void receiveCommand(BaseVideoView basePlayerRNView, int type, ReadableArray args) {
        AKLog.i(getName(), "receiveCommand  commandId : " + type + " args ：" + args);
        super.receiveCommand(basePlayerRNView, type, args);
        if (!(basePlayerRNView instanceof ReactContextProvider)) {
            return;
        }
        switch (type) {
            case CommandTable.CommandCodes.PREPARE:
                prepare(basePlayerRNView);
                break;
            case CommandTable.CommandCodes.START:
                basePlayerRNView.start();
                break;
            case CommandTable.CommandCodes.STOP:
                basePlayerRNView.stop();
                break;
            case CommandTable.CommandCodes.DESTROY:
                basePlayerRNView.destroy();
                break;
            case CommandTable.CommandCodes.PAUSE:
                basePlayerRNView.pause();
                break;
            case CommandTable.CommandCodes.RESUME:
                basePlayerRNView.resume();
                break;
            case CommandTable.CommandCodes.START_RECORD:
                startRecord(basePlayerRNView, args);
                break;
            case CommandTable.CommandCodes.STOP_RECORD:
                stopRecord(basePlayerRNView, args);
                break;
            case CommandTable.CommandCodes.SNAP:
                screenshot(basePlayerRNView, args);
                break;
            case CommandTable.CommandCodes.SEEK_TO:
                doSeekTo(basePlayerRNView, args);
                break;
            case CommandTable.CommandCodes.SPEED:
                doSpeed(basePlayerRNView, args);
                break;
            case CommandTable.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION:
                screenShotWithResolution(basePlayerRNView, args);
                break;
            case CommandTable.CommandCodes.ASPECT_RATIO:
                setAspectRatio(basePlayerRNView, args);
                break;
            default:
                // An id missing from the switch is offered to dispatchReceiveCommand; if that hook
                // returns false, as the base version does, an id such as 42 throws "Unsupported
                // command 42 received by AKVideoViewManager.", or the subclass's simple name when
                // one runs.
                if (!dispatchReceiveCommand(basePlayerRNView, type, args)) {
                    throw new IllegalArgumentException(
                            String.format(Locale.US,
                                    "Unsupported command %d received by %s.",
                                    type,
                                    this.getClass().getSimpleName()));
                }
        }
    }

    @Override
    public void setNativeId(@NonNull BaseVideoView root, @Nullable String nativeId) {
        super.setNativeId(root, nativeId);
        this.reactNativeId = nativeId;
        Log.d(TAG, "setNativeId: nativeId: " + nativeId);
    }

    /**
     * Subclasses return true when they handle a command id the switch does not know, which stops
     * receiveCommand from throwing.
     */
    public boolean dispatchReceiveCommand(BaseVideoView basePlayerRNView, int type, ReadableArray args) {
        return false;
    }


    /**
     * Argument 0 is read as a double and truncated toward zero by the int cast, so 12.9 seeks to
     * 12.
     */
    private void doSeekTo(BaseVideoView basePlayerRNView, ReadableArray args) {
        double arrayPositionDouble = ReactNativeDataUtils.getArrayPositionDouble(args, 0);
        AKLog.d(TAG, "   seekTo  doSeekTo " + arrayPositionDouble);
        basePlayerRNView.seekTo((int) arrayPositionDouble);
    }


    /**
     * Argument 0 is read as an int and passed straight to setSpeed with no range check here.
     */
    private void doSpeed(BaseVideoView basePlayerRNView, ReadableArray args) {
        AKLog.d(TAG, "   doSpeed  speed " + args.toString());
        basePlayerRNView.setSpeed(ReactNativeDataUtils.getArrayPositionInt(args, 0));
    }

    /**
     * Kept public so a subclass can change what the PREPARE command does.
     */
    public void prepare(BaseVideoView basePlayerRNView) {
        basePlayerRNView.prepare();
    }

    /**
     * Nothing happens when the view already has a player, so a second call cannot attach a second
     * proxy or register listeners twice. One ViewEventForwarder fills every listener role. The
     * hard-decoder branch builds a YUV preview plane on a SurfaceTexture before initial();
     * otherwise the view's default initial() is used.
     */
    private void setPlayProxy(BaseVideoView basePlayerVideoView, IPlayer player, boolean ignoredFlag, boolean useHardDecoder) {
        if (basePlayerVideoView.getPlayer() == null) {
            ((BasePlayerVideoView) basePlayerVideoView).setPlayProxy(player);
            ViewEventForwarder viewEventForwarder = new ViewEventForwarder(basePlayerVideoView);
            basePlayerVideoView.setModeListener(viewEventForwarder);
            basePlayerVideoView.setRecordTimeListener(viewEventForwarder);
            basePlayerVideoView.registerOnErrorEventListener(viewEventForwarder);
            basePlayerVideoView.registerOnPlayerEventListener(viewEventForwarder);
            basePlayerVideoView.setOnPreparedListener(viewEventForwarder);
            basePlayerVideoView.setOnCompletionListener((ICompletionListener) viewEventForwarder);
            basePlayerVideoView.setVideoViewListener(viewEventForwarder);
            basePlayerVideoView.setZoomScaleListener(viewEventForwarder);
            if (useHardDecoder) {
                DecoderConfig decoderConfig = new DecoderConfig(DecoderConfig.DecoderType.DECODER_HARD);
                RenderPlane renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane);
                renderPlane.setSurfaceType(SurfaceType.SurfaceTexture);
                basePlayerVideoView.initial(renderPlane, decoderConfig);
            } else {
                basePlayerVideoView.initial();
            }
        }
    }

    @ReactProp(name = "optionMap")
    public void option(BaseVideoView basePlayerVideoView, ReadableMap dataSource) {

    }

    @ReactProp(name = "dataSource")
    public void setDataSource(BaseVideoView basePlayerVideoView, ReadableMap dataSource) {
        Log.d(TAG, "setDataSource: dataSource " + dataSource);
    }

    /**
     * 设置双工流 辅助成像ID
     */
    @ReactProp(name = DATA_SOURCE_MIRROR_VIEW_ID, defaultInt = -1)
    public void setMirrorViewID(BaseVideoView basePlayerRNView, int mirrorViewTag) {
        Log.d(TAG, "setDisplay setMirrorViewID: " + mirrorViewTag);
        VideoViewGl videoViewGl = null;
        if (mirrorViewTag > 0) {
            View nativeView = ReactNativeDataUtils.resolveNativeView(((ReactContextProvider) basePlayerRNView).getReactContext(), mirrorViewTag);
            if (nativeView instanceof VideoViewGl) {
                videoViewGl = (VideoViewGl) nativeView;
            }
        }
        if (videoViewGl == null) {
            return;
        }
        // The mirror's photo GL texture view goes to setDisplay as a one-element set.
        Set<View> surfaceViewTextureViews = new HashSet<>();
        surfaceViewTextureViews.add(videoViewGl.getPhotoGLTextureView());
        basePlayerRNView.getPlayer().setDisplay(surfaceViewTextureViews);
    }

    @ReactProp(name = "aspectRatio")
    public void aspectRatio(VideoViewGl basePlayerVideoView, int aspectRatioType) {
        AKLog.w(TAG, "aspectRatio 已废弃函数");
    }

    @ReactProp(defaultInt = 1, name = "speed")
    public void setSpeed(BaseVideoView basePlayerVideoView, int speedType) {
        AKLog.d(TAG, "   setSpeed  speed " + speedType);
        basePlayerVideoView.setSpeed(speedType);
    }

    private void setAspectRatio(BaseVideoView basePlayerVideoView, ReadableArray args) {
        int arrayPositionInt = ReactNativeDataUtils.getArrayPositionInt(args, 0);
        AKLog.d(TAG, "   setAspectRatio " + arrayPositionInt);
        basePlayerVideoView.setAspectRatio(arrayPositionInt);
    }

    @ReactProp(defaultFloat = 0.0f, name = "volume")
    public void setVolume(BaseVideoView basePlayerVideoView, float volume) {
        AKLog.d(TAG, "   setVolume  volume " + volume);
        basePlayerVideoView.setVolume(volume);
    }

    @ReactProp(name = "mute")
    public void isMute(BaseVideoView basePlayerVideoView, boolean isMute) {
        AKLog.d(TAG, "   isMute  mute " + isMute);
        basePlayerVideoView.setVolume(isMute ? 0.0f : 1.0f);
    }

    @ReactProp(name = "seekTo")
    public void seekTo(BaseVideoView basePlayerVideoView, double progress) {
        AKLog.d(TAG, "   seekTo  position " + progress);
        basePlayerVideoView.seekTo((int) progress);
    }

    /**
     * 渲染模式
     */
    @ReactProp(name = "renderAspectRatio")
    public void renderAspectRatio(BaseVideoView basePlayerVideoView, final int aspectRatioType) {
        AKLog.d(TAG, "   aspectRatio  full " + aspectRatioType);
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> {
            if (aspectRatioType == 2) {
                basePlayerVideoView.setFullHeight();
            } else {
                basePlayerVideoView.setAspectRatio(aspectRatioType);
            }
        }, 1);

    }

    @ReactProp(name = "scaleRatio")
    public void setScale(final BaseVideoView basePlayerRNView, final float scaleRatio) {
        AKLog.d(TAG, "   setScale  ratio " + scaleRatio);
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> basePlayerRNView.setScale(scaleRatio), 1);
    }

    /**
     * Neither a prop nor a command here, so it only runs when other code calls it with a Promise;
     * the promise resolves with the view's current speed.
     */
    public void getSpeed(BaseVideoView basePlayerVideoView, Promise promise) {
        promise.resolve(basePlayerVideoView.getSpeed());
    }

    @Deprecated
    @ReactProp(name = DATA_SOURCE_PLAYER_CLASS)
    public void setPlayer(BaseVideoView basePlayerVideoView, String playerClass) {
    }

    @ReactProp(name = "lensCorrect")
    public void lensCorrect(BaseVideoView basePlayerVideoView, ReadableMap mapData) {
        AKLog.d(getName(), "RTCIMIVideoView updateOSDWaterXY ReadableMap ->" + mapData.toString());

        // Horizontal split mode has its own render plane, so a lens correction request is refused
        // while that mode is active.
        if (basePlayerVideoView.getRenderViewType() == RenderViewType.Plane_HORIZONTAL_SPLIT) {
            AKLog.d("RTCIMIVideoView", "horizontal split mode error > cannot be set lensCorrect");
            return;
        }

        boolean isCorrect = mapData.hasKey("use") ? mapData.getBoolean("use") : false;
        float fisheyeX = mapData.hasKey("x") ? (float) mapData.getDouble("x") : 0.0f;
        float fisheyeY = mapData.hasKey("y") ? (float) mapData.getDouble("y") : 0.0f;
        float fisheyeR = mapData.hasKey("r") ? (float) mapData.getDouble("r") : 1.1f;

        // The target plane type comes from the use flag alone; x, y and r only position the
        // circle.
        RenderViewType planeType = isCorrect ? RenderViewType.Plane_OSD : RenderViewType.Plane;
        RenderPlane renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(planeType);
        // A render change happens only when the target plane type differs from the view's current
        // one. For example, {use:true, x:0.5} on a Plane view switches to Plane_OSD and then calls
        // updateOSDWaterXY(0.5, 0, 1.1).
        if(renderPlane.getRenderViewType() != basePlayerVideoView.getRenderViewType()){
            boolean isLan = false;
            AKDeviceInfo currentDeviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo();
            if(currentDeviceInfo != null){
                isLan = currentDeviceInfo.isLocalConnect();
            }

            // A local-network connection, as reported by the current device info, switches the new
            // plane to a SurfaceTexture surface; with no device info, isLan stays false.
            if(isLan){
                renderPlane.setSurfaceType(SurfaceType.SurfaceTexture);
            }
            basePlayerVideoView.changeVideoRender(renderPlane);
        } else {
            // The plane type already matches, so only the circle position is refreshed, and only
            // when correction is on.
            if (isCorrect) {
                basePlayerVideoView.updateOSDWaterXY(fisheyeX, fisheyeY, fisheyeR);
            }
            return;
        }
        //鱼眼圈位置调整
        Log.i("RTCIMIVideoView", "lensCorrect: osdR "+fisheyeR);
        // Reached only after a render change, so the position is applied to the new plane even
        // when use is false.
        basePlayerVideoView.updateOSDWaterXY(fisheyeX, fisheyeY, fisheyeR);
    }

    @ReactProp(name = "splitHorizontalMode")
    public void splitHorizontalMode(BaseVideoView basePlayerVideoView, ReadableMap mapData) {
        int splitMode = mapData.getInt("renderSplitMode");
        AKLog.i("RTCIMIVideoView", "splitHorizontal: splitMode"+splitMode);
        if(splitMode < 0){
            return;
        }
        if (basePlayerVideoView.getRenderViewType() != RenderViewType.Plane_HORIZONTAL_SPLIT) {
            RenderViewType planeType = RenderViewType.Plane_HORIZONTAL_SPLIT;
            RenderPlane renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(planeType);
            boolean isLan = false;
            AKDeviceInfo currentDeviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo();
            if(currentDeviceInfo != null){
                isLan = currentDeviceInfo.isLocalConnect();
            }

            if(isLan){
                renderPlane.setSurfaceType(SurfaceType.SurfaceTexture);
            }
            basePlayerVideoView.changeVideoRender(renderPlane);
    }
        basePlayerVideoView.setSplitMode(splitMode);

    }

    /**
     * Argument 0 is the save path, which onSnapCallback reads once the bitmap arrives.
     */
    public void screenshot(BaseVideoView basePlayerRNView, ReadableArray args) {
        basePlayerRNView.screenshot(bitmap -> onSnapCallback(basePlayerRNView, args, bitmap));
    }

    /**
     * Arguments 1 and 2 go to screenshot's two-float overload as floats, while argument 0 stays
     * the save path for onSnapCallback.
     */
    public void screenShotWithResolution(BaseVideoView basePlayerRNView, ReadableArray args) {
        basePlayerRNView.screenshot((float) ReactNativeDataUtils.getArrayPositionDouble(args, 1), (float) ReactNativeDataUtils.getArrayPositionDouble(args, 2),
                bitmap -> onSnapCallback(basePlayerRNView, args, bitmap));
    }


    /**
     * Argument 0 is the output directory. TextUtils.isEmpty treats both null and "" as empty,
     * which gives code -1, and a failed mkdirs gives code -2. Only when neither error applies does
     * recording start, and then the event carries an empty map.
     */
    public void startRecord(BaseVideoView basePlayerRNView, ReadableArray args) {
        String arrayPositionStr = ReactNativeDataUtils.getArrayPositionStr(args, 0);
        WritableMap success = Arguments.createMap();
        if (!TextUtils.isEmpty(arrayPositionStr)) {
            if (!AKFilePathUtil.mkdirs(arrayPositionStr)) {
                success.putInt("code", -2);
                success.putString("extra", " mkdirs fail !");
            }

        } else {
            success.putInt("code", -1);
            success.putString("extra", "Path data cant't be null");
        }
        // The presence of the "code" key is the error flag, because only the error branches write
        // it.
        if (!success.hasKey("code")) {
            basePlayerRNView.startRecord(arrayPositionStr);
        }
        // Sent through emit on the view's React context, not to the view's id, so the event
        // reaches JS as an app-level event.
        ReactNativeDataUtils.emit(((ReactContextProvider) basePlayerRNView).getReactContext(), "onIRecordState", success);
    }


    /**
     * The result arrives later through RecordCallback. Success sends code 0 with the saved file
     * path in "extra", and failure sends the callback's error code and message. Both fill the same
     * map and emit the same "onIRecordState" event.
     */
    public void stopRecord(BaseVideoView basePlayerRNView, ReadableArray args) {
        WritableMap success = Arguments.createMap();
        basePlayerRNView.stopRecord(new RecordCallback() {
            @Override
            public void onSuccess(String filePath) {
                success.putInt("code", 0);
                success.putString("extra", filePath);
                ReactNativeDataUtils.emit(((ReactContextProvider) basePlayerRNView).getReactContext(), "onIRecordState", success);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                success.putInt("code", errorCode);
                success.putString("extra", message);
                ReactNativeDataUtils.emit(((ReactContextProvider) basePlayerRNView).getReactContext(), "onIRecordState", success);
            }
        });
    }

    private View getReactView(View basePlayerRNView) {
        int tag = basePlayerRNView.getId();
        View view = ReactNativeDataUtils.resolveNativeView(((ReactContextProvider) basePlayerRNView).getReactContext(), tag);
        Log.d(TAG, "onSnapCallback: view " + view + " tag " + tag);


        return basePlayerRNView;
    }

    /**
     * A null bitmap fails at once with code -1 on whichever thread delivered the callback.
     * Otherwise saving runs on AKGlobalApp's handler. A saveToLocal result of 0 followed by a file
     * that exists gives code 0; a missing file gives -2; any other result gives -1. Every outcome
     * goes out as "onCommCallback", so JS tells the two -1 cases apart only by "extra".
     */
    private void onSnapCallback(BaseVideoView basePlayerRNView, ReadableArray arguments, Bitmap bitmap) {
        WritableMap commMap = Arguments.createMap();
        if (bitmap == null) {
            AKLog.d(TAG, "screenshot bitmap is null");
            commMap.putInt("code", -1);
            commMap.putString("extra", " screenshot bitmap is null !");
            ReactNativeDataUtils.emit(((ReactContextProvider) basePlayerRNView).getReactContext(), "onCommCallback", commMap);
            return;
        }

        Handler mMainThreadHandler = AKGlobalApp.getMHandler();
        mMainThreadHandler.post(() -> {
            String arrayPositionStr = ReactNativeDataUtils.getArrayPositionStr(arguments, 0);
            int settingRet = CameraPlayerUtils.saveToLocal(bitmap, arrayPositionStr);
            AKLog.d(TAG, "screenshot ret = " + settingRet);
            if (settingRet == 0) {
                File file = new File(arrayPositionStr);
                if (file.exists()) {
                    commMap.putInt("code", 0);
                    commMap.putString("extra", " save success");
                    Uri uriFile = Uri.parse("file://" + arrayPositionStr);
                    basePlayerRNView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFile));
                } else {
                    commMap.putInt("code", -2);
                    commMap.putString("extra", "   file not found  !");
                }

            } else {
                commMap.putInt("code", -1);
                commMap.putString("extra", " save io fail !");
            }
            ReactNativeDataUtils.emit(((ReactContextProvider) basePlayerRNView).getReactContext(), "onCommCallback", commMap);
        });
    }

    /**
     * A single object implements every listener interface the player view accepts and turns each
     * callback into a React event sent to the view's id with receiveEvent. The view is held
     * through a WeakReference so the player's listener registrations do not keep a dropped view
     * alive. Each forwarding callback checks get() and silently drops the event once the view is
     * gone.
     */
    public static class ViewEventForwarder implements OnErrorEventListener
            , IPlayer.OnPreparedListener, OnPlayerEventListener, IPlayerModeListener, IRecordTimeListener, OnCompletionListener,
            VideoViewGl.VideoViewClickListener, ZoomScaleListener {
        public WeakReference<BaseVideoView> basePlayerRNView;

        public ViewEventForwarder(BaseVideoView basePlayerRNView) {
            this.basePlayerRNView = new WeakReference<>(basePlayerRNView);
        }

        /**
         * A null bundle gives an empty map. Only String, Integer, Float, Boolean, Long and
         * WritableMap values are copied, and other types are skipped. A Float is widened to
         * double. A Long is sent as a double.
         */
        public WritableNativeMap bundleToMap(Bundle data) {
            WritableNativeMap ret = new WritableNativeMap();
            if (data == null) return ret;

            // Key order follows the Bundle's keySet. Values such as Double, nested Bundle or
            // arrays match no branch and are left out.
            for (String key : data.keySet()) {
                Object obj = data.get(key);
                if (obj instanceof String) {
                    ret.putString(key, data.getString(key));
                } else if (obj instanceof Integer) {
                    ret.putInt(key, data.getInt(key));
                } else if (obj instanceof Float) {
                    ret.putDouble(key, data.getFloat(key));
                } else if (obj instanceof Boolean) {
                    ret.putBoolean(key, data.getBoolean(key));
                } else if (obj instanceof Long) {
                    // Longs above 2^53 lose precision in the double conversion, so
                    // 9007199254740993L arrives as 9007199254740992.
                    ret.putDouble(key, (double) data.getLong(key));
                } else if (obj instanceof WritableMap) {
                    ret.putMap(key, (WritableMap) obj);
                }
            }
            return ret;
        }

        @Override
        public void onUpdateTime(int time) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("extra", time / 1000);
            if (this.basePlayerRNView.get() != null) {
                ReactNativeDataUtils.receiveEvent(((ReactContextProvider) this.basePlayerRNView.get()).getReactContext(), this.basePlayerRNView.get().getId(), "onRecordTimeChange", writableMap);
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onErrorEvent(int eventCode, Bundle extra) {
            ReadableMap readableMap = Arguments.createMap();
            ((WritableMap) readableMap).putInt("code", eventCode);
        }

        @Override
        public void onModeChange(Set<Integer> set) {
            WritableArray writableArray = Arguments.createArray();
            WritableMap writableMap = Arguments.createMap();
            Iterator<Integer> iterator = set.iterator();
            while (iterator.hasNext()) {
                Integer integer = iterator.next();
                writableArray.pushInt(integer);
            }
            writableMap.putArray("extra", writableArray);
            if (this.basePlayerRNView.get() != null) {
                ReactNativeDataUtils.receiveEvent(((ReactContextProvider) this.basePlayerRNView.get()).getReactContext(), this.basePlayerRNView.get().getId(), "onModeChange", writableMap);
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onPlayerEvent(int eventCode, Bundle extra) {
            ReadableMap readableMap = Arguments.createMap();
            ((WritableMap) readableMap).putInt("code", eventCode);
        }

        @Override
        public void onZoomScaleBegin(float initScale) {
        }


        @Override
        public void onZoomScale(float scaleValue) {
            AKLog.d(TAG, "onZoomScale:" + scaleValue);
            WritableMap writableMap = Arguments.createMap();
            writableMap.putDouble("scaleRatio", scaleValue);
            if (this.basePlayerRNView.get() != null) {
                ReactNativeDataUtils.receiveEvent(((ReactContextProvider) this.basePlayerRNView.get()).getReactContext(),
                        this.basePlayerRNView.get().getId(), "onVideoZoomScale", writableMap);
            }

        }

        @Override
        public void onZoomScaleEnd(float initScale) {
        }

        @Override
        public void onVideoViewClick() {
            AKLog.d(TAG, "onVideoViewClick");
            WritableMap writableMap = Arguments.createMap();

            if (this.basePlayerRNView.get() != null) {
                ReactNativeDataUtils.receiveEvent(((ReactContextProvider) this.basePlayerRNView.get()).getReactContext(), this.basePlayerRNView.get().getId(), "onVideoViewClick", writableMap);
            }
        }


        @Override
        public void onCompletion(IPlayer iMediaPlayer) {
            AKLog.d(TAG, "onCompletion");
            WritableMap writableMap = Arguments.createMap();

            if (this.basePlayerRNView.get() != null) {
                ReactNativeDataUtils.receiveEvent(((ReactContextProvider) this.basePlayerRNView.get()).getReactContext(), this.basePlayerRNView.get().getId(), "onPlayCompletion", writableMap);
            }
        }

        @Override
        public void onPrepare(IPlayer iMediaPlayer, int code) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("code", code);
            if (this.basePlayerRNView.get() != null) {
                ReactNativeDataUtils.receiveEvent(((ReactContextProvider) this.basePlayerRNView.get()).getReactContext(), this.basePlayerRNView.get().getId(), "onPrepared", writableMap);
            }
        }
    }
}
