/*
 * Consecutive integer ids from 0 for container formats; as const vals they are inlined where used.
 */
package com.zenmerel.media.core.constant

object ContainerFormatId {
   const val CONTAINER_FORMAT_MP4 = 0
   const val CONTAINER_FORMAT_FRAGMENTED_MP4 = 1
   const val CONTAINER_FORMAT_TS = 2
   const val CONTAINER_FORMAT_PS3 = 3
   const val CONTAINER_FORMAT_IMI_CLOUD = 4
}
