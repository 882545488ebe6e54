// Stand-in for the forked libwebrtc's SignalClient (absent from the served artifact). The app
// does its signalling over MQTT, so nothing but create/release is called.
package org.webrtc;

public class SignalClient {
  private boolean released;

  public void Release() {
    released = true;
  }

  public boolean isReleased() {
    return released;
  }
}
