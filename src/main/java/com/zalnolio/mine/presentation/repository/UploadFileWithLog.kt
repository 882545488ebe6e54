/*
 * Builds and uploads a log bundle. When the source file exists, it is copied to a dated cache
 * file, the current logcat dump is appended, and the result goes through encryptFile into
 * outputFile. An upload URL is then fetched for outputFile's name, and UploadFileCallback deletes
 * both files and resumes continuation. If the source file is missing, outputFile is uploaded as it
 * stands.
 */
package com.zalnolio.mine.presentation.repository

import com.zalnolio.mine.presentation.api.UploadApi
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.log.AKLogUtil
import com.zenmerel.log.utils.FileUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.io.appendText
import kotlin.io.use

internal suspend fun UserInfoRepository.uploadFileWithLog(
    file: File, outputFile: File, sign: String,
    continuation: Continuation<AKBaseData<String>>,
    baseData: AKBaseData<String>,
) {
    // The name carries only the day, so every call on the same day reuses one copy path.
    val copyFile = File(
        FileUtils.getDiskCacheDir("zenmerel") + File.separator
                + "zenmerel_log_" + SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(
            Date()
        ) + "_copy.log"
    )
    if (file.exists()) {
        this.copyFile(file, copyFile)
        val builder = StringBuilder()
        var process: Process? = null
        try {
            // "logcat -d" prints the buffered log and exits, which lets the read loop reach end of
            // stream.
            process = Runtime.getRuntime().exec("logcat -d")
            BufferedReader(
                InputStreamReader(
                    process.inputStream
                )
            ).use { bufferedReader ->
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    // keep only the newer half once the collected log grows past 10 MB
                    if (builder.length > 1024 * 1024 * 10) {
                        // For example, at 10,485,761 chars the substring from 5,242,880 keeps the
                        // newer 5,242,881 chars. The check runs before each append, so the buffer
                        // can pass the limit by one line.
                        val newerHalf = builder.substring(builder.length / 2)
                        builder.setLength(0)
                        builder.append(newerHalf)
                    }
                    builder.append(line).append("\n")
                }
            }
        } catch (e: Exception) {
            AKLogUtil.akLogE(
                "UserInfoRepository",
                "upload adb log exception:$e"
            )
        } finally {
            // The process is destroyed even when reading fails, and whatever was read before the
            // failure is still appended.
            process?.destroy()
        }
        AKLogUtil.akLogI(
            "UserInfoRepository",
            "upload adb log success len :" + builder.length
        )
        builder.insert(0, "IMI adb log start!\n")
        copyFile.appendText(builder.toString())
        encryptFile(copyFile, outputFile, sign)
    }
    val logName = outputFile.getName()
    // A null result passes nulls to uploadFile and leaves the callback's model null.
    val uploadUrlData = UploadApi.getUploadUrl(logName)
    AKLogUtil.akLogI(
        "UserInfoRepository",
        "heardMap====" + uploadUrlData?.headersMap
    )
    UploadApi.uploadFile(
        uploadUrlData?.uploadUrl, uploadUrlData?.requestMethod,
        outputFile.getPath(), uploadUrlData?.headersMap,
        UploadFileCallback(
            copyFile, outputFile, continuation,
            baseData, uploadUrlData
        )
    )
}
