/*
 * Copies files between app file paths and content URIs for scoped storage. bufferCopy streams a
 * File into an OutputStream with okio, and copyPathToDCIM opens that stream from a content URI.
 * copyPublicMedia copies a content URI into a file path through a 1 KB buffer.
 * isAndroidQFileExists probes a URI by opening it for reading. Failures are printed and returned
 * as false, and streams are closed through close, which swallows errors.
 */
package com.zalnolio.base.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri

import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

/**
 * 用于适配AndroidQ文件 IO 操作
 */

object AndroidQTransformUtils {
    fun bufferCopy(inFile: File, outPutStream: OutputStream?): Boolean {
        var source: BufferedSource? = null
        var sink: BufferedSink? = null

        // Any exception, including a null output stream, yields false; the finally block still
        // closes whatever was opened.
        return try {
            //inputStream
            source = inFile.source().buffer()
            //outputStream
            sink = outPutStream!!.sink().buffer()

            //写入文件
            sink.writeAll(source)

            // 刷新输出流
            sink.flush()

            true
        } catch (e: Exception) {
            e.printStackTrace()

            false
        } finally {
            close(source)
            // Both the raw stream and its sink wrapper are closed, each through close, which
            // ignores any exception.
            close(outPutStream)
            close(sink)
        }
    }

    fun close(c: Closeable?) {
        if (c != null) {
            try {
                c.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 复制 inFile 到 outUri
     */
    fun copyPathToDCIM(context: Context, inFile: File, outUri: Uri?): Boolean {
        return try {
            val outPut = context.contentResolver.openOutputStream(outUri!!)
            bufferCopy(inFile, outPut)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 复制 sourcePath 到 path
     */
    fun copyPublicMedia(
        context: Context,
        sourcePath: Uri?,
        path: String?
    ): Boolean {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        return try {
            // 输出流
            val outFile = File(path)
            // Missing parent directories and the file are created; an existing file is truncated
            // when FileOutputStream opens it.
            if (!outFile.exists()) {
                val dir: File = File(outFile.parent)
                if (!dir.exists()) { // 判断文件目录是否存在
                    dir.mkdirs()
                }
                outFile.createNewFile()
            }
            outputStream = FileOutputStream(outFile)

            // 输入流
            val resolver: ContentResolver = context.contentResolver
            inputStream = resolver.openInputStream(sourcePath!!)
            // A null input stream still returns true, with the output file left empty.
            if (inputStream != null) {
                val byte = ByteArray(1024)
                var len: Int
                while (inputStream.read(byte).also { len = it } != -1) {
                    outputStream.write(byte, 0, len)
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            close(inputStream)
            close(outputStream)
        }
    }

    fun isAndroidQFileExists(context: Context, path: String?): Boolean {
        val resolver = context.contentResolver
        val descriptor: AssetFileDescriptor
        try {
            // A null descriptor or a FileNotFoundException means absent; other exceptions are not
            // caught here.
            descriptor = resolver.openAssetFileDescriptor(Uri.parse(path), "r") ?: return false
            close(descriptor)
        } catch (e: FileNotFoundException) {
            return false
        }
        return true
    }
}
