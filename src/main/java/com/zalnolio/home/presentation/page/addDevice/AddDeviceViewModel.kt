/*
 * Loads device categories and their products for the add-device page, showing a cached group list
 * first when one can be read, then fetching fresh data. getDeviceCategoryList turns on loading,
 * reads the cache from the data store, then asks the repository for the categories and for one
 * product list per category code. It builds a group list and a flat product list, writes both to
 * the cache on an IO coroutine and publishes the groups as a new UI state. Failures are turned
 * into an error load state.
 */
package com.zalnolio.home.presentation.page.addDevice

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.device.data.repository.DeviceRepositoryImpl
import com.zalnolio.device.domain.model.DeviceGroupInfo
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class AddDeviceViewModel : BaseMviViewModel<AddDeviceState, SingleUiState>() {
    companion object {
        const val TAG = "AddDeviceViewModel"
    }

    /**
     * Resolved lazily through Koin, so resolution happens the first time getDeviceCategoryList
     * touches the repository.
     */
    private val mRepository: DeviceRepositoryImpl by inject(DeviceRepositoryImpl::class.java)

    /**
     * The page stays in INIT until the first category list is sent.
     */
    override fun initUiState(): AddDeviceState {
        return AddDeviceState(AddDeviceUiState.INIT)
    }

    /**
     * One call can send the list state twice, first from the cache and then from the network, and
     * each GetDeviceCategoryList carries the current time in milliseconds.
     */
    fun getDeviceCategoryList() {
        sendLoadUiState(LoadUiState.Loading(true))
        viewModelScope.launch {
            // Both lists are created fresh inside each launch, so repeated calls never add to an
            // earlier result.
            val groupList = arrayListOf<DeviceGroupInfo>()
            val productAllList = arrayListOf<DeviceProductInfo>()
            try {

                // Show the cached group list first, if there is one
                val cacheProductListStr =
                    AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                        .map { it[stringPreferencesKey("cache_product_group_list")] ?: "" }
                        .first()
                // A missing key maps to an empty string above, so this check is how the code
                // detects that there is no cache.
                if (cacheProductListStr.isNotEmpty()) {
                    val type = object : TypeToken<List<DeviceGroupInfo>>() {}.type
                    // Malformed JSON gives null here, so a bad cache is skipped quietly and never
                    // reaches the catch block.
                    val cacheProductList: List<DeviceGroupInfo>? =
                        runCatching { Gson().fromJson<List<DeviceGroupInfo>>(cacheProductListStr, type) }.getOrNull()
                    if (cacheProductList != null) withContext(Dispatchers.Main) {
                        // Loading is hidden as soon as the cached list is shown, while the network
                        // fetch below still runs.
                        sendLoadUiState(LoadUiState.Loading(false))
                        sendUiState {
                            copy(
                                addDeviceUiState = AddDeviceUiState.GetDeviceCategoryList(
                                    System.currentTimeMillis(),
                                    cacheProductList
                                )
                            )
                        }
                    }
                }
                val categoryList = mRepository.getDeviceCategoryList()
                // Null entries are skipped. A category with no code gets a null product list but
                // is still added as a group. For example, categories A (code, 2 products) and B
                // (no code) give 2 groups and 2 products.
                categoryList?.forEach { category ->
                    if (category != null) {
                        val productList = category.categoryCode?.let { mRepository.getDeviceProductList(it) }
                        if (!productList.isNullOrEmpty()) {
                            productAllList.addAll(productList)
                        }
                        groupList.add(DeviceGroupInfo(category, productList))
                    }
                }
                // Both cache keys are rewritten on every refresh that returns a category list. If
                // the category list is null, the cache is kept as it was.
                if (categoryList != null) AKGlobalCoroutine.runOnIO {
                    val cacheProductList = Gson().toJson(groupList)
                    AKLogUtil.akLogI(TAG, "cacheProductList===$cacheProductList")
                    AKDataStoreUtil.saveAsyncData("cache_product_group_list", cacheProductList)
                    AKDataStoreUtil.saveAsyncData("device_group_list", productAllList)
                }
                AKLogUtil.akLogI(TAG, "groupList == $groupList")
                withContext(Dispatchers.Main) {
                    sendLoadUiState(LoadUiState.Loading(false))
                    // With a null category list, only the loading state is cleared, so a cached
                    // list already shown stays on screen.
                    if (categoryList != null) {
                        sendUiState {
                            copy(
                                addDeviceUiState = AddDeviceUiState.GetDeviceCategoryList(
                                    System.currentTimeMillis(),
                                    groupList
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any other failure ends here before the network fetch or the cache write, when
                // it happens before them.
                withContext(Dispatchers.Main) {
                    sendLoadUiState(LoadUiState.Loading(false))
                    // Loading is cleared first, so observers get the end of loading before the
                    // error.
                    sendLoadUiState(LoadUiState.Error(AKHttpExceptionHelper.akTransformException(e)))
                }
            }
        }

    }
}
