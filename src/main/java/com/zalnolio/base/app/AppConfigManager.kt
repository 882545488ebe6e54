/*
 * Holds app-wide remote configuration in one singleton. It fetches the app config from a GET
 * endpoint and keeps the ad channel list in memory. getConfigList tries the memory cache first,
 * then the network, then a JSON copy in the data store. initRegex loads the phone and password
 * patterns and their error messages from the data store. The error-message getters use string
 * resources when no stored message is present.
 */
package com.zalnolio.base.app

import android.text.TextUtils

import com.zalnolio.base.bean.ADConfigModel
import com.zalnolio.base.bean.AppConfigModel
import com.zalnolio.str.R
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object AppConfigManager {

    private const val TAG = "AppConfigManager"
    private const val GET_APP_CONFIG = "/v1.0/imilab-01/appmanage/appConfig"
    const val AD_SPLASH_PAGE_LOCATION = "splashPage"
    const val BEI_ZI_CHANNEL = "beizi" // beizi 渠道标识

    /**
     * Filled only by getConfigList. A non-null value is returned without any request, while null
     * makes the next call retry the network.
     */
    internal var adConfigList: List<ADConfigModel>? = null

    /**
     * Null until initRegex has run, since only initRegex assigns it here.
     */
    var phonePattern: String? = null
    private var phonePatternErrMsg: String? = null

    var passwdPattern: String? = null
    private var passwdPatternErrMsg: String? = null

    /**
     * 获取App接口配置数据
     */
    internal suspend fun getAppConfigInfo(): AppConfigModel? {
        // Any exception from building or sending the request is logged and turned into null, so
        // callers handle a failure the same way as missing config.
        return try {
            val akRequestOptions = AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(GET_APP_CONFIG)
                .build()
            AKHttp.request(akRequestOptions, AppConfigModel::class.java)
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "getAppConfigInfo exception=$e")
            null
        }
    }

    fun getChannelConfig(configList: List<ADConfigModel>, channel: String?): ADConfigModel? {
        // The == match lets a null channel pick an entry whose channel is null, and only the first
        // match is returned.
        return configList.firstOrNull { it?.channel == channel }
    }

    /**
     * 获取App配置数据
     * @param onResult 获取成功或失败, 均会执行该回调
     */
    fun initConfig(onResult: () -> Unit) {
        // InitConfigLambda is the full body: it also stores the phone and password rules the
        // config brings, which initRegex then reads.
        AKGlobalCoroutine.runOn {
            InitConfigLambda(onResult)()
        }
    }

    /**
     * 获取手机号验证错误提示
     */
    val phoneRegularErrMsg: String
        @JvmName("phoneRegularErrMsg")
        get() = getPhoneRegularErrMsg()

    fun getPhoneRegularErrMsg(): String {
        // takeIf treats an empty stored message like null. A stored "" therefore yields the
        // resource hint.
        return phonePatternErrMsg?.takeIf { it.isNotEmpty() } ?: GlobalApp.getString(R.string.imi_login_phone_illegal_hint)
    }

    /**
     * 获取密码验证错误提示
     */
    val pwdRegularErrMsg: String
        @JvmName("pwdRegularErrMsg")
        get() = getPwdRegularErrMsg()

    fun getPwdRegularErrMsg(): String {
        return passwdPatternErrMsg?.takeIf { it.isNotEmpty() } ?: GlobalApp.getString(R.string.imi_set_login_password_rule)
    }

    /**
     * 初始化手机号、密码校验正则
     */
    suspend fun initRegex() {
        // The four reads are awaited one after another, and each field takes whatever the store
        // returns for its key.
        phonePattern = AKDataStoreUtil.getAsyncData<String>("phone_regular")
        phonePatternErrMsg = AKDataStoreUtil.getAsyncData<String>("phone_regular_err_msg")
        passwdPattern = AKDataStoreUtil.getAsyncData<String>("password_regular")
        passwdPatternErrMsg = AKDataStoreUtil.getAsyncData<String>("password_regular_err_msg")
    }

    /**
     * 获取广告配置列表
     */
    suspend fun getConfigList(): List<ADConfigModel>? {
        // 优先使用内存缓存
        if (adConfigList != null) return adConfigList
        // 请求接口数据
        val model = getAppConfigInfo()
        // A null model or a null adConfig leaves the cache null, which sends the code on to the
        // disk fallback.
        adConfigList = model?.adConfig
        if (adConfigList != null) {
            return adConfigList
        }
        // 请求接口数据失败使用本地缓存
        val appConfigModelJson: String = AKDataStoreUtil.getAsyncData<String>("app_config_info")
        AKLogUtil.akLogI(TAG, "appConfigModelJson==$appConfigModelJson")
        // A missing or empty stored JSON skips parsing, and the method returns null.
        if (!TextUtils.isEmpty(appConfigModelJson)) {
            val appConfigModel: AppConfigModel? = try {
                Gson().fromJson(appConfigModelJson, AppConfigModel::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            appConfigModel?.let {
                // A parsed model without adConfig leaves the cache null, so the next call requests
                // again.
                adConfigList = appConfigModel.adConfig
            }
        }
        return adConfigList
    }

}
