/*
 * Fills the about page with the app's label and version name plus fixed string resources, and
 * opens the law-info page when the first item is tapped. initView reads the package data once,
 * while the page title is set in onResume.
 */
package com.zalnolio.mine.presentation.page.about

import android.annotation.SuppressLint
import android.view.View
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentAboutBinding
import com.zalnolio.str.R as StrR

class AboutFragment : BaseMviFragment<FragmentAboutBinding, AboutViewModel> (
    R.layout.fragment_about,
    AboutViewModel::class
) {
    override fun registerEvent() {

    }

    override fun initData() {
        super.initData()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        val appContext = GlobalApp.getAppContext()
        // App name comes from the manifest label resource
        val appName = appContext.getString(appContext.applicationInfo.labelRes)
        // Looks up this app's own package with no extra flags; only versionName is read from the
        // result.
        val packageInfo = appContext.packageManager.getPackageInfo(
            appContext.packageName, 0
        )
        val versionName = packageInfo.versionName
        // Example: label Foo and version 1.2 give "Foo 1.2"; a null version name would print as
        // "null".
        b.nameTextView.text = "${appName} ${versionName}"
        b.isoTextView.text = getString(StrR.string.imi_iso_content)
        b.icpTextView.text = getString(StrR.string.imi_icp_content)
        b.item1.titleTextView.text = getString(StrR.string.imi_law_info)
        b.copyrightZhTextView.text = getString(StrR.string.imi_copyright_zh_content)
        b.copyrightEnTextView.text = getString(StrR.string.imi_copyright_en_content)
    }



    override fun getStatusOwnerView(): View {
        return b.aboutContent
    }

    override fun bindModel() {
        b.setViewModel(vm)
    }

    override fun initListener() {
        super.initListener()
        // Found through mRootView, not the binding; if the root view or the item is missing, no
        // listener is set.
        mRootView?.findViewById<View>(R.id.item1)?.setOnClickListener {
            navigationTo(R.id.action_AboutFragment_to_LawInfoFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the shared title is set again after returning from the law-info
        // page.
        BaseActivity.getMainActivity(this).setPageTitle(getString(StrR.string.imi_about))
    }
}
