package com.zenmerel.common.utils

import java.io.File
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-128/CBC/PKCS5 for the device protocol (AP activation) and for encrypted media files.
 */
object AKEncryptUtil {

    private fun cipher(mode: Int, key: ByteArray, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(key.copyOf(16), "AES"), IvParameterSpec(iv.copyOf(16)))
        }

    @JvmStatic
    fun akAES128EncryptCBC(key: ByteArray, data: ByteArray, iv: ByteArray): ByteArray =
        cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data)

    /**
     * The decrypted bytes as UTF-8 text.
     */
    @JvmStatic
    fun akAES128DecryptCBC(key: ByteArray?, data: ByteArray?, iv: ByteArray?): String =
        String(cipher(Cipher.DECRYPT_MODE, key!!, iv!!).doFinal(data!!), Charsets.UTF_8)

    /**
     * Decrypts a media file: the first 16 bytes are the IV, the rest AES-128/CBC data under the
     * key's UTF-8 bytes.
     */
    @JvmStatic
    fun decrypt(inputFilePath: String, outputFilePath: String, key: String) {
        File(inputFilePath).inputStream().use { input ->
            val iv = ByteArray(16)
            require(input.read(iv) == 16) { "file too short" }
            CipherInputStream(input, cipher(Cipher.DECRYPT_MODE, key.toByteArray(Charsets.UTF_8), iv)).use { plain ->
                File(outputFilePath).outputStream().use { plain.copyTo(it) }
            }
        }
    }
}
