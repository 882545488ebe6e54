/*
 * Handles a tap on a device push message. It reads the signed-in user's home id from the
 * preferences DataStore and requests that home's full device list. It then looks up the device by
 * iotId and passes it, with the message, to IndependentHelper.handlePushMsgIntent. A missing
 * device ends the call after an error log, and any exception along the way is logged rather than
 * thrown.
 */
package com.zalnolio.independent.helper

import android.content.Context
import androidx.core.os.bundleOf
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.exception.AKHttpExceptionHelper.akTransformException
import com.zenmerel.log.AKLogUtil.akLogE
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.flow.first
import kotlin.reflect.KClass

internal suspend fun dispatchPushClickMsg(iotId: String, context: Context, msg: String) {
  try {
    // 从ds中获取登陆用户的 homeId
    val type: KClass<*> = String::class
    // type is fixed to String::class, so the when selects the String branch. That branch reads
    // home_id through the Data6 flow, and first() takes only the first snapshot.
    val homeId: String = when (type) {
      Int::class -> IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData1(
          AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first() as String
      Long::class -> IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData2(
          AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first() as String
      Double::class -> IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData3(
          AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first() as String
      Float::class -> IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData4(
          AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first() as String
      Boolean::class -> IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData5(
          AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first() as String
      String::class -> IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData6(
          AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first()
      else -> AKJsonUtils.fromJson(
          IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData7(
              AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, "home_id").first(),
          String::class.java)
    }
    // 根据homeId 获取当前用户家庭所有设备列表
    AKThingManagerApi.getHomeAllDeviceList(homeId)
    val devBean = AKThingManager.getDev(iotId)
    // If no device matches iotId, log the id and return without calling handlePushMsgIntent.
    if (devBean == null) {
      akLogE("IndependentHelper", "dispatchPushClickMsg# failed not found did $iotId")
      return
    }
    // The raw msg goes into the Bundle under INTENT_KEY_PUSH_CLICK_INFO.
    IndependentHelper.handlePushMsgIntent(context, devBean, bundleOf(ReactNativeBaseActivity.INTENT_KEY_PUSH_CLICK_INFO to msg))
  } catch (e: Exception) {
    // Failures are logged through akTransformException and not rethrown, so callers see no error.
    // These include the DataStore read, first() on a flow that ends without a value, and the
    // lookup and helper calls.
    akLogE("IndependentHelper", "e:${akTransformException(e)}")
  }
}
