package com.zenmerel.rn.core.protocol;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;

/**
 * Native navigation that the React Native layer can ask for. Each method gets the calling
 * Activity, which is used to start the target page. Strings such as extraInfo, and the ReadableMap
 * params that come from the JS bridge, are passed through unchanged.
 */
public interface IRnModuleRouter {

    void startLoginPage(Activity activity);

    void startBindResultActivity(Activity activity, String deviceId);

    /**
     * 自定义页面跳转
     *
     * @param pKey
     * @param className
     * @param params
     */
    void startNativePageWithRouterCommon(Activity mActivity, String pKey, String className, ReadableMap params);

    /**
     * 跳转设置扫码的界面
     * @param deviceId
     * @param extraInfo
     */
    void startQrScanPage(Activity activity, String deviceId, String extraInfo);

    /**
     * 跳转插件页面
     * @param deviceId
     * @param pluginName
     */
    void startDeviceAliPlugin(Activity activity, String deviceId, final String pluginName);

    /**
     * 跳转网页
     * @param buyUrl
     */
    void starCloudBuyPage(Activity activity, String buyUrl);

    /**
     * RN设备页面
     */
    void startRnDevicePage(Activity activity, String deviceId, String productId, String extraInfo);

    /**
     * The componentName picks which native page opens for the device.
     */
    void startNativeDevPageWithRouter(Activity activity, String deviceId, String componentName);

    void startConfigWifiActivity(Activity activity, String extraInfo);

    // 原生首页

    void starHomePage(Activity activity);

    /**
     * 跳转原生项目中的相册界面
     *
     * @param deviceId
     */
    void startAlbumPage(Activity activity, String deviceId);

    /**
     * NativeSDCardSettingPage
     */
    void starNativeSDCardSettingPage(Activity activity, String deviceId);

    void starNativeFileManagerSettingPage(Activity activity, String deviceId);

    /**
     * 跳转相机播放
     *
     */
    void starNativeCameraPlayerPage(Activity activity, String deviceId) throws InterruptedException;

    /**
     * 跳转相机设置页面
     * @param deviceId
     */
    void starNativeCommSettingPage(Activity activity, String deviceId, String uuid);

    /**
     * 跳转分享设备
     * @param deviceId
     */
    void starNativeCommShareDeviceListPage(Activity activity, final String deviceId);

    /**
     *  跳转反馈
     * @param uuid
     */
    void starNativeFeedbackPage(Activity activity, String uuid);

    /**
     * ota 升级
     * @param deviceId
     */
    void startOtaPage(Activity activity, String deviceId);

    /**
     * sleepTimer
     * @param deviceId
     */
    void startSleepTimerPage(Activity activity, String deviceId);


    /**
     * @param tab 首页 tab 索引
     */
    void startHomePageTab(Activity activity, int tab);


    /**
     * 云服务购买页面
     *
     * @param deviceId
     */
    void startCloudStoragePage(Activity activity, String deviceId, String cloduServiceInfo);
}
