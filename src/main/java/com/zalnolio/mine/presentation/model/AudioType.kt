/*
 * Integer codes for image and video items, with separate codes for add-image and add-video
 * entries.
 */
package com.zalnolio.mine.presentation.model

object AudioType {
    const val ADD_IMAGE = 0
    const val ADD_VIDEO = 1
    const val IMAGE = 2
    const val VIDEO = 3
}
