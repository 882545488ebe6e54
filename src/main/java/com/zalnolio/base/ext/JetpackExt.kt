package com.zalnolio.base.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 结合LifecycleOwner作用域的Collect函数扩展
 *
 * @param lifecycleOwner 可以是AppCompatActivity 或者 Fragment LifecycleOwner 实现类
 * @param minActiveState 与lifecycleOwner作用域结合最小的状态
 * @param block 数据处理
 */
inline fun <T> Flow<T>.flowWithLifecycle2(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    noinline block: suspend CoroutineScope.(T) -> Unit
) = lifecycleOwner.lifecycleScope.launch {
    flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collect { block(it) }
}

/**
 * 同一生命周期内数据与旧值不同时，取出指定属性交给block处理
 */
inline fun <T, reified A> Flow<T>.flowWithLifecycle2(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    kProperty1: KProperty1<T, A>,
    noinline block: suspend CoroutineScope.(A) -> Unit
) = lifecycleOwner.lifecycleScope.launch {
    // Values are compared as whole T before mapping, so block can get the same property value
    // twice when other fields changed.
    flowOnSingleLifecycle(
        lifecycleOwner.lifecycle,
        minActiveState,
    ).map(kProperty1::get).collect { block(it) }
}

/**
 * 同一生命周期旧值比较Flow
 *
 * @param lifecycle Activity、Fragment通过谷歌库实现了LifecycleOwner接口，返回Lifecycle生命周期对象
 * @param minActiveState Activity、Fragment 最小响应的生命周期状态，未达到该状态不触发
 * @param isFirstCollect 首次是否触发，还是必须等待和旧值不一样再通知
 */
fun <T> Flow<T>.flowOnSingleLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isFirstCollect: Boolean = true
): Flow<T> = callbackFlow {
    // Declared outside repeatOnLifecycle so it survives stop and start; a value re-emitted on
    // restart that equals the last one is dropped.
    var oldValue: T? = null
    lifecycle.repeatOnLifecycle(minActiveState) {
        this@flowOnSingleLifecycle.collect {
            // With isFirstCollect false, the first value only primes oldValue. A null value never
            // passes while oldValue is null.
            if ((null != oldValue || isFirstCollect) && oldValue != it) {
                send(it)
            }
            oldValue = it
        }
    }
    // repeatOnLifecycle returns only at DESTROYED; closing ends the downstream collect.
    oldValue = null
    close()
}
