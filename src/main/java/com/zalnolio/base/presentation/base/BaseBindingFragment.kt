/*
 * Inflates the fragment's layout with data binding instead of a plain inflater, keeps the binding
 * in b and ties it to the fragment's lifecycle.
 */
package com.zalnolio.base.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class BaseBindingFragment<VB : ViewDataBinding>(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * Set only in customCreateView, so reading it before the view exists throws.
     */
    lateinit var b: VB

    override fun customCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        b = DataBindingUtil.inflate(inflater, layoutId, container, false)
        b.lifecycleOwner = this
        return b.root
    }

}
