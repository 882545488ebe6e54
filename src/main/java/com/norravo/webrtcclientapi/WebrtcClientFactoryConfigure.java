/*
 * Holds plain public, mutable settings that WebrtcClientFactory reads when it is constructed:
 * video, audio and network groups plus loopback, tracing and log level. The factory also writes
 * back to it by clearing localVideoSink in release.
 */
package com.norravo.webrtcclientapi;

import android.os.Environment;

import org.webrtc.VideoSink;

public class WebrtcClientFactoryConfigure {
  public enum LogLevel {
	NONE,
	ERROR,
	WARNING,
	INFO,
	VERBOSE
  }

  public static class WebrtcClientFactoryVideoConfigure {
	public boolean enable = false;
	public int videoCaptureWidth  = 1280;
	public int videoCaptureHeight = 720;
	public int videoCaptureFps    =  20;
	public boolean videoEncoderHwAcceleration = true;
	public boolean videoDecoderHwAcceleration = false;
	public boolean enableH264HighProfile = true;
	/**
	 * Marked transient so Gson leaves it out when the factory logs this configuration.
	 */
	public transient VideoSink localVideoSink = null;
  }

  public static class WebrtcClientFactoryAudioConfigure {
	public boolean enable = true;

	/**
	 * When true, the factory adds the minimize-resampling field trial before the library is
	 * initialized.
	 */
	public boolean disableWebRtcAGCAndHPF = true;

	public boolean useOpenSLES = false;
	public boolean disableBuiltInAEC = true;
	public boolean disableBuiltInNS = true;
	public boolean noAudioProcessing = false;
	public boolean dumpAudioDeviceSamples = true;
	public int sampleRate = 16000;
	/**
	 * A value of 2 or more turns on stereo input and output; 1 means mono.
	 */
	public int channelNum = 1;
  }

  public static class WebrtcClientFactoryNetworkConfigure {
	public boolean videoFlexfecEnabled = true;
  }

  public WebrtcClientFactoryVideoConfigure videoConfigure = new WebrtcClientFactoryVideoConfigure();
  public WebrtcClientFactoryAudioConfigure audioConfigure = new WebrtcClientFactoryAudioConfigure();
  public WebrtcClientFactoryNetworkConfigure networkConfigure = new WebrtcClientFactoryNetworkConfigure();

  public boolean loopback = false;

  public boolean tracing = false;
  /**
   * Resolved when this object is created. The trace file is written here only when tracing is
   * true.
   */
  public String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

  public LogLevel logLevel = LogLevel.INFO;
}
