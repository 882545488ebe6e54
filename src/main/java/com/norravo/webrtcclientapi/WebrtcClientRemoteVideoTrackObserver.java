package com.norravo.webrtcclientapi;

import org.webrtc.EncodedImage;
import org.webrtc.VideoFrame;

/** Remote video tracks of a client, keyed by source id (or ssrc when no pair was signalled). */
public interface WebrtcClientRemoteVideoTrackObserver {

  void OnAddRemoteVideoTrack(long sourceId);

  void OnRemoveRemoteVideoTrack(long sourceId);

  void OnFrameFromRemoteVideoTrack(long sourceId, VideoFrame frame);

  void OnEncodedFrameFromRemoteVideoTrack(long sourceId, int codecType, EncodedImage encodedImage,
      long absoluteCaptureTimeMs);
}
