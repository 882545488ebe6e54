/*
 * Shows one feedback entry with its media and reply thread, and lets the user post a follow-up
 * message with picked pictures or videos. initData reads the feedback id and asks the view model
 * for the detail; refurbishData, which takes a FeedBackDetailModel, fills the header, the media
 * strip and the dialogue list. Picking runs selectImage, then the permission check, openAlbum, the
 * result launcher and filterMedia, ending in vm.copyAlbum. Submitting either sends text at once or
 * requests upload URLs for the keys of mMediaList, the shared map of pending attachments.
 * uploadMedia pairs the returned URLs with those entries.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zenmerel.common.utils.AKDataStoreUtil
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.keyboardUtils.PreventKeyboardBlockUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentFeedbackDetailBinding
import com.zalnolio.mine.databinding.ItemFeedbackAudioBinding
import com.zalnolio.mine.databinding.ItemFeedbackDetailMessageListBinding
import com.zalnolio.mine.presentation.model.AudioBean
import com.zalnolio.mine.presentation.model.AudioType
import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zalnolio.mine.presentation.model.FeedbackImModel
import com.zalnolio.mine.presentation.model.FeedbackMediaBean
import com.zalnolio.mine.presentation.model.UploadBean
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.glide.GlideRequestManagers
import com.zenmerel.thing.cloud.utils.AKMediaStoreUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale

class FeedbackDetailFragment :
    BaseMviFragment<FragmentFeedbackDetailBinding, FeedbackDetailViewModel>(
        R.layout.fragment_feedback_detail,
        FeedbackDetailViewModel::class
    ) {

    /**
     * Read in initData with an empty-string default; the dialogue list loads it as the avatar for
     * messages the user sent.
     */
    private var userIcon: String? = null
    private var userNickName: String? = null

    /**
     * initData replaces this 0 with arguments?.getInt, which is null when the fragment has no
     * arguments and 0 when the bundle lacks the key; null turns getFeedbackDetail into a no-op and
     * makes dealComment return early.
     */
    var mFeedbackId: Int? = 0

    companion object {
        const val TAG = "FeedbackDetailFragment"
    }

    /**
     * Without attachments the text goes out right away with null image and video lists. With
     * attachments, only the file names are sent to get upload URLs, and the message waits for that
     * round trip. For example, the key "/cache/a.jpg" becomes "a.jpg". Keys with no separator, or
     * with one only at index 0, add nothing, so formatList can be shorter than mMediaList.
     */
    private fun dealComment() {
        if (mMediaList.isEmpty()) {
            BaseActivity.getMainActivity(this).showProgressDialog(true)
            // The elvis return leaves the method when no id is set, so sendIm is not called.
            sendIm(mFeedbackId ?: return, b.etContent.text.toString(), null, null)
        } else {
            BaseActivity.getMainActivity(this).showProgressDialog(true)
            val formatList = mutableListOf<String>()
            mMediaList.keys.forEach {
                if (!TextUtils.isEmpty(it)) {
                    if (it.lastIndexOf(File.separator) > 0) {
                        val name = it.substring(it.lastIndexOf(File.separator) + 1, it.length)
                        formatList.add(name)
                    }
                }
            }
            getBatchUploadUrl(formatList)
        }
    }

    /**
     * Turns the stored media JSON into display beans, videos first and then images, looking each
     * stored name up in the presigned map. For example, videos ["v1"] and images ["i1"] give a
     * VIDEO bean and then an IMAGE bean, each with the mapped URL as both uploadUri and path. A
     * name missing from the map yields a bean with a null path. A null or empty map returns an
     * empty list before any parsing. A parse exception is swallowed and returns whatever was built
     * so far.
     */
    private fun flushMedia(mediaBean: String?, url2PreSignUrlInfoMap: Map<String, String>?): MutableList<AudioBean> {
        val audioList: MutableList<AudioBean> = mutableListOf()
        if (url2PreSignUrlInfoMap.isNullOrEmpty()) return audioList
        try {
            val feedbackMedia: FeedbackMediaBean? = Gson().fromJson(mediaBean, FeedbackMediaBean::class.java)
            if (feedbackMedia != null) {
                feedbackMedia.videos?.forEach {
                    val audioBean = AudioBean()
                    audioBean.mAudioType = AudioType.VIDEO
                    audioBean.uploadUri = url2PreSignUrlInfoMap[it]
                    audioBean.path = url2PreSignUrlInfoMap[it]
                    audioList.add(audioBean)
                }
                feedbackMedia.images?.forEach {
                    val audioBean = AudioBean()
                    audioBean.mAudioType = AudioType.IMAGE
                    audioBean.uploadUri = url2PreSignUrlInfoMap[it]
                    audioBean.path = url2PreSignUrlInfoMap[it]
                    audioList.add(audioBean)
                }
            }
        } catch (e: Exception) {
        }
        return audioList
    }

    /**
     * Only forwards the object keys; whatever comes back reaches this fragment through the view
     * model's state flows.
     */
    private fun getBatchUploadUrl(
        objectKeyList: List<String>
    ) {
        vm.getBatchUploadUrl(objectKeyList)
    }

    /**
     * Does nothing when mFeedbackId is null.
     */
    fun getFeedbackDetail() {
        mFeedbackId?.let { vm.getFeedBackDetail(it) }
    }

    /**
     * Hides the soft keyboard only when the input method is active and the activity's focused view
     * still has a window token; HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
     */
    fun hideKeyboard() {
        val inputMethodManager =
            BaseActivity.getMainActivity(this).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive && BaseActivity.getMainActivity(this).currentFocus != null) {
            val currentFocus = BaseActivity.getMainActivity(this).currentFocus
            if (currentFocus?.windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Pictures open the preview with their URL directly. Videos are first downloaded through the
     * view model and the preview gets the local file path. Any other type, such as the add
     * placeholders, does nothing.
     */
    private fun intentPhoto(audioType: Int, imagePath: String?) {
        when (audioType) {
            AudioType.IMAGE -> {
                navigationTo(
                    R.id.action_FeedbackDetailFragment_to_PhotoCheckFragment,
                    bundleOf("imagePath" to imagePath, "audioType" to audioType)
                )
            }

            AudioType.VIDEO -> {
                vm.startDownloadVideo(imagePath, object : IAKDownloadCallback {
                    override fun onFailed(e: AKException?) {
                        BaseActivity.getMainActivity(this@FeedbackDetailFragment).showProgressDialog(false)
                    }

                    override fun onProgress(percent: Int) {}

                    override fun onStart() {
                        BaseActivity.getMainActivity(this@FeedbackDetailFragment)
                            .showProgressDialog(string.imi_feedback_video_load)
                    }

                    // Navigation happens only while the fragment is resumed, so a download that
                    // finishes after the user has left does not move the nav graph.
                    override fun onSuccess(file: File) {
                        if (isResumed) {
                            BaseActivity.getMainActivity(this@FeedbackDetailFragment).showProgressDialog(false)
                            AKLogUtil.akLogI(
                                TAG,
                                "DownloadVideo onSuccess file path=${file.path}----audioType=$audioType"
                            )
                            findNavController().navigate(
                                R.id.action_FeedbackDetailFragment_to_PhotoCheckFragment,
                                bundleOf("imagePath" to file.path, "audioType" to audioType)
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * refurbishMediaAdapter disables the add button once mMediaList holds this many entries,
     * pictures and videos counted together.
     */
    val SCREENSHOT_LIMIT: Int = 4

    val VIDEO_LIMIT: Int = 2

    /**
     * Pending attachments, keyed by path. IdentityHashMap compares keys by reference, so remove
     * finds an entry only when given the very string object used as its key. dealComment and
     * uploadMedia both iterate this map; their orders match only if it is not changed in between.
     */
    var mMediaList = IdentityHashMap<String, AudioBean>()

    /**
     * Read only when binding the comment strip, to decide whether each attachment shows its delete
     * button.
     */
    private var showDelete = true

    private val REQUEST_CODE_ALBUM = 3

    /**
     * 打开相册，选择图片或视频
     */
    private fun openAlbum(context: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "*/*"
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The result arrives in myActivityResultLauncher's callback, not in onActivityResult.
        myActivityResultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called while
     * the fragment is being created. On RESULT_OK it gathers every clipData item if present,
     * otherwise the single data URI, then filters them and hands them to vm.copyAlbum, even when
     * no URI was found.
     */
    private val myActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val pathUris: MutableList<Uri> = mutableListOf()
                result?.data?.run {
                    if (clipData != null) {
                        for (i in 0 until clipData!!.itemCount) {
                            pathUris.add(clipData!!.getItemAt(i).uri)
                        }
                    } else {
                        data?.let { pathUris.add(it) }
                    }
                    vm.copyAlbum(filterMedia(pathUris))
                }
            }
        }

    /**
     * Queries each picked URI for id, MIME type, display name and size. Rows are skipped when the
     * id column is missing, and also when the file is over its size limit, which shows a toast.
     * The limit is 10 * 1024 * 1024 = 10,485,760 bytes for images and 300 * 1024 * 1024 bytes for
     * videos. Each cursor is closed in finally, even if reading it throws.
     */
    private fun filterMedia(fileList: List<Uri>): MutableList<AKMediaStoreUtil.MediaInfo> {
        val mediaList = mutableListOf<AKMediaStoreUtil.MediaInfo>()
        if (fileList.isNotEmpty()) {
            for (i in fileList.indices) {
                val cursor = BaseActivity.getMainActivity(this).contentResolver.query(
                    fileList[i],
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.SIZE
                    ),
                    "",
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )
                if (cursor != null) {
                    try {
                    val idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val mimeTypeCol = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                    val nameCol = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val sizeCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)
                    while (cursor.moveToNext()) {
                        if (idCol == -1) continue
                        val info = AKMediaStoreUtil.MediaInfo().also {
                            it.id = cursor.getInt(idCol)
                            it.mUri = fileList[i]
                            it.mimeType = cursor.getString(mimeTypeCol)
                            it.name = cursor.getString(nameCol)
                            it.size = cursor.getLong(sizeCol)
                        }
                        // For example, a 12 MB JPEG exceeds 10,485,760 bytes, shows the image-size
                        // toast and is dropped, while the other picks still go through.
                        if (info.mimeType!!.startsWith("image/") && info.size > 10 * 1024 * 1024) {
                            ToastUtil.shortToast(string.imi_feedback_error_image)
                            continue
                        }
                        if (info.mimeType!!.startsWith("video/") && info.size > 300 * 1024 * 1024) {
                            ToastUtil.shortToast(string.imi_feedback_error_vedio)
                            continue
                        }
                        mediaList.add(info)
                    }
                    } finally {
                        cursor.close()
                    }
                }
            }
        }
        return mediaList
    }

    private fun selectImage() {
        // The album opens only from the permission-granted callback, so nothing happens if storage
        // access is refused.
        PermissionHelper.requestStoragePermission(BaseActivity.getMainActivity(this), {
            openAlbum(BaseActivity.getMainActivity(this), REQUEST_CODE_ALBUM)
        })
    }

    /**
     * A null model leaves position and detail empty and the create time unchanged. gmtCreate is
     * passed to Date, so it is read as epoch milliseconds and shown as a date only. The reply
     * count is the dialogue list's size as a string, or "0" without a list, inserted into a format
     * resource. An empty dialogue list shows the no-reply text and hides the list.
     */
    fun refurbishData(mFeedbackBean: FeedBackDetailModel?) {
        b.tvPosition.text = mFeedbackBean?.position
        b.tvDetail.text = mFeedbackBean?.detail
        mFeedbackBean?.let {
            val time = it.gmtCreate
            b.tvCreateTime.text =
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date(time))
        }
        val feedbackImList = mFeedbackBean?.feedbackImList
        val resStr = resources.getString(string.imi_problem_solving)
        val size = feedbackImList?.size?.toString() ?: "0"
        b.tvProblemSolving.text = String.format(resStr, size)
        b.rvMediaList.bindingAdapter.models =
            flushMedia(mFeedbackBean?.media, mFeedbackBean?.url2PreSignUrlInfoMap)
        b.rvDialogue.bindingAdapter.models = mFeedbackBean?.feedbackImList
        b.tvNoReply.visibility = if (feedbackImList?.size == 0) View.VISIBLE else View.GONE
        b.rvDialogue.visibility = if (feedbackImList?.size == 0) View.GONE else View.VISIBLE
    }

    /**
     * Message timestamps use minutes, unlike the date-only create time; this instance is reused by
     * every dialogue row bind.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Reads the id and the cached avatar and nickname before the request, so rows bound later can
     * use userIcon.
     */
    override fun initData() {
        super.initData()
        mFeedbackId = arguments?.getInt("feedbackId")
        userIcon = AKDataStoreUtil.getData("user_icon", "")
        userNickName = AKDataStoreUtil.getData("user_nick_name", "")
        getFeedbackDetail()
    }

    override fun initListener() {
        super.initListener()
        // The content is checked after trimming: blank text gets the fill-in toast, and text
        // shorter than 5 characters gets the length toast. For example, "  abc " trims to 3
        // characters and is rejected.
        b.tvSubmit.setOnClickListener {
            if (b.etContent.text.toString().trim().isEmpty()) {
                ToastUtil.shortToast(string.imi_feedback_hint_fill_content)
                return@setOnClickListener
            }
            if (b.etContent.text.toString().trim().length < 5) {
                ToastUtil.shortToast(string.imi_feedback_error_desc2)
                return@setOnClickListener
            }
            dealComment()
        }
        b.ivAddMedia.setOnClickListener {
            selectImage()
        }
    }

    /**
     * Left empty; state is collected in registerEvent instead.
     */
    override fun bindModel() {
    }

    override fun initView() {
        super.initView()
        // Keeps the submit bar above the soft keyboard; the matching unRegister is in onDestroy.
        PreventKeyboardBlockUtil.getInstance(BaseActivity.getMainActivity(this))?.setBtnView(b.llSubmit)?.register()
        // Three horizontal or vertical lists share the item layout: this one shows the feedback's
        // own media, rvDialogue the reply thread, and rvMediaComment the pending attachments.
        b.rvMediaList.linear(RecyclerView.HORIZONTAL).setup {
            addType<AudioBean>(R.layout.item_feedback_audio)
            onBind {
                val binding = getBinding<ItemFeedbackAudioBinding>()
                with(getModel<AudioBean>()) {
                    // Every bind first resets visibility and clickability, because recycled views
                    // still carry the previous item's state.
                    binding.audioItemLayout.visibility = View.INVISIBLE
                    binding.deleteImage.visibility = View.GONE
                    binding.deleteImage.isClickable = false
                    binding.addDefaultImage.isClickable = false
                    // Placeholder add types only show the add icon and never load an image or show
                    // the media frame.
                    if (mAudioType == AudioType.ADD_IMAGE || mAudioType == AudioType.ADD_VIDEO) {
                        binding.addDefaultImage.isClickable = true
                        binding.addDefaultImage.setImageResource(R.drawable.icon_feedback_add_image)
                    } else {
                        binding.audioItemLayout.visibility = View.VISIBLE
                        binding.videoIconImage.visibility =
                            if (mAudioType == AudioType.VIDEO) View.VISIBLE else View.GONE

                        if (mAudioType == AudioType.VIDEO) {
                            showVideo(path, binding.ivFeedBack)
                        } else {
                            GlideHelper.loadRoundCornerPicture(path, binding.ivFeedBack, 8)
                        }
                    }
                }
            }
            // A tap opens the preview for pictures, or downloads and then opens the video, through
            // intentPhoto.
            onClick(R.id.iv_feed_back) {
                val path = getModel<AudioBean>().path
                intentPhoto(getModel<AudioBean>().mAudioType, path)
            }
        }.models = mutableListOf()

        b.rvDialogue.linear().setup {
            addType<FeedbackImModel>(R.layout.item_feedback_detail_message_list)
            onBind {
                val binding = getBinding<ItemFeedbackDetailMessageListBinding>()
                with(getModel<FeedbackImModel>()) {
                    binding.timeText.text = simpleDateFormat.format(Date(gmtCreate))
                    binding.contentText.text = message
                    // Direction 1 is the user, shown with the cached avatar; direction 2 is
                    // customer service, with an empty avatar source. Other values leave the name
                    // and avatar views as the recycled row had them.
                    if (direction == 1) {
                        GlideHelper.loadRoundPicture(userIcon, binding.imageView)
                        binding.nameText.text = GlobalApp.getString(string.imi_me)
                    } else if (direction == 2) {
                        binding.nameText.text = GlobalApp.getString(string.imi_problem_customer_service)
                        GlideHelper.loadRoundPicture("", binding.imageView)
                    }
                    // The nested adapter is set up again on every bind of a message. Its models
                    // come from that message's own media JSON and presigned map, through
                    // flushMedia.
                    binding.rvAudio.linear(RecyclerView.HORIZONTAL).setup {
                        addType<AudioBean>(R.layout.item_feedback_audio)
                        onBind {
                            val binding = getBinding<ItemFeedbackAudioBinding>()
                            with(getModel<AudioBean>()) {
                                binding.audioItemLayout.visibility = View.INVISIBLE
                                binding.deleteImage.visibility = View.GONE
                                binding.deleteImage.isClickable = false
                                binding.addDefaultImage.isClickable = false
                                if (mAudioType == AudioType.ADD_IMAGE || mAudioType == AudioType.ADD_VIDEO) {
                                    binding.addDefaultImage.isClickable = true
                                    binding.addDefaultImage.setImageResource(R.drawable.icon_feedback_add_image)
                                } else {
                                    binding.audioItemLayout.visibility = View.VISIBLE
                                    binding.videoIconImage.visibility =
                                        if (mAudioType == AudioType.VIDEO) View.VISIBLE else View.GONE

                                    if (mAudioType == AudioType.VIDEO) {
                                        showVideo(path, binding.ivFeedBack)
                                    } else {
                                        GlideHelper.loadRoundCornerPicture(path, binding.ivFeedBack, 8)
                                    }
                                }
                            }
                        }
                        onClick(R.id.iv_feed_back) {
                            val path = getModel<AudioBean>().path
                            intentPhoto(getModel<AudioBean>().mAudioType, path)
                        }
                    }.models = flushMedia(media, url2PreSignUrlInfoMap)
                }
            }

        }.models = mutableListOf()

        // 设置列表
        b.rvMediaComment.linear(RecyclerView.HORIZONTAL).setup {
            addType<AudioBean>(R.layout.item_feedback_audio)
            onBind {
                val binding = getBinding<ItemFeedbackAudioBinding>()
                with(getModel<AudioBean>()) {
                    binding.audioItemLayout.visibility = View.INVISIBLE
                    binding.deleteImage.visibility = View.GONE
                    binding.deleteImage.isClickable = false
                    binding.addDefaultImage.isClickable = false
                    if (mAudioType == AudioType.ADD_IMAGE || mAudioType == AudioType.ADD_VIDEO) {
                        binding.addDefaultImage.isClickable = true
                        binding.addDefaultImage.setImageResource(R.drawable.icon_feedback_add_image)
                    } else {
                        // Only real attachments get a delete button, and only while showDelete is
                        // true.
                        if (showDelete) {
                            binding.deleteImage.visibility = View.VISIBLE
                            binding.deleteImage.isClickable = true
                        }
                        binding.audioItemLayout.visibility = View.VISIBLE
                        binding.videoIconImage.visibility = if (mAudioType == AudioType.VIDEO) View.VISIBLE else View.GONE
                        // Deleting removes the entry by the bound bean's path and rebuilds the
                        // strip, which also re-enables the add button when the count drops below
                        // SCREENSHOT_LIMIT.
                        binding.deleteImage.setOnClickListener {
                            mMediaList.remove(path)
                            refurbishMediaAdapter()
                        }
                        // Unlike the other two lists, pictures and videos here both go through the
                        // same round-corner loader.
                        GlideHelper.loadRoundCornerPicture(path, binding.ivFeedBack, 8)
                    }
                }
            }
        }.models = mutableListOf()
    }

    /**
     * Two separate coroutines collect the loading state and the detail state, each only while the
     * view is at least STARTED, so their updates do not block each other.
     */
    override fun registerEvent() {
        lifecycleScope.launch {
            collectLoadState(vm.loadUiStateFlow, this@FeedbackDetailFragment, Lifecycle.State.STARTED, this@FeedbackDetailFragment)
        }
        lifecycleScope.launch {
            collectFeedbackDetailUiState(vm.uiStateFlow, this@FeedbackDetailFragment, Lifecycle.State.STARTED,
                FeedbackDetailState::feedbackDetailUiState, this@FeedbackDetailFragment)
        }
    }

    private fun showVideo(imageUrl: String?, feedbackImage: ImageView) {
        // The placeholder is set first so a recycled view does not keep the previous item's image.
        // The same image is also shown while loading and if loading fails.
        feedbackImage.setImageResource(com.zalnolio.res.R.drawable.icon_thumbnail_default)
        if (!imageUrl.isNullOrEmpty()) {
            // The request is bound to the view, so a recycled view drops its earlier load, and it
            // follows this fragment's lifecycle.
            Glide.with(this)
                .load(imageUrl)
                .placeholder(com.zalnolio.res.R.drawable.icon_thumbnail_default)
                .error(com.zalnolio.res.R.drawable.icon_thumbnail_default)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide apply the error drawable as usual.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    // Returning false also lets Glide deliver the resource to the target, so the
                    // view receives the same drawable from both paths.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        feedbackImage.setImageDrawable(resource)
                        return false
                    }
                })
                .into(feedbackImage)
        }
    }

    /**
     * Pairs the i-th upload result with the i-th entry of mMediaList in map iteration order,
     * storing its URL and object key on the bean and in uploadFileMap under that entry's path. For
     * example, three entries and two results leave the third without a URL and out of the map. The
     * map is then passed to the view model together with this fragment's hashCode.
     */
    fun uploadMedia(result: List<UploadBean>?) {
        var index = 0
        val uploadFileMap = HashMap<String, UploadFileUrlModel>()
        mMediaList.forEach {
            if (result!!.size > index) {
                it.value.uploadUri = result[index].mUploadFileUrlModel?.url
                it.value.uploadPath = result[index].mUploadFileUrlModel?.objectKey
                result[index].mUploadFileUrlModel?.let { model -> uploadFileMap[it.key] = model }
            }
            index ++
        }
        vm.upLoadFeedbackMedia(this.hashCode(), uploadFileMap)
    }

    /**
     * Rebuilds the strip from the map's current values. With 4 entries the add button is disabled,
     * since 4 is not below SCREENSHOT_LIMIT. An empty map hides the strip.
     */
    fun refurbishMediaAdapter() {
        val audioList = mutableListOf<AudioBean>()
        mMediaList.values.forEach { audioList.add(it) }
        b.ivAddMedia.isEnabled = mMediaList.size < SCREENSHOT_LIMIT
        b.rvMediaComment.let {
            it.visibility = if (audioList.size == 0) View.GONE else View.VISIBLE
            it.bindingAdapter.models = audioList
        }
    }

    /**
     * images and videos are null for a text-only reply, as dealComment sends it.
     */
    fun sendIm(
        feedBackId: Int,
        message: String,
        images: List<String>?,
        videos: List<String>?
    ) {
        // 发送意见反馈
        vm.sendIm(feedBackId, message, images, videos)
    }

    override fun onDestroy() {
        // The keyboard helper is unregistered before super.onDestroy, while getMainActivity can
        // still reach the activity.
        PreventKeyboardBlockUtil.getInstance(BaseActivity.getMainActivity(this))?.unRegister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The activity-wide title is set again on every resume, so it is restored when returning
        // from the preview screen.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_feedback_detail)
    }
}
