// Stand-in for the unserved BLE library's message crypto hook (shipped obfuscated as cipher.MsgCrypto): called members only.
package cipher;

/**
 * Transforms frames of an encrypted BLE session.
 */
public interface MsgCrypto {
    byte[] encrypt(byte[] data) throws Exception;

    byte[] decrypt(byte[] data) throws Exception;
}
