package com.norravo.webrtcclientapi;

/**
 * Callbacks of one {@link WebrtcClient}: signalling messages ready to go to the peer, connection
 * state changes and errors.
 */
public interface WebrtcClientObserver {

  /** Error codes; AKConductor reports them by ordinal. */
  enum WebrtcClientErrorCode {
    CONFIG_PARAM_NULL,
    Create_PC_Fail,
    SDP_Create_Fail,
    SDP_Set_Fail,
    SDP_Json_Exception,
    Multiple_SDP_Create,
  }

  /** Transport of the selected candidate pair: host = LOCAL, srflx/prflx = P2P, relay = RELAY. */
  enum WebrtcClientTransportType {
    UNKNOWN,
    LOCAL,
    P2P,
    RELAY,
  }

  enum WebrtcClientPeerConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED,
  }

  /** The selected candidate pair after a change, with its transport type. */
  class WebrtcClientCandidatePairChangeEvent {
    public final String local;
    public final String remote;
    public final int lastDataReceivedMs;
    public final String reason;
    public final int estimatedDisconnectedTimeMs;
    public final WebrtcClientTransportType transportType;

    public WebrtcClientCandidatePairChangeEvent(String local, String remote,
        int lastDataReceivedMs, String reason, int estimatedDisconnectedTimeMs,
        WebrtcClientTransportType transportType) {
      this.local = local;
      this.remote = remote;
      this.lastDataReceivedMs = lastDataReceivedMs;
      this.reason = reason;
      this.estimatedDisconnectedTimeMs = estimatedDisconnectedTimeMs;
      this.transportType = transportType;
    }

    @Override
    public String toString() {
      return "WebrtcClientCandidatePairChangeEvent{local=" + local + ", remote=" + remote
          + ", reason=" + reason + ", transportType=" + transportType + "}";
    }
  }

  void OnError(WebrtcClientErrorCode errorCode);

  void OnOfferReadyToSend(String sdp);

  void OnAnswerReadyToSend(String sdp);

  void OnIceCandidateReadyToSend(String candidate);

  void OnIceCandidatesRemovedReadyToSend(String candidates);

  void OnPeerConnectionChange(WebrtcClientPeerConnectionState state);

  void OnSelectedCandidatePairChanged(WebrtcClientCandidatePairChangeEvent event);
}
