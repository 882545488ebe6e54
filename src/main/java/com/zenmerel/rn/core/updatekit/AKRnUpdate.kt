/*
 * Downloads, verifies and unpacks panel bundle zips, keyed by product id. startPlugin stores the
 * current RNBundle and calls performDownloadPlane, which asks the server for panel info and then
 * either reports the cached bundle as ready or starts a download through performRNPlaneDownload;
 * preloadHomeRNPanel does the same for a home's panels and shared devices. Download blocks run one
 * at a time under a mutex, and a copy-on-write list of normalized product ids stops the same
 * product from being downloaded twice. A finished zip is checked against the panel info's hashes,
 * decompressed and its path cached, and older versions are deleted. Listener events are forwarded
 * only when they concern the current bundle's product id.
 */
package com.zenmerel.rn.core.updatekit

import android.text.TextUtils
import com.zenmerel.common.ext.safeToInt
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKFileUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.AKRn
import com.zenmerel.rn.PanelHttpService
import com.zenmerel.rn.core.model.AKPanelInfo
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.rn.core.updatekit.utils.FileUtils
import com.zenmerel.rn.core.updatekit.utils.RNCacheUtils
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper
import com.zenmerel.security.AKSecurity
import com.zenmerel.thing.manager.api.AKThingManagerApi
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * RN插件管理框架
 */
object AKRnUpdate {

    /**
     * Held by launchCoroutine around each block, so the isDownloading check and markDownloading in
     * performRNPlaneDownload happen together and two queued requests for one product cannot both
     * pass.
     */
    private val mRNDownloadMutex = Mutex()
    /**
     * Holds normalized ids (dots removed). An id is added when a download block starts and removed
     * in the download's success or failure callback.
     */
    private val mRNDownloadingProductIds = CopyOnWriteArrayList<String>()
    /**
     * Plugin key used in handleBundleUnZip when the current device info has no pluginTag.
     */
    const val STANDARD_TAG = "argusPlugin"
    private const val LOG_TAG = "AKRnUpdate"

    /**
     * Replaced on each startPlugin call. Its deviceInfo.productId decides which product's events
     * reach the listeners, so downloads still running for an earlier product stop reporting once
     * it changes.
     */
    private var mRnBundle: RNBundle? = null

