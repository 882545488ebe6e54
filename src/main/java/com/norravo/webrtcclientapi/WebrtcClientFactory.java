/*
 * Builds and owns the local WebRTC media stack. The constructor first registers field trials and
 * initializes the library, then sets the debug log level. It then builds a PeerConnectionFactory
 * around a Java audio device module and hardware or software codec factories. Only after that does
 * it create the enabled local audio track and camera video track, because both are made through
 * that factory. Audio device errors reach the observer through reportError, which passes on only
 * the first one. Callers read the factory and tracks through the getters and must call release,
 * which disposes each object and nulls its field.
 */
package com.norravo.webrtcclientapi;

import android.content.Context;
import android.media.AudioAttributes;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.File;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.ForkExtensions;
import org.webrtc.HardwareVideoDecoderFactory;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SignalClient;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

public class WebrtcClientFactory
	extends WebrtcClientFactoryInterface {
  private static final String TAG = "WebrtcClientFactory";
  /**
   * Used only to dump the configuration into the log when the factory is constructed.
   */
  private static final Gson GSON = new Gson();

  private final Context appContext;
  private final EglBase eglBase;
  private final WebrtcClientFactoryObserver observer;
  private final WebrtcClientFactoryConfigure webrtcClientFactoryConfigure;

  /**
   * Becomes true once the observer has been told of an error, so reportError forwards only the
   * first one. createPeerConnectionFactory resets it to false.
   */
  private boolean isError;

  // JavaAudioDeviceModule
  private JavaAudioDeviceModule adm = null;

  /**
   * Null until createPeerConnectionFactory runs, and null again after release. createAudioTrack
   * and createVideoTrack call methods on it, so they have to run after it is built.
   */
  @Nullable
  private PeerConnectionFactory factory;

  private static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
  private static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
  private static final String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";
  private static final String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
  /**
   * Unlike the four processing constraints above, this one is added as false for every audio
   * source, whether or not processing is disabled.
   */
  private static final String AUDIO_INIT_AUDIO_RECORDING_ON_SEND = "InitAudioRecordingOnSend";

  @Nullable
  private AudioTrack localAudioTrack = null;
  @Nullable
  private VideoTrack localVideoTrack = null;
  @Nullable
  private VideoCapturer localVideoCapturer;

  @Nullable
  private AudioSource audioSource;
  @Nullable
  private VideoSource videoSource;
  @Nullable
  private SurfaceTextureHelper surfaceTextureHelper;

  public static final String VIDEO_TRACK_ID = "ARDAMSv0";
  public static final String AUDIO_TRACK_ID = "ARDAMSa0";
  /**
   * Each field trial string ends with '/', so getFieldTrials can join them by plain concatenation
   * into one valid trial list.
   */
  public static final String VIDEO_FLEXFEC_FIELDTRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
  public static final String DISABLE_WEBRTC_AGC_FIELDTRIAL = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";

  public WebrtcClientFactory(Context appContext,
					  EglBase eglBase,
					  WebrtcClientFactoryObserver observer,
					  WebrtcClientFactoryConfigure webrtcClientFactoryConfigure) {
	String strResult = String.format("WebrtcClientAPI Version: %s(%s)", "1.1.0_ab613f6(dirty)_20250328041256", "release");
	Log.i(TAG, strResult);
	// Gson skips the transient localVideoSink, so the sink never appears in this dump.
	Log.i(TAG, "<" + this + "> WebrtcClientFactory" + "(webrtcClientFactoryConfigure" + GSON.toJson(webrtcClientFactoryConfigure) + ")");

	this.appContext = appContext;
	this.eglBase = eglBase;
	this.observer = observer;
	this.webrtcClientFactoryConfigure = webrtcClientFactoryConfigure;

	// The trials have to be handed to PeerConnectionFactory.initialize here, before
	// createPeerConnectionFactory builds the factory below.
	final String fieldTrials = getFieldTrials(webrtcClientFactoryConfigure);
	Log.d(TAG, "Initialize WebRTC. Field trials: " + fieldTrials);
	PeerConnectionFactory.initialize(
		PeerConnectionFactory.InitializationOptions
			.builder(appContext)
			.setFieldTrials(fieldTrials)
			.setEnableInternalTracer(true)
			.createInitializationOptions()
	);

	Logging.enableLogToDebugOutput(LogLevel2Severity(webrtcClientFactoryConfigure.logLevel));

	// Must come before the track creation below, since both createAudioTrack and createVideoTrack
	// dereference factory.
	createPeerConnectionFactory();

	if (webrtcClientFactoryConfigure.audioConfigure.enable) {
	  createAudioTrack();
	}

	if (webrtcClientFactoryConfigure.videoConfigure.enable) {
	  // When no camera can be opened, createVideoCapturer returns null. createVideoTrack then
	  // stores null and returns without making a video track.
	  createVideoTrack(createVideoCapturer());
	}
  }

  /**
   * NONE and any unlisted value both turn debug output off. logLevel must not be null, because a
   * switch on null throws NullPointerException.
   */
  private static Logging.Severity LogLevel2Severity(WebrtcClientFactoryConfigure.LogLevel logLevel) {
	switch (logLevel) {
	  case VERBOSE:
		return Logging.Severity.LS_VERBOSE;
	  case INFO:
		return Logging.Severity.LS_INFO;
	  case WARNING:
		return Logging.Severity.LS_WARNING;
	  case ERROR:
		return Logging.Severity.LS_ERROR;
	  case NONE:
	  default:
		return Logging.Severity.LS_NONE;
	}
  }

  @Nullable
  private AudioTrack createAudioTrack() {
	MediaConstraints audioConstraints = new MediaConstraints();
	// Create audio constraints.
	if (webrtcClientFactoryConfigure.audioConfigure.noAudioProcessing) {
	  Log.d(TAG, "Disabling audio processing");
	  audioConstraints.mandatory.add(
		  new MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "false"));
	  audioConstraints.mandatory.add(
		  new MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "false"));
	  audioConstraints.mandatory.add(
		  new MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "false"));
	  audioConstraints.mandatory.add(
		  new MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "false"));
	}

	audioConstraints.mandatory.add(
		new MediaConstraints.KeyValuePair(AUDIO_INIT_AUDIO_RECORDING_ON_SEND, "false"));

	// The source is kept in a field so release can dispose it. The track is kept so getAudioTrack
	// can hand it out.
	audioSource = factory.createAudioSource(audioConstraints);
	localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
	localAudioTrack.setEnabled(true);

	return localAudioTrack;
  }

  @Nullable
  private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
	final String[] deviceNames = enumerator.getDeviceNames();

	// First, try to find front facing camera
	Logging.d(TAG, "Looking for front facing cameras.");
	for (String deviceName : deviceNames) {
	  if (enumerator.isFrontFacing(deviceName)) {
		Logging.d(TAG, "Creating front facing camera capturer.");
		CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

		if (videoCapturer != null) {
		  return videoCapturer;
		}
	  }
	}

	// Front facing camera not found, try something else
	Logging.d(TAG, "Looking for other cameras.");
	for (String deviceName : deviceNames) {
	  if (!enumerator.isFrontFacing(deviceName)) {
		Logging.d(TAG, "Creating other camera capturer.");
		CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

		if (videoCapturer != null) {
		  return videoCapturer;
		}
	  }
	}

	return null;
  }

  private JavaAudioDeviceModule createJavaAudioDevice() {
	// Only a warning is logged here; the Java audio device module is built the same way whatever
	// this flag says.
	if (!webrtcClientFactoryConfigure.audioConfigure.useOpenSLES) {
	  Log.w(TAG, "External OpenSLES ADM not implemented yet.");
	}

	// Set audio record error callbacks.
	JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
	  @Override
	  public void onWebRtcAudioRecordInitError(String errorMessage) {
		Log.e(TAG, "onWebRtcAudioRecordInitError: " + errorMessage);
		reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode.AudioRecordInitError);
	  }

	  @Override
	  public void onWebRtcAudioRecordStartError(
		  JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
		Log.e(TAG, "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
		reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode.AudioRecordStartError);
	  }

	  @Override
	  public void onWebRtcAudioRecordError(String errorMessage) {
		Log.e(TAG, "onWebRtcAudioRecordError: " + errorMessage);
		reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode.AudioRecordError);
	  }
	};

	JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
	  @Override
	  public void onWebRtcAudioTrackInitError(String errorMessage) {
		Log.e(TAG, "onWebRtcAudioTrackInitError: " + errorMessage);
		reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode.AudioTrackInitError);
	  }

	  @Override
	  public void onWebRtcAudioTrackStartError(
		  JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
		Log.e(TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
		reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode.AudioTrackStartError);
	  }

	  @Override
	  public void onWebRtcAudioTrackError(String errorMessage) {
		Log.e(TAG, "onWebRtcAudioTrackError: " + errorMessage);
		reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode.AudioTrackError);
	  }
	};

	// Set audio record state callbacks.
	JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback = new JavaAudioDeviceModule.AudioRecordStateCallback() {
	  @Override
	  public void onWebRtcAudioRecordStart() {
		Log.i(TAG, "Audio recording starts");
	  }

	  @Override
	  public void onWebRtcAudioRecordStop() {
		Log.i(TAG, "Audio recording stops");
	  }
	};

	// Set audio track state callbacks.
	JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback = new JavaAudioDeviceModule.AudioTrackStateCallback() {
	  @Override
	  public void onWebRtcAudioTrackStart() {
		Log.i(TAG, "Audio playout starts");
	  }

	  @Override
	  public void onWebRtcAudioTrackStop() {
		Log.i(TAG, "Audio playout stops");
	  }
	};

	Log.d(TAG, "dumpAudioDeviceSamples : " + webrtcClientFactoryConfigure.audioConfigure.dumpAudioDeviceSamples);

	// When dumpAudioDeviceSamples is false the callback is null, and the observer never receives
	// record or playout samples.
	JavaAudioDeviceModule.SamplesReadyCallback samplesReadyCallback = webrtcClientFactoryConfigure.audioConfigure.dumpAudioDeviceSamples ?
		new JavaAudioDeviceModule.SamplesReadyCallback() {
		  // Running millisecond clocks, one for capture and one for playout, starting at zero when
		  // this module is created and growing by each buffer's duration.
		  private long audioRecordTimestampMs = 0;
		  private long audioTrackTimestampMs = 0;

		  @Override
		  public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
			try {
			  // Bytes are halved for 16-bit samples, divided by the channel count to get frames,
			  // then divided by the frames per millisecond. For example, 320 bytes of mono audio
			  // at 16000 Hz gives 320/2/1 = 160 frames, and 160/(16000/1000) = 10 ms.
			  audioRecordTimestampMs += (long) ((audioSamples.getData().length / 2 / audioSamples.getChannelCount())
				  / (audioSamples.getSampleRate() / 1000));
			  observer.OnAudioRecordSamplesReady(audioSamples, audioRecordTimestampMs);
			} catch (RuntimeException e) {
			  Log.e(TAG, "Unexpected exception in onWebRtcAudioRecordSamplesReady!", e);
			}
		  }

		  public void onWebRtcAudioTrackSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
			try {
			  audioTrackTimestampMs += (long) ((audioSamples.getData().length / 2 / audioSamples.getChannelCount())
				  / (audioSamples.getSampleRate() / 1000));
			  observer.OnAudioTrackSamplesReady(audioSamples, audioTrackTimestampMs);
			} catch (RuntimeException e) {
			  Log.e(TAG, "Unexpected exception in onWebRtcAudioTrackSamplesReady!", e);
			}
		  }
		} : null;

	// Audio attributes for media playback.
	AudioAttributes communicationAudioAttributes = new AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
		.build();
	// The config flags are inverted, so disableBuiltInAEC=true turns the hardware echo canceler
	// off. A channelNum of 2 or more turns on stereo for both capture and playout; 1 keeps both
	// mono.
	return JavaAudioDeviceModule.builder(appContext)
		.setUseHardwareAcousticEchoCanceler(!webrtcClientFactoryConfigure.audioConfigure.disableBuiltInAEC)
		.setUseHardwareNoiseSuppressor(!webrtcClientFactoryConfigure.audioConfigure.disableBuiltInNS)
		// Set audio attributes.
		.setAudioAttributes(communicationAudioAttributes)
		// Set audio record error callbacks.
		.setAudioRecordErrorCallback(audioRecordErrorCallback)
		// Set audio track error callbacks.
		.setAudioTrackErrorCallback(audioTrackErrorCallback)
		// Set audio record state callbacks.
		.setAudioRecordStateCallback(audioRecordStateCallback)
		// Set audio track state callbacks.
		.setAudioTrackStateCallback(audioTrackStateCallback)
		// Set sample ready callback.
		.setSamplesReadyCallback(samplesReadyCallback)
		// set sample rate
		.setSampleRate(webrtcClientFactoryConfigure.audioConfigure.sampleRate)
		// set channel
		.setUseStereoInput(webrtcClientFactoryConfigure.audioConfigure.channelNum >= 2)
		.setUseStereoOutput(webrtcClientFactoryConfigure.audioConfigure.channelNum >= 2)

		.createAudioDeviceModule();
  }

  private void createPeerConnectionFactory() {
	// Guards against building a second factory; the constructor is its only caller.
	if (factory != null) {
	  throw new IllegalStateException("PeerConnectionFactory has already been constructed");
	}

	final PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
	options.disableEncryption = true;
	// 0x10 is the loopback adapter bit of the network ignore mask.
	if (webrtcClientFactoryConfigure.loopback) {
	  options.networkIgnoreMask &= ~0x10;
	} else {
	  options.networkIgnoreMask |= 0x10;
	}

	// When WebrtcClientUtils.isHarmonyOs() is true, the network monitor is turned off for the
	// reason given in the log message.
	if (WebrtcClientUtils.isHarmonyOs()) {
	  options.disableNetworkMonitor = true;
	  Log.w(TAG, "if this is Harmony OS, then disable Network Monitor, because catch TooManyRequestsException when enable Network Monitor in Harmony OS");
	}

	// Clears the error latch before the audio device module is created, so the first error from it
	// is reported.
	isError = false;

	// Create peer connection factory.
	if (webrtcClientFactoryConfigure.tracing) {
	  // The trace is written to webrtc-trace.txt under externalStorageDir. release stops the
	  // capture and shuts the tracer down.
	  PeerConnectionFactory.startInternalTracingCapture(
		  webrtcClientFactoryConfigure.externalStorageDir + File.separator + "webrtc-trace.txt");
	}
	// ADM.
	adm = createJavaAudioDevice();

	Log.d(TAG, "Factory networkIgnoreMask option: " + options.networkIgnoreMask);

	final boolean enableH264HighProfile =
		webrtcClientFactoryConfigure.videoConfigure.enableH264HighProfile;
	VideoEncoderFactory encoderFactory;
	VideoDecoderFactory decoderFactory;

	// The hardware encoder shares the EGL context, keeps the Intel VP8 encoder off, and uses the
	// configured H.264 high-profile setting.
	if (webrtcClientFactoryConfigure.videoConfigure.videoEncoderHwAcceleration) {
	  encoderFactory = new HardwareVideoEncoderFactory(
		  eglBase.getEglBaseContext(), false /* enableIntelVp8Encoder */, enableH264HighProfile);
	} else {
	  encoderFactory = new SoftwareVideoEncoderFactory();
	}

	// The decoder is chosen independently of the encoder. With the defaults, encoding is hardware
	// and decoding is software.
	if (webrtcClientFactoryConfigure.videoConfigure.videoDecoderHwAcceleration) {
	  decoderFactory = new HardwareVideoDecoderFactory(eglBase.getEglBaseContext());
	} else {
	  decoderFactory = new SoftwareVideoDecoderFactory();
	}

	factory = PeerConnectionFactory.builder()
		.setOptions(options)
		.setAudioDeviceModule(adm)
		.setVideoEncoderFactory(encoderFactory)
		.setVideoDecoderFactory(decoderFactory)
		.createPeerConnectionFactory();
	Log.d(TAG, "Peer connection factory created.");
  }

  @Nullable
  private VideoCapturer createVideoCapturer() {
	VideoCapturer videoCapturer = null;

	// Camera2 is used whenever the device supports it; Camera1 is the fallback.
	if (Camera2Enumerator.isSupported(appContext)) {
	  Logging.d(TAG, "Creating capturer using camera2 API.");
	  videoCapturer = createCameraCapturer(new Camera2Enumerator(appContext));
	} else {
	  Logging.d(TAG, "Creating capturer using camera1 API.");
	  videoCapturer = createCameraCapturer(new Camera1Enumerator(true));
	}

	if (videoCapturer == null) {
	  Logging.e(TAG, "Failed to open camera");
	  return null;
	}

	return videoCapturer;
  }

  @Nullable
  private VideoTrack createVideoTrack(VideoCapturer videoCapturer) {
	// The capturer is stored even when it is null, so that release's null check skips stopping it.
	localVideoCapturer = videoCapturer;

	if (localVideoCapturer == null) {
	  return null;
	}

	// The helper runs a thread named CaptureThread on the shared EGL context. The capturer is
	// initialized with the source's capturer observer before startCapture, so captured frames flow
	// into videoSource.
	surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
	videoSource = factory.createVideoSource(localVideoCapturer.isScreencast());
	localVideoCapturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
	// With the defaults, capture starts at 1280x720 and 20 fps.
	localVideoCapturer.startCapture(
		webrtcClientFactoryConfigure.videoConfigure.videoCaptureWidth,
		webrtcClientFactoryConfigure.videoConfigure.videoCaptureHeight,
		webrtcClientFactoryConfigure.videoConfigure.videoCaptureFps);

	localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
	localVideoTrack.setEnabled(true);
	// The sink attached here is removed again by release before the capturer is stopped.
	localVideoTrack.addSink(webrtcClientFactoryConfigure.videoConfigure.localVideoSink);

	return localVideoTrack;
  }

  private static String getFieldTrials(WebrtcClientFactoryConfigure webrtcClientFactoryConfigure) {
	// Builds the trial list by concatenation, FlexFEC first. With both flags on (the defaults) the
	// result is the two constants joined together; with both off it stays empty.
	String fieldTrials = "";
	if (webrtcClientFactoryConfigure.networkConfigure.videoFlexfecEnabled) {
	  fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL;
	  Log.d(TAG, "Enable FlexFEC field trial.");
	}

	if (webrtcClientFactoryConfigure.audioConfigure.disableWebRtcAGCAndHPF) {
	  fieldTrials += DISABLE_WEBRTC_AGC_FIELDTRIAL;
	  Log.d(TAG, "Disable WebRTC AGC field trial.");
	}

	return fieldTrials;
  }

  /**
   * If OnError throws, isError stays false because it is set only after OnError returns. The
   * exception is logged, and the next error is tried again.
   */
  private void reportError(WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode errorCode) {
	try {
	  if (!isError) {
		Log.i(TAG, "<" + this + "> " + "observer.OnError" + "(" + errorCode + ")");
		this.observer.OnError(errorCode);
		isError = true;
	  }
	} catch (RuntimeException e) {
	  Log.e(TAG, "Unexpected exception in reportError!", e);
	}
  }

  @Override
  public SignalClient CreateSignalClient() {
	Log.i(TAG, "CreateSignalClient");
	return new SignalClient();
  }

  @Override
  public AudioTrack getAudioTrack() {
	return this.localAudioTrack;
  }

  @Override
  public PeerConnectionFactory getPeerConnectionFactory() {
	return this.factory;
  }

  @Override
  public VideoTrack getVideoTrack() {
	return this.localVideoTrack;
  }

  /**
   * Releases the audio module first, then the audio source. It detaches the local sink, stops and
   * disposes the capturer, and disposes the video source and texture helper. It clears the sink in
   * the shared config and disposes the factory last. Each step is null-checked and its field is
   * nulled afterwards.
   */
  public void release() {
	Log.i(TAG, "release");

	Log.d(TAG, "Releasing adm.");
	if (adm != null) {
	  adm.release();
	  adm = null;
	}

	Log.d(TAG, "Closing audio source.");
	if (audioSource != null) {
	  audioSource.dispose();
	  audioSource = null;
	}
	if (localVideoTrack != null) {
	  localVideoTrack.removeSink(webrtcClientFactoryConfigure.videoConfigure.localVideoSink);
	}
	Log.d(TAG, "Stopping capture.");
	if (localVideoCapturer != null) {
	  try {
		// An interrupt while stopping is rethrown as a RuntimeException, and release stops at that
		// point.
		localVideoCapturer.stopCapture();
	  } catch (InterruptedException e) {
		throw new RuntimeException(e);
	  }
	  localVideoCapturer.dispose();
	  localVideoCapturer = null;
	}
	Log.d(TAG, "Closing video source.");
	if (videoSource != null) {
	  videoSource.dispose();
	  videoSource = null;
	}
	if (surfaceTextureHelper != null) {
	  surfaceTextureHelper.dispose();
	  surfaceTextureHelper = null;
	}
	// This writes into the caller's configuration object, so a later factory built from the same
	// object gets no local sink unless one is set again.
	webrtcClientFactoryConfigure.videoConfigure.localVideoSink = null;
	Log.d(TAG, "Closing peer connection factory.");
	if (factory != null) {
	  factory.dispose();
	  factory = null;
	}

	// Tracing is stopped and shut down even when it was never started.
	PeerConnectionFactory.stopInternalTracingCapture();
	PeerConnectionFactory.shutdownInternalTracer();
  }

  @Override
  public void SetLogLevel(WebrtcClientFactoryConfigure.LogLevel logLevel) {
	// Changes the debug log level at runtime, using the same mapping as the constructor.
	Logging.enableLogToDebugOutput(LogLevel2Severity(logLevel));
  }

  @Override
  public void setSpeakerMute(boolean mute) {
	Log.i(TAG, "setSpeakerMute(mute = " + mute + ")");
	// Has no effect once release has nulled adm.
	if (adm != null) {
	  adm.setSpeakerMute(mute);
	}
  }

  @Override
  public void tryReinitAndStartPlayoutAudioTrack(int delayedMillisecond, int retryReinitPlayoutAudioTrackTimes) {
	if (adm == null) {
	  return;
	}
	// Delegates retry and delay handling to ForkExtensions; it does nothing after release.
	ForkExtensions.tryReinitAndStartPlayoutAudioTrack(adm, delayedMillisecond, retryReinitPlayoutAudioTrackTimes);
  }

  @Override
  public void DeleteSignalClient(SignalClient signalClient) {
	Log.i(TAG, "DeleteSignalClient(signalClient=" + signalClient + ")");
	// signalClient must not be null, since Release is called on it directly.
	signalClient.Release();
  }
}
