package com.zalnolio.base.presentation.mvi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.base.presentation.base.IStatusView
import com.zalnolio.base.presentation.base.StatusViewUtil
import kotlin.reflect.KClass

/**
 * MVI page: the layout is inflated through data binding ([b]), the page's [BaseMviViewModel] of
 * class [vmClass] belongs to this fragment ([vm]). Once the binding exists, [bindModel] hands the
 * model to the layout and [registerEvent] starts collecting the model's state flows; then the
 * BaseFragment hooks (initView, initData, initListener) run.
 */
abstract class BaseMviFragment<VB : ViewDataBinding, VM : BaseMviViewModel<*, *>>(
    layoutId: Int,
    private val vmClass: KClass<VM>
) : BaseBindingFragment<VB>(layoutId) {

    val vm: VM by lazy { ViewModelProvider(this)[vmClass.java] }

    /** Switches [getStatusOwnerView] between the page and its empty/error views. */
    val mStatusViewUtil: IStatusView by lazy { StatusViewUtil { getStatusOwnerView() } }

    override fun customCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = super.customCreateView(inflater, container, savedInstanceState)
        bindModel()
        registerEvent()
        return root
    }

    /** Hands [vm] to the binding's variables. */
    abstract fun bindModel()

    /** Starts collecting [vm]'s flows. */
    abstract fun registerEvent()

    /** The view the empty and error states stand in for; none by default. */
    open fun getStatusOwnerView(): View? = null
}
