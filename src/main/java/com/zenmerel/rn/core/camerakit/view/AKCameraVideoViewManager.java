/*
 * Backs the React Native "RTCIMICameraVideoView" component with camera video views built on the
 * application context. Setting the data-source prop looks up a device from "did" and, for live
 * playback, attaches a camera player proxy the first time. It then passes device, call-channel and
 * audio settings to the view in one pooled bundle. Player, error, mode, zoom and recording events
 * from each view go to a single forwarder. Intercom mode arrives through a separate option prop,
 * and speaking and voice-change requests arrive as numbered commands.
 */
package com.zenmerel.rn.core.camerakit.view;

import android.os.Bundle;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.log.AKLog;
import com.zenmerel.media.player.CameraPlayerProxy;
import com.zenmerel.media.player.ICameraPlayer;
import com.zenmerel.media.player.IPlayer;
import com.zenmerel.media.player.videoview.BaseCameraVideoView;
import com.zenmerel.media.player.videoview.BaseVideoView;
import com.zenmerel.media.player.videoviewImpl.CommCameraVideoView;
import com.zenmerel.media.utils.AKBundlePool;
import com.zenmerel.rn.RnCameraVideoView;
import com.zenmerel.rn.RnRuntimeManager;
import com.zenmerel.thing.manager.AKThingManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import audio.AudioParam;
import render.DecoderConfig;
import render.RenderPlane;
import render.RenderViewType;
import render.SurfaceType;

import app.render.support.RenderMode;

public class AKCameraVideoViewManager extends AKVideoViewManager {

    public static final String IntercomAudioSample = "IntercomAudioSample";//预览及对讲过程中所用的音频通话参数
    public static final String IntercomAudioStreamType = "IntercomAudioStreamType";//预览及对讲过程中所用的音频码流格式类型，0表示g71a音频流，1表示aac音频流

    private static final String REACT_CLASS = "RTCIMICameraVideoView";
    private static final String TAG = REACT_CLASS;
    public static final int AUDIO_STREAM_TYPE_G711 = 0;
    public static final int AUDIO_STREAM_TYPE_AAC = 1;
    public static final int AUDIO_SAMPLE_8K = 0;
    public static final int AUDIO_SAMPLE_16K = 1;
    private static final String IntercomModeKey = "IntercomModeKey";

    /**
     * 音频通道参数（预览对讲占用）
     */
    public interface AudioParamIndex {
        /**
         * Integer codes accepted in the "audioParams" prop; setDataSource maps each one to an
         * AudioParam, and any other number adds no audio setting.
         */
        int mono16kG711a = 1;
        int mono8kG711a = 2;
        int mono16kAacLc = 3;
        int mono8kAacLc = 4;
    }

    @Override
    public void onDropViewInstance(BaseVideoView videoView) {
        AKLog.d(getName(), " RTCIMIVideoView onDropViewInstance :BaseVideoView " + videoView);
        // Called as React Native drops the view, so the view is destroyed here.
        videoView.destroy();
    }

    @Override
    public RnCameraVideoView createViewInstance(ThemedReactContext reactContext) {
        // The view is built on the application context, and the themed React context is kept
        // separately on the view's reactContext field.
        RnCameraVideoView videoView = new RnCameraVideoView(AKGlobalApp.getContext());
        videoView.reactContext = reactContext;
        return videoView;
    }

    @Override
    public void dispatchCommandsMap(final Map<String, Integer> commandsMap) {
        // Adds the three intercom commands after the parent's own commands; a name the parent also
        // registers would get the id set here, because Map.put replaces the earlier value.
        super.dispatchCommandsMap(commandsMap);
        commandsMap.put(CommandName.startSpeakName, CommandId.startSpeakId);
        commandsMap.put(CommandName.stopSpeakName, CommandId.stopSpeakId);
        commandsMap.put(CommandName.voiceTypeName, CommandId.voiceTypeId);
    }

    @Override
    public void dispatchExportedCustomDirectEventTypeConstants(MapBuilder.Builder<String, Object> builder) {
        super.dispatchExportedCustomDirectEventTypeConstants(builder);
    }

