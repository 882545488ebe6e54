// Stand-in for the forked libwebrtc's VideoEncodedSink (absent from the served artifact):
// receives a remote track's frames before decoding.
package org.webrtc;

public interface VideoEncodedSink {
  void onEncodedFrame(int streamIndex, EncodedImage encodedImage, long timestamp);
}
