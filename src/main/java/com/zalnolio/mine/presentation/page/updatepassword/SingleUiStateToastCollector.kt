/*
 * Turns each single-shot state into a short toast of its message; no other part of the state is
 * used.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SingleUiStateToastCollector(
    private val scope: CoroutineScope
) : FlowCollector<UpdatePasswordSingleUiState> {
    override suspend fun emit(value: UpdatePasswordSingleUiState) {
        ToastUtil.shortToast(value.message)
    }
}
