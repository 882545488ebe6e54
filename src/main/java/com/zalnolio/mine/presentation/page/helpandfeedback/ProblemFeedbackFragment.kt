/*
 * Runs a feedback form in which the user picks a problem type, writes a description, enters a
 * mobile number and attaches images or videos from the camera or the gallery. Gallery picks are
 * filtered by MIME type and size, then copied on a worker thread into a feedback folder under the
 * disk cache dir. The results come back as mHandler messages and are merged into two path-keyed
 * maps. On submit, the file names go to vm.getBatchUploadUrl. uploadMedia pairs the returned
 * results with the map entries by position, and the states collected in registerEvent then lead to
 * log upload and vm.feedBackSubmit. mImageList and mVideoList are the state shared by the adapter,
 * the delete buttons, the submit payload and the back-press check.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.toast
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.AndroidQTransformUtils
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentProblemFeedbackBinding
import com.zalnolio.mine.databinding.ItemFeedbackAudioBinding
import com.zalnolio.mine.presentation.model.AudioBean
import com.zalnolio.mine.presentation.model.AudioType
import com.zalnolio.mine.presentation.model.FeedbackProblemTypeModel
import com.zalnolio.mine.presentation.model.UploadBean
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zalnolio.mine.tools.ToolFile
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.adapter.model.SimpleItemData
import com.zalnolio.ui.dialog.BottomCommonSimpleListDialog
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.utils.AKMediaStoreUtil
import com.google.gson.Gson
import clientinfo.ClientInfo
import java.io.File
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProblemFeedbackFragment : BaseMviFragment<FragmentProblemFeedbackBinding, ProblemFeedbackViewModel>(
    R.layout.fragment_problem_feedback,
    ProblemFeedbackViewModel::class,
) {

    /**
     * Sent as the type argument of feedBackSubmit; every submit path is wrapped in
     * problemType?.let, so no submit call is made while it is null. It is set from arguments in
     * initView and replaced by the choose_problem_type event.
     */
    private var problemType: String? = null
    /**
     * Name of the chosen problem, shown in tipText and sent as position; dealFeedback rejects the
     * form while tipText is empty.
     */
    private var problemModel: String? = null
    /**
     * Built by initDialog at the end of initView and shown when the add tile is clicked.
     */
    private var mBottomCommonSimpleListDialog: BottomCommonSimpleListDialog? = null
    /**
     * Absolute path returned by openCamera and read back in onActivityResult; photo and video
     * capture share it, so each launch overwrites the previous value, and it becomes null when the
     * folder cannot be created.
     */
    private var mCameraPath: String? = null
    /**
     * Keyed by local file path, so the same file is stored once; the insertion order of the
     * LinkedHashMap is the order used both for the upload names in dealFeedback and for pairing
     * results in uploadMedia.
     */
    private val mImageList = LinkedHashMap<String?, AudioBean>()
    private val mVideoList = LinkedHashMap<String?, AudioBean>()
    /**
     * Set only in refurbishImageAdapter; it stays false until the first call, after which it is
     * true, because that list always holds either the add tile or at least SCREENSHOT_LIMIT items.
     */
    private var showDelete: Boolean = false
    private var iotId: String? = null // 设备iotId
    /**
     * Comes from arguments or, failing that, from DeviceManagerHelper via iotId; when non-null,
     * uploadLog also sends a device log, and its product fields and versionCode go into the submit
     * call.
     */
    private var deviceInfo: AKDeviceInfo? = null // 设备基本信息

    override fun bindModel() {
    }

    /**
     * 确定拷贝完成
     */
    override fun handleMessage(msg: Message?) {
        // copyAlbum's worker thread posts its results here through mHandler, so the maps change
        // only in this callback and never on the worker.
        super.handleMessage(msg)
        if (msg == null) {
            return
        }
        when (msg.what) {
            MSG_FEEDBACK_ADD_IMAGE -> {
                // Items are added until the map holds SCREENSHOT_LIMIT entries, and the rest are
                // dropped without a toast; a duplicate path is skipped and does not count.
                // Example: with 3 images stored and picks [A (already stored), B, C], A is
                // skipped, B makes 4 and C is dropped.
                var i = 0
                val list =
                    msg.data.getParcelableArrayList<AudioBean>(IMAGE_DATA)
                // The list is asserted non-null; for this message code, copyAlbum always stores it
                // under IMAGE_DATA.
                while (i < list!!.size && mImageList.size < SCREENSHOT_LIMIT) {
                    if (!mImageList.containsKey(list[i].path)) {
                        mImageList[list[i].path] = list[i]
                    }
                    i++
                }
                refurbishImageAdapter()
            }

            MSG_FEEDBACK_ADD_VIDEO -> {
                val list =
                    msg.data.getParcelableArrayList<AudioBean>(VIDEO_DATA)
                if (list != null) {
                    var i = 0
                    while (i < list.size) {
                        // Unlike images, reaching VIDEO_LIMIT shows a toast before stopping.
                        // Example: with 1 video stored and 2 new picks, the first is added and the
                        // second triggers the toast.
                        if (mVideoList.size >= VIDEO_LIMIT) {
                            ToastUtil.shortToast(StrR.string.imi_feedback_upload_video_count_limit)
                            break
                        }
                        if (!mVideoList.containsKey(list[i].path)) {
                            mVideoList[list[i].path] = list[i]
                        }
                        i++
                    }
                }
                // Runs even when the bundle held no list, so the adapter is rebuilt from the
                // current maps either way.
                refurbishImageAdapter()
            }
        }
    }

    /**
     * 把相册的数据拷贝到缓存目录
     *
     * @param data [List<MediaInfo>]
     * @param type IMAGE_DATA：图片，VIDEO_DATA：视频
     */
    private fun copyAlbum(data: List<AKMediaStoreUtil.MediaInfo>, type: String) {
        // The target folder path is worked out on the calling thread; all file I/O happens in the
        // Thread below.
        val home = ToolFile.getDiskCacheDir(BaseActivity.getMainActivity(this))
        val feedbackPath = "$home${File.separator}feedback${File.separator}"
        Thread {
            // An empty input posts no message, so nothing is refreshed.
            if (data.isNotEmpty()) {
                val audioList = ArrayList<AudioBean>()
                try {
                    for (i in data.indices) {
                        val destinationFile = File(feedbackPath, data[i].name)
                        // The name comes from the provider's DISPLAY_NAME, so it can contain
                        // separators or "..". Any entry that resolves outside the feedback folder
                        // is logged and skipped.
                        if (!isInsideDir(destinationFile, feedbackPath)) {
                            AKLogUtil.akLogE(TAG, " copyAlbum invalid name ${data[i].name}")
                            continue
                        }
                        val audioType = if (type == IMAGE_DATA) AudioType.IMAGE else AudioType.VIDEO
                        if (destinationFile.exists()) {
                            // A file of the same name and byte length is reused without copying;
                            // any other file already at that path is deleted and copied again.
                            // Picking the same item twice therefore gives the same path, and
                            // handleMessage's containsKey check drops it.
                            if (destinationFile.isFile && destinationFile.length() == data[i].size) {
                                audioList.add(
                                    AudioBean(
                                        destinationFile.absolutePath,
                                        "",
                                        "",
                                        audioType
                                    )
                                )
                                continue
                            }
                            destinationFile.delete()
                        }
                        // 拷贝
                        val copied = AndroidQTransformUtils.copyPublicMedia(
                            BaseActivity.getMainActivity(this),
                            data[i].mUri,
                            destinationFile.absolutePath
                        )
                        // A failed copy is left out of the result without a log or toast.
                        if (copied) {
                            audioList.add(
                                AudioBean(
                                    destinationFile.absolutePath,
                                    "",
                                    "",
                                    audioType
                                )
                            )
                        }
                    }
                    val message: Message?
                    message = if (type == IMAGE_DATA) {
                        mHandler.obtainMessage(MSG_FEEDBACK_ADD_IMAGE)
                    } else {
                        mHandler.obtainMessage(MSG_FEEDBACK_ADD_VIDEO)
                    }
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(type, audioList)
                    message!!.data = bundle
                    message.sendToTarget()
                } catch (e: Exception) {
                    // Any exception aborts the whole batch and posts no message, so copies that
                    // already succeeded in this batch are not added.
                    AKLogUtil.akLogE(TAG, " copyAlbum error$e")
                }
            }
        }.start()
    }

    /**
     * canonicalPath resolves ".." and symlinks before comparing. The appended separator stops a
     * sibling such as "feedback2" from matching. Example: /cache/feedback/../x.jpg resolves to
     * /cache/x.jpg, which does not start with /cache/feedback/, so the check fails.
     */
    private fun isInsideDir(file: File, dir: String): Boolean {
        val basePath = File(dir).canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * 上传日志
     */
    fun uploadLog() {
        // The log result comes back as the UploadLog state, which then triggers the submit with
        // logId set; the UploadDeviceLog state gets no handling in registerEvent.
        vm.uploadLog()
        if (deviceInfo != null) {
            vm.uploadDeviceLog(deviceInfo!!)
        }
    }

    override fun initData() {
        super.initData()
        b.tipText.text = problemModel
        val datas = arrayListOf<AudioBean>()
        // Only mImageList is listed here, while refurbishImageAdapter also lists videos; an add
        // tile follows while the count is below SCREENSHOT_LIMIT.
        mImageList.entries.forEach { entry ->
            datas.add(entry.value)
        }
        if (datas.size < SCREENSHOT_LIMIT) {
            val empty = AudioBean()
            empty.mAudioType = AudioType.ADD_IMAGE
            datas.add(empty)
        }
        b.rvAudio.getBindingAdapter().setModels(datas)
    }

    override fun initListener() {
        super.initListener()
        // Opens the type chooser with the device's iotId; the chosen type returns through the
        // choose_problem_type FlowBus event registered in registerEvent.
        b.footerLayout.setOnClickListener {
            navigationTo(
                R.id.action_ProblemFeedbackFragment_to_ChooseFeedbackProblemTypeFragment,
                bundleOf(
                    "feedback_iot_id" to deviceInfo?.iotId
                )
            )
        }
        b.tvProblemFeedback.setOnThrottleClick {
            dealFeedback()
        }
    }

    override fun initView() {
        super.initView()
        // Every argument is optional. deviceInfo is looked up by iotId only when an iotId is
        // present and no parcelable was passed.
        iotId = arguments?.getString("iotId")
        problemType = arguments?.getString("problemType")
        problemModel = arguments?.getString("problemModel")
        deviceInfo = arguments?.getParcelable("deviceInfo")
        val id = iotId
        if (id != null && deviceInfo == null) {
            deviceInfo = DeviceManagerHelper.getDev(id)
        }
        // Checked by default, so submission goes through uploadLog unless the user unticks it.
        b.agreementCheckBox.isChecked = true
        b.rvAudio.linear(RecyclerView.HORIZONTAL).setup {
            addType<AudioBean>(R.layout.item_feedback_audio)
            onBind {
                val bind: ItemFeedbackAudioBinding = getBinding<ItemFeedbackAudioBinding>()
                val item: AudioBean = getModel<AudioBean>()
                // Every bound view is reset first because holders are recycled; without this, a
                // delete button or clickable state from a previous item would show on the add
                // tile.
                bind.audioItemLayout.visibility = View.INVISIBLE
                bind.deleteImage.visibility = View.GONE
                bind.deleteImage.isClickable = false
                bind.addDefaultImage.isClickable = false
                when (item.mAudioType) {
                    // Both add types render the add tile, but this file only ever creates
                    // ADD_IMAGE entries.
                    AudioType.ADD_IMAGE, AudioType.ADD_VIDEO -> {
                        bind.addDefaultImage.isClickable = true
                        bind.addDefaultImage.setImageResource(R.drawable.icon_feedback_add_image)
                    }

                    else -> {
                        if (showDelete) {
                            bind.deleteImage.visibility = View.VISIBLE
                            bind.deleteImage.isClickable = true
                        }
                        bind.audioItemLayout.visibility = View.VISIBLE
                        bind.videoIconImage.visibility =
                            if (item.mAudioType != AudioType.VIDEO) View.GONE else View.VISIBLE
                        // Removes the entry by path from the map matching its type, then rebuilds
                        // the list; the copied file stays in the cache folder.
                        bind.deleteImage.setOnClickListener {
                            if (item.mAudioType == AudioType.IMAGE) {
                                mImageList.remove(item.path)
                            } else if (item.mAudioType == AudioType.VIDEO) {
                                mVideoList.remove(item.path)
                            }
                            refurbishImageAdapter()
                        }
                        GlideHelper.loadRoundCornerPicture(
                            item.path,
                            bind.ivFeedBack,
                            8
                        )
                    }
                }
            }
            // The view id used here must exist in item_feedback_audio; a click opens the four-item
            // chooser built by initDialog.
            onClick(R.id.iv_add_default) {
                mBottomCommonSimpleListDialog?.show()
            }
        }
        initDialog()
    }

    override fun onResume() {
        super.onResume()
        BaseActivity.getMainActivity(this).setPageTitle(StrR.string.imi_problem_feedback)
    }

    override fun registerEvent() {
        // Loading shows or hides the progress dialog; Error always hides it before passing the
        // error to PageErrorCodeHandleUtil.
        lifecycleScope.launch {
            vm.loadUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { loadUiState ->
                    when (loadUiState) {
                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@ProblemFeedbackFragment)
                                ?.showProgressDialog(loadUiState.isShow)
                        }

                        is LoadUiState.Error -> {
                            BaseActivity.getMainActivity(this@ProblemFeedbackFragment)?.showProgressDialog(false)
                            PageErrorCodeHandleUtil.handlePageErrorCode(loadUiState.e)
                        }

                        else -> {}
                    }
                }
        }

        // Drives the submit sequence: GetBatchUploadUrl leads to uploadMedia, UpLoadFeedbackMedia
        // leads to log upload or a direct submit, UploadLog leads to the submit carrying the log
        // result, and SubmitSuccess closes the page.
        lifecycleScope.launch {
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.problemFeedbackUiState }
                .collect { problemFeedbackUiState ->
                    when (problemFeedbackUiState) {
                        is ProblemFeedbackUiState.GetBatchUploadUrl -> {
                            uploadMedia(problemFeedbackUiState.result)
                        }

                        is ProblemFeedbackUiState.UpLoadFeedbackMedia -> {
                            // Ticked means the submit is deferred until the UploadLog state
                            // arrives; unticked means submitting now with logId null.
                            if (b.agreementCheckBox.isChecked) {
                                uploadLog()
                            } else {
                                // Only beans with an uploadPath (the objectKey set in uploadMedia)
                                // are included. Example: one image with key k1 and no video gives
                                // {"images":["k1"],"videos":[]}.
                                val urls = mutableListOf<String>()
                                val videos = mutableListOf<String>()
                                mImageList.values.forEach {
                                    it.uploadPath?.let { path ->
                                        urls.add(path)
                                    }
                                }
                                mVideoList.values.forEach {
                                    it.uploadPath?.let { path ->
                                        videos.add(path)
                                    }
                                }
                                val uploadPathMap = mapOf(
                                    "images" to urls,
                                    "videos" to videos
                                )
                                // The version is prefixed with "android" and sent as
                                // extendVersion; phoneSystemVerNo is always sent as null.
                                val appVersion = "android" + ClientInfo.getAppVersion()
                                val phoneType = ClientInfo.getPhoneType()
                                problemType?.let {
                                    vm.feedBackSubmit(
                                        type = it,
                                        position = problemModel,
                                        productKey = deviceInfo?.productId,
                                        productName = deviceInfo?.productName,
                                        detail = b.feedbackEditText.text.toString().trim(),
                                        media = Gson().toJson(uploadPathMap),
                                        email = b.inputEditText.text.toString().trim(),
                                        firmwareVersion = deviceInfo?.versionCode, extendVersion = appVersion, logId = null,
                                        phoneModel = phoneType, phoneSystemVerNo = null
                                    )
                                }
                            }
                        }

                        // No action for the initial or absent state.
                        ProblemFeedbackUiState.INIT, null -> {
                        }

                        is ProblemFeedbackUiState.UploadDeviceLog -> {
                        }

                        is ProblemFeedbackUiState.UploadLog -> {
                            val urls = mutableListOf<String>()
                            val videos = mutableListOf<String>()
                            mImageList.values.forEach {
                                it.uploadPath?.let { path ->
                                    urls.add(path)
                                }
                            }
                            mVideoList.values.forEach {
                                it.uploadPath?.let { path ->
                                    videos.add(path)
                                }
                            }
                            val uploadPathMap = mapOf(
                                "images" to urls,
                                "videos" to videos
                            )
                            // The UploadLog result is passed as logId; apart from that, the
                            // payload matches the unticked branch above.
                            val logUrls = problemFeedbackUiState.result
                            val appVersion = "android" + ClientInfo.getAppVersion()
                            val phoneType = ClientInfo.getPhoneType()
                            problemType?.let {
                                vm.feedBackSubmit(
                                    type = it,
                                    position = problemModel,
                                    productKey = deviceInfo?.productId,
                                    productName = deviceInfo?.productName,
                                    detail = b.feedbackEditText.text.toString().trim(),
                                    media = Gson().toJson(uploadPathMap),
                                    email = b.inputEditText.text.toString().trim(),
                                    firmwareVersion = deviceInfo?.versionCode, extendVersion = appVersion, logId = logUrls,
                                    phoneModel = phoneType, phoneSystemVerNo = null
                                )
                            }
                        }

                        is ProblemFeedbackUiState.SubmitSuccess -> {
                            // Hides the progress dialog opened in dealFeedback, confirms with a
                            // toast and leaves the page.
                            BaseActivity.getMainActivity(this@ProblemFeedbackFragment)?.showProgressDialog(false)
                            ToastUtil.shortToast(
                                StrR.string.imi_feedback_submit_succ
                            )
                            findNavController().navigateUp()
                        }
                    }
                }
        }


        // Replaces type, name and deviceInfo with the chooser's values, so deviceInfo becomes
        // whatever the event carries, including null.
        FlowBus.with<FeedbackProblemTypeModel>("choose_problem_type").register(this) {
            problemType = it.itemType
            problemModel = it.itemName
            deviceInfo = it.deviceInfo
            b.tipText.text = it.itemName
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its toast and stops; the
     * upload or submit starts only after all of them pass.
     */
    private fun dealFeedback() {
        if (TextUtils.isEmpty(b.tipText.text)) {
            ToastUtil.shortToast(
                StrR.string.imi_feedback_error_type
            )
            return
        }

        if (TextUtils.isEmpty(b.feedbackEditText.text)) {
            ToastUtil.shortToast(
                StrR.string.imi_feedback_error_desc1
            )
            return
        }

        // The length counts the raw text, including surrounding spaces, and must fall between
        // ISSUE_MIN_LIMIT and ISSUE_MAX_LIMIT inclusive; the value that is submitted is trimmed.
        if (b.feedbackEditText.text.toString().length < ISSUE_MIN_LIMIT) {
            ToastUtil.shortToast(
                StrR.string.imi_feedback_error_desc2
            )
            return
        }

        if (b.feedbackEditText.text.toString().length > ISSUE_MAX_LIMIT) {
            ToastUtil.shortToast(
                StrR.string.imi_feedback_error_desc3
            )
            return
        }


        // This trimmed inputEditText value must match AppConfigManager.phonePattern, and the same
        // field is later sent as email.
        val userName = b.inputEditText.text?.toString()?.trim()
        if (userName.isNullOrEmpty()) {
            ToastUtil.shortToast(
                StrR.string.imi_login_phone_edit_hint
            )
            return
        }

        if (!PhoneUtil.isMobile(
                userName,
                AppConfigManager.phonePattern
            )
        ) {
            toast(AppConfigManager.phoneRegularErrMsg)
            return
        }

        // With no attachments, no upload URLs are needed. If ticked, the log upload starts;
        // otherwise the submit goes out at once, and since both maps are empty the media JSON is
        // {"images":[],"videos":[]}.
        if (mImageList.size <= 0 && mVideoList.size <= 0) {
            if (b.agreementCheckBox.isChecked) {
                BaseActivity.getMainActivity(this)?.showProgressDialog(true)
                uploadLog()
            } else {
                BaseActivity.getMainActivity(this)?.showProgressDialog(true)
                val urls = mutableListOf<String>()
                val videos = mutableListOf<String>()
                mImageList.values.forEach {
                    it.uploadPath?.let { path ->
                        urls.add(path)
                    }
                }
                mVideoList.values.forEach {
                    it.uploadPath?.let { path ->
                        videos.add(path)
                    }
                }
                val uploadPathMap = mapOf(
                    "images" to urls,
                    "videos" to videos
                )
                val appVersion = "android" + ClientInfo.getAppVersion()
                val phoneType = ClientInfo.getPhoneType()
                problemType?.let {
                    vm.feedBackSubmit(
                        type = it,
                        position = problemModel,
                        productKey = deviceInfo?.productId,
                        productName = deviceInfo?.productName,
                        detail = b.feedbackEditText.text.toString().trim(),
                        media = Gson().toJson(uploadPathMap),
                        email = b.inputEditText.text.toString().trim(),
                        firmwareVersion = deviceInfo?.versionCode, extendVersion = appVersion, logId = null,
                        phoneModel = phoneType, phoneSystemVerNo = null
                    )
                }
            }
        } else {
            // File names are collected from images first, then videos, in map order. uploadMedia
            // walks that same order when assigning results. Example: a path ending in
            // /feedback/123.jpg contributes "123.jpg".
            BaseActivity.getMainActivity(this)?.showProgressDialog(true)
            val uploadItems = ArrayList<String>()
            mImageList.entries.forEach {
                val path = it.key
                if (!TextUtils.isEmpty(path)) {
                    val index = path!!.lastIndexOf(File.separator)
                    if (index > 0) {
                        val fileName = path.substring(index + 1, path.length)
                        uploadItems.add(fileName)
                    }
                }
            }
            mVideoList.entries.forEach {
                val path = it.key
                if (!TextUtils.isEmpty(path)) {
                    val index = path!!.lastIndexOf(File.separator)
                    if (index > 0) {
                        val fileName = path.substring(index + 1, path.length)
                        uploadItems.add(fileName)
                    }
                }
            }
            getBatchUploadUrl(uploadItems)
        }
    }

    /**
     * On API 34 and above, it uses GET_CONTENT with a MIME type; below that, it uses ACTION_PICK
     * on the MediaStore collection. The result returns to onActivityResult under the same
     * requestCode.
     */
    fun openAlbum(context: Activity, requestCode: Int) {
        val intent: Intent
        if (requestCode == REQUEST_CODE_VIDEO) {
            intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Intent().apply {
                    action = "android.intent.action.GET_CONTENT"
                    type = "video/*"
                }
            } else {
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            }
        } else {
            intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Intent().apply {
                    action = "android.intent.action.GET_CONTENT"
                    type = "image/*"
                }
            } else {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }
        }
        // Assigning flags replaces any existing flags with the read grant.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivityForResult(intent, requestCode)
    }

    /**
     * Names the file by the current time in milliseconds with .mp4 or .jpg. It returns the
     * absolute path for mCameraPath, or null when the feedback folder cannot be created, in which
     * case no intent is started.
     */
    fun openCamera(context: Activity, requestCode: Int): String? {
        val intent: Intent
        val fileName: String
        if (requestCode == REQUEST_CODE_CAMERA_VIDEO) {
            fileName = "${System.currentTimeMillis()}${".mp4"}"
            intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // A value of 1 for EXTRA_VIDEO_QUALITY requests high quality.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        } else {
            fileName = "${System.currentTimeMillis()}${".jpg"}"
            intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        }
        val home = ToolFile.getDiskCacheDir(GlobalApp.getAppContext())
        val feedbackPath = "$home${File.separator}feedback${File.separator}"
        if (!ToolFile.createDir(feedbackPath)) {
            return null
        }
        val file = File("$feedbackPath$fileName")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority is the package name plus ".provider"; FileProvider.getUriForFile throws
        // IllegalArgumentException when no provider with that authority covers the path.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                BaseActivity.getMainActivity(this),
                "${
                    (BaseActivity.getMainActivity(this)).packageName
                }.provider",
                file
            )
        )
        startActivityForResult(intent, requestCode)
        return file.absolutePath
    }

    /**
     * A draft counts as empty when there are no images or videos and both text fields are blank
     * after trimming.
     */
    fun isEmpty(): Boolean {
        // performBack uses this to decide whether leaving needs confirmation.
        return mImageList.isEmpty()
                && mVideoList.isEmpty()
                && b.feedbackEditText.text.toString().trim().length <= 0
                && b.inputEditText.text.toString().trim().length <= 0
    }

    private fun getBatchUploadUrl(formatList: List<String>) {
        vm.getBatchUploadUrl(formatList)
    }

    /**
     * Results are matched to entries by position: images first, then videos, mirroring the name
     * order built in dealFeedback. Example: with 2 images and 1 video, result[0] and result[1] go
     * to the images and result[2] to the video. When result is shorter, the trailing entries keep
     * no uploadPath and are left out of urlMap and the media JSON.
     */
    fun uploadMedia(result: List<UploadBean>) {
        val urlMap = HashMap<String?, UploadFileUrlModel?>()
        var index = 0
        for (entry in mImageList.entries) {
            if (result.size > index) {
                entry.value.uploadUri = result[index].mUploadFileUrlModel?.url
                entry.value.uploadPath = result[index].mUploadFileUrlModel?.objectKey
                urlMap[entry.key] = result[index].mUploadFileUrlModel
            }
            index++
        }

        for (entry in mVideoList.entries) {
            if (result.size > index) {
                entry.value.uploadUri = result[index].mUploadFileUrlModel?.url
                entry.value.uploadPath = result[index].mUploadFileUrlModel?.objectKey
                urlMap[entry.key] = result[index].mUploadFileUrlModel
            }
            index++
        }

        // Null keys and null URL models are dropped before the call; hashCode() identifies this
        // fragment instance.
        vm.uploadMedia(hashCode(), urlMap.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }.toMap())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // mCameraPath is checked because openCamera returns null when it cannot create the
            // folder.
            requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(
                mCameraPath
            ) -> {
                // The limit check runs after capture, so the photo file stays on disk but is not
                // attached.
                if (mImageList.size >= SCREENSHOT_LIMIT) {
                    ToastUtil.shortToast(StrR.string.imi_feedback_upload_image_count_limit)
                    return
                }
                if (!mImageList.containsKey(mCameraPath)) {
                    mImageList[mCameraPath] = AudioBean(mCameraPath, "", "", AudioType.IMAGE)
                }
                refurbishImageAdapter()
            }

            // Video capture follows the same steps as photos, but against VIDEO_LIMIT and
            // mVideoList.
            requestCode == REQUEST_CODE_CAMERA_VIDEO && resultCode == Activity.RESULT_OK && mCameraPath != null -> {
                if (mVideoList.size >= VIDEO_LIMIT) {
                    ToastUtil.shortToast(StrR.string.imi_feedback_upload_video_count_limit)
                    return
                }
                if (!mVideoList.containsKey(mCameraPath)) {
                    mVideoList[mCameraPath] = AudioBean(mCameraPath, "", "", AudioType.VIDEO)
                }
                refurbishImageAdapter()
            }

            // Multiple picks arrive in clipData and a single pick in data. The filtered list is
            // copied asynchronously, and the count cap is applied later in handleMessage.
            requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK -> {
                val selectList = ArrayList<Uri>()
                if (data != null) {
                    if (data.clipData != null) {
                        data.clipData?.let {
                            for (i in 0 until it.itemCount) {
                                selectList.add(it.getItemAt(i).uri)
                            }
                        }
                    } else if (data.data != null) {
                        data.data?.let {
                            selectList.add(it)
                        }
                    }
                    val mediaInfoList = filterMedia(selectList, IMAGE_DATA)
                    copyAlbum(mediaInfoList, IMAGE_DATA)
                    // The toast depends only on how many valid items were picked, not on how many
                    // are already attached.
                    if (mediaInfoList.size >= SCREENSHOT_LIMIT) {
                        ToastUtil.shortToast(StrR.string.imi_feedback_upload_image_count_limit)
                        return
                    }
                }
            }

            requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK -> {
                val selectList = ArrayList<Uri>()
                if (data != null) {
                    if (data.clipData != null) {
                        data.clipData?.let {
                            for (i in 0 until it.itemCount) {
                                selectList.add(it.getItemAt(i).uri)
                            }
                        }
                    } else if (data.data != null) {
                        data.data?.let {
                            selectList.add(it)
                        }
                    }
                    // Same flow as images, filtered to video MIME types and capped by VIDEO_LIMIT
                    // in handleMessage.
                    val mediaInfoList = filterMedia(selectList, VIDEO_DATA)
                    copyAlbum(mediaInfoList, VIDEO_DATA)
                    if (mediaInfoList.size >= VIDEO_LIMIT) {
                        ToastUtil.shortToast(StrR.string.imi_feedback_upload_video_count_limit)
                        return
                    }
                }
            }
        }
    }

    /**
     * @param fileList 原始相册数据
     * @param type    IMAGE_DATA：图片，VIDEO_DATA：视频
     */
    private fun filterMedia(
        fileList: List<Uri>,
        type: String
    ): List<AKMediaStoreUtil.MediaInfo> {
        val medias = ArrayList<AKMediaStoreUtil.MediaInfo>()
        if (fileList.isNotEmpty()) {
            for (i in fileList.indices) {
                // The Images.Media column names are shared MediaColumns names, so the same
                // projection also serves video URIs.
                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE
                )
                // Each picked URI is queried on its own; if the activity or the resolver is null,
                // or the query returns null, that URI is skipped.
                BaseActivity.getMainActivity(this)?.getContentResolver()?.query(
                    fileList[i], projection,
                    "",
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )?.apply {
                    try {
                    val mimeIndex: Int = getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                    val displayNameIndex: Int =
                        getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                    val sizeIndex: Int = getColumnIndex(MediaStore.MediaColumns.SIZE)
                    val idIndex: Int = getColumnIndex(MediaStore.Images.Media._ID)
                    while (moveToNext()) {
                        // Rows without an _ID column, with an empty MIME type or with a MIME type
                        // that does not match the requested kind are skipped without a message.
                        if (idIndex == -1) continue
                        val media = AKMediaStoreUtil.MediaInfo()
                        media.id = getInt(idIndex)
                        media.mUri = fileList[i]
                        media.mimeType = getString(mimeIndex)
                        media.name = getString(displayNameIndex)
                        media.size = getLong(sizeIndex)
                        if (TextUtils.isEmpty(media.mimeType)) continue
                        if (type == IMAGE_DATA) {
                            if (!media.mimeType!!.startsWith("image/")) {
                                continue
                            }
                        }
                        if (type == VIDEO_DATA) {
                            if (!media.mimeType!!.startsWith("video/")) {
                                continue
                            }
                        }
                        // 图片最大10MB，视频最大300MB
                        if (type == IMAGE_DATA && media.size > 10485760L) {
                            ToastUtil.shortToast(
                                StrR.string.imi_feedback_error_image
                            )
                        } else if (type == VIDEO_DATA && media.size > 314572800L) {
                            ToastUtil.shortToast(
                                StrR.string.imi_feedback_error_vedio
                            )
                        } else {
                            medias.add(media)
                        }
                    }
                    } finally {
                        // The cursor is closed in finally, so it is released even when reading a
                        // row throws.
                        close()
                    }
                }
            }
        }
        return medias
    }

    private fun initDialog() {
        // 底部弹窗
        val dialog = BottomCommonSimpleListDialog(BaseActivity.getMainActivity(this))
        // The order of these items must match the positions handled in onItemClick: 0 picks
        // images, 1 takes a photo, 2 picks videos and 3 records a video.
        val array = arrayOf(
            SimpleItemData(GlobalApp.getString(StrR.string.imi_feedback_select_image)),
            SimpleItemData(GlobalApp.getString(StrR.string.imi_feedback_Take_pictures)),
            SimpleItemData(GlobalApp.getString(StrR.string.imi_feedback_select_video)),
            SimpleItemData(GlobalApp.getString(StrR.string.imi_feedback_shoot_video))
        )
        dialog.setBottomTitle(StrR.string.imi_feedback_add_image_or_video)
        dialog.setAdapter(array.toList())
        dialog.hidePositiveText()
        dialog.setNegativeText(GlobalApp.getString(StrR.string.imi_cancel))
        dialog.setClickListener(
            object : BottomCommonSimpleListDialog.IBottomClickListener {
                override fun onItemClick(position: Int, data: SimpleItemData) {
                    val mainActivity = (BaseActivity.getMainActivity(this@ProblemFeedbackFragment))
                    when (position) {
                        0 -> {
                            // Gallery items need storage permission and capture items need camera
                            // permission; a denial is only logged and the dialog takes no further
                            // action.
                            PermissionHelper.requestStoragePermission(
                                activity = mainActivity,
                                onGranted = {
                                    openAlbum(mainActivity, REQUEST_CODE_ALBUM)
                                },
                                onDenied = { deniedList ->
                                    AKLogUtil.akLogE(
                                        TAG,
                                        "requestStoragePermission:$deniedList"
                                    )
                                }
                            )
                        }

                        1 -> {
                            PermissionHelper.requestCameraPermission(
                                activity = mainActivity,
                                onGranted = {
                                    mCameraPath = openCamera(mainActivity, REQUEST_CODE_CAMERA)
                                },
                                onDenied = { deniedList ->
                                    AKLogUtil.akLogE(
                                        TAG,
                                        "requestCameraPermission:$deniedList"
                                    )
                                }
                            )
                        }

                        2 -> {
                            PermissionHelper.requestStoragePermission(
                                activity = mainActivity,
                                onGranted = {
                                    openAlbum(mainActivity, REQUEST_CODE_VIDEO)
                                },
                                onDenied = { deniedList ->
                                    AKLogUtil.akLogE(
                                        TAG,
                                        "requestStoragePermission:$deniedList"
                                    )
                                }
                            )
                        }

                        3 -> {
                            PermissionHelper.requestCameraPermission(
                                activity = mainActivity,
                                onGranted = {
                                    mCameraPath =
                                        openCamera(mainActivity, REQUEST_CODE_CAMERA_VIDEO)
                                },
                                onDenied = { deniedList ->
                                    AKLogUtil.akLogE(
                                        TAG,
                                        "requestCameraPermission:$deniedList"
                                    )
                                }
                            )

                        }
                    }

                }
            }
        )
        // Stored only after the listener is set, so the dialog is fully configured whenever the
        // add tile shows it.
        mBottomCommonSimpleListDialog = dialog
    }

    /**
     * Images come first, then videos. The add tile counts both together against SCREENSHOT_LIMIT.
     * Example: 2 images and 2 videos make 4, so no tile appears until one item is deleted, while 2
     * images and 1 video still show it.
     */
    private fun refurbishImageAdapter() {
        val dataList = ArrayList<AudioBean>()
        for (entry in mImageList.entries) {
            dataList.add(entry.value)
        }
        for (entry in mVideoList.entries) {
            dataList.add(entry.value)
        }
        if (dataList.size < SCREENSHOT_LIMIT) {
            val empty = AudioBean()
            empty.mAudioType = AudioType.ADD_IMAGE
            dataList.add(empty)
        }
        showDelete = dataList.isNotEmpty()
        b.rvAudio.getBindingAdapter().setModels(dataList)
    }

    override fun performBack(): Boolean {
        // A non-empty draft consumes the back press and asks for confirmation; only the positive
        // button leaves the page, and cancel keeps the draft.
        if (!isEmpty()) {
            BaseActivity.getMainActivity(this)?.showCommonDialog(
                title = StrR.string.imi_tips,
                message = StrR.string.imi_feedback_issue_not_empty_alert,
                negativeButtonText = GlobalApp.getString(StrR.string.imi_cancel),
                positiveButtonText = GlobalApp.getString(StrR.string.imi_confirm),
                callback = object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        findNavController().navigateUp()
                    }
                })
            return true
        }
        return super.performBack()
    }

    companion object {
        /**
         * Character bounds for the description, checked inclusively in dealFeedback.
         */
        const val ISSUE_MIN_LIMIT = 5
        const val ISSUE_MAX_LIMIT = 1000

        // 最多提交4张图片
        const val SCREENSHOT_LIMIT = 4
        /**
         * Cap on attached videos, enforced in handleMessage and in the camera result branch.
         */
        private const val VIDEO_LIMIT = 2

        /**
         * These request codes select the branch in onActivityResult; ALBUM and VIDEO also pick the
         * MIME type used in openAlbum.
         */
        const val REQUEST_CODE_CAMERA = 1
        const val REQUEST_CODE_CAMERA_VIDEO = 2
        const val REQUEST_CODE_ALBUM = 3
        const val REQUEST_CODE_VIDEO = 4

        /**
         * Message codes posted by copyAlbum and handled in handleMessage.
         */
        const val MSG_FEEDBACK_ADD_IMAGE = 1010
        const val MSG_FEEDBACK_ADD_VIDEO = 1011

        /**
         * Each constant serves both as the bundle key for copied items and as the type selector in
         * copyAlbum and filterMedia.
         */
        private const val IMAGE_DATA = "image_data"
        private const val VIDEO_DATA = "video_data"

        const val TAG = "ProblemFeedbackFragment"

    }
}
