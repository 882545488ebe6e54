package com.zenmerel.rn.core.updatekit.utils

import com.zenmerel.rn.ArchiverFactory
import java.io.File

/**
 * File helpers of the RN update kit: delete a downloaded file, unpack a bundle zip next to itself.
 */
object FileUtils {

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.delete()
    }

    /**
     * Unpacks [zipPath] into the folder that holds it (ZipArchiver). Returns 0 on success, -1 on any
     * failure (missing file, unreadable zip).
     */
    @JvmStatic
    fun decompression(zipPath: String?): Int {
        if (zipPath.isNullOrEmpty()) return -1
        val zip = File(zipPath)
        val outDir = zip.parentFile ?: return -1
        if (!zip.isFile) return -1
        return try {
            ArchiverFactory.create(ArchiverFactory.TYPE_ZIP).extract(zip, outDir.path, null)
            0
        } catch (e: Exception) {
            -1
        }
    }
}
