/*
 * Shows the signed-in user's profile as a grouped list and lets the user change the avatar and
 * nickname, bind or unbind WeChat, open password editing and copy the app id. After the view is
 * created the fragment asks the view model for the user; a GetUserInfoSuccess state stores it in
 * userInfo, rebuilds the rows through getItems and reloadDisplay, and caches avatar URL and
 * nickname in the data store. An avatar change passes through several activity round trips: the
 * icon dialog asks for permission, the camera or album returns to onActivityResult, which starts
 * the crop, and the crop result is turned into a file path for vm.updateAvatar. mCameraUri and
 * mCropUri carry the image between these steps, so each result branch depends on the previous step
 * having stored its URI. initListener casts the RecyclerView adapter without a null check, so it
 * relies on initView having installed that adapter first.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.constant.ThirdLoginType
import com.zalnolio.base.ext.copyToClipboard
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.toast
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.ImageSaveUtil
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentUserInfoBinding
import com.zalnolio.mine.presentation.adapter.UserInfoItemAdapter
import com.zalnolio.mine.presentation.model.UserInfoItem
import com.zalnolio.mine.tools.ToolFile
import com.zalnolio.str.R.string
import com.zalnolio.ui.adapter.model.SimpleItemData
import com.zalnolio.ui.dialog.BottomCommonEditDialog
import com.zalnolio.ui.dialog.BottomCommonSimpleListDialog
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil

import java.io.File

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Bound to the fragment_user_info layout and to UserInfoViewModel, whose state flows are collected
 * in registerEvent.
 */
