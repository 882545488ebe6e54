package com.zalnolio.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.smarthome.R

/**
 * Test host for the feature graphs: a BaseActivity (the app's own frame, activity_base) whose content
 * area holds a NavHostFragment on the graph named in the intent, as the main activity hosts them.
 */
class FeatureHostActivity : BaseActivity(R.layout.activity_base) {

    lateinit var host: NavHostFragment

    override fun initView() {
        super.initView()
        host = NavHostFragment.create(intent.getIntExtra(GRAPH, 0), intent.getBundleExtra(ARGS))
        supportFragmentManager.beginTransaction().replace(R.id.content_layout, host).setPrimaryNavigationFragment(host).commitNow()
    }

    /** The fragment the graph shows now. */
    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    companion object {
        const val GRAPH = "graph"
        const val ARGS = "args"
        fun intent(ctx: Context, graph: Int, args: Bundle? = null): Intent =
            Intent(ctx, FeatureHostActivity::class.java).putExtra(GRAPH, graph).putExtra(ARGS, args)
    }
}
