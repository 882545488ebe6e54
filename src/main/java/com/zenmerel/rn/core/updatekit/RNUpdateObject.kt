/*
 * Decides, for one RN plugin bundle, whether to start from what is stored locally or to download a
 * newer package, and reports the outcome on the main thread. startPlugin stores the bundle and
 * runs requestVersion. That method compares the locally recorded version code and project info
 * with the cloud entry that RNUpdateHelper chooses. Depending on the forced-update flag and on
 * local file validity, it either completes at once or goes through checkDownloadUrlExpire to
 * doDownloadBundle. Each result is posted as a message to mHandler, which calls the
 * BundleHandleListener, and release stops further work by clearing mRunning, the listeners and any
 * queued messages.
 */
package com.zenmerel.rn.core.updatekit

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.common.utils.AKRegexUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLog
import com.zenmerel.rn.BundlePaths
import com.zenmerel.rn.core.updatekit.bean.AllRNUpdateInfos
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.rn.core.updatekit.bean.RNDownloadInfo
import com.zenmerel.rn.core.updatekit.bean.RNUpdateBean
import com.zenmerel.rn.core.updatekit.error.RNBundleStartException
import com.zenmerel.rn.core.updatekit.utils.RNCacheUtils
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 因为包含回调，所以每个实例只能处理单个plugin
 */
class RNUpdateObject {

    /**
     * One error object is reused for every HANDLE_COMPLETE_ERROR message. Its fields are
     * overwritten just before each post, so the handler reads whatever was last written by the
     * time the message is processed.
     */
    private val mRNUPDataException = RNUPDataException()

    /**
     * Set by startPlugin and dereferenced with !! throughout, so startPlugin must run with a
     * non-null bundle before any other work starts.
     */
    private var rnBundle: RNBundle? = null
    /**
     * Starts as the bundle's tag and may be replaced by RNUpdateHelper.checkPluginTag.
     * doDownloadBundle reads this field, not the bean's tag, to build its log path.
     */
    private var pluginTag: String? = null

    /**
     * 是否正在运行中
     */
    @Volatile
    private var mRunning = false

    private var mRNDownloadListener: onRNDownloadListener? = null
    /**
     * Cleared after the first HANDLE_COMPLETE and by release, so later messages reach no listener.
     */
    private var mHandleListener: BundleHandleListener? = null

    /**
     * Starts at 5021 and is overwritten in doReqFail with the failure's error code, or -1 when
     * that code is null. Outside code reads and writes it through the getter and setter.
     */
    private var LOCAL_PLUGIN_NEED_UPDATE = 5021

