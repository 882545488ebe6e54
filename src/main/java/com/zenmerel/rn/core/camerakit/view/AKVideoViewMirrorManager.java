/*
 * Exposes a GL video view to React Native under the name RTCIMIVideoViewMirror and drives it from
 * JS props and commands. The dataSource prop picks a device by id, installs click and zoom
 * listeners and initializes the renderer. Other props swap the render plane or change aspect
 * ratio, scale, split mode and the lens-correction overlay. Integer commands are dispatched to
 * snapshot and aspect-ratio handlers, and snapshot results come back through a global
 * "onCommCallback" event. createViewInstance must run before setDataSource, because it stores the
 * React context that setDataSource hands to the listeners.
 */
package com.zenmerel.rn.core.camerakit.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.decoder.videoview.VideoViewGl;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.utils.CameraPlayerUtils;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.zenmerel.rn.CommandTable;
import com.zenmerel.rn.RnRuntimeManager;
import com.zenmerel.rn.VideoEvents;
import com.zenmerel.rn.ReactContextProvider;
import com.zenmerel.thing.manager.AKThingManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import render.DecoderConfig;
import render.RenderPlane;

import app.render.support.RenderMode;

import render.RenderViewType;
import render.SurfaceType;

import com.zenmerel.decoder.videoview.ZoomScaleListener;

/**
 * 设备视频预览
 */
public class AKVideoViewMirrorManager extends SimpleViewManager<VideoViewGl> {

    /**
     * getName returns this value, so JS must register the component under exactly this string; TAG
     * repeats it for logging.
     */
    private static final String REACT_CLASS = "RTCIMIVideoViewMirror";
    private static final String TAG = "RTCIMIVideoViewMirror";

    static final int MSG_UPDATE_SEEK_PROGRESS = 1001;
    static final int UPDATE_DURATION = 500;

    /**
     * CODE and EXTRA are the keys of every "onCommCallback" payload built in onSnapCallback.
     */
    public static final String EVENT_PROP_WHAT = "what";
    public static final String EVENT_PROP_EXTRA = "extra";
    public static final String EVENT_PROP_CODE = "code";
    public static final String EVENT_PROP_ERROR = "error";
    /**
     * The dataSource map is read under the "did" key to find the device.
     */
    public static final String DATA_SOURCE_DID = "did";
    public static final String DATA_SOURCE_MIRROR_VIEW_ID = "mirrorViewId";

    /**
     * Overwritten by every createViewInstance call, so with several views it holds the context of
     * the most recently created one; setDataSource passes it to the listeners.
     */
    public ThemedReactContext mThemedReactContext;

    /**
     * Shared by all views of this manager, so it keeps only the last nativeId set on any of them.
     */
    String reactNativeId;