class UserInfoFragment : BaseMviFragment<FragmentUserInfoBinding, UserInfoViewModel>(
    R.layout.fragment_user_info, UserInfoViewModel::class
) {
    /**
     * The three request codes tell the camera, album and crop results apart in onActivityResult;
     * MAX_NAME_LENGTH caps what the nickname dialog accepts.
     */
    companion object {
        const val TAG: String = "UserInfoFragment"
        const val REQUEST_CODE_CAMERA = 1
        const val REQUEST_CODE_ALBUM = 2
        const val REQUEST_CODE_CROP = 3
        const val MAX_NAME_LENGTH = 20
    }

    /**
     * Latest user from GetUserInfoSuccess; while it is null, getItems falls back to the app name
     * as nickname, an empty app id and "not bind" for WeChat and phone.
     */
    private var userInfo: AKUserInfo? = null
    /**
     * Set by openCamera once camera permission is granted and read when the camera returns; it is
     * null if the cache directory could not be created, and the camera result is then ignored.
     */
    var mCameraUri: Uri? = null
    /**
     * Output target of the crop: a MediaStore content URI on Android Q and later, a file URI in
     * the cache Avatar directory below that.
     */
    var mCropUri: Uri? = null
    /**
     * Both dialogs are created in initDialog, called from initView; showing them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var iconEditDialog: BottomCommonSimpleListDialog
    private lateinit var nicknameEditDialog: BottomCommonEditDialog

    /**
     * Builds the items shown in the user info list.
     */
    private fun getItems(): List<UserInfoItem> {
        //apple account item is built but not added to the list
        UserInfoItem(
            UserInfoItem.InfoType.AppleAccount,
            UserInfoItem.ViewType.TextEdit,
            GlobalApp.getString(string.imi_apple_account),
            GlobalApp.getString(string.imi_not_bind)
        )
        // The adapter renders rows in this order, so each Header row opens a section (base info,
        // then account info) and the Footer row only adds a blank gap between them.
        return listOf(
            UserInfoItem(
                UserInfoItem.InfoType.Header,
                UserInfoItem.ViewType.HeaderView,
                GlobalApp.getString(string.imi_base_info)
            ),
            UserInfoItem(
                UserInfoItem.InfoType.Icon,
                UserInfoItem.ViewType.IconEdit,
                GlobalApp.getString(string.imi_header_picture),
                userInfo?.avatarUrl
            ),
            UserInfoItem(
                UserInfoItem.InfoType.NickName,
                UserInfoItem.ViewType.TextEdit,
                GlobalApp.getString(string.imi_nickname),
                userInfo?.nickName ?: getString(string.imi_app_name)
            ),
            UserInfoItem(
                UserInfoItem.InfoType.AppId,
                UserInfoItem.ViewType.TextShow,
                GlobalApp.getString(string.imi_app_id),
                userInfo?.userId ?: ""
            ),
            UserInfoItem(
                UserInfoItem.InfoType.Server,
                UserInfoItem.ViewType.TextShow,
                GlobalApp.getString(string.imi_server),
                let {
                    // Both the initial value and the CN branch assign imi_server_cn, so the server
                    // label shown does not change with the region.
                    var serverName = GlobalApp.getString(string.imi_server_cn)
                    val region = userInfo?.region
                    if (region != null && region == "CN") {
                        serverName = GlobalApp.getString(string.imi_server_cn)
                    }
                    serverName
                }
            ),

            UserInfoItem(
                UserInfoItem.InfoType.EditPassword,
                UserInfoItem.ViewType.TextEdit,
                GlobalApp.getString(string.imi_edit_password)
            ),
            //blank line for footer
            UserInfoItem(
                UserInfoItem.InfoType.Footer,
                UserInfoItem.ViewType.FooterView
            ),

            //account
            UserInfoItem(
                UserInfoItem.InfoType.Header,
                UserInfoItem.ViewType.HeaderView,
                GlobalApp.getString(string.imi_account_info)
            ),

            //wechat account
            UserInfoItem(
                UserInfoItem.InfoType.WechatAccount,
                UserInfoItem.ViewType.TextEdit,
                GlobalApp.getString(string.imi_wechat_account),
                let {
                    // Shows "not bind" when no user is loaded or wechatBind is false, otherwise
                    // the WeChat nickname; initListener tests the same condition to choose between
                    // bind and unbind, so the label and the click action stay in step.
                    if (userInfo == null || userInfo?.wechatBind == false) {
                        GlobalApp.getString(string.imi_not_bind)
                    } else {
                        userInfo?.wechatNickname
                    }
                }
            ),

            //phone
            UserInfoItem(
                UserInfoItem.InfoType.Phone,
                UserInfoItem.ViewType.TextShow,
                GlobalApp.getString(string.imi_phone),
                let {
                    // A null or empty phone number both show "not bind".
                    if (userInfo?.phone == null || userInfo?.phone?.isEmpty() == true) {
                        getString(string.imi_not_bind)
                    } else {
                        userInfo?.phone
                    }
                }
            )
        )
    }

    /**
     * Builds the avatar source dialog and the nickname dialog once; their listeners call back into
     * this fragment and its view model.
     */
    private fun initDialog() {
        iconEditDialog = BottomCommonSimpleListDialog(BaseActivity.getMainActivity(this))
        // Position 0 is "take a photo" and 1 is "select from album"; this array order must match
        // the when in onItemClick below.
        val items = arrayOf(
            SimpleItemData(GlobalApp.getString(string.imi_take_a_photo)),
            SimpleItemData(GlobalApp.getString(string.imi_select_from_album))
        )
        iconEditDialog.setBottomTitle(GlobalApp.getString(string.imi_select_avatar))
        iconEditDialog.setAdapter(items.toList())
        iconEditDialog.hidePositiveText()
        iconEditDialog.setNegativeText(GlobalApp.getString(string.imi_cancel))
        iconEditDialog.setClickListener(object : BottomCommonSimpleListDialog.IBottomClickListener {
            override fun onItemClick(position: Int, data: SimpleItemData) {
                when (position) {
                    0 -> {  // take photo
                        // mCameraUri is assigned only inside the granted callback; a denial is
                        // just logged, with no message to the user.
                        PermissionHelper.requestCameraPermission(
                            BaseActivity.getMainActivity(this@UserInfoFragment),
                            onGranted = { mCameraUri = openCamera(requireActivity()) },
                            onDenied = { deniedList ->
                                AKLogUtil.akLogE(
                                    TAG, "requestCameraPermission:$deniedList"
                                )
                            })
                    }

                    1 -> {  // open album
                        // On grant the gallery opens, and its result arrives in onActivityResult
                        // with REQUEST_CODE_ALBUM.
                        PermissionHelper.requestStoragePermission(
                            BaseActivity.getMainActivity(this@UserInfoFragment),
                            onGranted = { openAlbum() },
                            onDenied = { deniedList ->
                                AKLogUtil.akLogE(
                                    TAG, "requestStoragePermission:$deniedList"
                                )
                            })
                    }
                }
            }
        })

        // The nickname dialog keeps no state of its own here; showNickNameEditDialog prefills it
        // with the current name each time it opens.
        nicknameEditDialog = BottomCommonEditDialog(BaseActivity.getMainActivity(this))
        nicknameEditDialog.setBottomTitle(GlobalApp.getString(string.imi_edit_nickname))
        nicknameEditDialog.setPositiveText(GlobalApp.getString(string.imi_confirm))
        nicknameEditDialog.setNegativeText(GlobalApp.getString(string.imi_cancel))
        nicknameEditDialog.setErrorMessage(GlobalApp.getString(string.imi_scan_word_limit_tip))
        // Input is capped at MAX_NAME_LENGTH, i.e. 20 characters, with the word limit tip set as
        // its error message.
        nicknameEditDialog.setMaxLength(MAX_NAME_LENGTH)
        nicknameEditDialog.setClickListener(object : BottomCommonEditDialog.IBottomClickListener {
            override fun onPositiveClick(editContent: String) {
                // Trimming turns "  Ann  " into "Ann"; input made only of spaces becomes empty and
                // shows the not-empty toast instead of calling the view model.
                val tempName = editContent.trim()
                if (tempName.isNotEmpty()) {
                    vm.updateNickName(tempName)
                } else {
                    ToastUtil.shortToast(string.imi_nickname_not_empty)
                }
            }

        })

    }

    /**
     * Starts an intent to choose a photo from the system's public directory.
     * Uses Android's MediaStore to open the gallery.
     */
    private fun openAlbum() {
        // ACTION_PICK on external images returns the chosen image's content URI in the result
        // Intent, which the album branch of onActivityResult passes on to startCrop.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Assigning flags replaces every flag already on the intent rather than adding to it.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivityForResult(intent, REQUEST_CODE_ALBUM)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun reloadDisplay() {
        // The safe cast yields null before initView has installed the adapter, in which case
        // nothing is reloaded.
        val adapter = b.userInfoRecyclerView.adapter as? UserInfoItemAdapter
        // The whole row list is rebuilt from userInfo and every row rebound, which is why the
        // NotifyDataSetChanged lint warning is suppressed above.
        adapter?.data = getItems()
        adapter?.notifyDataSetChanged()
    }

    /**
     * open the camera
     *
     */
    private fun openCamera(context: Activity): Uri? {
        // The millisecond timestamp gives each capture its own name of the form <millis>.jpg
        // inside the cache Avatar directory.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val tmpDir = (ToolFile.getDiskCacheDir(GlobalApp.getAppContext()) + File.separator
                + "Avatar" + File.separator)
        // If the directory cannot be created no camera is launched and null is returned, which
        // leaves mCameraUri null.
        if (ToolFile.createDir(tmpDir)) {
            val outputImage = File(tmpDir + fileName)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // getUriForFile needs a FileProvider declared with the authority packageName +
            // ".provider" whose paths cover this cache directory; otherwise it throws
            // IllegalArgumentException.
            val imageUri: Uri = FileProvider.getUriForFile(
                context, context.packageName + ".provider", outputImage
            )
            // The camera writes the full image to this URI instead of returning it in the result
            // Intent, so the camera branch of onActivityResult crops mCameraUri rather than
            // reading data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
            return imageUri
        } else {
            return null
        }

    }

    /**
     * set avatar
     *
     * @param photoPath
     */
    private fun setAvtar(photoPath: String?) {
        // A null path is only logged and no avatar update is sent.
        if (photoPath == null) {
            AKLogUtil.akLogE(TAG, "setAvtar photoPath is null, please check")
            return
        }
        vm.updateAvatar(photoPath)
    }

    private fun showIconEditDialog() {
        iconEditDialog.show()
    }

    private fun showNickNameEditDialog() {
        // Prefills the edit field with the current nickname, or an empty field when no user is
        // loaded or the nickname is null.
        nicknameEditDialog.setBottomEditText(userInfo?.nickName ?: "")
        nicknameEditDialog.show()
    }

    private fun startCrop(activity: Activity, cameraUrl: Uri?): Uri? {
        val intent = Intent("com.android.camera.action.CROP") //do crop operation
        intent.setDataAndType(cameraUrl, "image/*")
        intent.putExtra("circleCrop", true)
        intent.putExtra("scale", true)
        // A 1:1 crop box scaled to a 500 by 500 output picture.
        intent.putExtra("aspectX", 1) //The proportion of crop box
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 500) //The size of output picture
        intent.putExtra("outputY", 500)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of returning a bitmap,
        // which is why the crop branch of onActivityResult reads mCropUri and ignores data.
        intent.putExtra("return-data", false)

        val uri: Uri?
        val fileName = "crop_" + System.currentTimeMillis() + ".jpg"
        // From Q on, the output is a new MediaStore image row; insert can return null, in which
        // case the crop still starts but with a null output URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DESCRIPTION, "imi_home")
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            uri =
                activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // The grant flags reach the data and clip data URIs only, not EXTRA_OUTPUT, so the
            // output entry is also put in the clip data for the cropper to write it.
            uri?.let { intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, it) }
        } else {
            // Below Q the crop writes to a plain file URI under the cache Avatar directory, named
            // crop_<millis>.jpg.
            val tmpDir =
                ToolFile.getDiskCacheDir(activity) + File.separator + "Avatar" + File.separator
            if (ToolFile.createDir(tmpDir)) {
                val file = File("$tmpDir$fileName")
                uri = Uri.fromFile(file)
            } else {
                // Returns before any crop activity is launched, so mCropUri becomes null and no
                // crop result follows.
                return null
            }
        }
        // addFlags keeps the earlier flags and grants read and write access on both the source
        // data URI and the clip data output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

        startActivityForResult(intent, REQUEST_CODE_CROP)
        // The caller stores this in mCropUri so the crop result handler can find the written
        // image.
        return uri
    }

    override fun bindModel() {
        b.viewModel = vm;
    }

    override fun getStatusOwnerView(): View {
        return b.userInfoContent
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()

        // Non-null cast: it throws if initView has not yet set a UserInfoItemAdapter on the
        // RecyclerView.
        val adapter = b.userInfoRecyclerView.adapter as UserInfoItemAdapter
        adapter.setOnItemClickListener(object : UserInfoItemAdapter.OnItemClickListener {
            override fun onItemClick(item: UserInfoItem) {
                when (item.infoType) {
                    UserInfoItem.InfoType.Icon -> {
                        showIconEditDialog()
                    }

                    UserInfoItem.InfoType.NickName -> {
                        showNickNameEditDialog()
                    }

                    UserInfoItem.InfoType.EditPassword -> {
                        // userInfo may still be null here, and is then passed on as a null bundle
                        // value.
                        navigationTo(
                            R.id.action_UserInfoFragment_to_UpdatePasswordFragment,
                            bundleOf("userInfo" to userInfo)
                        )
                    }

                    UserInfoItem.InfoType.WechatAccount -> {
                        // Same condition as the WeChat row label: unbound or unknown users start
                        // binding, bound users get a confirmation dialog first.
                        if (userInfo == null || userInfo?.wechatBind == false) {
                            vm.bindWX(BaseActivity.getMainActivity(this@UserInfoFragment))
                        } else {
                            BaseActivity.getMainActivity(this@UserInfoFragment).showCommonDialog(
                                GlobalApp.getString(string.imi_tips),
                                GlobalApp.getAppContext().getString(
                                    string.imi_unbind_wechat,
                                    GlobalApp.getString(string.imi_third_wechat)
                                ),
                                GlobalApp.getString(string.imi_cancel),
                                GlobalApp.getString(string.imi_confirm),
                                object : BottomCommonTextDialog.IBottomClickListener {
                                    override fun onPositiveClick() {
                                        // Unbinding happens only after the user confirms; its
                                        // success state shows a toast and refreshes the user.
                                        vm.accreditUnBind(ThirdLoginType.WECHAT.value)
                                    }
                                })
                        }
                    }

                    else -> {}
                }
            }
        })

        adapter.setOnItemLongClickListener(object : UserInfoItemAdapter.OnItemLongClickListener {
            override fun onItemLongClick(item: UserInfoItem) {
                when (item.infoType) {
                    // Long-pressing the app id row copies its text; other rows ignore long
                    // presses.
                    UserInfoItem.InfoType.AppId -> {
                        val appId = item.content
                        // The success toast is shown before the copy, and a row with null content
                        // does nothing.
                        if (appId != null) {
                            this@UserInfoFragment.toast(string.imi_copy_success)
                            GlobalApp.getAppContext().copyToClipboard(appId)  // Copy appId to clipboard
                        }
                    }

                    else -> {}
                }
            }
        })
    }

    override fun initView() {
        super.initView()

        //init recyclerview
        val userInfoRecyclerView = b.userInfoRecyclerView
        // The list starts empty; reloadDisplay fills it after the first GetUserInfoSuccess.
        userInfoRecyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = UserInfoItemAdapter(listOf())
        userInfoRecyclerView.adapter = adapter

        // Runs after the adapter is installed so both dialogs exist before any row can be tapped.
        initDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera wrote its image to mCameraUri, so that URI, not the result Intent, becomes
        // the crop source.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Returns when openCamera could not create its directory and stored null.
            mCameraUri?:return
            mCropUri = startCrop(requireActivity(), mCameraUri)
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            // An album result without an Intent is dropped; otherwise its data URI, possibly null,
            // is cropped.
            data ?: return
            mCropUri = startCrop(requireActivity(), data.data)
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {
            // Returns when startCrop could not prepare an output URI.
            mCropUri?:return
            // android 10
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val bitmapFromUri =
                    ImageSaveUtil.getBitmapFromUri(GlobalApp.getAppContext(), mCropUri)
                val tmpDir =
                    (ToolFile.getDiskCacheDir(GlobalApp.getAppContext()) + File.separator
                            + "Avatar" + File.separator)
                // If the directory cannot be created no avatar update is sent.
                if (ToolFile.createDir(tmpDir)) {
                    val fileName = System.currentTimeMillis().toString() + ".jpg"
                    val destination = File("$tmpDir$fileName")
                    ImageSaveUtil.save(
                        bitmapFromUri!!,
                        destination,
                        Bitmap.CompressFormat.JPEG,
                        100,
                        true
                    )
                    setAvtar(destination.absolutePath)
                }
            } else {
                // Below Q the crop output is a file URI, so its path already names the cropped
                // file that is sent as the avatar.
                setAvtar(mCropUri?.encodedPath?.let { File(it) }.toString())

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title is restored when returning from the password page.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_user_info)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the user each time the view is created, including when coming back from the
        // back stack.
        vm.refreshUserInfo()
    }

    override fun registerEvent() {
        // Loading toggles the main activity's progress dialog; errors and main view display are
        // handled by the branches below.
        vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { uiState ->
                when (uiState) {
                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this).showProgressDialog(uiState.isShow)
                    }

                    is LoadUiState.Error -> {

                        // third party account binding errors carry the bind info in the message
                        if (uiState.e?.subCode == 502502 || uiState.e?.subCode == 502503) {
                            uiState.e?.info?.let {
                                if (it.isNotEmpty() && it.contains("result")) {

                                    val thirdInfo = AKJsonUtils.parseResultString(uiState.e?.info, "result")
                                    // return@let leaves only this let block, so the collector goes
                                    // on receiving later states.
                                    if (TextUtils.isEmpty(thirdInfo)) return@let

                                    val thirdType =
                                        AKJsonUtils.parseResultString(thirdInfo, "thirdType")
                                    val thirdLoginId =
                                        AKJsonUtils.parseResultString(thirdInfo, "thirdLoginId")

                                    if (TextUtils.isEmpty(thirdType) || TextUtils.isEmpty(thirdLoginId)) {
                                        return@let
                                    }

                                    // The raw error info and the two parsed ids travel as query
                                    // parameters to the account conflict page, which is told the
                                    // request came from UserInfoFragment.
                                    val deepLink =
                                        "android-app://navigation/accountConflictReplacementFragment?resultInfo=${uiState.e?.info}&thirdLoginId=$thirdLoginId&thirdType=$thirdType&fromFragment=UserInfoFragment"

                                    findNavController().navigate(
                                        NavDeepLinkRequest.Builder
                                            .fromUri(Uri.parse(deepLink))
                                            .build()
                                    )

                                }
                            }
                        } else {
                            // Every other error goes to the shared page error code handler.
                            PageErrorCodeHandleUtil.handlePageErrorCode(uiState.e)
                        }
                    }

                    is LoadUiState.ShowMainView -> mStatusViewUtil.showMainView()
                }
            }.launchIn(lifecycleScope)

        // Plain message states from the view model are shown as short toasts.
        vm.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            ToastUtil.shortToast(it.message)
        }.launchIn(lifecycleScope)

        // Only the userInfoUiState part of the combined state drives the branches below.
        vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { uiState -> uiState.userInfoUiState }
            .onEach { uiState ->
                when (uiState) {
                    is UserInfoUiState.GetUserInfoSuccess -> {
                        // Stores the user before reloadDisplay, since getItems builds every row
                        // from this field.
                        userInfo = uiState.userInfo
                        //refresh display
                        reloadDisplay()

                        // Caches avatar URL and nickname on an IO coroutine; either value may be
                        // null if the user has none.
                        AKGlobalCoroutine.runOnIO {
                            AKDataStoreUtil.saveAsyncData(
                                "user_icon", userInfo?.avatarUrl
                            )
                            AKDataStoreUtil.saveAsyncData(
                                "user_nick_name", userInfo?.nickName

                            )
                        }
                    }

                    is UserInfoUiState.UpdateAvatarSuccess -> {
                        // After a successful update the user is fetched again rather than patched
                        // locally, so the list shows server values.
                        vm.refreshUserInfo()
                    }

                    is UserInfoUiState.UpdateNickNameSuccess -> {
                        // Same refresh as for the avatar, so the new nickname reaches both the
                        // list and the data store cache.
                        vm.refreshUserInfo()
                    }

                    is UserInfoUiState.AccreditBindLoggedInSuccess -> {
                        this@UserInfoFragment.toast(string.imi_binding_success)
                        // Refreshing updates the WeChat row label and flips the next tap from bind
                        // to unbind.
                        vm.refreshUserInfo()
                    }

                    is UserInfoUiState.AccreditUnBindSuccess -> {
                        this@UserInfoFragment.toast(string.imi_unbinding_success)
                        vm.refreshUserInfo()
                    }

                    is UserInfoUiState.INIT -> {}
                    else -> {
                        // Every state not matched above, apart from INIT, shows this fixed English
                        // toast.
                        this@UserInfoFragment.toast("get user info failed!")
                    }

                }
            }.launchIn(lifecycleScope)


    }

}
