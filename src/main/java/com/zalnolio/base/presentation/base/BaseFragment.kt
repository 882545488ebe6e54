/*
 * Base for fragments that build their root view once and keep it for the life of the fragment
 * instance. onCreateView makes the view through the overridable customCreateView, runs the setup
 * hooks in a fixed order and caches the result, so a later onCreateView returns the same view
 * without running the hooks again. Navigation, back handling and the shared dialogs go through the
 * hosting main activity. Coroutines launched in the fragment's main-thread scope are cancelled in
 * onDestroy, and a weakly held Handler passes messages to handleMessage.
 */
package com.zalnolio.base.presentation.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.SpannableString
import androidx.annotation.IdRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.zalnolio.base.model.NavLab
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment(val layoutId: Int) : Fragment(), IContract.IBaseFragmentFun, IRootView,
    CoroutineScope by MainScope() {

    /**
     * Set on the first onCreateView and cleared only in onDestroy, not in onDestroyView.
     */
    var mRootView: View? = null

    /**
     * Throws NullPointerException if called before the first onCreateView or after onDestroy.
     */
    override fun rootView() = mRootView!!

    /**
     * Created on first use; it holds the fragment through a WeakReference, so the handler itself
     * does not keep the fragment reachable.
     */
    val mHandler by lazy { FragmentWeakHandler(this) }

    fun navigationTo(target: Int) {
        // Does nothing when the root view has not been created yet or was cleared in onDestroy.
        mRootView?.let {
            Navigation.findNavController(it).navigate(target)
        }
    }

    fun navigationTo(target: Int, bundle: Bundle) {
        mRootView?.let {
            Navigation.findNavController(it).navigate(target, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Later calls skip this block and return the cached view, so none of the hooks run twice.
        if (mRootView == null) {
            BaseActivity.getMainActivity(this@BaseFragment).window.statusBarColor = 0
            mRootView = customCreateView(inflater, container, savedInstanceState)
            // mRootView is already set here, so every hook, from initFragmentNeed through
            // customObserve, can use findView or rootView; handleBundle runs only when arguments
            // is non-null.
            initFragmentNeed()
            arguments?.run {
                handleBundle(this)
            }
            initView()
            initData()
            initListener()
            customObserve()
        }
        return mRootView
    }

    open fun customCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(layoutId, container, false)
    }

    open fun customObserve() {

    }

    // The bundle is not forwarded; navigation uses the activity's default arguments
    fun navigationNav(navLab: NavLab, bundle: Bundle? = null) {
        BaseActivity.getMainActivity(this@BaseFragment).navigation(navLab)
    }

    fun navigationBack() {
        BaseActivity.getMainActivity(this).performBack()
    }

    override fun initFragmentNeed() {}

    override fun handleBundle(bundle: Bundle?) {}

    override fun initView() {}

    override fun initData() {}

    override fun initListener() {}

    fun performBackQuit() {
        BaseActivity.getMainActivity(this@BaseFragment).performBackQuit()
    }

    open fun performBack(): Boolean {
        return false
    }

    override fun handleMessage(msg: Message?) {

    }


    open fun performRightTvClick() {
    }

    open fun performPageIvRightClick() {
    }

    open fun onMoveDeviceToRoom() {
    }

    open fun onDeviceReName(name: String) {
    }

    open fun onDeleteDevice() {
    }

    /**
     * Text dialog of the hosting activity's kind, with lambdas for the two buttons; [isHtml] shows
     * the message as HTML.
     */
    fun showCommonDialog(
        title: String?,
        message: String?,
        positiveText: String,
        negativeText: String,
        onPositiveClick: () -> Unit = {},
        onNegativeClick: () -> Unit = {},
        isHtml: Boolean = false
    ): BottomCommonTextDialog {
        val dialog = BottomCommonTextDialog(requireContext())
        // A null or empty title hides the title area instead of showing a blank one.
        if (title.isNullOrEmpty()) dialog.hideBottomTitle() else dialog.setBottomTitle(title)
        if (isHtml) {
            // A null message becomes an empty string in both branches.
            dialog.setMessage(SpannableString(HtmlCompat.fromHtml(message ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)))
        } else {
            dialog.setMessage(message ?: "")
        }
        dialog.setPositiveText(positiveText)
        dialog.setNegativeText(negativeText)
        dialog.setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
            // Each button forwards to the matching lambda parameter; the default lambdas do
            // nothing.
            override fun onPositiveClick() = onPositiveClick()
            override fun onNegativeClick() = onNegativeClick()
        })
        dialog.show()
        return dialog
    }

    fun <V : View> findView(@IdRes id: Int): V {
        // Throws if the root view is not set.
        return mRootView!!.findViewById(id)
    }

    override fun initContentView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the cached view here rather than in onDestroyView is what lets onCreateView
        // reuse it while the fragment lives.
        mRootView = null
        // Cancels the MainScope this fragment delegates to, which cancels the coroutines launched
        // in it.
        cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every pending message and callback, so handleMessage is not reached after the view
        // is gone.
        mHandler.removeCallbacksAndMessages(null)
        // These dialogs are fields of the activity, so they are dismissed whenever any
        // BaseFragment of it loses its view, whichever fragment opened them.
        BaseActivity.getMainActivity(this@BaseFragment).run {
            mProgressDialog?.dismiss()
            mCommonTextDialog?.dismiss()
            mCommonEditDialog?.dismiss()
        }
    }

    /**
     * Runs on the main looper whatever thread creates it.
     */
    class FragmentWeakHandler<T : BaseFragment>(t: T) : Handler(Looper.getMainLooper()) {

        private val mReference: WeakReference<T> = WeakReference(t)

        override fun handleMessage(msg: Message) {
            // Messages that arrive after the fragment has been collected are dropped.
            val fragment = mReference.get() ?: return
            fragment.handleMessage(msg)
        }
    }
}