    /**
     * 请求网络接口重试次数
     */
    private var retryRequestVersionCount = 0

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread
     * posted the result.
     */
    private val mHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    HANDLE_COMPLETE -> {
                        // The block runs only when a listener is set, and nulling it afterwards
                        // means a later HANDLE_COMPLETE is not delivered again.
                        mHandleListener?.run {
                            onHandleComplete()
                            mHandleListener = null
                        }
                        Log.d(TAG, "HANDLE_COMPLETE localTotalTime ${System.currentTimeMillis() - startReq}")
                    }
                    HANDLE_COMPLETE_ERROR -> {
                        val dataException = msg.obj as RNUPDataException
                        mHandleListener?.onHandleError(RNBundleStartException(
                            dataException.errorMessage, dataException.errorCode))
                    }
                    // For network and firmware-query errors, the message's what code becomes the
                    // exception's error code, for example 502 here.
                    HANDLE_NETWORK_ERROR -> {
                        val errorMsg = msg.obj as String
                        mHandleListener?.onHandleError(RNBundleStartException("network fail:$errorMsg", msg.what))
                    }
                    HANDLE_QUERY_FIRMWAREINFO_ERROR -> {
                        val errorMsg = msg.obj as String
                        mHandleListener?.onHandleError(RNBundleStartException("query firmwareVer fail:$errorMsg", msg.what))
                    }
                    else -> AKLog.e(TAG, "undine msg" + msg.what)
                }
            }
        }


    fun startPlugin(bundle: RNBundle?) {
        rnBundle = bundle
        requestUpdate(AKGlobalApp.getContext())
    }

    /**
     * 加载插件包
     */
    private fun requestUpdate(context: Context) {
        //计算开始时间
        startReq = System.currentTimeMillis()
        // checkDownloadUrlExpire also calls requestUpdate when a URL is about to expire, so the
        // timer, the running flag and the retry count reset on every restart.
        mRunning = true
        retryRequestVersionCount = 0
        requestVersion(context)
    }

    /**
     * 检查插件是否有新版本
     */
    private fun requestVersion(context: Context) {
        val deviceId = rnBundle!!.deviceInfo.deviceId
        val pk = rnBundle!!.deviceInfo.productId
        pluginTag = rnBundle!!.bundleTagName

        AKLog.i(TAG, "requestVersion    deviceId  $deviceId pk $pk pluginTag $pluginTag")

        // Cached cloud info is looked up only for a non-empty device id; otherwise it is treated
        // as absent.
        var allRnUpdateInfos = if (TextUtils.isEmpty(deviceId)) null else RNUpdateHelper.cloudRNUpdateBeanExist(deviceId)
        val params = getParamsDevices()
        // Without cached info, the fetch branch is taken only when AKRegexUtil.isLocalSSID does
        // not match the current SSID. On a local SSID the code goes on with null info.
        if (allRnUpdateInfos == null && !AKRegexUtil.isLocalSSID(AKNetworkUtil.getSSID())) {
            AKLog.w(TAG, "requestVersion  rnUpdateBean == null 未获取到缓存 ")
            doFetchRn(params, object : IAKCallback<ConcurrentHashMap<String?, AllRNUpdateInfos?>?> {
                override fun onSuccess(allRnUpdateInfos: ConcurrentHashMap<String?, AllRNUpdateInfos?>?) {
                    // Each success re-runs requestVersion and then increments the counter. With
                    // the counter at 0, 1 and 2 the lookup is repeated; a callback that sees 3
                    // fails with code -33 and resets the counter to 0.
                    if (retryRequestVersionCount >= 3) {
                        doReqFail(pluginTag, AKException(-33, "plz check network" + pluginTag))
                        retryRequestVersionCount = 0
                        return
                    }
                    requestVersion(context)
                    retryRequestVersionCount++
                }

                override fun onFailed(e: AKException?) {
                    doReqFail(pluginTag, e)
                }
            })
            return
        }

        // checkPluginTag may substitute the tag. An empty result fails with code 30000, and a
        // non-empty one is written back into the bundle.
        pluginTag = RNUpdateHelper.checkPluginTag(allRnUpdateInfos, pluginTag)

        val theFailReason = "pluginTag null "
        if (TextUtils.isEmpty(pluginTag)) {
            val ex = AKException(30000, "Program error: $theFailReason")
            doReqFail(pluginTag, ex)
            return
        }
        rnBundle!!.bundleTagName = pluginTag

        val rnUpdateBeans = RNUpdateHelper.dispensePluginType(allRnUpdateInfos, pluginTag)
        if (rnUpdateBeans == null || rnUpdateBeans.isEmpty()) {
            val failReason = "rnUpdateBeans null,"
            doReqFail(pluginTag, AKException(30000, failReason + "cant not found plugin： pluginTag: " + pluginTag))
            return
        }

        //本地版本
        val localCodeVersion = RNCacheUtils.getVersionCode(pluginTag!!, pk!!)
        val localVersionInfo = RNUpdateHelper.getLocalProjectJSON(pluginTag, localCodeVersion)
        //云端版本
        val cloudVersionInfo = RNUpdateHelper.chooseCloudRNVersion(deviceId, localVersionInfo, pluginTag)

        AKLog.d(TAG, "requestVersion localVersionInfo $localVersionInfo")
        AKLog.d(TAG, "requestVersion cloudVersionInfo $cloudVersionInfo")

        // An entry without an rnUrl and a missing entry both fail with code 30000, with messages
        // that differ only in their prefix.
        if (cloudVersionInfo != null && TextUtils.isEmpty(cloudVersionInfo.rnUrl)) {
            doReqFail(pluginTag, AKException(30000, "cant not found plugin： pluginTag: " + pluginTag))
            return
        } else if (cloudVersionInfo == null) {
            val failReason = "cloudVersionInfo null,"
            doReqFail(pluginTag, AKException(30000,
                failReason + "cant not found plugin： pluginTag: " + pluginTag))
            return
        }

        //云端版本
        val cloudCodeVersion = cloudVersionInfo!!.rnCode
        if (cloudCodeVersion != localCodeVersion) {
            AKLog.i(TAG, "rnCode $cloudCodeVersion localCode $localCodeVersion")
        }

        //***********  判断是否需要更新

        //本地未开始下载,判断需要下载?
        var finalRNCodeVersion = localCodeVersion
        // A negative local code means no version is recorded, so the cloud code is used instead.
        // For example, local -1 and cloud 12 give 12, which the validity check below then uses.
        if (finalRNCodeVersion < 0) {
            finalRNCodeVersion = cloudCodeVersion
        }

        //本地文件是否合法，已完成下载、解压、验证文件存在
        val finalDownloadPathFile =
            File(RNUpdateHelper.generateBundleSavePath("DefaultZipPath", pluginTag, cloudCodeVersion))

        // Validity is checked for finalRNCodeVersion, while the target path above is built from
        // the cloud code.
        val localFileValid = RNUpdateHelper.checkLocalFileValid(context.applicationContext,
            pluginTag, pk, finalRNCodeVersion)

        //当前 需下载 or 本地文件是否合法
        val needDownload = RNUpdateHelper.checkLocalVersionUnequalTo(localVersionInfo, cloudVersionInfo)
        val rnDownloadBundleUrl = cloudVersionInfo.rnUrl

        Log.d(
            TAG, "requestVersion "
                    + " finalDownloadPathFile " + finalDownloadPathFile
                    + " localFileValid " + localFileValid
                    + " rnCode " + cloudCodeVersion
                    + " needDownload " + needDownload
        )

        //匹配本地存储（判断是否需要下载插件包/路径是否合法）
        if (cloudVersionInfo.isForcedUpdating && needDownload || localFileValid) {
            // The enclosing test groups as (isForcedUpdating && needDownload) || localFileValid.
            // In either case a non-empty rnUrl is required to continue toward the download.
            if (!TextUtils.isEmpty(rnDownloadBundleUrl)) {
                checkDownloadUrlExpire(context, finalDownloadPathFile, cloudVersionInfo)
                AKLog.i(TAG, "requestVersion needDownload ")
            } else {
                val errMsg = "[error]:requestVersion url null -> $cloudVersionInfo"
                AKLog.e(TAG, errMsg)
                doReqFail(pluginTag, AKException(30000, "cant not found plugin rnUrl null  pluginTag: " + pluginTag))
            }
        } else {
            // Otherwise the result is reported as complete at once. For a standard plugin whose
            // effective code differs from the cloud code, the cloud version is recorded as current
            // only when the project info stored for the cloud code matches the cloud entry; both
            // zip paths and the version code are recorded.
            if (RNUpdateHelper.isStandardPlugin(pluginTag) && finalRNCodeVersion != cloudCodeVersion) {
                val updateLocalJson = RNUpdateHelper.getLocalProjectJSON(pluginTag, cloudCodeVersion)
                if (!RNUpdateHelper.checkLocalVersionUnequalTo(updateLocalJson, cloudVersionInfo)) {
                    RNCacheUtils.saveZipPathWithPk(pluginTag!!, pk,
                        RNUpdateHelper.generateBundleSavePath("DefaultZipPath", pluginTag, cloudCodeVersion))
                    RNCacheUtils.saveZipPath(pluginTag!!, cloudCodeVersion,
                        RNUpdateHelper.generateBundleSavePath("DefaultZipPath", pluginTag, cloudCodeVersion))
                    RNCacheUtils.saveVersionCode(pluginTag!!, pk, cloudCodeVersion)
                }
            }
            // Completion is posted before the preloads below run.
            mHandler.sendEmptyMessage(HANDLE_COMPLETE)

            RNUpdateHelper.preLoadPlugin(cloudVersionInfo, pk, deviceId)
            //下载多包业务（定制插件）
            preDownloadCustomPlugin(deviceId, pluginTag, pk)
        }

    }

    /**
     * Logs a failure for pluginTag. Unless the early return applies, it records the error code (or
     * -1) in LOCAL_PLUGIN_NEED_UPDATE and in the shared error object, then posts
     * HANDLE_COMPLETE_ERROR with "queryRNVersion fail" followed by the exception's message.
     * Because of e!!, e must be non-null on that path.
     */
    private fun doReqFail(pluginTag: String?, e: AKException?) {
        AKLog.e(TAG, "[error] doReqFail pluginTag $pluginTag e $e")

        //有本地版本,可以正常启动，回调接口。
        val pk = rnBundle!!.deviceInfo.productId
        if (!TextUtils.isEmpty(pluginTag) &&
            !RNUpdateHelper.checkLocalFileValid(AKGlobalApp.getContext(), pluginTag, pk)
        ) {
            mHandler.sendEmptyMessage(HANDLE_COMPLETE)
            return
        }
        LOCAL_PLUGIN_NEED_UPDATE = e!!.errCode ?: -1
        mRNUPDataException.errorCode = e.errCode ?: -1
        mRNUPDataException.errorMessage = "queryRNVersion fail" + e.message
        mHandler.obtainMessage(HANDLE_COMPLETE_ERROR, mRNUPDataException).sendToTarget()
    }

    /**
     * Builds query parameters from the bundle's device info: the product id under "tag", the
     * device id under "iotId" and the firmware-check flag.
     */
    private fun getParamsDevices(): ArrayMap<String?, Any?> {
        val deviceId = rnBundle!!.deviceInfo.deviceId
        val pk = rnBundle!!.deviceInfo.productId
        val params = ArrayMap<String?, Any?>()
        params["tag"] = pk
        params["iotId"] = deviceId
        params["checkFirmware"] = rnBundle!!.deviceInfo.isCheckFirmware
        return params
    }

    /**
     * 暂未实现：只打印日志，不会回调 callback
     */
    private fun doFetchRn(
        params: ArrayMap<String?, Any?>,
        callback: IAKCallback<ConcurrentHashMap<String?, AllRNUpdateInfos?>?>
    ) {
        Log.d(TAG, "doFetchRn: ")
        return
    }


    /**
     * 判断是否重新获取URL.
     */
    private fun checkDownloadUrlExpire(
        context: Context,
        downloadPath: File,
        rnUpdateBean: RNUpdateBean
    ) {
        AKLog.i(TAG, "downLoadBundle()#: start url $downloadPath mRunning $mRunning")

        //服务立刻退出，所有下载停止
        if (!mRunning) {
            return
        }
        // An empty expireTimeStamp skips the expiry check. A non-numeric one makes toLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(rnUpdateBean.expireTimeStamp)) {
            val expireTimeStampStr = rnUpdateBean.expireTimeStamp
            val expireTimeStampUrl = expireTimeStampStr.toLong()
            // 过期判断：距截止时间戳不足 6s 视为链接已过期
            val isUploadUrl = expireTimeStampUrl - System.currentTimeMillis() < 6000
            AKLog.i(TAG, "downLoadBundle: expireTimeStampUrl $expireTimeStampUrl  System.currentTimeMillis() ${System.currentTimeMillis()} isUploadUrl:$isUploadUrl")

            // If fewer than 6000 ms remain, for example with the expiry at now plus 5000, the
            // device's cached info is removed and requestUpdate starts the whole check again. The
            // next requestVersion then finds no cached entry for this device, and this call starts
            // no download.
            if (isUploadUrl && rnBundle != null) {
                val deviceInfo = rnBundle!!.deviceInfo
                if (deviceInfo != null) {
                    val deviceId = deviceInfo.deviceId
                    val allRnUpdateInfos = RNUpdateHelper.getAllRnInfo()
                    allRnUpdateInfos.remove(deviceId)
                    requestUpdate(context)
                }
                return
            }
        }

        // Reached when there is no expiry stamp or when at least 6000 ms remain.
        doDownloadBundle(downloadPath, rnUpdateBean)
    }


    /**
     * 下载插件包
     */
    fun doDownloadBundle(
        downloadPath: File,
        rnUpdateBean: RNUpdateBean
    ) {
        Log.i(
            TAG, "downLoadBundle: url " + rnUpdateBean.rnUrl +
                    " downloadPath " + downloadPath.absolutePath +
                    " runing " + mRunning
        )
        val pluginTag = rnUpdateBean.tag
        // For tags containing "Plugin", this only logs whether StandardBundle/v_<rnCode> already
        // exists under the download root; the download goes ahead either way.
        if (pluginTag.contains("Plugin")) {
            val downloadPluginFile = File(BundlePaths.downloadRootDir + File.separator + this.pluginTag +
                    File.separator + "StandardBundle", "v_" + rnUpdateBean.rnCode)
            AKLog.w(TAG, "doDownloadBundle target version exist in local: " + downloadPluginFile.exists())
        }

        // Manager callbacks feed both listeners. Progress and verification go to
        // mRNDownloadListener, while completion and errors are posted to mHandler for
        // mHandleListener.
        RNBundleDownloadMgr.getInstance().addDownloadTask(downloadPath, rnUpdateBean,
            object : RNBundleDownloadMgr.DownloadListenerAdapter() {
                override fun onProgress(info: RNDownloadInfo?) {
                    if (mRNDownloadListener != null) {
                        mRNDownloadListener!!.onDownloading(info!!.fileTotal, info.fileProgress)
                    }
                }

                override fun onFailure(errMsg: String?) {
                    mRNDownloadListener?.onError(errMsg)
                    // Download failures always use DOWNLOAD_AND_CREATE_DIR_FAIL (5011), whatever
                    // the message.
                    mRNUPDataException.errorCode = DOWNLOAD_AND_CREATE_DIR_FAIL
                    mRNUPDataException.errorMessage = errMsg
                    mHandler.obtainMessage(HANDLE_COMPLETE_ERROR, mRNUPDataException).sendToTarget()
                }

                override fun onVerified(info: RNDownloadInfo?) {
                    if (mRNDownloadListener != null) {
                        // The reported path is the downloaded file name placed two levels above
                        // downloadPath. For example, /a/b/c.zip with fileName x gives /a/x; a path
                        // with no grandparent directory reports an empty string.
                        val parentFile = downloadPath.parentFile
                        var path = ""
                        if (parentFile != null && parentFile.parentFile != null) {
                            val finalPkg = File(parentFile.parentFile.absolutePath, info!!.fileName)
                            path = finalPkg.absolutePath
                        }
                        Log.d(TAG, "onDownloadDone: absolutePath $path")
                        mRNDownloadListener!!.onDownloadComplete(path)
                    }
                }

                override fun onHandleComplete() {
                    mHandler.sendEmptyMessage(HANDLE_COMPLETE)
                }

                override fun onHandleError(exception: RNBundleStartException?) {
                    // Errors that arrive after release are dropped.
                    if (!mRunning) {
                        return
                    }
                    // The !! requires both the exception and its error code to be non-null.
                    mRNUPDataException.errorCode = exception?.errorCode!!
                    mRNUPDataException.errorMessage = exception?.message
                    mHandler.obtainMessage(HANDLE_COMPLETE_ERROR, mRNUPDataException).sendToTarget()
                }
            })
    }

    /**
     * 启动多包预下载
     */
    fun preDownloadCustomPlugin(deviceId: String?, pluginTag: String?, pk: String?) {
        // Only the first bean is preloaded, and only when the main tag is a standard plugin and
        // the list is non-null.
        val customPluginBeans: List<RNUpdateBean>? = RNUpdateHelper.isExistCustomPluginPlugin(deviceId)
        if (RNUpdateHelper.isStandardPlugin(pluginTag) && customPluginBeans != null) RNUpdateHelper.preLoadPlugin(customPluginBeans[0], pk, deviceId)
    }

    fun getLOCAL_PLUGIN_NEED_UPDATE(): Int {
        return LOCAL_PLUGIN_NEED_UPDATE
    }

    /**
     * Returns an empty string until requestVersion sets a tag.
     */
    fun getPluginTag() : String = this.pluginTag ?: ""

    fun setOnRNDownloadListener(listener: onRNDownloadListener?) {
        mRNDownloadListener = listener
    }

    fun setOnHandleListener(listener: BundleHandleListener?) {
        mHandleListener = listener
    }

    fun setLOCAL_PLUGIN_NEED_UPDATE(lOCAL_PLUGIN_NEED_UPDATE: Int) {
        LOCAL_PLUGIN_NEED_UPDATE = lOCAL_PLUGIN_NEED_UPDATE
    }

    /**
     * Clearing mRunning stops checkDownloadUrlExpire and makes download error callbacks return
     * early. Removing all messages drops any result not yet delivered, and with both listeners
     * nulled nothing further reaches the caller.
     */
    fun release() {
        mRunning = false

        setOnRNDownloadListener(null)
        setOnHandleListener(null)

        mHandler.removeCallbacksAndMessages(null)
    }

    interface BundleHandleListener {
        fun onHandleComplete()
        fun onHandleError(exception: RNBundleStartException?)
    }

    /**
     * rn plugin数据处理异常时候的回调
     */
    class RNUPDataException {
        var errorCode = 0
        var errorMessage: String? = null
    }

    interface onRNDownloadListener {
        fun onDownloading(length: Long, progress: Long)
        fun onDownloadComplete(absolutePath: String?)
        fun onError(errorMsg: String?)
    }

    companion object {

        const val TAG = "RNUpdateObject"

        /**
         * These are the what codes handled by mHandler. The network and firmware-query codes also
         * become the error codes of the exceptions passed to the listener.
         */
        const val HANDLE_COMPLETE = 500
        const val HANDLE_COMPLETE_ERROR = 501
        const val HANDLE_NETWORK_ERROR = 502

        const val HANDLE_QUERY_FIRMWAREINFO_ERROR = 504

        const val DOWNLOAD_AND_CREATE_DIR_FAIL = 5011
        const val NOT_DECOMPRESSION_TO_DIR_FAIL = 5012

        /**
         * Same numeric value as the literal 30000 that requestVersion uses for plugin lookup
         * failures.
         */
        const val IMI_NO_PERMISSION_CALL_ADMIN = 30000
        /**
         * Shared by all instances: set in requestUpdate and read when logging completion time, so
         * the logged time counts from the most recent request on any instance.
         */
        @JvmField
        var startReq: Long = 0

    }
}
