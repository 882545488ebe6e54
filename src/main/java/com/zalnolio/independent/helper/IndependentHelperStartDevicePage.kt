/*
 * Opens a device page, preferring the device record found after fetching the home's device list
 * and falling back to the caller's dev when any step throws.
 */
package com.zalnolio.independent.helper

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.datastore.preferences.core.stringPreferencesKey

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.api.AKThingManagerApi

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun startDevicePage(
    iotId: String,
    mCtx: Context,
    startPagerType: String,
    bundle: Bundle?,
    sharedElementView: View?,
    dev: AKDeviceInfo?
) {
    // If home_id is missing, the cast to String throws, so control reaches the catch and the page
    // still opens with dev.
    try {
        //先从云端获取当前家庭所有设备，再从设备列表中获取指定iotId的设备
        val homeId = AKDataStoreUtil.getDataStore(AKGlobalApp.context).data
            .map { it[stringPreferencesKey("home_id")] }
            .first() as String
        AKThingManagerApi.getHomeAllDeviceList(homeId)
        // The lookup runs after the list call returns; a null result opens no page and only logs
        // an error.
        AKThingManager.getDev(iotId)?.let {
            IndependentHelper.performEnterRn(
                mCtx,
                it,
                startPagerType,
                bundle,
                sharedElementView
            )
        } ?: run {
            AKLogUtil.akLogE("IndependentHelper", "startDevicePage# failed not found did $iotId")
        }
    } catch (e: Exception) {
        // The fallback passes dev unchanged, which may be null, so performEnterRn gets whatever
        // the caller supplied.
        AKLogUtil.akLogE("IndependentHelper", "e:${AKHttpExceptionHelper.akTransformException(e)}")
        //异常时依然进入设备页面
        IndependentHelper.performEnterRn(
            mCtx,
            dev,
            startPagerType,
            bundle,
            sharedElementView
        )
    }
}
