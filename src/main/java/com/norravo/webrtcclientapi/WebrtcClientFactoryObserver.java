package com.norravo.webrtcclientapi;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Callbacks of a {@link WebrtcClientFactory}: audio device errors and the audio samples the
 * device module records and plays.
 */
public interface WebrtcClientFactoryObserver {

  /** AKConductor reports these by ordinal. */
  enum WebrtcClientFactoryErrorCode {
    AudioRecordInitError,
    AudioRecordStartError,
    AudioRecordError,
    AudioTrackInitError,
    AudioTrackStartError,
    AudioTrackError,
  }

  void OnError(WebrtcClientFactoryErrorCode errorCode);

  void OnAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples, long timestampMs);

  void OnAudioTrackSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples, long timestampMs);
}
