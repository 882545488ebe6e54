/*
 * Integer ids for video codecs, numbered 1 to 4 with no id of 0.
 */
package com.zenmerel.media.core.constant

object VideoCodecId {
   const val VIDEO_CODEC_H264 = 1
   const val VIDEO_CODEC_H265 = 2
   const val VIDEO_CODEC_MJPEG = 3
   const val VIDEO_CODEC_MPEG4 = 4
}
