/*
 * Loads the device list for the help-and-feedback screen, starting from an INIT state. On an IO
 * coroutine it first reads a cached JSON list from the preferences data store and emits it if
 * non-empty. It then requests a fresh list from the repository and emits that on success, or sends
 * a load error.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.datastore.preferences.core.PreferencesKeys
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.mine.data.repository.HelpAndFeedbackRepositoryImpl
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.koin.java.KoinJavaComponent
import kotlin.reflect.KClass

class HelpAndFeedbackViewModel : BaseMviViewModel<HelpAndFeedbackState, SingleUiState>() {
    /**
     * Resolved lazily through Koin, so the repository is looked up on first use inside
     * getDeviceList.
     */
    private val helpAndFeedbackRepository  : HelpAndFeedbackRepositoryImpl by KoinJavaComponent.inject(
        HelpAndFeedbackRepositoryImpl::class.java)

    override fun initUiState(): HelpAndFeedbackState = HelpAndFeedbackState(HelpAndFeedbackUiState.INIT)

    fun getDeviceList() {
        // Everything below suspends, including the one-shot first() read of the data store, so it
        // runs off the main thread.
        AKGlobalCoroutine.runOnIO {
            // Reads the cached device list JSON from the preferences data store, picking the key type by value type
            val key = "cache_all_device_list"
            val valueType: KClass<*> = String::class
            val preferences = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            // With valueType set to String, the String branch is the one taken, and an absent key
            // yields an empty string rather than null.
            val cachedDevice: String? = when (valueType) {
                Int::class -> preferences.map { it[PreferencesKeys.intKey(key)] ?: 0 }.first() as String
                Long::class -> preferences.map { it[PreferencesKeys.longKey(key)] ?: 0L }.first() as String
                Double::class -> preferences.map { it[PreferencesKeys.doubleKey(key)] ?: 0.0 }.first() as String
                Float::class -> preferences.map { it[PreferencesKeys.floatKey(key)] ?: 0.0f }.first() as String
                Boolean::class -> preferences.map { it[PreferencesKeys.booleanKey(key)] == true }.first() as String
                String::class -> preferences.map { it[PreferencesKeys.stringKey(key)] ?: "" }.first()
                else -> AKJsonUtils.fromJson(
                    preferences.map { it[PreferencesKeys.stringKey(key)] ?: "" }.first(),
                    String::class.java
                )
            }
            AKLogUtil.akLogI("DeviceUpdateRepositoryImpl", "cacheDeviceList=====${cachedDevice}")
            cachedDevice?.let {
                // An empty cache emits nothing, so the screen stays in its previous state until
                // the network result arrives.
                if (it.isNotEmpty()) {
                    // The TypeToken keeps the List<AKDeviceInfo> element type for Gson; malformed
                    // cached JSON makes fromJson throw.
                    val type = object : TypeToken<List<AKDeviceInfo>>() {}.type
                    val deviceList = Gson().fromJson<List<AKDeviceInfo>>(cachedDevice, type)
                    sendUiState {
                        copy(helpAndFeedbackUiState = HelpAndFeedbackUiState.GetDeviceList(deviceList))
                    }
                }
            }
            // Runs after the cached emission, so a successful response replaces the cached list in
            // the same state field. Errors go to the load state instead.
            requestDataWithFlow(
                request = {
                    helpAndFeedbackRepository.getDeviceList()
                },
                successCallback = { response ->
                    sendUiState {
                        copy(helpAndFeedbackUiState = HelpAndFeedbackUiState.GetDeviceList(response))
                    }
                },
                errorCallback = { error ->
                    sendLoadUiState(LoadUiState.Error(error))
                }
            )
        }
    }


}
