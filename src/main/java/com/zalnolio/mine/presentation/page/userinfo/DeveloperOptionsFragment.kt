/*
 * Builds a developer settings screen whose switches, pickers and text dialogs write debug flags,
 * the HTTP gateway, the H5 host and the P2P connection types into AKDataStoreUtil; only the RN
 * debug switch also takes effect at once, through AKRn. The gateway and H5 pickers share one flow:
 * a coroutine merges the NetEnv list from NetConfigManager with comma-joined custom addresses kept
 * in the store, marks the saved choice as default and opens a SelectListDialog. A pick or a typed
 * address then goes through toggleService or toggleH5Service, which add new addresses to the
 * custom cache and save the current one. The right-hand title action clears cached home and device
 * data, logs out, requests a relaunch and ends the process.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zenmerel.core.exception.AKException
import com.zenmerel.core.callback.IAKCallback
import android.content.Intent
import android.text.TextUtils
import com.zalnolio.base.app.NetConfigManager
import com.zalnolio.base.bean.NetEnv
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.independent.helper.LoginIndependentHelper
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentSettingConfigBinding
import com.zalnolio.mine.presentation.dialog.SelectListDialog
import com.zalnolio.mine.presentation.model.SelectItemDataModel
import com.zalnolio.str.R as StrR
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.http.AKHttp
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.model.AKP2pType
import com.zenmerel.rn.AKRn
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import kotlin.system.exitProcess

/**
 * Developer screen for switching the HTTP gateway, H5 host, P2P type and debug flags. Most changes
 * are only written to the data store, and the right-hand "Restart" action restarts the process so they
 * take effect.
 */
class DeveloperOptionsFragment : BaseBindingFragment<FragmentSettingConfigBinding>(R.layout.fragment_setting_config) {

    /**
     * Log tag for toggleService, the P2P picker and the H5 picker; the gateway picker logs under
     * "dms" instead.
     */
    companion object {
        const val TAG = "DeveloperOptionsFragment"
    }

    /**
     * Fills each control from where its value lives: the RN flag from AKRn, the gateway label from
     * AKHttp, the H5 label from ExperiencePrivacyUtils, and the proxy and SDK-debug switches from
     * store keys that read as false when never written.
     */
    override fun initView() {
        super.initView()

        BaseActivity.getMainActivity(this).setPageTitle(StrR.string.imi_developer_options)
        // This right-hand text is the action that performRightTvClick answers with restartApp.
        BaseActivity.getMainActivity(this).setPageRightText(StrR.string.imi_restart)

        b.rnDebugSwitch.isChecked = AKRn.isRNDebug()

        b.serverUrlText.text = AKHttp.getBaseUrl()

        val proxyConfig = AKDataStoreUtil.getData("proxy_config", defaultData = false)
        b.proxySwitch.isChecked = proxyConfig

        val argusSdkDebug = AKDataStoreUtil.getData("argus_sdk_debug", defaultData = false)
        b.sdkDebugSwitch.isChecked = argusSdkDebug

        b.h5ServerUrlText.text = ExperiencePrivacyUtils.getHostUrl()
    }

    /**
     * Only the RN switch changes running behavior directly; the SDK-debug and proxy switches just
     * persist a Boolean under argus_sdk_debug and proxy_config, the same keys initView reads back.
     */
    override fun initListener() {
        super.initListener()

        b.rnDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            AKRn.setRNDebug(isChecked)
        }

