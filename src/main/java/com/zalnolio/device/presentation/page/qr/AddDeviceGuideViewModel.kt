/*
 * Loads the product catalogue by walking every device category, finds the product with the given
 * id and requests its pairing guide configuration. Loading and error states go through
 * sendLoadUiState, while the guide result is stored in AddDeviceGuideState through sendUiState.
 * The collected product list is also cached in the data store under "device_group_list".
 */
package com.zalnolio.device.presentation.page.qr

import androidx.lifecycle.viewModelScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.device.data.repository.DeviceRepositoryImpl
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.str.R
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class AddDeviceGuideViewModel : BaseMviViewModel<AddDeviceGuideState, SingleUiState>() {

    /**
     * The repository is resolved lazily from Koin on first access and serves both requests.
     */
    private val mRepository: DeviceRepositoryImpl by KoinJavaComponent.inject(DeviceRepositoryImpl::class.java)

    /**
     * The screen stays in INIT until a guide configuration arrives.
     */
    override fun initUiState(): AddDeviceGuideState = AddDeviceGuideState(
        addDeviceGuideUIState = AddDeviceGuideUIState.INIT,
    )

    fun getDeviceProductInfo(language: String, productId: String) {
        // With no network, only a toast is shown; nothing is launched and no loading state is
        // emitted.
        if (!PhoneUtil.isNetworkAvailable(GlobalApp.getAppContext())) {
            ToastUtil.shortToast(R.string.imi_comm_network_error_retry)
            return
        }
        viewModelScope.launch {
            sendLoadUiState(LoadUiState.Loading(true))
            try {
                // 2. 获取每个分类下的产品列表
                val allProducts = mutableListOf<DeviceProductInfo>()
                // 1. 获取所有设备分类
                val deviceCategoryList = mRepository.getDeviceCategoryList()
                // Null categories, null category codes and null product lists are skipped, so such
                // a category adds nothing.
                deviceCategoryList?.forEach { category ->
                    val products =
                        category?.categoryCode?.let { mRepository.getDeviceProductList(it) }
                    products?.let { allProducts.addAll(it) }
                }
                // Loading is cleared here because the guide request shows its own loading through
                // requestDataWithFlow.
                sendLoadUiState(LoadUiState.Loading(false))
                for (info in allProducts) {
                    // Each product whose id matches starts a separate guide request, with its
                    // first pairing network way as the model; a null pairingNetWays passes null.
                    if (info != null && productId == info.productId) {
                        getGuideConfig(
                            productInfo = info,
                            info.productId,
                            info.pairingNetWays?.get(index = 0),
                            language,
                            "1.0.0"
                        )
                    }
                }
                // 3. 缓存所有产品信息
                AKGlobalCoroutine.runOnIO {
                    // The cache is written on the IO scope whether or not a matching product was
                    // found.
                    AKDataStoreUtil.saveAsyncData("device_group_list", allProducts)
                }

            } catch (e: Exception) {
                // Any exception from the category or product calls clears loading and emits an
                // error converted by AKHttpExceptionHelper.
                withContext(Dispatchers.Main) {
                    sendLoadUiState(LoadUiState.Loading(false))
                    sendLoadUiState(LoadUiState.Error(AKHttpExceptionHelper.akTransformException(e)))
                }
            }
        }
    }

    /**
     * 获取设备引导配置信息
     * 该函数通过发送一个异步请求来获取设备的引导配置信息，并根据请求结果更新UI状态
     */
    fun getGuideConfig(
        productInfo: DeviceProductInfo,
        productId: String?,
        model: String?,
        lang: String?,
        version: String?
    ) {
        if (!PhoneUtil.isNetworkAvailable(GlobalApp.getAppContext())) {
            ToastUtil.shortToast(R.string.imi_comm_network_error_retry)
            return
        }
        // On success, the returned config is paired with productInfo in GetGuideConfig; on
        // failure, a LoadUiState.Error is emitted.
        requestDataWithFlow(
            showLoading = true,
            request = { mRepository.getGuideConfig(productId, model, lang, version) },
            successCallback = {
                sendUiState { copy(addDeviceGuideUIState = AddDeviceGuideUIState.GetGuideConfig(productInfo, it)) }
            },
            errorCallback = { sendLoadUiState(LoadUiState.Error(it)) }
        )
    }

}
