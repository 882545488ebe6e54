/*
 * Helpers for a local proxy's file cache copy an input stream or file into a target file,
 * optionally decrypting it with AES/CBC/PKCS5Padding on the way, and delete the partial target
 * when an IOException interrupts the write. The copy and decrypt routines move data in 10 KiB
 * chunks and release their streams in finally blocks through close, which accepts null and logs
 * instead of throwing. Other helpers compute an MD5 hex string, URL-encode and decode text, pull
 * the requested path from the GET line of an HTTP request header, and judge whether a string looks
 * garbled. setLastModifiedNow refreshes a cache entry's modification time and falls back to
 * touching its content when setLastModified fails.
 */
package com.zenmerel.thing.cloud.utils

import android.text.TextUtils
import android.util.Log
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AKLocalProxyUtils {
    private const val TAG = "AKLocalProxyUtils"
    const val INFO_FILE = "video.info"
    const val UPDATE_INTERVAL = 1000
    /**
     * Chunk size for every copy and decrypt loop in this object: 10240 bytes per read.
     */
    private const val DEFAULT_BUFFER_SIZE = 1024 * 10
    const val SPLIT_STR = "&acmeShd&"

    /**
     * Captures everything between "GET /" and " HTTP" on one header line, without the leading
     * slash.
     */
    private val URL_PATTERN = Pattern.compile("GET /(.*) HTTP")

    /**
     * Copies the stream to file until read returns -1, overwriting any existing content. Both the
     * input stream and the output are closed afterwards, so callers must not reuse inputStream. On
     * IOException the error is logged and the partly written file is deleted rather than rethrown.
     */
    fun saveFile(inputStream: InputStream, file: File) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var offset: Int
            while (inputStream.read(buffer).also { offset = it } != -1) {
                fos.write(buffer, 0, offset)
            }
        } catch (e: IOException) {
            Log.e(TAG, "${file.absolutePath} saveFile failed, exception=$e")
            if (file.exists()) {
                file.delete()
            }
        } finally {
            close(inputStream)
            close(fos)
        }
    }


    /**
     * Decrypts savedFile into loadFile using decodeText as the raw AES key and imageIv as a Base64
     * IV. A null key means the source is stored unencrypted, so it is copied as-is through
     * saveFile(File, File). Any failure, including a bad key or IV length, is logged and loadFile
     * is removed, so callers see only the absence of the output.
     */
    fun saveFileAES(savedFile: File?, decodeText: ByteArray?, imageIv: String?, loadFile: File) {
        if (decodeText == null){
            saveFile(savedFile,loadFile)
        } else {
            var fis:FileInputStream? = null
            var fos:FileOutputStream? = null
            var cipherOutputStream:CipherOutputStream? =null
            try {
                fis = FileInputStream(savedFile)
                fos = FileOutputStream(loadFile)
                val skeySpec:SecretKey =  SecretKeySpec(decodeText,"AES")
                // For CBC the decoded IV must be 16 bytes, and decodeText must be 16, 24 or 32
                // bytes; other lengths make cipher.init throw, which lands in the Exception branch
                // below.
                val encodeText: ByteArray = Base64.getDecoder().decode(imageIv)
                val iv = IvParameterSpec(encodeText)
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
                cipherOutputStream = CipherOutputStream(fos, cipher)

                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var offset: Int
                while (fis.read(buffer).also { offset = it } != -1) {
                    cipherOutputStream.write(buffer, 0, offset)
                    cipherOutputStream.flush()
                }
            } catch (e:IOException) {
                AKLog.e(TAG, "${loadFile.absolutePath} saveFile failed, exception=$e")
                if (loadFile.exists()) {
                    loadFile.delete()
                }
            } catch (e:Exception) {
                AKLog.e(TAG,"${loadFile.absolutePath} saveFile failed, Exception=$e")
                if (loadFile.exists()) {
                    loadFile.delete()
                }
            } finally {
                close(fis)
                // the cipher stream first: its close writes the last (padded) block into fos
                close(cipherOutputStream)
                close(fos)
            }
        }
    }

    /**
     * A missing source file escapes as an unchecked RuntimeException wrapping
     * FileNotFoundException, unlike the copy errors, which saveFile only logs.
     */
    fun saveFile(encyptFile: File?, file: File) {
        try {
            saveFile(FileInputStream(encyptFile), file)
        } catch (e: FileNotFoundException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Stream variant that reports its outcome as an AKException instead of throwing. Code 0 with
     * an empty message means success, and the negative codes come from AKSaveAESFileError. With a
     * null key the stream is still copied unchanged to loadFile, but PARAMS_ERROR is returned.
     */
    fun saveFileAES(
        inputStream: InputStream,
        decodeText: ByteArray?,
        imageIv: String?,
        loadFile: File
    ): AKException {
        if (decodeText == null) {
            saveFile(inputStream, loadFile)
            return AKException(AKSaveAESFileError.PARAMS_ERROR)
        } else {
            var fos: FileOutputStream? = null
            var cipherOutputStream: CipherOutputStream? = null
            try {
                fos = FileOutputStream(loadFile)
                val skeySpec: SecretKey = SecretKeySpec(decodeText, "AES")
                val encodeText: ByteArray = Base64.getDecoder().decode(imageIv)
                val iv = IvParameterSpec(encodeText)
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
                cipherOutputStream = CipherOutputStream(fos, cipher)

                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var offset: Int
                while (inputStream.read(buffer).also { offset = it } != -1) {
                    cipherOutputStream.write(buffer, 0, offset)
                    cipherOutputStream.flush()
                }
                return AKException(0, "")
            } catch (e: IOException) {
                // Falls back to a generated message when the exception carries none, so the
                // returned error always has text.
                var msg = e.message
                if (msg == null) {
                    msg = "saveFile failed:$e"
                }
                AKLogUtil.akLogE(TAG, "${loadFile.absolutePath}$msg")
                if (loadFile.exists()) {
                    loadFile.delete()
                }
                return AKException(AKSaveAESFileError.SAVE_FILE_FAILED, msg)
            } catch (e: Exception) {
                var msg = e.message
                if (msg == null) {
                    msg = "decrypt file failed:$e"
                }
                AKLogUtil.akLogE(TAG, "${loadFile.absolutePath}$msg")
                return AKException(AKSaveAESFileError.DECRYPT_FILE_ERROR, msg)
            } finally {
                close(inputStream)
                // the cipher stream first: its close writes the last (padded) block into fos
                close(cipherOutputStream)
                close(fos)
            }
        }
    }

    /**
     * Variant keyed by a string: its bytes form both the key and the IV. For example, a
     * 16-character ASCII ekey gives a 16-byte AES-128 key and a 16-byte IV. A null ekey copies the
     * stream without decryption. Errors are logged and the partial output is deleted.
     */
    fun saveFileAES(inputStream: InputStream, ekey: String?, loadFile: File) {
        if (ekey == null) {
            saveFile(inputStream, loadFile)
            return
        }

        var fos: FileOutputStream? = null
        var cipherOutputStream: CipherOutputStream? = null
        try {
            fos = FileOutputStream(loadFile)
            // the key string serves as both AES key and IV
            val skeySpec: SecretKey = SecretKeySpec(ekey.toByteArray(), "AES")
            val iv = IvParameterSpec(ekey.toByteArray())
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            cipherOutputStream = CipherOutputStream(fos, cipher)

            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var offset: Int
            while (inputStream.read(buffer).also { offset = it } != -1) {
                cipherOutputStream.write(buffer, 0, offset)
                cipherOutputStream.flush()
            }
        } catch (e: IOException) {
            AKLog.e(TAG, "${loadFile.absolutePath} saveFile failed, exception=$e")
            if (loadFile.exists()) {
                loadFile.delete()
            }
        } catch (e: Exception) {
            AKLog.e(TAG, "${loadFile.absolutePath} saveFile failed, Exception=$e")
            e.printStackTrace()
            if (loadFile.exists()) {
                loadFile.delete()
            }
        } finally {
            close(inputStream)
            // the cipher stream first: its close writes the last (padded) block into fos
            close(cipherOutputStream)
            close(fos)
        }
    }

    /**
     * Formats each byte as two lowercase hex digits. A negative byte such as -1 becomes "ff", so
     * the output is always twice the input length.
     */
    private fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuffer()
        for (i in bytes.indices) {
            val hex = String.format("%02x", bytes[i])
            sb.append(hex)
        }
        return sb.toString()
    }

    /**
     * Treats CJK ideographs, general and CJK punctuation, and half/full-width forms as acceptable
     * text for isMessyCode.
     */
    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    @Throws(IOException::class)
    private fun modify(path: File) {
        if (path.isFile) {
            val size = path.length()
            if (size == 0L) {
                path.delete()
                path.createNewFile()
            } else {
                RandomAccessFile(path, "rwd").use { raf ->
                    raf.seek(size - 1)
                    val last = raf.readByte()
                    raf.seek(size - 1)
                    raf.write(last.toInt())
                }
            }
            return
        }
        val tmpFile: File = File(path, "tempFile")
        if (!tmpFile.exists()) {
            tmpFile.createNewFile()
            tmpFile.delete()
        } else {
            tmpFile.delete()
        }
    }

    /**
     * Closes quietly and accepts null, so finally blocks can pass streams that were never opened.
     */
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            AKLog.w(TAG, "LocalProxyUtils close $closeable failed, exception = $e")
        }
    }

    /**
     * Negative result codes used by the AKException-returning saveFileAES; 0 there means success.
     */
    object AKSaveAESFileError {
        const val PARAMS_ERROR = -1
        const val SAVE_FILE_FAILED = -2
        const val DECRYPT_FILE_ERROR = -3
    }

    /**
     * Returns 32 lowercase hex characters from the MD5 of the string's UTF-8 bytes. Any failure
     * surfaces as IllegalStateException.
     */
    fun computeMD5(url: String): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            val digestResult = digest.digest(url.toByteArray())
            return bytesToHexString(digestResult)
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
    }

    /**
     * Returns null instead of throwing when decoding fails, so callers must handle a null result.
     */
    fun decodeUri(uri: String?): String? {
        var newUri: String? = ""
        try {
            newUri = URLDecoder.decode(uri, "UTF-8")
        } catch (e: Exception) {
            AKLog.w(TAG, "Encoding not supported, ignored: ${e.message}")
            return null
        }
        return newUri
    }

    /**
     * Encodes with UTF-8 form encoding, in which a space becomes "+". Failures become unchecked
     * RuntimeException.
     */
    fun encodeUri(uri: String?): String {
        try {
            return URLEncoder.encode(uri, "UTF-8")
        } catch (e: Exception) {
            throw RuntimeException("Error encoding url", e)
        }
    }

    @Throws(Exception::class)
    fun findUrlForStream(inputStream: InputStream?): String {
        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        val builder = StringBuilder()
        var line: String? = ""
        while (!TextUtils.isEmpty(reader.readLine().also { line = it })) {
            builder.append(line).append("\n")
        }
        val result = builder.toString()
        val matcher = URL_PATTERN.matcher(result)
        if (matcher.find()) {
            return matcher.group(1)
        }
        throw Exception("Url not found")
    }



    /**
     * Uses an absolute tolerance of 1e-4, so 1.00001f and 1.00009f compare equal.
     */
    fun isFloatEqual(f1: Float, f2: Float): Boolean {
        return Math.abs((f1 - f2).toDouble()) < 1e-4f
    }

     /**
      * Flags text as garbled when more than 40% of its remaining characters are neither letters,
      * digits nor in the blocks isChinese accepts. Whitespace and \p{P} punctuation are removed
      * first. For example, "ab©©©" keeps all five characters, three of which count, giving 0.6 and
      * so true. Text that is empty after stripping returns false.
      */
     fun isMessyCode(strName: String?): Boolean {
        val p = Pattern.compile("\\s*|t*|r*|n*")
        val m = p.matcher(strName)
        val after = m.replaceAll("")
        val temp = after.replace("\\p{P}".toRegex(), "")
        // trim characters <= ' ' from both ends
        var beginIndex = 0
        var endIndex = temp.length - 1
        var isEnd = false
        while (beginIndex <= endIndex) {
            if (isEnd == false && temp[beginIndex] <= ' ') {
                beginIndex++
            } else {
                isEnd = true
                if (temp[endIndex] <= ' ') {
                    endIndex--
                } else {
                    break
                }
            }
        }
        // Keeps the inclusive range beginIndex..endIndex; if everything was trimmed, beginIndex
        // passes endIndex and the result is empty.
        val ch = temp.subSequence(beginIndex, endIndex + 1).toString().toCharArray()
        val chLength = ch.size
        var count = 0f
        for (i in 0 until chLength) {
            if (!Character.isLetterOrDigit(ch[i]) && !isChinese(ch[i])) {
                count++
            }
        }
        // This check comes after the loop but before the division, so empty input returns false
        // instead of dividing by zero.
        if (chLength <= 0) {
            return false
        }
        val result = count / chLength
        return if (result > 0.4) true else false
    }

    @Throws(IOException::class)
    fun setLastModifiedNow(cacheFile: File) {
        if (!cacheFile.exists()) {
            return
        }

        if (!cacheFile.setLastModified(System.currentTimeMillis())) {
            modify(cacheFile)
        }
    }
}
