/*
 * Defines the view contracts for the base presentation layer: IBaseView holds four initialisation
 * hooks, and the activity and fragment contracts each extend it. The activity contract adds
 * title-bar control, progress display, and bottom text and edit dialogs whose button labels
 * default to string resources read through GlobalApp. The fragment contract adds only bundle and
 * message handling. Both receive android.os.Message through handleMessage, so activities and
 * fragments share one message-driven callback style.
 */
package com.zalnolio.base.presentation.base

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.str.R
import com.zalnolio.ui.dialog.BottomCommonEditDialog
import com.zalnolio.ui.dialog.BottomCommonTextDialog

interface IContract {

    /**
     * Both page contracts below extend this, so any implementer of either must supply all four
     * hooks.
     */
    interface IBaseView {
        fun initData()
        fun initView()
        fun initContentView()
        fun initListener()
    }
    interface IBaseActivityFun : IBaseView {
        fun initTitleBar()
        fun initActivityNeed()
        /**
         * Message and intent both arrive nullable, so implementations must accept null.
         */
        fun handleMessage(msg: Message?)
        fun handleIntent(intent: Intent?)
        fun onDeviceCheckedCount(count: Int, isShare:Boolean)
        fun performBack()
        fun performPageTvRightClick()
        fun performPageIvRightClick()
        fun setPageRightText(title: String)
        fun setPageRightText(resId: Int)
        fun hidePageRightText()
        fun setPageTitleColor(color: Int)
        fun setPageTitle(title: String)
        fun setPageTitle(resId: Int)
        fun setPageTitleBackgroundColor(color: Int)
        fun showPageDivideLine()
        fun setTitleLeftIcon(drawable: Int)
        fun setTitleMoreIcon(drawable: Int)
        fun setBottomOperateLayoutVisibility(visibility:Int)
        fun isTitleDark(): Boolean
        fun isTitleEnable(): Boolean
        fun isTitleBarImmersive(): Boolean
        fun showRedPoint(isShow: Boolean)
        fun setTranslucentStatus()
        fun showProgressDialog(message: String?)
        fun showProgressDialog(message: Int)
        fun showProgressDialog(isShow: Boolean)

        /**
         * GlobalApp.getString runs for the default labels on each call. Kotlin forbids overriding
         * implementations from redeclaring these defaults, so changing a label here changes it for
         * every implementer. callback has no default and follows defaulted parameters, so a caller
         * who skips any of the defaults must pass it by name.
         */
        fun showCommonDialog(
            title: String? = null,
            message: String? = null,
            negativeButtonText:String = GlobalApp.getString(R.string.imi_cancel),
            positiveButtonText: String = GlobalApp.getString(R.string.imi_ok),
            callback: BottomCommonTextDialog.IBottomClickListener
        ): BottomCommonTextDialog

        fun showCommonDialog(
            title: Int,
            message: Int,
            negativeButtonText:String = GlobalApp.getString(R.string.imi_cancel),
            positiveButtonText: String = GlobalApp.getString(R.string.imi_ok),
            callback: BottomCommonTextDialog.IBottomClickListener
        ): BottomCommonTextDialog

        fun showCommonDialog(
            imageRes: Int? = null,
            title: String? = null,
            message: String? = null,
            negativeButtonText:String = GlobalApp.getString(R.string.imi_cancel),
            positiveButtonText: String = GlobalApp.getString(R.string.imi_ok),
            callback: BottomCommonTextDialog.IBottomClickListener
        ): BottomCommonTextDialog

        fun showCommonDialog(
            message: Int,
            negativeButtonText:String = GlobalApp.getString(R.string.imi_cancel),
            positiveButtonText: String = GlobalApp.getString(R.string.imi_ok),
            callback: BottomCommonTextDialog.IBottomClickListener
        ): BottomCommonTextDialog

        /**
         * In this resource-id variant, every parameter other than title, hintText and callback has
         * a default, such as maxLength 15 and isShowErrMsg false. A null inputRegex or inputType
         * means the caller supplied none.
         */
        fun showCommonEditDialog(
            title: Int,
            hintText: Int,
            maxLength: Int = 15,
            editTextContent: String = "",
            errorMessage: Int = R.string.imi_scan_word_limit_tip,
            isShowErrMsg: Boolean = false,
            inputRegex: String? = null,
            inputType: Int? = null,
            negativeButtonText:String = GlobalApp.getString(R.string.imi_cancel),
            positiveButtonText: String = GlobalApp.getString(R.string.imi_ok),
            callback: BottomCommonEditDialog.IBottomClickListener
        ): BottomCommonEditDialog

        /**
         * Unlike the resource-id variant, editTextContent and hintText have no defaults and come
         * in the opposite order, so a positional call cannot be moved unchanged from one overload
         * to the other.
         */
        fun showCommonEditDialog(
            title: String,
            editTextContent: String,
            hintText: String,
            maxLength: Int = 15,
            errorMessage: String = GlobalApp.getString(R.string.imi_scan_word_limit_tip),
            isShowErrMsg: Boolean = false,
            inputRegex: String? = null,
            inputType: Int? = null,
            negativeButtonText:String = GlobalApp.getString(R.string.imi_cancel),
            positiveButtonText: String = GlobalApp.getString(R.string.imi_ok),
            callback: BottomCommonEditDialog.IBottomClickListener
        ): BottomCommonEditDialog

    }

    /**
     * Mirrors the activity contract's message handling but takes its arguments as a Bundle instead
     * of an Intent.
     */
    interface IBaseFragmentFun : IBaseView {

        fun initFragmentNeed()
        fun handleBundle(bundle: Bundle?)
        fun handleMessage(msg: Message?)
    }
}
