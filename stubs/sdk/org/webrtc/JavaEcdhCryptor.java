// Stand-in for the forked libwebrtc's JavaEcdhCryptor, which the served io.github.webrtc-sdk
// artifact lacks: an EC P-256 key pair whose public key goes out Base64-encoded (X.509) in the
// signalling, and a shared key derived from the peer's public key.
package org.webrtc;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

public class JavaEcdhCryptor {
  private KeyPair keyPair;

  public JavaEcdhCryptor() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      keyPair = generator.generateKeyPair();
    } catch (Exception e) {
      throw new IllegalStateException("ECDH key generation failed", e);
    }
  }

  public String getLocalPublicKey() {
    return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
  }

  /** SHA-256 of the ECDH secret, hex; empty when the remote key can't be read. */
  public String getSharedKey(String remotePublicKey) {
    try {
      PublicKey remote = KeyFactory.getInstance("EC")
          .generatePublic(new X509EncodedKeySpec(Base64.decode(remotePublicKey, Base64.NO_WRAP)));
      KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
      agreement.init(keyPair.getPrivate());
      agreement.doPhase(remote, true);
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      Logging.e("JavaEcdhCryptor", "getSharedKey failed: " + e);
      return "";
    }
  }

  public void release() {
    keyPair = null;
  }
}
