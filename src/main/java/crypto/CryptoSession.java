package crypto;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key agreement of the BLE device login: the device sends its EC P-256 public key (hex of the
 * uncompressed point 04|X|Y); the app makes its own key pair, derives the shared secret (ECDH) and
 * from it the 16-byte session key (first 16 bytes of SHA-256 of the secret). The app hands the cloud
 * its public key and the "secret text": the device public key encrypted with the session key
 * (AES/ECB/PKCS5), which whoever holds the device's private key can check.
 */
public class CryptoSession {

    /** The app's half of the agreement. */
    public static final class CryptoKeys {
        private final byte[] publicKey;
        private final byte[] secretText;

        CryptoKeys(byte[] publicKey, byte[] secretText) {
            this.publicKey = publicKey;
            this.secretText = secretText;
        }

        /** The app's public key, uncompressed point (65 bytes). */
        public byte[] getPublicKey() {
            return publicKey;
        }

        public byte[] getSecretText() {
            return secretText;
        }
    }

    private byte[] sessionKey;

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public CryptoKeys generateKeys(String devicePublicKey) throws InvalidAlgorithmParameterException,
            NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException,
            BadPaddingException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair own = generator.generateKeyPair();
        ECParameterSpec params = ((ECPublicKey) own.getPublic()).getParams();

        byte[] device = fromHex(devicePublicKey);
        if (device.length != 65 || device[0] != 4) throw new InvalidKeyException("device key is not an uncompressed P-256 point");
        PublicKey deviceKey;
        try {
            ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(device, 1, 33)),
                    new BigInteger(1, Arrays.copyOfRange(device, 33, 65)));
            deviceKey = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, params));
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(e);
        }

        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own.getPrivate());
        agreement.doPhase(deviceKey, true);
        sessionKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 16);

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
        return new CryptoKeys(toPoint((ECPublicKey) own.getPublic()), cipher.doFinal(device));
    }

    private static byte[] toPoint(ECPublicKey key) {
        byte[] out = new byte[65];
        out[0] = 4;
        copy32(key.getW().getAffineX(), out, 1);
        copy32(key.getW().getAffineY(), out, 33);
        return out;
    }

    private static void copy32(BigInteger v, byte[] out, int at) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, at + 32 - n, n);
    }

    private static byte[] fromHex(String hex) throws InvalidKeyException {
        if (hex == null || hex.length() % 2 != 0) throw new InvalidKeyException("bad hex key");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new InvalidKeyException("bad hex key");
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
