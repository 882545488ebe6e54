/*
 * Writes local picture and video files into a named folder of the shared Pictures or Movies
 * collection through the MediaStore content resolver, lists such a folder, and deletes entries by
 * content URL. Inserting and querying wrap every failure in AccessMediaError, whose errorCode
 * tells a SecurityException apart from other causes; deleting reports failure as -1 instead. The
 * insert and query methods for one kind of media use the same collection and root folder.
 */
package com.zenmerel.thing.cloud.utils

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.zenmerel.core.application.AKGlobalApp
import java.io.File

/**
 * The system photo album (MediaStore): saves pictures and videos into an album folder, lists an
 * album and deletes entries.
 */
object AKMediaStoreUtil {

    /**
     * An album entry (sizes in bytes, dates in seconds, duration in ms).
     */
    class MediaInfo {
        var id: Int = 0
        /**
         * Content URI of the entry; url holds the same URI as text, which is the form deleteMedia
         * takes.
         */
        var mUri: Uri? = null
        var url: String? = null
        var name: String? = null
        var mimeType: String? = null
        var size: Long = 0
        var width: Int = 0
        var height: Int = 0
        /**
         * Seconds, converted by query from the milliseconds MediaStore stores.
         */
        var dateTaken: Int = 0
        var dateModified: Int = 0
        var duration: Int = 0
    }

    /**
     * The album cannot be read or written.
     */
    class AccessMediaError(message: String?, cause: Throwable? = null, val errorCode: Int = if (cause is SecurityException) -401 else -1) : Exception(message, cause)

    /**
     * Looked up on each use from the application context.
     */
    private val resolver get() = AKGlobalApp.getContext().contentResolver

    @JvmStatic
    @Throws(AccessMediaError::class)
    fun insertImage(srcPath: String, albumName: String?, fileName: String): Uri? =
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, srcPath, albumName, fileName, "image/jpeg")

    @JvmStatic
    @Throws(AccessMediaError::class)
    fun insertVideo(srcPath: String, albumName: String?, fileName: String): Uri? =
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, srcPath, albumName, fileName, "video/mp4")

    /**
     * isVideo chooses between video/mp4 under Movies and image/jpeg under Pictures; the MIME type
     * is fixed, not read from the file.
     */
    @JvmStatic
    @Throws(AccessMediaError::class)
    fun insertFile(srcPath: String, albumName: String?, fileName: String, isVideo: Boolean): Uri? =
        if (isVideo) insertVideo(srcPath, albumName, fileName) else insertImage(srcPath, albumName, fileName)

    private fun insert(collection: Uri, root: String, srcPath: String, albumName: String?, fileName: String, mime: String): Uri? {
        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                // The relative path is root, separator and album, e.g. Pictures/Cam1; a null album
                // places the file directly under the root folder.
                put(MediaStore.MediaColumns.RELATIVE_PATH, root + File.separator + (albumName ?: ""))
            }
            // The entry is created first, and the file is then copied into it through an output
            // stream.
            val uri = resolver.insert(collection, values) ?: throw AccessMediaError("insert refused: $fileName")
            try {
                (resolver.openOutputStream(uri) ?: throw AccessMediaError("cannot open: $fileName"))
                    .use { out -> File(srcPath).inputStream().use { it.copyTo(out) } }
            } catch (e: Exception) {
                // A failed copy deletes the half-written entry, ignoring any error from the
                // delete, before the original error is passed on.
                runCatching { resolver.delete(uri, null, null) }
                throw e
            }
            return uri
        } catch (e: AccessMediaError) {
            throw e
        } catch (e: Exception) {
            throw AccessMediaError(e.message, e)
        }
    }

    @JvmStatic
    @Throws(AccessMediaError::class)
    fun queryImageByAlbum(albumName: String): List<MediaInfo> =
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, albumName)

    @JvmStatic
    @Throws(AccessMediaError::class)
    fun queryVideoByAlbum(albumName: String): List<MediaInfo> =
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, albumName)

    private fun query(collection: Uri, root: String, albumName: String): List<MediaInfo> {
        val list = mutableListOf<MediaInfo>()
        try {
            // All columns are requested; rows whose relative path starts with root/album/ match,
            // newest added first.
            resolver.query(
                collection, null, MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?",
                arrayOf("$root/$albumName/%"), MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )?.use { c ->
                fun int(col: String) = c.getColumnIndex(col).let { if (it < 0) 0 else c.getInt(it) }
                fun str(col: String) = c.getColumnIndex(col).let { if (it < 0) null else c.getString(it) }
                while (c.moveToNext()) {
                    list.add(MediaInfo().apply {
                        id = int(MediaStore.MediaColumns._ID)
                        // The entry URI is the collection URI with the row id appended.
                        mUri = Uri.withAppendedPath(collection, id.toString())
                        url = mUri.toString()
                        name = str(MediaStore.MediaColumns.DISPLAY_NAME)
                        mimeType = str(MediaStore.MediaColumns.MIME_TYPE)
                        size = c.getColumnIndex(MediaStore.MediaColumns.SIZE).let { if (it < 0) 0L else c.getLong(it) }
                        width = int(MediaStore.MediaColumns.WIDTH)
                        height = int(MediaStore.MediaColumns.HEIGHT)
                        // DATE_TAKEN is in milliseconds and is cut to whole seconds, e.g. 5999 ms
                        // gives 5.
                        dateTaken = (c.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN).let { if (it < 0) 0L else c.getLong(it) } / 1000).toInt()
                        // DATE_MODIFIED is already in seconds.
                        dateModified = int(MediaStore.MediaColumns.DATE_MODIFIED)
                        duration = int(MediaStore.MediaColumns.DURATION)
                    })
                }
            }
        } catch (e: Exception) {
            throw AccessMediaError(e.message, e)
        }
        return list
    }

    /**
     * Deletes the entry with this content url; the number of rows deleted, or -1 on failure.
     */
    @JvmStatic
    fun deleteMedia(url: String): Int = try {
        // Gives the number of rows removed, which is 0 when nothing matches, and -1 when parsing
        // or the resolver throws.
        resolver.delete(Uri.parse(url), null, null)
    } catch (e: Exception) {
        -1
    }
}
