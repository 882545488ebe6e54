/*
 * Reads string preferences from Preferences snapshots and finds each entry through getKey, which
 * maps a Kotlin class to a DataStore key of the matching type.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

// 读取字符串类型的偏好值，缺省为空字符串
class StringPreferenceCollector(
    val collector: FlowCollector<Any?>,
    val name: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // String::class takes the stringKey branch, so this looks up stringKey(name).
        collector.emit(value[String::class.getKey(name)] ?: "")
    }
}

// 扩展函数，根据类型获取对应的 Preferences 键(key)
//reified 关键字使得类型参数T在运行时可以被访问和比较
inline fun <reified T : Any> KClass<T>.getKey(name: String) = when (this) {
    // 使用 == 比较类型，未匹配的类型按字符串键处理
    Int::class -> PreferencesKeys.intKey(name)
    Long::class -> PreferencesKeys.longKey(name)
    Boolean::class -> PreferencesKeys.booleanKey(name)
    Float::class -> PreferencesKeys.floatKey(name)
    Double::class -> PreferencesKeys.doubleKey(name)
    // Each branch pairs a class with its own key type, e.g. Double::class gives doubleKey(name),
    // so the cast to Key<T> lines up.
    String::class -> PreferencesKeys.stringKey(name)
    else -> PreferencesKeys.stringKey(name)
} as Preferences.Key<T>
