/**
 * 网络 ping 工具类
 */

package com.zenmerel.common.utils

import android.util.Log

import com.zenmerel.common.helper.AKGlobalCoroutine

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Each call to ping starts one endless polling loop that reports every round through pingSuccess,
 * and pingCancel stops the loop held in job.
 */
object AKNetPingUtil {

private const val NET_PING_TAG = "AK_PING"

/**
 * Holds the job from the latest ping call, and pingCancel cancels only this one.
 */
private var job: Job? = null

/**
 * ping 信息
 *
 * @param count              ping 几次
 * @param outTime            超时时间
 * @param ip                 ping ip 地址
 * @param whileTime          下一次 ping 时间
 * @param needPingMessage    是否需要返回 ping 信息
 * @param pingMessage        ping 返回信息
 * @param pingSuccess        ping 返回状态
 */
fun ping(
    count: Int = 1,
    outTime: Int = 3,
    ip: String = "www.baidu.com",
    whileTime: Long = 1000,
    needPingMessage: Boolean = false,
    pingMessage: (String) -> Unit = {},
    pingSuccess: (Boolean) -> Unit,
) {
    job = AKGlobalCoroutine.runOnIO {
        val pingCommand = "ping -c $count -W $outTime $ip"
        // Even the first round waits whileTime milliseconds, so the first result arrives after at
        // least 1000 ms by default.
        delay(whileTime)
        // The loop never exits by itself; it ends only when the job is cancelled, which suspending
        // calls such as delay notice.
        while (true) {
            val process = Runtime.getRuntime().exec(pingCommand)
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

            try {
                // 获取退出值
                if (process.waitFor() == 0) {
                    // Exit status 0 counts as success, and pingSuccess(true) fires before the
                    // output is read, so pingMessage comes after it and only on success.
                    pingSuccess(true)
                    if (needPingMessage) {
                        val messageBuilder = StringBuilder()
                        var line: String?
                        while (bufferedReader.readLine().apply { line = this } != null) {
                            messageBuilder.append(line).append("\n")
                        }
                        Log.d(NET_PING_TAG, messageBuilder.toString())
                        pingMessage(messageBuilder.toString())
                    }
                } else {
                    Log.d(NET_PING_TAG, "ping fail")
                    pingSuccess(false)
                }
            } finally {
                // This runs on both branches and on exceptions, so every round frees its process
                // and streams before the next exec.
                bufferedReader.close()
                process.errorStream.close()
                process.outputStream.close()
                process.destroy()
            }
            delay(whileTime)
        }
    }
}

/**
 * 关闭 ping
 */
fun pingCancel() {
    job?.cancel()
}
}