    private fun performDownloadPlane() {
        val mCurrentDeviceProductId = mRnBundle?.deviceInfo?.productId
        AKLogUtil.akLogI(LOG_TAG,"performDownloadPlane productId:$mCurrentDeviceProductId")

        // With no product id, handleDownloadFailure gets a null id. It reports complete if a
        // bundle file already exists, and otherwise posts a bundle error, because a null id always
        // passes its second check.
        if (TextUtils.isEmpty(mCurrentDeviceProductId)) {
            handleDownloadFailure(
                null,
                AKException("performDownloadPlane productId is null")
            )
            return
        }
        // The running download's callbacks compare against the current product id, so listeners
        // still hear about that download.
        if (isDownloading(mCurrentDeviceProductId!!)) {
            AKLogUtil.akLogW(LOG_TAG,"downloading productId:$mCurrentDeviceProductId")
            return
        }
        AKGlobalCoroutine.runOn {
            try {
                val result = PanelHttpService.getPanelInfo(AKRn.getSDKLevel(), mCurrentDeviceProductId)
                AKLogUtil.akLogI(LOG_TAG,"performDownloadPlane: $result")
                // If the server gives no info, an existing bundle file is reported as complete;
                // only when there is none do the listeners get a download error.
                if (result == null) {
                    if (!TextUtils.isEmpty(RNUpdateHelper.getJSBundleFile(mRnBundle))) {
                        notifyRNBundleComplete(mCurrentDeviceProductId)
                    } else {
                        notifyDownloadError(AKException("get PanelInfo failed!"))
                    }
                } else {
                    // A non-empty cached path means this exact product and version was already
                    // unpacked, so no download is needed.
                    val rnUpdateJsonPath =
                        RNCacheUtils.getPanelZipPath(result.productId, result.version)
                    if (TextUtils.isEmpty(rnUpdateJsonPath)) {
                        val bundlePath = RNUpdateHelper.getJSBundleFile(mRnBundle)
                        if (TextUtils.isEmpty(bundlePath)) {
                            // 没有bundle，说明是新安装应用，需要强制等待下载
                            performRNPlaneDownload(result)
                        } else { // 有bundle文件
                            // With an older bundle on disk and no forced upgrade, listeners are
                            // told complete at once. Then every registered listener is removed, so
                            // the background download's progress and completion events reach no
                            // one.
                            if (!result.isForceUpgrade) { // 非强制升级：先通知插件完成，再后台预下载
                                notifyRNBundleComplete(mCurrentDeviceProductId)
                                mRNDownloadListeners.clear()
                                performRNPlaneDownload(result)
                            } else {
                                // On a forced upgrade the listeners stay registered and only get
                                // onBundleComplete after the new zip is unpacked.
                                performRNPlaneDownload(result)
                            }
                        }
                    } else {
                        // 通知插件已初始化完成
                        notifyRNBundleComplete(mCurrentDeviceProductId)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including from the network call, is turned into an AKException
                // and handled like a download failure.
                handleDownloadFailure(
                    mCurrentDeviceProductId,
                    AKHttpExceptionHelper.akTransformException(e)
                )
            }
        }
    }

    /**
     * 下载RN应用
     */
    private fun performRNPlaneDownload(info: AKPanelInfo) {
        AKLogUtil.akLogI(LOG_TAG,"performRNPlaneDownload panelInfo:$info")
        launchCoroutine {
            val productId = info.productId
            // Checked again inside the lock because the same product may have been queued again
            // between the earlier check and this block.
            if (TextUtils.isEmpty(productId) || isDownloading(productId)) {
                AKLogUtil.akLogW(LOG_TAG,"performRNPlaneDownload: $info isRNDownloading")
                return@launchCoroutine
            }
            // Stored normalized: for example "a.b.1" is kept as "ab1", matching what isDownloading
            // and unmarkDownloading look up.
            markDownloading(normalizeProductId(productId))
            startDownloadPlane(info)
        }
    }

    /**
     * 开始下载RN应用
     *
     * @param info RNPlane 信息
     */
    private fun startDownloadPlane(info: AKPanelInfo) {
        AKLogUtil.akLogD(LOG_TAG,"startDownloadPlane: $info")
        // The save path uses the normalized id and the version as an int, with 0 when the version
        // is null.
        val targetPath = RNUpdateHelper.generatePanelSavePath(
            "DefaultZipPath",
            normalizeProductId(info.productId),
            info.version?.safeToInt() ?: 0
        )
        AKHttp.download(info.packageUrl, targetPath!!, object : IAKDownloadCallback {
            override fun onStart() {
                AKLogUtil.akLogI(LOG_TAG,"onStart")
            }

            override fun onProgress(progress: Int) {
                AKLogUtil.akLogD(LOG_TAG,"onProgress: $progress")
                // Compares the raw product id with the current bundle's, so progress for other
                // products is logged but not forwarded.
                if (TextUtils.equals(
                        info.productId,
                        mRnBundle?.deviceInfo?.productId
                    )
                ) {
                    mRNDownloadListeners.forEach {
                        it.onDownloading(
                            info.packageSize.toLong(),
                            progress.toLong()
                        )
                    }
                }
            }

            override fun onSuccess(file: File) {
                AKLogUtil.akLogI(LOG_TAG,"onSuccess: $file")
                if (TextUtils.equals(
                        info.productId,
                        mRnBundle?.deviceInfo?.productId
                    )
                ) {
                    mRNDownloadListeners.forEach {
                        it.onDownloadComplete(file.path)
                    }
                }
                // Unzipping comes before unmarking, so a new request for this product is still
                // rejected while unpacking runs.
                handleBundleUnZip(file, info)
                unmarkDownloading(info.productId)
            }

            override fun onFailed(e: AKException?) {
                AKLogUtil.akLogE(LOG_TAG,"onFailed: $e")
                if (TextUtils.equals(
                        info.productId,
                        mRnBundle?.deviceInfo?.productId
                    )
                ) {
                    mRNDownloadListeners.forEach { it.onDownloadError(e) }
                }
                unmarkDownloading(info.productId)
                // Removes whatever was written to the target path so a partial file is not left
                // behind.
                FileUtils.deleteFile(targetPath)
            }
        })
    }

    /**
     * 解压RN应用
     *
     * @param targetFile 压缩包文件
     * @param info   RNPlane 信息
     */
    private fun handleBundleUnZip(targetFile: File, info: AKPanelInfo) {
        AKLogUtil.akLogD(LOG_TAG," handleBundleUnZip ${targetFile.absolutePath}")
        // Verification runs before decompression. A failed check is passed on as a download
        // failure and skips the rest of this method.
        if (!isRNPlaneValid(targetFile, info)) {
            handleDownloadFailure(
                info.productId,
                AKException("zipFile signature invalid")
            )
            return
        }
        // Cache key for saveZipPathWithPk: the device's pluginTag, or STANDARD_TAG when there is
        // none.
        val mCurrentPluginKey = mRnBundle?.deviceInfo?.pluginTag ?: STANDARD_TAG
        val zipPath = targetFile.absolutePath
        // A missing file is only logged; decompression is still attempted and its result code
        // decides the outcome.
        if (!targetFile.exists()) {
            AKLogUtil.akLogE(LOG_TAG," handleBundleUnZip zipFile not found $targetFile")
        }
        // A result of 0 means success; any other code becomes error 5012 carrying the zip's size.
        val result = FileUtils.decompression(zipPath)
        if (result == 0) {
            // 保存到本地，用info.productId做key
            RNCacheUtils.saveZipPathWithPk(
                mCurrentPluginKey,
                info.productId,
                zipPath
            )
            // This product-and-version entry is the one performDownloadPlane and
            // preloadHomeRNPanel look up to decide whether a download is needed.
            RNCacheUtils.savePanelZipPath(
                info.productId,
                info.version,
                zipPath
            )
            val productId = info.productId
            productId?.let {
                // 解压完成立刻通知插件初始化
                notifyRNBundleComplete(it)
            }
            // 解压成功删除两个版本之前的包
            val preVersionPath = RNUpdateHelper.getTargetVersionSavePath(
                normalizeProductId(info.productId),
                info.version.safeToInt() - 2
            )
            AKFileUtils.deleteDir(File(preVersionPath))
        } else {
            val exception = AKException(
                5012,
                "decompression fail,file size:" + targetFile.length()
            )
            handleDownloadFailure(info.productId, exception)
        }
        // 删除zip包
        FileUtils.deleteFile(zipPath)
    }

    /**
     * 进行包的校验
     *
     * @param targetFile 校验文件
     * @param panelInfo  RNPlane 信息
     * @return 是否校验成功
     */
    private fun isRNPlaneValid(targetFile: File, panelInfo: AKPanelInfo): Boolean {
        AKLogUtil.akLogI(LOG_TAG,"isRNPlaneValid panel:$panelInfo")
        // The SHA-256 of the downloaded file, despite the variable name, is compared with
        // packageSha256.
        val rnPlaneMd5 = AKFileUtils.getSHA256(targetFile.path)
        AKLogUtil.akLogI(LOG_TAG,"rnPlaneMd5:$rnPlaneMd5")
        val packageSha256 = panelInfo.packageSha256
        if (!TextUtils.equals(rnPlaneMd5, packageSha256)) {
            AKLogUtil.akLogE(LOG_TAG,"packageSha256 invalid")
            return false
        }
        // A second value is looked up from AKSecurity, keyed on that hash, and its appKey must
        // equal the panel's packageHmac.
        val rnPlaneHMac = rnPlaneMd5?.let {
            AKSecurity.getAppSecurityCache(
                it,
                AKGlobalApp.getContext()
            ).appKey
        }
        AKLogUtil.akLogI(LOG_TAG,"rnPlaneHMac:$rnPlaneHMac")
        val packageHmac = panelInfo.packageHmac
        if (!TextUtils.equals(rnPlaneHMac, packageHmac)) {
            AKLogUtil.akLogE(LOG_TAG,"packageHmac invalid")
            return false
        }
        return true
    }

    private fun notifyDownloadError(error: AKException?) {
        mRNDownloadListeners.forEach { it.onDownloadError(error) }
    }

    /**
     * If any bundle file exists, the failure is reported as a completed bundle so the old bundle
     * can be used. Otherwise an error is sent only for a null id or the current product.
     */
    private fun handleDownloadFailure(productId: String?, exception: AKException?) {
        if (!TextUtils.isEmpty(RNUpdateHelper.getJSBundleFile(mRnBundle))) {
            notifyRNBundleComplete(productId)
        } else if (productId == null || TextUtils.equals(productId, mRnBundle?.deviceInfo?.productId)) {
            // 无缓存下载失败，在主线程通知错误
            AKGlobalCoroutine.runOnMain {
                notifyBundleError(exception)
            }
        }
    }

    private fun notifyBundleError(error: AKException?) {
        mRNDownloadListeners.forEach { it.onBundleError(error) }
    }

    /**
     * Callers pass normalized ids; the contains check keeps each id at most once.
     */
    private fun markDownloading(productId: String) {
        if (!mRNDownloadingProductIds.contains(productId)) {
            mRNDownloadingProductIds.add(productId)
        }
    }

    /**
     * 设置下载回调
     */
    @JvmStatic
    fun setOnRNDownloadListener(mRNDownloadListener: IRNDownloadListener?) {
        // Duplicates are not rejected, so a listener added twice gets every event twice;
        // removeRNDownloadListener removes one occurrence.
        mRNDownloadListener?.let { mRNDownloadListeners.add(it) }
    }

    /**
     * 移除下载回调
     */
    @JvmStatic
    fun removeRNDownloadListener(mRNDownloadListener: IRNDownloadListener?) {
        mRNDownloadListener?.let { mRNDownloadListeners.remove(it) }
    }

    /**
     * Only logs; listeners, the current bundle and the in-progress ids are left as they are.
     */
    @JvmStatic
    fun release() {
        AKLogUtil.akLogI(LOG_TAG,"release")
    }

    /**
     * 异步执行 coroutine task，各任务通过互斥锁串行执行
     *
     * @param block coroutine 体
     * @return 启动的 Job
     */
    private fun launchCoroutine(block: suspend () -> Unit): Job {
        // Exceptions thrown by the block are only logged and do not propagate. Each call creates a
        // new scope on Dispatchers.Default.
        val exceptionHandler = object : AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                AKLogUtil.akLogE(LOG_TAG,"coroutineException:$exception")
            }
        }
        return CoroutineScope(Dispatchers.Default + exceptionHandler + CoroutineName("AKRnUpdate"))
            .launch {
                mRNDownloadMutex.withLock {
                    block.invoke()
                }
            }
    }

