package com.zalnolio.mine.presentation

import java.io.File
import java.math.BigDecimal

/**
 * Measures and clears the app's cache folder for the settings page.
 */
object DataCleanManager {

    /**
     * Total size in bytes of every file under [file] (the file's own length for a plain file).
     */
    @JvmStatic
    fun getFolderSize(file: File): Long {
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    /**
     * Human-readable size: B below 1 KB, then KB, MB, GB, TB with two decimals.
     */
    @JvmStatic
    fun getFormatSize(size: Long): String {
        val kiloByte = size / 1024.0
        if (kiloByte < 1) return "${size}B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = kiloByte
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit]
    }

    /**
     * Deletes everything under [filePath]; the folder itself goes too when [deleteThisPath].
     * An empty path does nothing.
     */
    @JvmStatic
    fun deleteFolderFile(filePath: String, deleteThisPath: Boolean) {
        if (filePath.isEmpty()) return
        val file = File(filePath)
        if (!file.exists()) return
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteFolderFile(it.absolutePath, true) }
        }
        if (deleteThisPath || !file.isDirectory) {
            file.delete()
        }
    }
}
