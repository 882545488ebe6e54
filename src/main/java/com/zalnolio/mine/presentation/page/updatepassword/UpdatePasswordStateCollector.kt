/*
 * Maps each LoadUiState onto the update-password fragment: Loading toggles the main activity's
 * progress dialog, ShowMainView reveals the main view through the fragment's status helper, and
 * Error is routed by its sub-code.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class UpdatePasswordStateCollector(
    private val scope: CoroutineScope,
    private val fragment: UpdatePasswordFragment
) : FlowCollector<LoadUiState> {
    override suspend fun emit(value: LoadUiState) {
        when (value) {
            is LoadUiState.Loading -> BaseActivity.getMainActivity(fragment).showProgressDialog(value.isShow) // 显示/隐藏等待框
            is LoadUiState.Error -> {
                // An Error without an exception is dropped with no UI shown.
                val error = value.e ?: return
                // Only the sub-code equal to the fragment's CODEOVERERRORCODE shows its message in
                // the fragment's own dialog, and a null message shows nothing.
                if (fragment.CODEOVERERRORCODE == error.subCode) {
                    error.message?.let { message ->
                        fragment.showDialog(message)
                    }
                } else {
                    // Every other sub-code goes to the shared page error handler.
                    PageErrorCodeHandleUtil.handlePageErrorCode(error)
                }
            }
            is LoadUiState.ShowMainView -> fragment.mStatusViewUtil.showMainView()
        }
    }
}
