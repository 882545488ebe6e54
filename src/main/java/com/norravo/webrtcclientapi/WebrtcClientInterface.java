package com.norravo.webrtcclientapi;

import java.nio.ByteBuffer;

/**
 * One peer connection to a device: offer/answer over the caller's signalling, a data channel for
 * commands, remote video tracks and local recording.
 */
public abstract class WebrtcClientInterface {

  /** Told when a recording started by StartRecording has begun writing. */
  public interface RecordingCallback {
    void onStarted();
  }

  public static WebrtcClientInterface CreateWebrtcClient(WebrtcClientFactoryInterface factory,
      WebrtcClientObserver observer, WebrtcClientConfigure configure) {
    return new WebrtcClient(factory, observer, configure);
  }

  public static void DeleteWebrtcClient(WebrtcClientInterface client) {
    if (client instanceof WebrtcClient) {
      ((WebrtcClient) client).release();
    }
  }

  public abstract int Offer();

  public abstract int Answer(String message);

  public abstract void ActiveAudioEncoding(boolean active);

  public abstract void ActiveVideoEncoding(boolean active);

  public abstract boolean SendExternalData(ByteBuffer data, boolean binary);

  public abstract long ExternalDataSentBufferedAmount();

  public abstract void SetDataChannelObserver(WebrtcClientDataChannelObserver observer);

  public abstract void SetRemoteVideoTrackObserver(
      WebrtcClientRemoteVideoTrackObserver remoteVideoTrackObserver);

  public abstract void GetVideoReceiverStats(WebrtcClientVideoReceiverStatsObserver observer);

  public abstract void setRemoteAudioTracksEnabled(boolean enabled);

  public abstract boolean StartRecording(String outputFile);

  public abstract boolean StartRecording(String outputFile, RecordingCallback recordingCallback);

  public abstract void StopRecording();
}
