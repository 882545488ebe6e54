/*
 * Builds POST requests for app panel metadata and runs them through AKHttp as suspend calls,
 * decoding either one AKPanelInfo or a list of them. Each method puts sdkVersion plus at most one
 * lookup key (a product id, a product id list or a home id) into an ArrayMap of params.
 * Single-object results are decoded by class. List results use a TypeToken subclass so the generic
 * element type survives erasure.
 */
package com.zenmerel.rn

import android.util.ArrayMap
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.rn.core.model.AKPanelInfo
import com.google.gson.reflect.TypeToken

object PanelHttpService : PanelInfoApi{

    /**
     * Subclassing TypeToken keeps List<AKPanelInfo> in the superclass signature, which Gson reads
     * back through .type; the three tokens describe the same type and differ only in which
     * endpoint uses them.
     */
    internal class HomePanelListType : TypeToken<List<AKPanelInfo>>() {}

    internal class ProductPanelListType : TypeToken<List<AKPanelInfo>>() {}

    internal class IdentityPanelListType : TypeToken<List<AKPanelInfo>>() {}

    const val productIdPanelPath = "/v1.0/acme-01/appPanel/getPanelByProductId"
    const val productsPanelPath = "/v1.0/acme-01/appPanel/getPanelByProducts"
    const val homePanelPath = "/v1.0/acme-01/appPanel/getPanelByHome"
    const val identityPanelPath = "/v1.0/acme-01/appPanel/getPanelByIdentityId"

    override suspend fun getPanelInfo(sdkVersion: String, productId: String?): AKPanelInfo? {

        val request = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(productIdPanelPath)
            .setParams(
                ArrayMap<String, Any>().apply {
                    this["sdkVersion"] = sdkVersion
                    // Kotlin's checkNotNull throws IllegalStateException for a null productId
                    // while the params are being built, so no request is sent in that case.
                    this["productId"] = checkNotNull(productId)
                }
            )
            .build()

        return AKHttp.request(request, AKPanelInfo::class.java)
    }

    override suspend fun getPanelInfos(sdkVersion: String, productIds: List<String>?): List<AKPanelInfo>? {

        val request = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(productsPanelPath)
            .setParams(ArrayMap<String, Any>().apply {
                this["sdkVersion"] = sdkVersion
                // A null list fails here in the same way, while an empty list is passed through
                // unchanged.
                this["productIds"] = checkNotNull(productIds)
            })
            .build()

        return AKHttp.request<List<AKPanelInfo>>(request, PanelHttpService.ProductPanelListType().type)
    }

    override suspend fun getAllPanelInfos(sdkVersion: String): List<AKPanelInfo>? {

        val request = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(identityPanelPath)
            .setParams(
                ArrayMap<String, Any>().apply {
                    // Only sdkVersion is sent to the identity path, since this method takes no id
                    // argument.
                    this["sdkVersion"] = sdkVersion
                }
            )
            .build()

        return AKHttp.request<List<AKPanelInfo>>(request, PanelHttpService.IdentityPanelListType().type)
    }

    override suspend fun queryPanelInfos(sdkVersion: String, homeId: String?): List<AKPanelInfo>? {

        val request = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(homePanelPath)
            .setParams(ArrayMap<String, Any>().apply {
                this["sdkVersion"] = sdkVersion
                // A null homeId throws before the request is built, just as a null product id
                // does.
                this["homeId"] = checkNotNull(homeId)
            })
            .build()

        return AKHttp.request<List<AKPanelInfo>>(request, PanelHttpService.HomePanelListType().type)
    }
}