        b.sdkDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            AKDataStoreUtil.saveData("argus_sdk_debug", isChecked)
        }

        b.proxySwitch.setOnCheckedChangeListener { _, isChecked ->
            AKDataStoreUtil.saveData("proxy_config", isChecked)
        }

        b.serverSelectItem.setOnClickListener {
            showServerUrlSelectDialog()
        }

        b.p2pTypeSelectItem.setOnClickListener {
            showP2PTypeSelectDialog()
        }

        b.h5ServerSelectItem.setOnClickListener {
            showH5ServerUrlSelectDialog()
        }
    }

    /**
     * The five cache keys are overwritten with empty strings rather than removed, and
     * performLogout runs before the relaunch, so the next start sees no stored home or device
     * lists.
     */
    private fun restartApp() {
        // 清空缓存数据
        AKDataStoreUtil.saveData("room_info_list", "")
        AKDataStoreUtil.saveData("cache_all_device_list", "")
        AKDataStoreUtil.saveData("cache_cloud_device_vip_status_list", "")
        AKDataStoreUtil.saveData("home_id", "")
        AKDataStoreUtil.saveData("home_info", "")
        LoginIndependentHelper.performLogout()

        // 重启app
        val intent = BaseActivity.getMainActivity(this).packageManager.getLaunchIntentForPackage(
            BaseActivity.getMainActivity(this).packageName
        )
        // getLaunchIntentForPackage can return null; then nothing is started, but exitProcess(0)
        // below still ends the process, so the app just closes.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (intent != null) {
            startActivity(intent)
        }
        // The launch request is issued before this call; with exitProcess first, the process would
        // end before any relaunch was requested.
        exitProcess(0)
    }

    override fun performRightTvClick() {
        restartApp()
    }

    /**
     * Writes url under the X-Argus-ENV key and nothing else.
     */
    fun setEnv(url: String) {
        AKDataStoreUtil.saveData("X-Argus-ENV", url)
    }

    /**
     * Opens the shared edit dialog prefilled with url; a null or empty entry is dropped, otherwise
     * setH5Server picks whether the text replaces the H5 host or the HTTP gateway, and
     * serviceUrlList is passed on so the target can tell a listed address from a custom one.
     */
    fun showInputServerDialog(url: String, setH5Server: Boolean, serviceUrlList: List<NetEnv>?) {
        BaseActivity.getMainActivity(this).showCommonEditDialog(
            "输入域名",
            url,
            "请输入新的域名",
            100,
            commonEditCallBack = { newUrl ->
                if (!newUrl.isNullOrEmpty()) {
                    if (setH5Server) {
                        toggleH5Service(newUrl, serviceUrlList)
                    } else {
                        toggleService(newUrl, serviceUrlList)
                    }
                }
            }
        )
    }

    /**
     * Makes url the current gateway: an address equal to no listed httpsGateway addr is appended
     * to custom_cache_service, the label and toast update, custom_service is written, and the
     * session is logged out. The scan has no break, so a repeated match just sets the flag again.
     */
    fun toggleService(url: String, envUrlList: List<NetEnv>?) {
        var isHasList = false
        var newUrl = url
        envUrlList?.let {
            for (item in it) {
                if (item.endpoint?.httpsGateway?.addr == newUrl) {
                    isHasList = true // 包含在环境列表中
                }
            }
        }

        if (!isHasList) { // 添加自定义服务地址
            var cacheUrl = AKDataStoreUtil.getData("custom_cache_service", "")
            // This is a match per element of the joined string, not a substring test.
            if (!cacheUrl.split(",").contains(newUrl)) {
                cacheUrl += ",$newUrl"
                AKDataStoreUtil.saveData("custom_cache_service", cacheUrl)
            }
        }

        b.serverUrlText.text = newUrl
        ToastUtil.shortToast(StrR.string.imi_operate_success)

        // custom_service is the value showServerUrlSelectDialog compares each item against when
        // choosing what to preselect.
        AKDataStoreUtil.saveData("custom_service", newUrl)
        // Logout runs only after the new address is saved; neither callback changes state, and
        // both log the url argument.
        AKAuth.logout(object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                AKLogUtil.akLogI(TAG, "logout, service=$url")
            }

            override fun onFailed(e: AKException?) {
                AKLogUtil.akLogI(TAG, "logout, service=$url")
            }
        })
    }

    /**
     * Same flow as toggleService against appWeb addresses and custom_cache_h5_service, but with no
     * logout; the h5_service value written at the end is what the H5 picker preselects by.
     */
    fun toggleH5Service(url: String, envUrlList: List<NetEnv>?) {
        var isHasList = false
        var newUrl = url
        // 是否只是H5服务地址修改
        envUrlList?.let {
            for (item in it) {
                if (item.endpoint?.appWeb?.addr == newUrl) {
                    isHasList = true // 包含在环境列表中
                }
            }
        }

        if (!isHasList) { // 添加自定义服务地址
            var cacheH5Url = AKDataStoreUtil.getData("custom_cache_h5_service", "")
            if (!cacheH5Url.split(",").contains(newUrl)) {
                cacheH5Url += ",$newUrl"
                AKDataStoreUtil.saveData("custom_cache_h5_service", cacheH5Url)
            }
        }

        b.h5ServerUrlText.text = newUrl
        ToastUtil.shortToast(StrR.string.imi_operate_success)
        AKDataStoreUtil.saveData("h5_service", newUrl)
    }

    /**
     * Builds the gateway list in order: one item per NetEnv that has an endpoint (gateway address,
     * env code, MQTT url), then each cached custom address that passes matcherService, tagged with
     * the current AKHttp env and MQTT broker rather than an env of its own.
     */
    private fun showServerUrlSelectDialog() {
        launch {
            val dataList = mutableListOf<SelectItemDataModel>()
            AKLogUtil.akLogI("dms", "showServerUrlSelectDialog")
            var envUrlList: MutableList<NetEnv> = NetConfigManager.getServerUrlList()

            var cacheUrl = AKDataStoreUtil.getData("custom_service", "")
            var cacheCustomUrl = AKDataStoreUtil.getAsyncData("custom_cache_service", "")
            var cacheServerEnv = AKDataStoreUtil.getData("service_env_code", "")

            if (envUrlList.isNotEmpty()) {
                for (item in envUrlList) {
                    val endpoint = item.endpoint ?: continue
                    val data = SelectItemDataModel(
                        endpoint.httpsGateway.addr,
                        item.code,
                        endpoint.mqttsStdUrl?.addr
                    )
                    dataList.add(data)
                }
            }

            if (!TextUtils.isEmpty(cacheCustomUrl)) {
                val cacheList = cacheCustomUrl?.split(",")?.toTypedArray()
                if (cacheList != null) {
                    for (cacheItem in cacheList) {
                        if (matcherService(cacheItem)) {
                            dataList.add(SelectItemDataModel(cacheItem, AKHttp.getServerEnv(), AKMqtt.getBroker()))
                        }
                    }
                }
            }

            for (item in dataList) {
                if (!cacheUrl.isNullOrEmpty()) {
                    if (item.content == cacheUrl && item.envCode == cacheServerEnv) {
                        item.isDefault = true
                    }
                } else {
                    if (item.content == "https://fusion-gateway-cn.example" && item.envCode == AKHttp.getServerEnv()) {
                        item.isDefault = true
                    }
                }
            }

            val dialog = SelectListDialog(BaseActivity.getMainActivity(this@DeveloperOptionsFragment))
            dialog.setBottomTitle(StrR.string.imi_please_select)
            dialog.setAdapterData(dataList)
            dialog.showInputServer()
            dialog.setNegativeText(StrR.string.imi_cancel)
            dialog.setPositiveText(StrR.string.imi_ok)
            dialog.setClickListener(object : SelectListDialog.IBottomClickListener {
                override fun onInputServer() {
                    showInputServerDialog("", false, envUrlList)
                }

                // A pick whose env code differs from a non-empty stored service_env_code needs
                // confirmation: stored code A and a pick with code B opens the confirm dialog,
                // while an empty stored code or the same code A applies at once. Both paths set
                // the env, set the H5 host to the gateway address and hand the item to
                // ServerSelectDialogListener.
                override fun onPositiveClick(data: SelectItemDataModel?) {
                    val dataModel = data ?: return
                    val lastEnvCode = AKDataStoreUtil.getData("service_env_code", "")
                    if (dataModel.envCode != lastEnvCode && !TextUtils.isEmpty(lastEnvCode)) {
                        showCommonDialog(
                            "环境切换", "是确认切换环境吗，是否切换后会登出当前账号？", "确认", "取消",
                            onPositiveClick = {
                                AKLogUtil.akLogI("dms", "showCommonDialog")
                                dataModel.envCode?.let { AKHttp.setServerEnv(it) }
                                ExperiencePrivacyUtils.setHostUrl(dataModel.content)
                                ToastUtil.shortToast("切换环境成功")
                                // Keeps the env for the next start (setEnv) with its code and MQTT
                                // broker, then switches the gateway.
                                ServerSelectDialogListener(this@DeveloperOptionsFragment, envUrlList).onPositiveClick(dataModel)
                            },
                            onNegativeClick = {
                                AKLogUtil.akLogI("dms", "showCommonDialogCancel")
                            },
                            isHtml = true
                        )
                    } else {
                        AKLogUtil.akLogI("dms", "toggleService")
                        dataModel.envCode?.let { AKHttp.setServerEnv(it) }
                        ExperiencePrivacyUtils.setHostUrl(dataModel.content)
                        ServerSelectDialogListener(this@DeveloperOptionsFragment, envUrlList).onPositiveClick(dataModel)
                    }
                }
            })
            AKLogUtil.akLogI("dms", "Dialog_show")
            dialog.show()
        }
    }

    fun matcherService(service: String?): Boolean {
        if (service == null) return false
        return Pattern.compile("((http://)|(https://))?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?")
            .matcher(service).find()
    }

    /**
     * Offers the three fixed types local, forward and p2p. Each is preselected from the JSON in
     * p2p_type_map under that type's AKP2pType value; when the stored map is empty or was never
     * written, all three start selected.
     */
    private fun showP2PTypeSelectDialog() {
        val dataList = mutableListOf<SelectItemDataModel>()
        val typeMap = AKDataStoreUtil.getData("p2p_type_map", "")
        var data = SelectItemDataModel(
            "local",
            isDefault = if (TextUtils.isEmpty(typeMap)) {
                true
            } else {
                AKJsonUtils.parseJsonBoolean(typeMap, AKP2pType.LOCAL.value)
            }
        )
        dataList.add(data)
        data = SelectItemDataModel(
            "forward",
            isDefault = if (TextUtils.isEmpty(typeMap)) {
                true
            } else {
                AKJsonUtils.parseJsonBoolean(typeMap, AKP2pType.FORWARD.value)
            }
        )

        dataList.add(data)
        data = SelectItemDataModel(
            "p2p",
            isDefault = if (TextUtils.isEmpty(typeMap)) {
                true
            } else {
                AKJsonUtils.parseJsonBoolean(typeMap, AKP2pType.P2P.value)
            }
        )
        dataList.add(data)

        val dialog = SelectListDialog(BaseActivity.getMainActivity(this))
        dialog.setBottomTitle(StrR.string.imi_please_select)
        dialog.setAdapterData(dataList)
        dialog.setNegativeText(StrR.string.imi_cancel)
        dialog.setPositiveText(StrR.string.imi_ok)
        dialog.setClickListener(object : SelectListDialog.IBottomClickListener {
            override fun onPositiveClick(data: SelectItemDataModel?) {
                val data = data ?: return
                AKLogUtil.akLogI(TAG, "选择回调：${data.content.uppercase()}")
                // The list's checked flags (the pick alone) become the p2p_type_map the SDK reads at
                // its next WebRTC init.
                P2pTypeSelectListener().onPositiveClickList(dataList)
            }
        })
        dialog.show()
    }

    /**
     * Mirrors the gateway picker with appWeb addresses and the H5 cache key; an endpoint without
     * appWeb gives the text "null", since toString is called on the null address. Custom items
     * again carry the current env and broker.
     */
    private fun showH5ServerUrlSelectDialog() {
        launch {
            val dataList = mutableListOf<SelectItemDataModel>()
            var envH5UrlList: MutableList<NetEnv> = NetConfigManager.getServerUrlList()

            var cacheH5Url = AKDataStoreUtil.getAsyncData("h5_service", "")
            var cacheCustomH5Url = AKDataStoreUtil.getAsyncData("custom_cache_h5_service", "")
            val serviceEnvCode = AKDataStoreUtil.getData("service_env_code", "")

            if (envH5UrlList.isNotEmpty()) {
                for (item in envH5UrlList) {
                    val endpoint = item.endpoint ?: continue
                    val data = SelectItemDataModel(
                        endpoint.appWeb?.addr.toString(),
                        item.code,
                        endpoint.mqttsStdUrl?.addr
                    )
                    dataList.add(data)
                }
            }

            if (!TextUtils.isEmpty(cacheCustomH5Url)) {
                val cacheList = cacheCustomH5Url?.split(",")?.toTypedArray()
                if (cacheList != null) {
                    for (cacheItem in cacheList) {
                        if (matcherService(cacheItem)) {
                            dataList.add(SelectItemDataModel(cacheItem, AKHttp.getServerEnv(), AKMqtt.getBroker()))
                        }
                    }
                }
            }

            // 将上次选中的地址选中
            AKLogUtil.akLogI(
                TAG,
                "cacheH5Url=$cacheH5Url  ExperiencePrivacyUtils.hostUrl=${ExperiencePrivacyUtils.getHostUrl()}  AKHttp.getServerEnv()=${AKHttp.getServerEnv()}"
            )
            for (item in dataList) {
                if (!cacheH5Url.isNullOrEmpty()) {
                    if (item.content == cacheH5Url) {
                        item.isDefault = true
                    }
                } else {
                    if (ExperiencePrivacyUtils.getHostUrl().contains(item.content)) {
                        item.isDefault = true
                    }
                }
            }

            val dialog = SelectListDialog(BaseActivity.getMainActivity(this@DeveloperOptionsFragment))
            dialog.setBottomTitle(StrR.string.imi_please_select)
            dialog.setAdapterData(dataList)
            dialog.showInputServer()
            dialog.setNegativeText(StrR.string.imi_cancel)
            dialog.setPositiveText(StrR.string.imi_ok)
            dialog.setClickListener(object : SelectListDialog.IBottomClickListener {
                override fun onInputServer() {
                    showInputServerDialog("", true, envH5UrlList)
                }

                // toggleH5Service caches and saves the address before setHostUrl applies it;
                // unlike the gateway picker there is no env check and no logout.
                override fun onPositiveClick(data: SelectItemDataModel?) {
                    val dataModel = data ?: return
                    toggleH5Service(dataModel.content, envH5UrlList)
                    ExperiencePrivacyUtils.setHostUrl(dataModel.content)
                }
            })
            dialog.show()
        }
    }

}
