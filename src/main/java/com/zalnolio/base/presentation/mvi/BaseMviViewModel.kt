/*
 * Keeps an MVI screen's state in a ViewModel: lasting UI state in a StateFlow, with one-off events
 * and loading signals in channels exposed as flows. requestDataWithFlow runs a request in
 * viewModelScope and reports its progress through those streams.
 */
package com.zalnolio.base.presentation.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.exception.AKException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MVI-基类
 */
abstract class BaseMviViewModel<UiState : IUiState, SingleUiState : ISingleUiState> : ViewModel() {

    /**UI状态-state*/
    private val _uiStateFlow: MutableStateFlow<UiState> by lazy { MutableStateFlow(initUiState()) }
    /**
     * Reading the lazy field here calls initUiState() while the base class is being built, so
     * subclasses must not rely on their own properties inside it.
     */
    val uiStateFlow: StateFlow<UiState> = _uiStateFlow

    /**UI状态-single*/
    private val _sUiStateFlow = Channel<SingleUiState>()
    /**
     * Each channel value reaches only one collector, and send suspends until that value is
     * received.
     */
    val sUiStateFlow = _sUiStateFlow.receiveAsFlow()

    /**加载状态*/
    private val _loadUiStateFlow = Channel<LoadUiState>()
    val loadUiStateFlow = _loadUiStateFlow.receiveAsFlow()

    abstract fun initUiState(): UiState

    fun <T> requestDataWithFlow(
        showLoading: Boolean = false,
        request: suspend () -> AKBaseData<T>,
        successCallback: (T) -> Unit,
        errorCallback: suspend (AKException?) -> Unit = {
            if (it != null) {
                // An error with a null exception is ignored, so no Error state is sent.
                sendLoadUiState(LoadUiState.Error(it))
            }
        }
        ) {
        viewModelScope.launch {
            if (showLoading) {
                sendLoadUiState(LoadUiState.Loading(true))
            }
            try {
                val result = request.invoke()
                when (result.state) {
                    ReqState.SUCCESS -> {
                        // ShowMainView is sent before successCallback runs; when data is null, the
                        // callback is skipped.
                        sendLoadUiState(LoadUiState.ShowMainView);
                        result.data?.let(successCallback)
                    }
                    ReqState.ERROR -> errorCallback(result.exception)
                }
            } catch (e: Exception) {
                // A thrown exception is passed on as an AKException with code -1 and the original
                // message.
                errorCallback(AKException(-1, e.message))
            } finally {
                // Runs after a success, an error or an exception, and turns off the loading state
                // sent earlier.
                if (showLoading) {
                    sendLoadUiState(LoadUiState.Loading(false))
                }
            }
        }
    }

    fun sendLoadUiState(loadState: LoadUiState): Job {
        // The send runs in its own coroutine so the caller never waits for a collector.
        return viewModelScope.launch {
            _loadUiStateFlow.send(loadState)
        }
    }

    fun sendSingleUiState(sUiState: SingleUiState): Job {
        return viewModelScope.launch {
            _sUiStateFlow.send(sUiState)
        }
    }

    fun sendUiState(copy: UiState.() -> UiState) {
        // Applies the receiver lambda to the current state and stores the result.
        _uiStateFlow.update {
            copy(_uiStateFlow.value)
        }
    }

}
