/*
 * Defines the callback through which receiver video statistics are delivered, one immutable stats
 * value per call.
 */
package com.norravo.webrtcclientapi;

/** Receives the per-receiver video statistics that GetVideoReceiverStats measures. */
public interface WebrtcClientVideoReceiverStatsObserver {

  /**
   * All four fields are final and set only by this constructor, so a delivered value cannot change
   * after it is built.
   */
  class WebrtcClientVideoReceiverStats {
    public final long sourceId;
    public final long videoBitrateKbps;
    public final long videoFps;
    public final WebrtcClientObserver.WebrtcClientTransportType transportType;

    public WebrtcClientVideoReceiverStats(long sourceId, long videoBitrateKbps, long videoFps,
        WebrtcClientObserver.WebrtcClientTransportType transportType) {
      this.sourceId = sourceId;
      this.videoBitrateKbps = videoBitrateKbps;
      this.videoFps = videoFps;
      this.transportType = transportType;
    }
  }

  void onVideoReceiverStatsDelivered(WebrtcClientVideoReceiverStats stats);
}