    @Override
    public void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull VideoViewGl view) {
        super.addEventEmitters(reactContext, view);
        Log.d(getName(), "addEventEmitters: " + view);
    }


    @Override
    public void setNativeId(@NonNull VideoViewGl root, @Nullable String nativeId) {
        super.setNativeId(root, nativeId);
        reactNativeId = nativeId;
        Log.d(TAG, "setNativeId: nativeId: " + nativeId);
    }

    @NonNull
    @Override
    public VideoViewGl createViewInstance(@NonNull ThemedReactContext reactContext) {
        mThemedReactContext = reactContext;
        VideoViewGl videoViewGl = new VideoViewGl(reactContext);
        Log.d(getName(), "  createViewInstance " + videoViewGl);
        return videoViewGl;
    }

    @Override
    public void onDropViewInstance(@NonNull VideoViewGl view) {
        Log.d(getName(), "  onDropViewInstance :VideoViewGl " + view);
        // The view is released before super runs, so its resources are freed when React drops the
        // view.
        view.release();
        super.onDropViewInstance(view);
    }

    @Override
    public void receiveCommand(@NonNull VideoViewGl root, String commandId, @Nullable ReadableArray args) {
        // The string overload only logs and delegates, so commands arriving by name are not
        // dispatched to the handlers below.
        super.receiveCommand(root, commandId, args);
        AKLog.i(getName(), "receiveCommand String commandId : " + commandId + " args ：" + args);
    }

    @Override
    public void receiveCommand(VideoViewGl root, int commandId, ReadableArray args) {
        AKLog.i(getName(), "receiveCommand  commandId : " + commandId + " args ：" + args);
        super.receiveCommand(root, commandId, args);
        // Codes come from CommandTable, the same table getCommandsMap exports, so JS names and
        // these cases stay in step.
        switch (commandId) {
            case CommandTable.CommandCodes.SNAP:
                screenshot(root, args);
                break;
            case CommandTable.CommandCodes.ASPECT_RATIO:
                setAspectRatio(root, args);
                break;
            case CommandTable.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION:
                screenShotWithResolution(root, args);
                break;
            default:
                // Any code without a case throws, so a new entry added to CommandTable also needs
                // a case here.
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unsupported command %d received by %s.",
                        commandId,
                        getClass().getSimpleName()
                ));
        }
    }


    @Override
    public Map<String, Integer> getCommandsMap() {
        // JS resolves command names to integer codes through this map before they reach the int
        // overload of receiveCommand.
        return CommandTable.COMMANDS;
    }


    /**
     * Reports a snapshot result: -1 when the bitmap is null or saveToLocal returns non-zero, 0
     * when the file exists after saving, and -2 when saving reports success but no file is found.
     * It casts root to ReactContextProvider, so VideoViewGl must implement it or a
     * ClassCastException is thrown.
     */
    private void onSnapCallback(VideoViewGl root, ReadableArray args, Bitmap bitmap) {
        WritableMap data = Arguments.createMap();
        if (bitmap == null) {
            AKLog.d(TAG, "screenshot bitmap is null");
            data.putInt(EVENT_PROP_CODE, -1);
            data.putString(EVENT_PROP_EXTRA, " screenshot bitmap is null !");
            ReactNativeDataUtils.emit(((ReactContextProvider) root).getReactContext(), "onCommCallback", data);
            return;
        }
        // Saving and the resulting event run as a message posted to the global handler, so the
        // command handler itself returns before the file is written.
        AKGlobalApp.getMHandler().post(() -> {
            // Both snapshot commands take the target path at index 0.
            String path = ReactNativeDataUtils.getArrayPositionStr(args, 0);
            int ret = CameraPlayerUtils.saveToLocal(bitmap, path);
            AKLog.d(TAG, "screenshot ret = " + ret);
            if (ret != 0) {
                data.putInt(EVENT_PROP_CODE, -1);
                data.putString(EVENT_PROP_EXTRA, " save io fail !");
                ReactNativeDataUtils.emit(((ReactContextProvider) root).getReactContext(), "onCommCallback", data);
                return;
            }
            File file = new File(path);
            if (file.exists()) {
                data.putInt(EVENT_PROP_CODE, 0);
                data.putString(EVENT_PROP_EXTRA, " save success");
                Uri uri = Uri.parse("file://" + path);
                root.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {
                data.putInt(EVENT_PROP_CODE, -2);
                data.putString(EVENT_PROP_EXTRA, "  file not found  !");
            }
            ReactNativeDataUtils.emit(((ReactContextProvider) root).getReactContext(), "onCommCallback", data);
        });
    }

    /**
     * 截图指定分辨率
     *
     * @param root
     * @param args 0 path  1 width   2 height
     */
    public void screenShotWithResolution(VideoViewGl root, ReadableArray args) {
        // Width and height are read from indices 1 and 2, after the path at index 0.
        final float width = (float) ReactNativeDataUtils.getArrayPositionDouble(args, 1);
        final float height = (float) ReactNativeDataUtils.getArrayPositionDouble(args, 2);
        root.snap(bitmap -> {
            // Scaling runs only when both targets are positive and a bitmap arrived; otherwise the
            // original, or null, goes on unchanged. Example: a 1920x1080 frame with target 640x360
            // scales each axis by 1/3. A 640x640 target scales x by 1/3 and y by about 0.593, so
            // the aspect ratio is not kept.
            if (width > 0 && height > 0 && bitmap != null) {
                final Matrix matrix = new Matrix();
                matrix.postScale(
                        width / bitmap.getWidth(),
                        height / bitmap.getHeight()
                );
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            onSnapCallback(root, args, bitmap);
        });
    }


    /**
     * screenshot
     *
     * @param root
     * @param args path
     */
    public void screenshot(VideoViewGl root, ReadableArray args) {
        // Same flow as screenShotWithResolution, but the bitmap is saved at its captured size.
        root.snap(bitmap -> {
            onSnapCallback(root, args, bitmap);
        });
    }

    /**
     * 设置播放比例
     *
     * @param root
     * @param args ratio
     */
    private void setAspectRatio(VideoViewGl root, ReadableArray args) {
        // The ratio at index 0 is forwarded as-is; this command path does not treat the value 2
        // specially, unlike renderAspectRatio.
        int ratio = ReactNativeDataUtils.getArrayPositionInt(args, 0);
        AKLog.d(TAG, "   setAspectRatio " + ratio + " root " + root);
        root.setAspectRatio(ratio);
    }


    /**
     * Turns click and pinch-zoom callbacks from one view into JS events addressed to that view's
     * id through receiveEvent.
     */
    public static class VideoViewListener implements VideoViewGl.VideoViewClickListener, ZoomScaleListener {

        public VideoViewGl videoView;
        public ThemedReactContext reactContext;

        public VideoViewListener(VideoViewGl gLSurfaceView, ThemedReactContext context) {
            this.videoView = gLSurfaceView;
            this.reactContext = context;
        }

        /**
         * Only continuous scale changes are forwarded; begin and end produce no event.
         */
        @Override
        public void onZoomScaleBegin(float scale) {

        }

        @Override
        public void onZoomScale(float scale) {
            AKLog.d(TAG, "onZoomScale:" + scale);
            WritableMap map = Arguments.createMap();
            // The scale is sent as a double under "scaleRatio" in the "onVideoZoomScale" event.
            map.putDouble("scaleRatio", scale);
            ReactNativeDataUtils.receiveEvent(reactContext, videoView.getId(), "onVideoZoomScale", map);
        }

        @Override
        public void onZoomScaleEnd(float scale) {

        }

        /**
         * Copies a Bundle into a React map by checking each value's runtime type. A null Bundle
         * yields an empty map, and value types not listed here, such as Double or nested Bundles,
         * are dropped without notice.
         */
        public static WritableNativeMap bundleToMap(Bundle ext) {
            WritableNativeMap writableNativeMap = new WritableNativeMap();
            if (ext == null) {
                return writableNativeMap;
            }
            Set<String> keys = ext.keySet();
            for (String key : keys) {
                Object value = ext.get(key);
                if (value instanceof String) {
                    writableNativeMap.putString(key, ext.getString(key));
                } else if (value instanceof Integer) {
                    writableNativeMap.putInt(key, ext.getInt(key));
                } else if (value instanceof Float) {
                    // Floats widen to doubles because the React map has no float type.
                    writableNativeMap.putDouble(key, ext.getFloat(key));
                } else if (value instanceof Boolean) {
                    writableNativeMap.putBoolean(key, ext.getBoolean(key));
                } else if (value instanceof Long) {
                    // Longs are sent as doubles.
                    writableNativeMap.putDouble(key, ((Long) value).doubleValue());
                } else if (value instanceof WritableMap) {
                    writableNativeMap.putMap(key, (WritableMap) value);
                }
            }
            return writableNativeMap;
        }

        @Override
        public void onVideoViewClick() {
            AKLog.d(TAG, "onVideoViewClick");
            WritableMap map = Arguments.createMap();
            // The click event carries an empty payload; only its arrival matters.
            ReactNativeDataUtils.receiveEvent(reactContext, videoView.getId(), "onVideoViewClick", map);
        }

    }

    @ReactProp(name = "dataSource")
    public void setDataSource(VideoViewGl root, @Nullable ReadableMap args) {
        Log.d(TAG, "setDataSource: dataSource " + args);
        // A removed (null) prop keeps the view as the last data source set it.
        if (args == null) {
            return;
        }
        final String did = args.getString(DATA_SOURCE_DID);
        AKDeviceInfo akDeviceInfo = AKThingManager.INSTANCE.getDev(did);
        if (akDeviceInfo == null) {
            akDeviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo();
        }
        if (akDeviceInfo == null) {
            return;
        }
        // One listener object serves both the click and zoom callbacks and is installed before
        // initialization.
        VideoViewListener videoViewListener = new VideoViewListener(root, mThemedReactContext);
        root.setVideoViewListener(videoViewListener);
        root.setZoomScaleListener(videoViewListener);
        // Locally connected devices get a hardware decoder and a YUV preview plane backed by a
        // SurfaceTexture; all other devices use the view's default initialization.
        if (akDeviceInfo.isLocalConnect()) {
            DecoderConfig decoderConfig = new DecoderConfig(DecoderConfig.DecoderType.DECODER_HARD);
            RenderPlane renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane);
            renderPlane.setSurfaceType(SurfaceType.SurfaceTexture);
            root.initial(renderPlane, decoderConfig);
        } else {
            root.initial();
        }
    }

    @ReactProp(name = "renderAspectRatio")
    public void renderAspectRatio(VideoViewGl root, final int type) {
        AKLog.d(TAG, "   aspectRatio start  type " + type);
        new Handler(Looper.myLooper()).postDelayed(() -> {
            AKLog.d(TAG, "   aspectRatio  Handler   type " + type);
            if (type == 2) {
                root.setFullHeight();
            } else {
                root.setAspectRatio(type);
            }

        }, 1);
    }


    @ReactProp(name = "aspectRatio")
    public void aspectRatio(VideoViewGl root, final int type) {
        // Has no effect beyond a warning; the log says the prop clashes with a system property and
        // is deprecated, so renderAspectRatio is the working prop.
        AKLog.w(TAG, "aspectRatio 和系统属性冲突， 已废弃函数");
    }

    @ReactProp(name = "scaleRatio")
    public void setScale(VideoViewGl root, final float scale) {
        AKLog.d(TAG, "   setScale  ratio " + scale);
        // Deferred the same way as renderAspectRatio, and needs a Looper thread for the same
        // reason.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            root.setScale(scale);
        }, 1);
    }

    @ReactProp(name = "splitHorizontalMode")
    public void splitHorizontalMode(VideoViewGl root, @NonNull ReadableMap args) {
        final int splitMode = args.getInt("renderSplitMode");
        AKLog.i(TAG, "splitHorizontal: splitMode" + splitMode);
        // A negative renderSplitMode leaves the view untouched.
        if (splitMode < 0) {
            return;
        }
        // The plane is rebuilt only when the view is not already in horizontal split, so repeated
        // updates just change the split mode. The device comes from the runtime's current device,
        // not from the did in dataSource.
        if (root.getRenderViewType() != RenderViewType.Plane_HORIZONTAL_SPLIT) {
            RenderPlane renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane_HORIZONTAL_SPLIT);
            AKDeviceInfo akDeviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo();
            boolean isLocalConnect = akDeviceInfo != null ? akDeviceInfo.isLocalConnect() : false;
            if (isLocalConnect) {
                renderPlane.setSurfaceType(SurfaceType.SurfaceTexture);
            }
            root.changeVideoRender(renderPlane);
        }
        root.setSplitMode(splitMode);
    }


    @ReactProp(name = "lensCorrect")
    public void lensCorrect(VideoViewGl root, @NonNull ReadableMap args) {
        AKLog.d(getName(), "RTCIMIVideoView updateOSDWaterXY ReadableMap ->" + args.toString());
        // Lens correction is refused while horizontal split is active, so split mode has to be
        // left through another prop first.
        if (root.getRenderViewType() == RenderViewType.Plane_HORIZONTAL_SPLIT) {
            AKLog.d(TAG, "horizontal split mode error > cannot be set lensCorrect");
            return;
        }

        final boolean use = args.getBoolean("use");
        final float x = (float) args.getDouble("x");
        final float y = (float) args.getDouble("y");
        float r;
        // When "r" is missing, the radius defaults to 1.1.
        if (args.hasKey("r")) {
            r = (float) args.getDouble("r");
        } else {
            r = (float) 1.1;
        }
        AKDeviceInfo akDeviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo();
        boolean isLocalConnect = akDeviceInfo != null ? akDeviceInfo.isLocalConnect() : false;
        // use=true selects the OSD plane and false the plain plane; the plane is replaced on every
        // call, and the OSD coordinates are updated even when use is false.
        RenderPlane renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(use ? RenderViewType.Plane_OSD : RenderViewType.Plane);
        if (isLocalConnect) {
            renderPlane.setSurfaceType(SurfaceType.SurfaceTexture);
        }
        root.changeVideoRender(renderPlane);
        Log.i(TAG, "lensCorrect: osdR " + r);
        root.updateOSDWaterXY(x, y, r);
    }

    /**
     * @param root
     * @param full 2 full 其他值不处理
     */
    public void setFullHeight(VideoViewGl root, int full) {
        // Not a React prop, so only Java callers reach it; only full == 2 changes the view,
        // deferred 1 ms like the other layout changes.
        AKLog.d(TAG, "   setFullHeight  full " + full);
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (full == 2) {
                root.setFullHeight();
            }
        }, 1);
    }


    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return super.getExportedCustomBubblingEventTypeConstants();
    }

    @Override
    public Map<String, Object> getExportedViewConstants() {
        // JS reads initSuccess as 300 through both the view constants and getConstants.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("initSuccess", 300);
        return constants;
    }


    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("initSuccess", 300);
        return constants;
    }


    /**
     * 这里会返回每一个event 对应的JS层的 名字
     */
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each name in VideoEvents.EVENT_NAMES is registered as a direct event whose JS
        // registration name equals the event name, so an event emitted under a name arrives at the
        // JS prop of that same name.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String eventName : VideoEvents.EVENT_NAMES) {
            builder.put(eventName, MapBuilder.of("registrationName", eventName));
        }
        return builder.build();
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }


}
