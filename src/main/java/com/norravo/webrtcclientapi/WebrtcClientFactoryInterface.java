/*
 * Abstract face of the WebRTC client factory, with static helpers that create and delete the
 * concrete WebrtcClientFactory. The factory hands out signal clients, the local audio and video
 * tracks and the peer connection factory, and it controls log level, speaker mute and audio
 * playout restarts.
 */
package com.norravo.webrtcclientapi;

import android.content.Context;

import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SignalClient;
import org.webrtc.VideoTrack;

/**
 * Entry point of the WebRTC client API: makes and deletes the one factory that every
 * {@link WebrtcClientInterface} is created from.
 */
public abstract class WebrtcClientFactoryInterface {

  /**
   * A null configure is replaced by a default WebrtcClientFactoryConfigure.
   */
  public static WebrtcClientFactoryInterface CreateWebrtcClientFactory(Context appContext,
      EglBase eglBase, WebrtcClientFactoryObserver observer,
      WebrtcClientFactoryConfigure configure) {
    return new WebrtcClientFactory(appContext, eglBase, observer,
        configure != null ? configure : new WebrtcClientFactoryConfigure());
  }

  /**
   * Null or any other subclass is ignored; only a WebrtcClientFactory is released.
   */
  public static void DeleteWebrtcClientFactory(WebrtcClientFactoryInterface factory) {
    if (factory instanceof WebrtcClientFactory) {
      ((WebrtcClientFactory) factory).release();
    }
  }

  /**
   * Null-tolerant; the EglBase is released through its own call, apart from the factory.
   */
  public static void DeleteEglBase(EglBase eglBase) {
    if (eglBase != null) {
      eglBase.release();
    }
  }

  public abstract SignalClient CreateSignalClient();

  public abstract void DeleteSignalClient(SignalClient signalClient);

  public abstract AudioTrack getAudioTrack();

  public abstract VideoTrack getVideoTrack();

  public abstract PeerConnectionFactory getPeerConnectionFactory();

  public abstract void SetLogLevel(WebrtcClientFactoryConfigure.LogLevel logLevel);

  public abstract void setSpeakerMute(boolean mute);

  public abstract void tryReinitAndStartPlayoutAudioTrack(int playoutAudioMode,
      int recordingAudioMode);
}
