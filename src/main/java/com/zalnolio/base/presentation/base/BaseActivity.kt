/*
 * Serves as the base for the app's activities. It wraps each page layout in a shared base layout
 * with a title bar, runs a fixed setup sequence from onCreate, and offers title-bar, dialog and
 * progress helpers to subclasses and their fragments. setContentView loads the base layout, wires
 * the title bar, inflates the page layout into the content area and gives that area the system
 * content id. Dialogs are built at once but shown later through the class's own main-thread
 * coroutine scope, which onDestroy cancels. One text dialog, one edit dialog and one progress
 * dialog are tracked at a time, and each new one dismisses the last.
 */
package com.zalnolio.base.presentation.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment

import com.zalnolio.base.R
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.dialog.BaseProgressDialog
import com.zalnolio.ui.dialog.BottomCommonEditDialog
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.utils.TitleBarUtil
import com.zenmerel.log.AKLogUtil
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Because CoroutineScope is delegated to MainScope(), every launch in this class runs on the main
 * dispatcher, which posts the block instead of running it at once. onDestroy cancels the scope, so
 * any block still queued at that point never runs.
 */
abstract class BaseActivity(private val contentLayoutId: Int) : AppCompatActivity(),
    IContract.IBaseActivityFun, CoroutineScope by MainScope() {

    //屏幕方向
    var isPort = false
    private lateinit var rootView: ViewGroup
    var mCommonEditDialog: BottomCommonEditDialog? = null
    var mCommonTextDialog: BottomCommonTextDialog? = null
    /**
     * Stays null when isTitleEnable() is false, so every title-bar setter and hider below then
     * does nothing.
     */
    private var mTitleBar: View? = null

    // 记录上一次按下返回键时间
    private var mExitTime: Long = 0

    var appBarLayout: LinearLayout? = null
    var searchLayout: LinearLayoutCompat? = null
    var searchTextInputLayout: TextInputLayout? = null
    var searchTextInputEditText: TextInputEditText? = null
    var mainAppToolbar: MaterialToolbar? = null

    var mProgressDialog: BaseProgressDialog? = null
    /**
     * Created on first access. The handler posts to the main looper and holds this activity only
     * weakly, so messages still in the queue do not keep a finished activity in memory.
     */
    val mHandler by lazy {
        BaseWeakHandler(this)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // isPort is otherwise only set in onCreate, so it is recomputed here. This callback only
        // fires for configuration changes that the activity handles itself.
        checkOrientationStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //由系统恢复的页面直接关闭
        if (savedInstanceState != null) {
            AKLogUtil.akLogE(TAG, "onCreate---savedInstanceState != null ")
            // finish() only schedules the close. The rest of onCreate still runs, so views and
            // hooks are set up even for a page that is about to go.
            finish()
        }
        supportActionBar?.hide()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Hook order matters. initActivityNeed and handleIntent run before any view exists, and
        // initContentView builds the base layout and title bar. initView, initData and
        // initListener run only after the page layout is inflated.
        initActivityNeed()
        handleIntent(intent)
        initContentView()
        checkOrientationStatus()
        initView()
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which drops any dialog show or dismiss blocks still waiting to
        // run.
        cancel()
    }

    open fun navigationToHomeFragment() {

    }


    open fun navigation(
        navLab: NavLab,
        bundle: Bundle? = null
    ) {

    }


    open fun showBottomNav() {

    }

    open fun hideBottomNav() {

    }

    private fun checkOrientationStatus() {
        // Compares the requested orientation, not the current one. Only the exact
        // SCREEN_ORIENTATION_PORTRAIT value gives true, so unspecified or sensor-portrait requests
        // leave isPort false.
        isPort = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AKLogUtil.akLogI(TAG,"checkOrientationStatus isPort = $isPort")
    }


    //////////////////////////////////////HandlerMessage/////////////////////////////////////////

    class BaseWeakHandler<T : BaseActivity>(t: T) : Handler(Looper.getMainLooper()) {
        private val mReference: WeakReference<T> = WeakReference(t)
        override fun handleMessage(msg: Message) {
            // If the activity has been garbage collected, the message is dropped silently.
            // Otherwise it goes to the activity's handleMessage, which does nothing unless a
            // subclass overrides it.
            val t = mReference.get()
            t?.handleMessage(msg)
        }
    }

    override fun handleMessage(msg: Message?) {

    }

    //////////////////////// hook the findViewById /////////////////////////

    /**
     * 找到控件，并转型，省去了强转的麻烦
     *
     * @param id Int
     * @return V
     */
    @Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
    fun <V : View> findView(@IdRes id: Int): V = findViewById(id)


    override fun onDeviceCheckedCount(count: Int, isShare: Boolean) {

    }

    override fun isTitleBarImmersive(): Boolean {
        return false
    }

    override fun isTitleDark(): Boolean {
        return true
    }

    /**
     * Activity需要实现该方法 ,判断Activity是否初始化Title
     */
    override fun isTitleEnable(): Boolean {
        return true;
    }

    /**
     * 设置页面布局
     */
    override fun initContentView() {
        setContentView(contentLayoutId)
    }


    /**
     * 初始化TitleBar的控制
     */
    override fun initTitleBar() {
        // title_bar is looked up in the base layout. This runs inside setContentView before the
        // page layout is inflated, so the page layout cannot supply it.
        val titleBar = findView<View>(R.id.title_bar)
        if (isTitleEnable()) {
            mTitleBar = titleBar
            // The back icon uses a plain click listener, while the right text and right icon below
            // go through setOnThrottleClick.
            mTitleBar?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
                //设置返回点击事件
                performBack()
            }
            mTitleBar?.findViewById<TextView>(R.id.tv_right)?.apply {
                setOnThrottleClick {
                    performPageTvRightClick()
                }
            }
            mTitleBar?.findViewById<ImageView>(R.id.iv_right)?.apply {
                setOnThrottleClick {
                    performPageIvRightClick()
                }
            }
            mTitleBar?.let {
                ToolbarUtils.setToolbarHeight(this, it)
            }
            if (isTitleBarImmersive()) {
                TitleBarUtil.immersive(this, titleBar, isTitleDark())
            }
        } else {
            // With no title bar, the page is drawn under a translucent status bar.
            // setTranslucentStatus pads rootView down by TitleBarUtil.getTopPadding() so the top
            // of the content stays below it.
            titleBar.visibility = View.GONE
            setTranslucentStatus()
        }
    }

    override fun handleIntent(intent: Intent?) {

    }


    //////////////////////////////// performClick /////////////////////////////////

    override fun performPageIvRightClick() {

    }

    override fun performPageTvRightClick() {

    }

    override fun performBack() {

    }

    /**
     * 再点一次退出程序
     */
    fun performBackQuit() {
        // mExitTime starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms stores 10000. A second press at 11500 ms gives 1500, which is not above 2000,
        // so the activity finishes. A second press at 12500 ms gives 2500, so the toast shows
        // again and the window restarts.
        if (System.currentTimeMillis() - mExitTime > TIME_QUIT) {
            ToastUtil.shortToast(StrR.string.imi_app_click_quit)
            mExitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    // ###########################################################################
    // 透明状态栏,作用于整个Activity
    // ###########################################################################
    @Suppress("DEPRECATION")
    override fun setTranslucentStatus() {
        // rootView is lateinit. setContentView assigns it before initTitleBar can reach this
        // method, and calling it earlier would throw.
        TitleBarUtil.enableTranslucentStatus(this)
        rootView.setPadding(0, TitleBarUtil.getTopPadding(), 0, 0)
    }

    override fun initActivityNeed() {

    }

    /**
     * 加载基础布局,并把页面布局放入其内容区域
     *
     * @param layoutId Int
     */
    override fun setContentView(layoutId: Int) {
        // The base layout is always loaded here in place of layoutId. The page layout is inflated
        // into its content area afterwards.
        super.setContentView(R.layout.activity_base)
        // rootView must be set before initTitleBar runs, because its no-title branch pads
        // rootView.
        rootView = findViewById(R.id.content_layout)
        initTitleBar()
        // With attachToRoot set to true, the page views are added directly as children of
        // rootView.
        LayoutInflater.from(this).inflate(layoutId, rootView, true)
        //清除已有的content id,改由rootView使用
        var decView = findViewById<ViewGroup>(android.R.id.content)
        // findViewById returns one match at a time, so the loop keeps clearing ids until no view
        // carries android.R.id.content, including any inside the page layout. Only rootView then
        // holds the id, so later lookups of the content id resolve to the page area.
        while (decView != null) {
            decView.id = View.NO_ID
            decView = findViewById(android.R.id.content)
        }
        rootView.id = android.R.id.content
    }


    fun setTitleBarPadding(view: View?) {
        TitleBarUtil.setTitleBarPadding(view)
    }

    override fun initView() = Unit

    override fun initData() = Unit

    override fun initListener() = Unit


    //////////////////////////////////////Title/////////////////////////////////////////

    override fun showPageDivideLine() {

    }

    override fun showRedPoint(isShow: Boolean) {

    }

    /**
     * 顶部控制
     */
    override fun setPageTitleColor(@ColorRes color: Int) {
        mTitleBar?.findViewById<TextView>(R.id.tv_title)?.apply {
            setTextColor(GlobalApp.getColor(color))
        }
    }

    /**
     * 顶部控制
     */
    override fun setPageTitleBackgroundColor(@ColorRes color: Int) {
        mTitleBar?.setBackgroundColor(ResUtil.getColor(color))
    }

    /**
     * 顶部控制 右侧是icon图标,是iv_right
     */
    override fun setTitleMoreIcon(@DrawableRes drawable: Int) {
        // The right icon always comes with a caption beside it, and hidePageIvRight hides both
        // together.
        mTitleBar?.findViewById<ImageView>(R.id.iv_right)?.visibility = View.VISIBLE
        mTitleBar?.findViewById<ImageView>(R.id.iv_right)?.setImageResource(drawable)
        mTitleBar?.findViewById<TextView>(R.id.tv_right_word)?.apply {
            visibility = View.VISIBLE
            setText(titleMoreIconWord(drawable))
        }
    }

    /** The word beside the right icon: what the pages that set this icon do on its tap. */
    private fun titleMoreIconWord(@DrawableRes drawable: Int): Int = when (drawable) {
        // Drawables not listed here fall to the else branch and get the save caption.
        R.drawable.icon_history_record -> StrR.string.imi_history_record
        R.drawable.icon_edit, R.drawable.icon_edit_room -> StrR.string.imi_edit
        R.drawable.icon_batch_operate_all_select -> StrR.string.imi_unselect_all
        R.drawable.icon_batch_operate_not_all_select -> StrR.string.imi_select_all
        R.drawable.icon_black_close -> StrR.string.imi_close
        else -> StrR.string.imi_save // icon_check_mark(_gray): saves what the page holds
    }

    /**
     * 顶部控制
     */
    fun hideTitleLeftIcon() {
        mTitleBar?.findViewById<ImageView>(R.id.iv_back)?.visibility = View.GONE
    }

    override fun setTitleLeftIcon(@DrawableRes drawable: Int) {
        mTitleBar?.findViewById<ImageView>(R.id.iv_back)?.apply {
            // Makes the back icon visible again, which undoes hideTitleLeftIcon.
            visibility = View.VISIBLE
            setImageResource(drawable)
        }
    }

    /**
     * 顶部控制
     */
    fun hidePageTitle() {
        mTitleBar?.findViewById<TextView>(R.id.tv_title)?.visibility = View.GONE
    }

    /**
     * 顶部控制
     */
    fun hidePageIvRight() {
        mTitleBar?.findViewById<ImageView>(R.id.iv_right)?.visibility = View.GONE
        mTitleBar?.findViewById<TextView>(R.id.tv_right_word)?.visibility = View.GONE
    }

    fun hidePageTitleBar() {
        mTitleBar?.visibility = View.GONE
    }

    /**
     * 顶部控制
     */
    fun showPageTitleBar() {
        mTitleBar?.visibility = View.VISIBLE
    }

    /**
     * 顶部控制
     */
    override fun hidePageRightText() {
        mTitleBar?.findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
    }

    //页面红点
    fun showPageRightRedPoint() {
        mTitleBar?.findViewById<ImageView>(R.id.iv_red_point)?.visibility = View.VISIBLE
    }

    fun hidePageRightRedPoint() {
        mTitleBar?.findViewById<ImageView>(R.id.iv_red_point)?.visibility = View.GONE
    }

    //////////////////////////////////////IContract IBase/////////////////////////////////////////


    override fun setPageTitle(title: String) {
        mTitleBar?.findViewById<TextView>(R.id.tv_title)?.apply {
            // Also re-shows a title hidden by hidePageTitle.
            visibility = View.VISIBLE
            text = title
        }
    }

    override fun setPageTitle(@StringRes resId: Int) {
        setPageTitle(getString(resId))
    }

    override fun setPageRightText(title: String) {
        mTitleBar?.findViewById<TextView>(R.id.tv_right)?.apply {
            // Also re-shows right text hidden by hidePageRightText.
            visibility = View.VISIBLE
            text = title
        }
    }


    override fun setPageRightText(@StringRes resId: Int) {
        setPageRightText(getString(resId))
    }

    override fun setBottomOperateLayoutVisibility(visibility: Int) {

    }

    override fun showCommonDialog(
        title: String?,
        message: String?,
        negativeButtonText: String,
        positiveButtonText: String,
        callback: BottomCommonTextDialog.IBottomClickListener
    ): BottomCommonTextDialog {
        // Only one text dialog is tracked. The previous one is dismissed here, and its reference
        // is replaced once the new one is configured.
        mCommonTextDialog?.dismiss()
        val dialog = BottomCommonTextDialog(this)
        // A null or empty title hides the title area, and a null message becomes an empty string.
        if (title.isNullOrEmpty()) {
            dialog.hideBottomTitle()
        } else {
            dialog.setBottomTitle(title)
        }
        dialog.setMessage(message ?: "")
        dialog.setNegativeText(negativeButtonText)
        dialog.setPositiveText(positiveButtonText)
        dialog.setClickListener(callback)
        mCommonTextDialog = dialog
        // show() is posted through the main dispatcher, so it runs after this call returns and the
        // caller can still adjust the returned dialog. The block reads the field when it runs, so
        // if another call replaces the dialog first, only the newer one is shown. If the scope is
        // already canceled, the dialog is returned but never shown.
        launch {
            mCommonTextDialog?.show()
        }
        // The field was just assigned on this thread, so the non-null assertion returns the dialog
        // built above.
        return mCommonTextDialog!!
    }

    override fun showCommonDialog(
        imageRes: Int?,
        title: String?,
        message: String?,
        negativeButtonText: String,
        positiveButtonText: String,
        callback: BottomCommonTextDialog.IBottomClickListener
    ): BottomCommonTextDialog {
        mCommonTextDialog?.dismiss()
        val dialog = BottomCommonTextDialog(this)
        // A null imageRes leaves the dialog without a top image. Everything else matches the
        // overload above.
        if (imageRes != null) dialog.setTopImage(imageRes)
        if (title.isNullOrEmpty()) {
            dialog.hideBottomTitle()
        } else {
            dialog.setBottomTitle(title)
        }
        dialog.setMessage(message ?: "")
        dialog.setNegativeText(negativeButtonText)
        dialog.setPositiveText(positiveButtonText)
        dialog.setClickListener(callback)
        mCommonTextDialog = dialog
        launch {
            mCommonTextDialog?.show()
        }
        return mCommonTextDialog!!
    }


    override fun showCommonDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        negativeButtonText: String,
        positiveButtonText: String,
        callback: BottomCommonTextDialog.IBottomClickListener
    ): BottomCommonTextDialog {
        // Both string resources are resolved before delegating, so an unknown resource id throws
        // here rather than inside the dialog.
        return showCommonDialog(
            getString(title),
            getString(message),
            negativeButtonText,
            positiveButtonText,
            callback
        )
    }

    override fun showCommonDialog(
        @StringRes message: Int,
        negativeButtonText: String,
        positiveButtonText: String,
        callback: BottomCommonTextDialog.IBottomClickListener
    ): BottomCommonTextDialog {
        // Only these arguments are passed by name. Every omitted parameter takes the default from
        // the declaration this call resolves to, since an override cannot declare its own
        // defaults.
        return showCommonDialog(
            message = getString(message),
            negativeButtonText = negativeButtonText,
            positiveButtonText = positiveButtonText,
            callback = callback
        )
    }

    override fun showCommonEditDialog(
        title: String,
        editTextContent: String,
        hintText: String,
        maxLength: Int,
        errorMessage: String,
        isShowErrMsg: Boolean,
        inputRegex: String?,
        inputType: Int?,
        negativeButtonText: String,
        positiveButtonText: String,
        callback: BottomCommonEditDialog.IBottomClickListener
    ): BottomCommonEditDialog {
        mCommonEditDialog?.dismiss()
        val dialog = BottomCommonEditDialog(this)
        dialog.setMaxLength(maxLength)
        dialog.setBottomTitle(title)
        dialog.setBottomEditText(editTextContent)
        dialog.setBottomEditHint(hintText)
        dialog.setInputRegex(inputRegex)
        // isShowErrMsg shows the error as soon as the dialog opens. setErrorMessage below stores
        // the same text either way.
        if (isShowErrMsg) {
            dialog.showErrorMessage(errorMessage)
        }
        dialog.addInputType(inputType)
        dialog.setErrorMessage(errorMessage)
        dialog.setNegativeText(negativeButtonText)
        dialog.setPositiveText(positiveButtonText)
        dialog.setClickListener(callback)
        mCommonEditDialog = dialog
        // Like the text dialogs, this is shown later through the scope, and the field is read when
        // the block runs.
        launch {
            mCommonEditDialog?.show()
        }
        return mCommonEditDialog!!
    }

    override fun showCommonEditDialog(
        title: Int,
        hintText: Int,
        maxLength: Int,
        editTextContent: String,
        errorMessage: Int,
        isShowErrMsg: Boolean,
        inputRegex: String?,
        inputType: Int?,
        negativeButtonText: String,
        positiveButtonText: String,
        callback: BottomCommonEditDialog.IBottomClickListener
    ): BottomCommonEditDialog {
        // Title, hint and error message are resolved from resources. The prefilled text and the
        // button labels pass through as strings.
        return showCommonEditDialog(
            this.getString(title),
            editTextContent,
            this.getString(hintText),
            maxLength,
            this.getString(errorMessage),
            isShowErrMsg,
            inputRegex,
            inputType,
            negativeButtonText,
            positiveButtonText,
            callback
        )
    }


    /** Edit dialog whose confirm button hands the entered text to [commonEditCallBack]. */
    fun showCommonEditDialog(
        @StringRes title: Int,
        @StringRes hintText: Int,
        maxLength: Int = 15,
        editTextContent: String = "",
        commonEditCallBack: (String) -> Unit
    ): BottomCommonEditDialog = showCommonEditDialog(
        title, hintText, maxLength, editTextContent, callback = editCallback(commonEditCallBack)
    )

    /** Edit dialog whose confirm button hands the entered text to [commonEditCallBack]. */
    fun showCommonEditDialog(
        title: String,
        editTextContent: String,
        hintText: String,
        maxLength: Int = 15,
        commonEditCallBack: (String) -> Unit
    ): BottomCommonEditDialog = showCommonEditDialog(
        title, editTextContent, hintText, maxLength, callback = editCallback(commonEditCallBack)
    )

    /**
     * Adapts a lambda to the dialog listener. Only onPositiveClick is overridden here, and it
     * passes the entered text on.
     */
    private fun editCallback(onConfirm: (String) -> Unit) = object : BottomCommonEditDialog.IBottomClickListener {
        override fun onPositiveClick(editContent: String) = onConfirm(editContent)
    }

    //////////////////////////////////////Progress/////////////////////////////////////////
    override fun showProgressDialog(isShow: Boolean) {
        // Showing and hiding both go through the same main dispatcher. A show followed at once by
        // a hide therefore runs in that order, and the dialog ends dismissed.
        launch {
            if (isShow) {
                // Any earlier progress dialog is dismissed before the reference is replaced, so at
                // most one stays open. This one cannot be canceled by the user.
                mProgressDialog?.dismiss()
                mProgressDialog = BaseProgressDialog(this@BaseActivity).apply {
                    setMessage(getString(StrR.string.imi_wait_text))
                    setCancelable(false)
                    show()
                }
            } else {
                // Dismissing keeps the reference. The next show dismisses that dialog again before
                // replacing it.
                mProgressDialog?.dismiss()
            }
        }
    }

    override fun showProgressDialog(message: String?) {
        // Unlike showProgressDialog(true), this variant is cancelable and uses the given message.
        // It falls back to the wait text when the message is null or empty.
        showBottomProgressDialog(message)
    }

    override fun showProgressDialog(@StringRes message: Int) {
        showProgressDialog(getString(message))
    }

    private fun showBottomProgressDialog(
        message: String?
    ) {
        launch {
            mProgressDialog?.dismiss()
            mProgressDialog = BaseProgressDialog(this@BaseActivity).apply {
                setMessage(
                    if (message.isNullOrEmpty()) GlobalApp.getString(StrR.string.imi_wait_text)
                    else message
                )
                setCancelable(true)
                show()
            }
        }
    }

    companion object{
        const val DESTINATION_HOME_LABEL = "HomeFragment"

        //再点一次退出程序时间设置
        private const val TIME_QUIT = 2000L
        private const val TAG = "BaseActivity"

        //获取所在的BaseActivity
        val Fragment.mainActivity: BaseActivity
            /**
             * All three accessors cast the fragment's activity, so they throw when the fragment is
             * not attached or its host is not a BaseActivity. The JvmName annotations keep their
             * JVM names apart.
             */
            @JvmName("mainActivityProperty")
            get() = this.activity as BaseActivity

        /** The BaseActivity that hosts [fragment]. */
        @JvmStatic
        fun getMainActivity(fragment: Fragment): BaseActivity = fragment.activity as BaseActivity

        /** The BaseActivity that hosts this fragment. */
        @JvmName("mainActivityOf")
        fun Fragment.getMainActivity(): BaseActivity = this.activity as BaseActivity
    }
}
