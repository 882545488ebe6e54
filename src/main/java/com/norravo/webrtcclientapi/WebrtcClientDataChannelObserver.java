package com.norravo.webrtcclientapi;

import java.nio.ByteBuffer;

/** callback for data channel operations */
public interface WebrtcClientDataChannelObserver {
  /** Data channel connection status changes. */
  public enum WebrtcClientDataChannelState {
    /** The data channel is connecting. */
    kDataChannelState_Connecting,
    /** Connection established. It has an open data channel. */
    kDataChannelState_Open,
    /** The data channel is being closed. */
    kDataChannelState_Closing,
    /** The underlying data connection is closed. */
    kDataChannelState_Closed,
  }

  /** The data channel state changed. */
  void OnStateChange(final WebrtcClientDataChannelState state);

  /** Called when data sent by peer over data channel is received. */
  void OnDataReceived(ByteBuffer buffer, boolean binary);

  /** Called when the amount of buffered outgoing data changes. */
  void OnDataSentBufferedAmountChange(long bytesSent);
}
