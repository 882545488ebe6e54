// Stand-in for the forked libwebrtc's JavaChacha20Cryptor (absent from the served artifact):
// ChaCha20 keyed with the SHA-256 of the shared key string; crypt() both encrypts and decrypts
// one DataChannel message (keystream XOR from counter 0 with a zero nonce).
package org.webrtc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class JavaChacha20Cryptor {
  private byte[] key;

  public JavaChacha20Cryptor(String sharedKey) {
    try {
      key = MessageDigest.getInstance("SHA-256").digest(sharedKey.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public byte[] crypt(byte[] data) {
    try {
      Cipher cipher = Cipher.getInstance("ChaCha20");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"),
          new ChaCha20ParameterSpec(new byte[12], 0));
      return cipher.doFinal(data);
    } catch (Exception e) {
      throw new IllegalStateException("ChaCha20 failed", e);
    }
  }

  public void release() {
    key = null;
  }
}
