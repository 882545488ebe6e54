/*
 * Delivers a snapshot Bitmap, which may be null.
 */
package com.zenmerel.media.player.listener

import android.graphics.Bitmap

interface ISnapCallback {
    fun onSnap(bitmap: Bitmap?)
}