    @Override
    public void setDataSource(BaseVideoView videoView, ReadableMap acquisitionParams) {
        // The parent handles the shared props first, even when this method then returns early for
        // lack of a device.
        super.setDataSource(videoView, acquisitionParams);
        // Without "did" (or with the prop removed) the view gets no data source at all.
        if (acquisitionParams == null || acquisitionParams.isNull("did")) {
            AKLog.e(TAG, "setDataSource  DATA_SOURCE_DID == null ");
            return;
        }
        String did = acquisitionParams.getString("did");
        // Looks up the device by id and falls back to the runtime's current device; when both are
        // null the method returns before any bundle is taken from the pool.
        AKDeviceInfo deviceInfo = AKThingManager.INSTANCE.getDev(did);
        if (deviceInfo == null) {
            deviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo();
        }
        if (deviceInfo == null) {
            return;
        }
        Bundle bundle = AKBundlePool.obtain();

        // Only the "live" player class gets a proxy, and only while the view has no player yet, so
        // a later prop update with the same device keeps the existing player.
        if ("live".equals(acquisitionParams.getString("playerClass"))) {
            if (videoView.getPlayer() == null) {
                ICameraPlayer cameraPlayer = new CameraPlayerProxy(deviceInfo.getIotId());
                setCameraPlayProxy(videoView, cameraPlayer, false, deviceInfo.isLocalConnect());
            }
        }


        bundle.putParcelable("bundle_key_device_info", deviceInfo);

        if (acquisitionParams.hasKey("isSpecialCallChannel")) {
            bundle.putBoolean("bundle_key_call_channal_is_special", acquisitionParams.getBoolean("isSpecialCallChannel"));
        }
        // At this point the bundle holds the device info and, if given, the special-channel flag.
        videoView.setDataSource(bundle);
        // "audio_params" is put into the same bundle after setDataSource has received it, and that
        // bundle then goes to the option call below. Example: audioParams 3 maps to
        // AUDIO_PARAM_MONO_16K_AAC_LC, while 0 or 7 leaves val null and adds nothing.
        if (acquisitionParams.hasKey("audioParams")) {
            int audioParam = acquisitionParams.getInt("audioParams");
            AudioParam val = null;
            switch (audioParam) {
                case AudioParamIndex.mono16kAacLc:
                    val = AudioParam.AUDIO_PARAM_MONO_16K_AAC_LC;
                    break;
                case AudioParamIndex.mono16kG711a:
                    val = AudioParam.AUDIO_PARAM_MONO_16K_G711A;
                    break;
                case AudioParamIndex.mono8kAacLc:
                    val = AudioParam.AUDIO_PARAM_MONO_8K_AAC_LC;
                    break;
                case AudioParamIndex.mono8kG711a:
                    val = AudioParam.AUDIO_PARAM_MONO_8K_G711A;
                    break;
                default:
                    break;
            }
            if (audioParam > 0 && val != null) {
                bundle.putSerializable("audio_params", val);
            }
        } else {
            AKLog.e(getName(), " Params audioSample default");
        }


        // Sent under OPT_AV_FORMAT_KEY whether or not an audio setting was added.
        videoView.option(IPlayer.OPT_AV_FORMAT_KEY, bundle);
    }

    @Override
    public void setPlayer(BaseVideoView videoView, final String acquisitionParams) {
    }


    /**
     * 为尚未设置播放器的视图绑定播放代理并注册事件监听；本地直连时使用硬解码渲染
     *
     * @param videoView
     * @param player
     * @param isNetWorkReview
     * @param isLocalReview
     */
    @Deprecated
    private void setCameraPlayProxy(BaseVideoView videoView, ICameraPlayer player, boolean isNetWorkReview, boolean isLocalReview) {
        // Attaches a player only when the view has none; the cast requires the view to be a
        // CommCameraVideoView.
        if (videoView.getPlayer() == null) {
            ((CommCameraVideoView) videoView).setCameraPlayProxy(player);
            // One forwarder is registered as all seven listeners, so every kind of event from this
            // view goes through the same object.
            ViewEventForwarder forwarder = new ViewEventForwarder(videoView);
            videoView.setModeListener(forwarder);
            videoView.setRecordTimeListener(forwarder);
            videoView.registerOnErrorEventListener(forwarder);
            videoView.registerOnPlayerEventListener(forwarder);
            videoView.setOnPreparedListener(forwarder);
            videoView.setVideoViewListener(forwarder);
            videoView.setZoomScaleListener(forwarder);

            // Remote connections use the view's default setup; a local connection gets a hardware
            // decoder and a YUV preview plane drawn on a SurfaceTexture.
            if (!isLocalReview) {
                videoView.initial();
            } else {
                DecoderConfig decoderConfig = new DecoderConfig(DecoderConfig.DecoderType.DECODER_HARD);
                RenderPlane plane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane);
                plane.setSurfaceType(SurfaceType.SurfaceTexture);
                videoView.initial(plane, decoderConfig);
            }
        }
    }

    @Override
    public boolean dispatchReceiveCommand(BaseVideoView videoView, int commandId, ReadableArray args) {
        // Each handled id returns true and an unknown id returns false; the casts require the view
        // to be a BaseCameraVideoView.
        switch (commandId) {
            case CommandId.startSpeakId:
                ((BaseCameraVideoView) videoView).startSpeak();
                return true;
            case CommandId.stopSpeakId:
                ((BaseCameraVideoView) videoView).stopSpeak();
                return true;
            case CommandId.voiceTypeId:
                AKLog.e(TAG, "commandId=" + commandId + "  args= " + args);
                int voiceType = 0;
                if (args != null) {
                    // The first argument arrives as a string and is parsed as an int, and null
                    // args leave voiceType at 0. Example: ["2"] calls setVoiceChangeType(2), while
                    // a non-numeric string makes parseInt throw NumberFormatException.
                    voiceType = Integer.parseInt(args.getString(0));
                }
                ((BaseCameraVideoView) videoView).setVoiceChangeType(voiceType);
                return true;

        }
        return false;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void option(BaseVideoView videoView, ReadableMap acquisitionParams) {
        super.option(videoView, acquisitionParams);
        // The intercom mode string goes into a fresh pooled bundle and is sent under option id
        // 100.
        String mode = acquisitionParams.getString(IntercomModeKey);
        Bundle bundle = AKBundlePool.obtain();
        bundle.putSerializable("intercom_mode_params", mode);
        videoView.option(100, bundle);
    }


    /**
     * Command names used from JavaScript; dispatchCommandsMap pairs each one with the matching id
     * in CommandId.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandName {
        String startSpeakName = "startSpeak";
        String stopSpeakName = "stopSpeak";
        String voiceTypeName = "voiceType";
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandId {
        /**
         * stopSpeak uses the negative of startSpeak's id, and all three ids must stay distinct
         * because dispatchReceiveCommand switches on them.
         */
        int startSpeakId = 201;
        int stopSpeakId = -201;
        int voiceTypeId = 202;
    }


}
