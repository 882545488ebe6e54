// Stand-in for the forked libwebrtc's JavaPrivateFrameEncryptor (absent from the served
// artifact). The fork hands it to the native frame pipeline; here it only keeps the key, since
// no native pipeline runs on the JVM.
package org.webrtc;

public class JavaPrivateFrameEncryptor implements FrameEncryptor {
  private final int headerSize;
  private final String sharedKey;

  public JavaPrivateFrameEncryptor(int headerSize, String sharedKey) {
    this.headerSize = headerSize;
    this.sharedKey = sharedKey;
  }

  @Override
  public long getNativeFrameEncryptor() {
    return 0;
  }

  private boolean released;

  public void release() {
    released = true;
  }
}
