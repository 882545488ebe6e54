/*
 * Runs the add-device QR scan screen on top of the capture activity it extends. Camera scans and
 * album picks both end in performScanResult, which accepts only text containing "imilab" with a
 * non-empty "p" entry and returns it to the caller with result code 1. The other exits also call
 * setResult then finish: code 3 for manual entry (from the button or the failure dialog) and 4 for
 * common problems, while the back button finishes without setting a result. The flash button keeps
 * isOpen and its selected state in step, and onResume resyncs both from the camera's current flash
 * mode.
 */
package com.zalnolio.device.presentation.page.qr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.utils.CommonUtils
import com.zalnolio.base.utils.ImageSaveUtil
import com.zalnolio.device.R
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.res.R.color
import com.zalnolio.res.R.dimen
import com.zalnolio.res.R.style
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.ext.toMap
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.common.utils.AKFileUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.qr.ui.CaptureActivity

import d3.d_2

import f3.a_2

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *     添加设备： 二维码、相册选择
 */
class ArgusCaptureActivity : CaptureActivity(), View.OnClickListener {

    /**
     * Holds the album request code, the extra key and the Intent builder that callers use to start
     * this screen.
     */
    companion object {
        const val TAG = "CapturePage"
        // 启动相册选择码
        const val REQUEST_CODE_ALBUM = 1
        // 产品信息
        const val KEY_PRODUCT_INFO = "product_info"

        /**
         * 创建启动扫码页的Intent
         */
        fun createIntent(
            activity: Context?, productInfo: DeviceProductInfo?
        ): Intent {
            val intent = Intent(activity, ArgusCaptureActivity::class.java)
            // The theme extra goes under a fixed key string rather than a constant from this file.
            intent.putExtra(
                "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME", style.XQRCodeTheme
            )
            // A null productInfo is still put into the Intent; onCreate then reads null and hides
            // the manual-entry button.
            intent.putExtra(KEY_PRODUCT_INFO, productInfo)
            return intent
        }
    }

    // 产品信息
    private var productInfo: DeviceProductInfo? = null

    // title
    private var titleBar: FrameLayout? = null
    private var mTitleText: TextView? = null
    private var tvRightTitle: TextView? = null
    private var tvUnrecognized: TextView? = null

    // 闪光灯
    private var mTvFlashLight: TextView? = null
    // 手动录入
    private var mAddSelf: TextView? = null
    // 图库选择
    private var tvPicture: TextView? = null
    // 是否开启闪光灯
    private var isOpen = false

    // 相册选中图片的Uri
    private var mCropUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productInfo = intent.getParcelableExtra(KEY_PRODUCT_INFO)
        titleBar = findViewById(R.id.title_bar)
        mTitleText = findViewById(R.id.title_bar_title)
        tvRightTitle = findViewById(R.id.tv_right_title)
        tvUnrecognized = findViewById(R.id.tv_unrecognized)
        mTvFlashLight = findViewById(R.id.tv_flash)
        mAddSelf = findViewById(R.id.tv_add_self)
        tvPicture = findViewById(R.id.tv_picture)

        // Manual entry is offered only when a product was passed in; INVISIBLE rather than GONE
        // keeps the button's layout space.
        if (null != productInfo) {
            mAddSelf?.visibility = View.VISIBLE
        } else {
            mAddSelf?.visibility = View.INVISIBLE
        }
        titleBar?.setBackgroundColor(ContextCompat.getColor(this, color.transparent))
        mTitleText?.text = this.resources.getString(string.imi_qr_code_add_device)
        // 顶部问题
        tvRightTitle?.text = this.resources.getString(string.imi_qr_code_common_problem)
        // 闪光灯
        mTvFlashLight?.setOnThrottleClick {
            openFlash()
        }
        // 手动录入
        mAddSelf?.setOnThrottleClick {
            // Result code 3 asks the caller to switch to manual entry; the positive button of the
            // scan-fail dialog returns the same code.
            setResult(3)
            finish()
        }
        // 相册扫一扫
        tvPicture?.setOnThrottleClick {
            // openAlbum runs only from the permission-granted callback; no denial handler is
            // passed here.
            PermissionHelper.requestStoragePermission(this@ArgusCaptureActivity, {
                openAlbum()
            })
        }
        // 常见问题
        tvRightTitle?.setOnThrottleClick {
            // Result code 4 hands the common-problems action back to the caller.
            setResult(4)
            finish()
        }

