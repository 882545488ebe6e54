/*
 * Sends analytics maps to an Alibaba Cloud Log Service (SLS) log store through one
 * LogProducerClient held in this object. initSLS must run first. It sets up the SLS SDK with crash
 * and block detection, builds a LogProducerConfig from the same endpoint and keys, and then
 * creates the client. Calling report before that, or after the config or client failed to build,
 * only logs a warning.
 */
package com.zalnolio.smarthome.presentation

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import com.aliyun.sls.android.core.SLSAndroid
import com.aliyun.sls.android.core.configuration.Credentials
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import com.zenmerel.log.AKLogUtil
import com.zenmerel.statistics.strategy.IReportStrategy
import com.google.gson.Gson
import java.io.File

/**
 * SLS 日志上报实现类
 */
object SLSStatisticsReportImpl : IReportStrategy {
    const val US_APP_ID: String = "YOUR_US_APP_ID"
    const val SG_APP_ID: String = "YOUR_SG_APP_ID"
    const val EU_APP_ID: String = "YOUR_EU_APP_ID"
    const val CN_APP_ID: String = "YOUR_CN_APP_ID"
    private const val TAG = "SLSStatisticsReportImpl"
    /**
     * Null until initSLS builds it; report checks this before adding any log.
     */
    private var imiClient: LogProducerClient? = null

    @SuppressLint("StaticFieldLeak")
    private var config: LogProducerConfig? = null

    fun initSLS(
        application: Application,
        isDebuggable: Boolean,
        region: ServerRegion,
        accessKey: String,
        accessKeySecret: String,
        endpoint: String,
        project: String,
        logStore: String
    ) {
        // Resolves to filesDir/Imilab/logs and is used only for persistentFilePath.
        val logPath = File(File(application.filesDir, "Imilab"), "logs")
        val credentials = Credentials()
        credentials.endpoint = endpoint
        credentials.project = project
        //app注册时的应用ID，按服务器区域选择
        credentials.instanceId = when (region) {
            ServerRegion.SG_SERVER -> SG_APP_ID
            ServerRegion.US_SERVER -> US_APP_ID
            ServerRegion.EU_SERVER -> EU_APP_ID
            else -> CN_APP_ID
        }
        credentials.accessKeyId = accessKey
        credentials.accessKeySecret = accessKeySecret
        // Debuggable builds log everything from VERBOSE up, and other builds log only ERROR.
        SLSAndroid.setLogLevel(
            if (isDebuggable) {
                android.util.Log.VERBOSE
            } else {
                android.util.Log.ERROR
            }
        )
        SLSAndroid.initialize(
            application,
            credentials
        ) { sLSConfiguration ->
            //卡顿日志开关
            sLSConfiguration.enableBlockDetection = true
            //崩溃日志开关
            sLSConfiguration.enableCrashReporter = true
        }

        //创建 LogProducerConfig
        try {
            val endpoint = "https://" + credentials.endpoint
            config = LogProducerConfig(
                endpoint,
                project,
                logStore,
                accessKey,
                accessKeySecret
            )
        } catch (llpe: LogProducerException) {
            //ignore
        }
        // When the constructor threw, the exception was swallowed and config stays null, so no
        // client is built and report stays a no-op.
        if (config == null) return
        // The sizes work out to 1,048,576 bytes per packet, 67,108,864 bytes of buffer and
        // 1,048,576 bytes per cache file. The persistent file settings go with persistent, which
        // is 0 here.
        config?.apply {
            topic = "argus_log"
            addTag("project", project) // 设置 tag 信息
            // 单个日志包的大小
            packetLogBytes = 1024 * 1024
            // 单个日志包中日志的个数
            packetLogCount = 1024
            // 单个日志包的超时时间，单位为毫秒
            packetTimeout = 3000
            // LogProducer 中缓存的日志大小
            maxBufferLimit = 64 * 1024 * 1024
            // 该 LogProducer 发送数据的并发线程个数
            sendThreadCount = 1
            // 是否将日志缓存到文件中。1代表开启；0代表不开启
            persistent = 0
            // 设置持久化文件的存放路径
            persistentFilePath = logPath.toString() + File.separator + "imi_report_log.log"
            // 是否将日志立即缓存到本地文件中。1代表开启；0代表不开启
            persistentForceFlush = 1
            // 本地最大缓存文件个数
            persistentMaxFileCount = 10
            // 每个缓存文件的大小
            persistentMaxFileSize = 1024 * 1024
            // 本地缓存的日志总数
            persistentMaxLogCount = 64 * 1024
        }
        try {
            // The callback runs for each send and logs the result name from
            // LogProducerResult.fromInt, the request id, the error text, and the raw and
            // compressed byte counts. A LogProducerException leaves imiClient null.
            imiClient = LogProducerClient(
                config
            ) { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
                Log.d(
                    TAG, String.format(
                        "%s %s %s %s %s",
                        LogProducerResult.fromInt(resultCode), reqId, errorMessage, logBytes, compressedBytes
                    )
                )
            }
        } catch (e: LogProducerException) {
            //ignore
        }
    }

    override fun report(data: Map<String, Any>) {
        if (imiClient == null) {
            AKLogUtil.akLogW(TAG, "imiClient is null")
            return
        }
        val log = com.aliyun.sls.android.producer.Log()
        // SLS contents are strings, so each value goes through toString; for example,
        // mapOf("count" to 3, "ok" to true) becomes "3" and "true".
        val stringContents = data.mapValues { it.value.toString() }
        log.putContents(stringContents)
        // The returned result is only logged, so a rejected log is not retried here.
        val result = imiClient!!.addLog(log, 0)
        // The contents are serialized to JSON with a new Gson instance on each call, purely for
        // this debug line.
        Log.i(
            TAG,
            "report res : $result\ncontents : ${Gson().toJson(stringContents)}"
        )
    }


    /**
     * server region 代码是2位大写字母格式
     * CN-中国、SG-新加坡、US-美国、EU-欧洲
     */
    enum class ServerRegion(val value: String) {
        /**
         * initSLS switches on the constant itself, not on its two-letter value.
         */
        US_SERVER("US"), SG_SERVER("SG"), CN_SERVER("CN"), EU_SERVER("EU");
    }
}
