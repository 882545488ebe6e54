/*
 * Static file helpers that take paths as text: copying with percent progress, creating and
 * deleting folders, reading a size and hashing with SHA-256. Null or empty paths give false, 0 or
 * "" without touching the file system. copyFile and getSHA256 both stream the file in 8 KB chunks.
 */
package com.zenmerel.common.utils

import java.io.File
import java.security.MessageDigest

/**
 * File helpers: copy, folders, size, SHA-256.
 */
object AKFileUtils {

    /**
     * Progress of a copy, 0..100.
     */
    fun interface CopyCallback {
        fun onProgress(progress: Int)
    }

    /**
     * Copies src to dst (parent folders created); false when src is missing or the copy fails.
     */
    @JvmStatic
    @JvmOverloads
    fun copyFile(srcPath: String?, dstPath: String?, callback: CopyCallback? = null): Boolean {
        if (srcPath.isNullOrEmpty() || dstPath.isNullOrEmpty()) return false
        val src = File(srcPath)
        // A folder or a missing source returns false before anything is created at dst.
        if (!src.isFile) return false
        return try {
            val dst = File(dstPath)
            // The result of mkdirs is not checked; a folder that cannot be made fails when the
            // output opens, and that returns false.
            dst.parentFile?.mkdirs()
            // At least 1, so the percentage never divides by zero; an empty file ends on the first
            // read with no callback and still returns true.
            val total = src.length().coerceAtLeast(1)
            var done = 0L
            src.inputStream().use { input ->
                dst.outputStream().use { output ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        output.write(buf, 0, n)
                        done += n
                        // Called after each chunk on the caller's thread; a 20000-byte file
                        // reports 40, 81, 100.
                        callback?.onProgress((done * 100 / total).toInt())
                    }
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True when the folder already exists.
     */
    @JvmStatic
    fun createDir(path: String?): Boolean = !path.isNullOrEmpty() && File(path).let { it.isDirectory || it.mkdirs() }

    @JvmStatic
    fun deleteDir(dir: File?): Boolean = dir != null && dir.exists() && dir.deleteRecursively()

    @JvmStatic
    fun deleteDir(path: String?): Boolean = !path.isNullOrEmpty() && deleteDir(File(path))

    /**
     * A missing file also gives 0, since File.length returns 0 for it.
     */
    @JvmStatic
    fun getFileSize(path: String?): Long = if (path.isNullOrEmpty()) 0 else File(path).length()

    /**
     * Lowercase hex SHA-256 of the file, "" when it cannot be read.
     */
    @JvmStatic
    fun getSHA256(path: String?): String = try {
        val digest = MessageDigest.getInstance("SHA-256")
        // A null path throws here and ends in the catch, so the result is "".
        File(path!!).inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        // The 32 digest bytes become 64 characters, two lowercase hex digits per byte.
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }
}
