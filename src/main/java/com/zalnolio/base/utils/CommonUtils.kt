/*
 * Turns an album pick into a smaller bitmap in two steps. handleImageOnKitKat resolves the
 * returned Intent's uri to a file path. compressPicture decodes that path at a reduced size. Path
 * lookups query MediaStore's DATA column through imagePath; a file uri gives its path directly. A
 * step that cannot resolve gives null.
 */
package com.zalnolio.base.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

/** Picture helpers of the QR scanner's "pick from album". */
object CommonUtils {

    private const val MAX_SIDE = 1080

    /** Decodes the picture at [path] scaled down so that no side is above 1080 pixels. */
    @JvmStatic
    fun compressPicture(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        // The first pass reads only the picture's size and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        // A missing or undecodable file leaves no positive size, so nothing is decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Powers of two until both sides fit: 4000x3000 tries 1, then 2 (2000x1500), then 4
        // (1000x750) and decodes at 4.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** The file path of the picture an album pick returned (document, content or file uri). */
    @JvmStatic
    fun handleImageOnKitKat(data: Intent, activity: Activity): String? {
        val uri = data.data ?: return null
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // Document uris from any other authority give null and never reach the scheme check
            // below.
            return when (uri.authority) {
                "com.android.providers.media.documents" -> {
                    // Splits the document id at colons and matches the second part against _ID; an
                    // id without a colon gives null.
                    val id = docId.split(":").getOrNull(1) ?: return null
                    imagePath(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Images.Media._ID}=?", arrayOf(id))
                }
                "com.android.providers.downloads.documents" -> imagePath(activity,
                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull() ?: return null),
                    null, null)
                else -> null
            }
        }
        // Non-document uris: content uris are queried as they are, file uris carry their own path,
        // and other schemes give null.
        return when (uri.scheme) {
            "content" -> imagePath(activity, uri, null, null)
            "file" -> uri.path
            else -> null
        }
    }

    private fun imagePath(activity: Activity, uri: Uri, selection: String?, args: Array<String>?): String? {
        // use closes the cursor even on the early return inside it; a null cursor or an empty
        // result falls through to null.
        activity.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), selection, args, null)?.use {
            if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
        return null
    }
}