        // 布局完成后调整未识别提示的位置
        mTvFlashLight?.post {
            val params = tvUnrecognized!!.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.displayMetrics.widthPixels * 3 / 4 + resources.getDimension(dimen.dp_138).toInt()
            tvUnrecognized?.layoutParams = params
        }
    }

    /**
     * 初始化相机失败执行
     */
    override fun onCameraInitFailed() {
    }

    /**
     * 初始化相机成功执行
     */
    override fun onCameraInitSuccess() {
    }

    /**
     * 布局id
     */
    override fun getCaptureLayoutId(): Int {
        return R.layout.activity_capture
    }

    /**
     * 开启闪光灯的回调
     */
    private fun openFlash() {
        // isOpen holds the state before this tap. When it is true, l() is called, otherwise n().
        // Either call is skipped if the camera object or its parameters are null, but the button
        // state and isOpen still flip.
        if (isOpen) {
            if (d_2.c() != null && d_2.c().e() != null && d_2.c().e().parameters != null) {
                d_2.c().l()
            }
            mTvFlashLight?.isSelected = false
        } else {
            if (d_2.c() != null && d_2.c().e() != null && d_2.c().e().parameters != null) {
                d_2.c().n()
            }
            mTvFlashLight?.isSelected = true
        }
        isOpen = !isOpen
    }

    /**
     * Wires the layout's back button to onClick, which only finishes the activity.
     */
    override fun beforeCapture() {
        findViewById<View>(R.id.title_bar_return).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.title_bar_return) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the real flash mode so the button matches the camera after returning to the
        // screen. FLASH_MODE_TORCH sets isOpen to true and selects the button; any other mode, or
        // no camera, clears both.
        if (d_2.c() != null && d_2.c().e() != null && d_2.c().e().parameters != null) {
            AKLogUtil.akLogI(TAG, "camera_flash = " + (d_2.c().e().parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH))
            if (d_2.c().e().parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH) {
                isOpen = true
                mTvFlashLight?.isSelected = true
            } else {
                isOpen = false
                mTvFlashLight?.isSelected = false
            }
        } else {
            AKLogUtil.akLogI(TAG, "camera_flash = off")
            isOpen = false
            mTvFlashLight?.isSelected = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The margin is recomputed only while the activity is locked to portrait, using the same
        // formula as the post in onCreate.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            val params = tvUnrecognized!!.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.displayMetrics.widthPixels * 3 / 4 + resources.getDimension(dimen.dp_138).toInt()
            tvUnrecognized?.layoutParams = params
        }
    }

    /**
     * 扫描成功调用
     */
    override fun performScanSuccess(result: String?) {
        // Camera scans and album decodes both reach this method, so they share the validation in
        // performScanResult.
        performScanResult(result)
    }

    /**
     * 扫描失败调用
     */
    override fun performScanFailed() {
        showScanFailDialog()
    }

    /**
     * Null, text without "imilab", or a map with an empty or missing "p" value all show the fail
     * dialog. For example, text that contains imilab but has no p entry fails.
     */
    private fun performScanResult(result: String?) {
        AKLogUtil.akLogI(TAG, "performScanResult: $result")

        result?.let {
            if (result.contains("imilab")) {
                val productId = it.toMap().get("p")
                if(TextUtils.isEmpty(productId)) {
                    showScanFailDialog()
                } else {
                    // 扫描成功，通过Intent返回结果
                    setResult(if (it.isEmpty()) 2 else 1, Intent().putExtra("result_data", it))
                    finish()
                }

            } else {
                showScanFailDialog()
            }
        } ?: let {
            showScanFailDialog()
        }
    }

    /**
     * 申请Camera权限的回调
     */
    override fun requestCameraPermissions() {
        // The capture fragment is created only after permission is granted; a denial is only
        // logged.
        PermissionHelper.requestCameraPermission(this, {
            initCaptureFragment()
        }, {
            AKLogUtil.akLogE(TAG, "requestCameraPermission:$it")
        })
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        val pickIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Read permission on the returned Uri is requested so the picked image can be opened
        // later.
        pickIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivityForResult(pickIntent, REQUEST_CODE_ALBUM)
    }

    /**
     * 根据图片路径解析二维码
     *
     * @param photoPath photoPath
     */
    private fun analyzeQRCode(photoPath: String?) {
        // A missing path goes straight to the failure dialog.
        if (photoPath == null) {
            AKLogUtil.akLogE(TAG, "analyzeQRCode photoPath is null, please check")
            performScanFailed()
            return
        }

        // The coroutine is tied to the activity lifecycle, so it is cancelled when the activity is
        // destroyed. Decoding runs on IO, and each outcome switches back to Main before
        // performScan*, because those show a dialog or finish the activity.
        lifecycle.coroutineScope.launch {
            withContext(Dispatchers.IO) {
                // A null compressed bitmap counts as a scan failure.
                val bitmap = CommonUtils.compressPicture(photoPath) //压缩待解析的图片
                if (bitmap == null) {
                    withContext(Dispatchers.Main) {
                        performScanFailed()
                    }
                    return@withContext
                } else {
                    // A non-null decode result passes its f() text to the same validation as a
                    // camera scan.
                    val result = a_2.a(bitmap)
                    if (result != null) {
                        withContext(Dispatchers.Main) {
                            performScanSuccess(result.f())
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            performScanFailed()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理从相册返回的结果
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            data?.let {
                mCropUri = data.data
            }
            // If the bitmap cannot be read, the method returns silently and no dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android 10 及以上将Uri对应的图片缓存到本地，再传入缓存路径
                val bitmap = ImageSaveUtil.getBitmapFromUri(this, mCropUri) ?: return
                // Picked images are copied into a "Zxing" folder under the disk cache and named by
                // the current time in milliseconds, then decoded by file path. If the folder
                // cannot be created, nothing further happens.
                val storagePath = AKFilePathUtil.getDiskCacheDir() + File.separator + "Zxing" + File.separator
                if (AKFileUtils.createDir(storagePath)) {
                    // 创建存放压缩的缓存图片的文件夹
                    val fileName = "${System.currentTimeMillis()}.jpg"
                    val file = File(storagePath + fileName)
                    // bitmap 压缩并保存到本地
                    ImageSaveUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG, 100, true)
                    analyzeQRCode(file.absolutePath)
                }
            } else {
                // Android 10 以下通过Uri解析图片路径
                val encodedPath = mCropUri!!.encodedPath
                var file: File? = null
                encodedPath?.let {
                    file = File(it)
                }
                val imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file.toString()
                } else {
                    // On older versions, the file path comes from handleImageOnKitKat using the
                    // returned data Intent; data!! throws if it is null.
                    CommonUtils.handleImageOnKitKat(data!!, this)
                }
                analyzeQRCode(imagePath)
            }
        }
    }

    /**
     * Only the positive button gets a handler here, and it leaves with code 3. The rescan button
     * relies on the dialog's default behaviour.
     */
    private fun showScanFailDialog() {
        val dialog = BottomCommonTextDialog(this)
        dialog.setBottomTitle(GlobalApp.getString(string.imi_qr_code_scan_failed))
        dialog.setMessage(GlobalApp.getString(string.imi_qr_code_scan_failed_tips))
        dialog.setNegativeText(GlobalApp.getString(string.imi_qr_code_rescan))
        dialog.setPositiveText(GlobalApp.getString(string.imi_manually_add))
        dialog.setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
            override fun onPositiveClick() {
                super.onPositiveClick()
                setResult(3)
                finish()
            }
        })
        dialog.show()
    }

}