    /**
     * 是否正在下载该产品的 RNPlane 插件
     *
     * @param  productId 设备产品 productId
     */
    private fun isDownloading(productId: String?): Boolean {
        // The isEmpty test is a shortcut; the lookup uses the normalized id, so callers may pass
        // raw or normalized ids.
        return (!mRNDownloadingProductIds.isEmpty()
                && mRNDownloadingProductIds.contains(normalizeProductId(productId)))
    }

    /**
     * A null id becomes an empty string and every dot is removed.
     */
    private fun normalizeProductId(productId: String?): String {
        return productId?.replace(".", "") ?: ""
    }

    private fun unmarkDownloading(productId:String?) {
        mRNDownloadingProductIds.remove(normalizeProductId(productId))
    }

    /**
     * @param productId 当前设备 productId
     */
    private fun notifyRNBundleComplete(productId: String?) {
        AKLogUtil.akLogI(LOG_TAG,"notifyRNBundleComplete " +
                "productId$productId，mRnBundle：$mRnBundle mRNUpdateListener:$mRNDownloadListeners")
        // A null product id matches only when the current bundle also has no product id.
        if (TextUtils.equals(productId, mRnBundle?.deviceInfo?.productId)) {
            mRNDownloadListeners.forEach { it.onBundleComplete() }
        }
    }

