/*
 * Converts between byte arrays and ByteBuffers, using flip to switch a buffer from writing to
 * reading.
 */
@file:JvmName("AKBufferUtils")

package com.zenmerel.common.utils

import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * 字节数组 -> 字节缓冲区
 */
fun byteArray2ByteBuffer(byteArray: ByteArray): ByteBuffer {
    val byteBuffer = ByteBuffer.allocate(byteArray.size)
    byteBuffer.put(byteArray)
    (byteBuffer as Buffer).flip()
    return byteBuffer
}

/**
 * 字节缓冲区 -> 字节数组
 */
fun byteBuffer2ByteArray(byteBuffer: ByteBuffer): ByteArray {
    (byteBuffer as Buffer).flip()
    // After flip, limit is the old position and position is zero, so this counts the bytes written
    // before the call.
    val remaining = byteBuffer.limit() - byteBuffer.position()
    val bytes = ByteArray(remaining)
    for (i in bytes.indices) {
        bytes[i] = byteBuffer.get()
    }
    return bytes
}