    /**
     * 预取首页插件信息
     */
    suspend fun preloadHomeRNPanel(homeId: String?) {
        // Any exception from the home panel query or the loop reaches listeners as a download
        // error, not as a bundle error.
        try {
            // 拓扑预取
            val lstResult = PanelHttpService.queryPanelInfos(AKRn.getSDKLevel(), homeId)
            lstResult?.let {
                AKLogUtil.akLogI(LOG_TAG,"getHomePanelInfo:$it")
                // 分享的设备插件
                var sharePlaneInfoList: List<AKPanelInfo?>? = null
                try {
                    val shareProductIdList = ArrayList<String>()
                    val shareDeviceList = AKThingManagerApi.getShareDeviceList()
                    // Collects the distinct product ids of shared devices.
                    shareDeviceList?.forEach {
                        if (it?.productId != null &&
                            !shareProductIdList.contains(it?.productId)
                        ) {
                            shareProductIdList.add(it?.productId!!)
                        }
                    }
                    // Removes ids the home list already covers, so only shared products missing
                    // from it are queried.
                    it.forEach {panelInfo->
                        if (panelInfo?.productId != null &&
                            shareProductIdList.contains(panelInfo?.productId)
                        ) {
                            shareProductIdList.remove(panelInfo?.productId)
                        }
                    }
                    AKLogUtil.akLogD(LOG_TAG,"shareDeviceList productIdList:$shareProductIdList")
                    if (shareProductIdList.isNotEmpty()) {
                        sharePlaneInfoList =
                            PanelHttpService.getPanelInfos(AKRn.getSDKLevel(), shareProductIdList)
                    }
                    AKLogUtil.akLogD(LOG_TAG,"sharePlaneInfoList:$sharePlaneInfoList")
                } catch (e: Exception) {
                    AKLogUtil.akLogE(LOG_TAG,"getSharePlaneInfo exception :$e")
                }

                val homeRNPlaneInfos = ArrayList<AKPanelInfo?>()
                // Home panels come first, followed by the shared ones when that list is non-empty.
                if ((sharePlaneInfoList != null) && !(sharePlaneInfoList.isNullOrEmpty())) {
                    homeRNPlaneInfos.addAll(it)
                    homeRNPlaneInfos.addAll(sharePlaneInfoList as Collection<AKPanelInfo?>)
                } else {
                    homeRNPlaneInfos.addAll(it)
                }
                AKLogUtil.akLogI(LOG_TAG,"preloadAllRnPanel:$homeRNPlaneInfos")
                // Each panel with a product id, no cached zip for its version and no running
                // download is queued; performRNPlaneDownload checks again under the lock.
                homeRNPlaneInfos.forEach { value ->
                    val productId = value?.productId
                    if (value != null && productId != null) {
                        val rnUpdateJsonPath = RNCacheUtils.getPanelZipPath(productId, value.version)
                        if (TextUtils.isEmpty(rnUpdateJsonPath)) {
                            // 判断当前是否已经在下载RN应用
                            if (!isDownloading(productId)) {
                                performRNPlaneDownload(value)
                            }
                        }
                    }
                }
            }
            AKLogUtil.akLogI(LOG_TAG,"startPlugin mRNDownloadMap-> $mRNDownloadingProductIds")
        } catch (e: Exception) {
            notifyDownloadError(AKHttpExceptionHelper.akTransformException(e))
        }
    }


    /**
     * For a forwarded download, onDownloading comes first, then onDownloadComplete with the zip
     * path, then onBundleComplete once the zip is unpacked.
     */
    interface IRNDownloadListener {
        fun onBundleComplete()
        fun onBundleError(e: AKException?)
        fun onDownloadComplete(file: String?)
        fun onDownloadError(e: AKException?)
        fun onDownloading(max: Long, progress: Long)
    }

    /**
     * Copy-on-write, so listeners can be added or removed while a callback is iterating.
     * performDownloadPlane clears it on its non-forced path.
     */
    private val mRNDownloadListeners = CopyOnWriteArrayList<IRNDownloadListener>()

    @JvmStatic
    fun startPlugin(rnBundle: RNBundle) {
        AKLogUtil.akLogI(LOG_TAG,"startPlugin#$mRnBundle")
        // Has to be set before performDownloadPlane, which reads its product id to choose what to
        // fetch.
        mRnBundle = rnBundle
        performDownloadPlane()
    }

}
