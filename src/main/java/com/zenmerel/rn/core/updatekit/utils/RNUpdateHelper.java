/*
 * Decides which cloud bundle version to use, where its files live on disk and whether they must be
 * downloaded. Cloud version lists are held in the static map RN_UPDATE_BEAN_LIST, each entry split
 * into standard and custom lists. dispensePluginType picks one list by whether the tag contains
 * "Plugin", and chooseCloudRNVersion picks a forced update or the highest rnCode from that list.
 * Each version gets a directory downloadRootDir/<tag>/[StandardBundle/]v_<code>/ holding
 * project.json and the default and future zips; the runnable bundle is
 * default/Android/index.android.bundle. preLoadPlugin uses these in order: it reads the local
 * version, picks the cloud version, calls checkNeedDownload and queues a download. The cleanup
 * methods parse v_<n> directory names to delete one version or all but the two newest.
 */
package com.zenmerel.rn.core.updatekit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.common.utils.AKFileUtils;
import com.zenmerel.common.utils.AKJsonUtils;
import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.core.callback.IAKCallback;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.updatekit.RNBundleDownloadMgr;
import com.zenmerel.rn.core.updatekit.RNUpdateObject;
import com.zenmerel.rn.core.updatekit.bean.AllRNUpdateInfos;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.core.updatekit.bean.RNUpdateBean;
import com.zenmerel.rn.BundlePaths;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class RNUpdateHelper {

    /**
     * These four values select the path that generateBundleSavePath and generatePanelSavePath
     * return.
     */
    public static final String DEFAULT_ZIP_PATH = "DefaultZipPath";
    public static final String FUTURE_FILE_PATH = "FutureFilePath";
    public static final String JSON_PATH = "JsonPath";
    public static final String ROOT_PATH = "RootPath";
    public static final String TAG = "RNUpdateHelper";
    /**
     * Shared cloud version info. Callers look entries up with whatever key they hold (productId,
     * cacheKey, bundleTag or productTag), so the writer must use the same key.
     */
    public static final ConcurrentHashMap<String, AllRNUpdateInfos> RN_UPDATE_BEAN_LIST = new ConcurrentHashMap<>();


    /**
     * Prefix of each version directory name. Other methods drop it with substring(2), so it must
     * stay two characters long.
     */
    public static final String BUNDLE_V = "v_";

    public static final String KEY_RN_PLUGIN = "key_rn_plugin";

    public static final String KEY_RN_PLUGIN_PACKAGE = "key_rn_plugin_package_";

    /**
     * 检查本地文件是否有效，主要包括 json version 和 本地zip缓存
     */
    public static boolean checkLocalFileValid(Context context, String tagName, String productId) {
        // Uses the version code cached for the tag and product id; a missing code reaches the
        // overload as whatever RNCacheUtils returns.
        int localCode = RNCacheUtils.getVersionCode(tagName, productId);
        return RNUpdateHelper.checkLocalFileValid(context, tagName, productId, localCode);
    }

    /**
     * 检查本地文件是否有效，主要包括 json version 和 本地zip缓存
     */
    public static boolean checkLocalFileValid(Context context, String tagName, String productId, int p_localCode) {

        // 1 检查JSON文件
        String localProjectPath = RNUpdateHelper.generateBundleSavePath(JSON_PATH, tagName, p_localCode);
        // project.json is looked up under v_<p_localCode>. Example: tag "LightPlugin", code 5
        // gives downloadRootDir/LightPlugin/StandardBundle/v_5/project.json.
        boolean checkLocalJson = new File(localProjectPath).exists();

        // 2 修复缓存中缺失的版本号
        int tagKitCode = RNCacheUtils.getVersionCode(tagName, productId);
        String tagCodeCachePath = RNCacheUtils.getZipPath(tagName, p_localCode);
        // Repairs the cache: a zip path is recorded for this version, but the product-keyed
        // version code is negative. The zip path and code are then copied under the product key,
        // so the check in step 3 can pass.
        if (!TextUtils.isEmpty(tagCodeCachePath) && tagKitCode < 0) {
            AKLog.w(TAG, "checkLocalFileValid fixed  cache localCode " + tagKitCode + " tagCodeCachePath " + tagCodeCachePath);
            RNCacheUtils.saveZipPathWithPk(tagName, productId, tagCodeCachePath);
            RNCacheUtils.saveVersionCode(tagName, productId, p_localCode);
        }

        // 3 sharepreference zip 检查
        String cacheFilePath = RNCacheUtils.getZipPathWithPk(tagName, productId);

        // The bundle sits beside the default zip. Example: .../v_5/default/LightPlugin.zip gives
        // .../v_5/default/Android/index.android.bundle.
        String bundleFilepath = new File(RNUpdateHelper.generateBundleSavePath(DEFAULT_ZIP_PATH, tagName, p_localCode)).getParent()
                + File.separator
                + "Android/index.android.bundle";
        boolean rnBundleFileExists = new File(bundleFilepath).exists();
        AKLog.d(TAG, "checkLocalFileValid: bundleFilepath " + bundleFilepath + " rnBundleFileExists " + rnBundleFileExists);
        // The cached zip path counts as valid only if it names this tag.
        boolean checkLocalZip = !TextUtils.isEmpty(cacheFilePath) && cacheFilePath.contains(tagName);


        // true means at least one check failed (bundle file, project.json or cached zip path) and
        // the files must be fetched again; false means all three passed.
        return !rnBundleFileExists || !checkLocalJson || !checkLocalZip;
    }

    /**
     * 读取项目本地
     */
    @Nullable
    public static RNUpdateBean getLocalProjectJSON(String p_tagName, int p_versionCode) {

        File file = new File(RNUpdateHelper.generateBundleSavePath(JSON_PATH, p_tagName, p_versionCode));
        return getLocalProjectJSON(file);
    }

    /**
     * 读取项目本地
     */
    public static RNUpdateBean getLocalProjectJSON(File file) {

        if (file.exists()) {
            String jsonResult = "";
            try {
                FileInputStream fileInputStream;
                fileInputStream = new FileInputStream(file);
                // available() is taken as the whole file length and read in one call. If reading
                // throws, jsonResult stays "" and that string goes to fromJson.
                int length = fileInputStream.available();
                byte[] buffer = new byte[length];
                fileInputStream.read(buffer);
                jsonResult = new String(buffer, StandardCharsets.UTF_8);
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return AKJsonUtils.fromJson(jsonResult, RNUpdateBean.class);
        }
        return null;
    }

    /**
     * 本地json和云端版本，是否与最新匹配
     *
     * @return true 不匹配
     */
    public static boolean checkLocalVersionUnequalTo(RNUpdateBean p_localVersion, RNUpdateBean p_cloudVersion) {
        // A missing local bean counts as unequal. p_cloudVersion must not be null; only rnCode is
        // compared.
        return p_localVersion == null || p_cloudVersion.getRnCode() != p_localVersion.getRnCode();
    }

    /**
     * 根据版本决定是够需要下载新的文件
     */
    public static boolean checkNeedDownload(RNUpdateBean p_cloudVersion, String tag, File downloadFile) {
        // - 检查 version 与 本地是否存在bundle

        File parentFilePath = downloadFile.getParentFile();
        Log.d(TAG, "checkNeedDownload   path   " + parentFilePath);
        if (parentFilePath == null) {
            // A file with no parent directory always counts as needing a download.
            return true;
        }
        if (!parentFilePath.exists()) {
            // Creates the version directory ahead of time so the download has somewhere to write.
            parentFilePath.mkdirs();
        }
        Log.d(TAG, "checkNeedDownload  start TotalTime :" + (System.currentTimeMillis() - RNUpdateObject.startReq));
        int cloudRnCode = p_cloudVersion.getRnCode();
        String productId = p_cloudVersion.getProductKey();

        boolean checkLocalFileNeedUpdate = checkLocalFileValid(AKGlobalApp.getContext(), tag, productId);
        Log.d(TAG, "checkNeedDownload  checkLocalFileNeedUpdate finish TotalTime: " + (System.currentTimeMillis() - RNUpdateObject.startReq));
        // Reads project.json for the cloud version code, not the cached local code. A download is
        // therefore needed until the cloud version's own project.json exists with the same rnCode.
        RNUpdateBean localVersion = getLocalProjectJSON(tag, cloudRnCode);

        boolean needDownload = checkLocalVersionUnequalTo(localVersion, p_cloudVersion);
        Log.d(TAG, "checkNeedDownload   needDownload finish  TotalTime: " + (System.currentTimeMillis() - RNUpdateObject.startReq));
        // Either condition is enough. Example: valid local files for v_22 but a cloud rnCode of 23
        // with no v_23/project.json gives true.
        return checkLocalFileNeedUpdate || needDownload;
    }

    /**
     * 获取插件类型
     */
    @Nullable
    public static String checkPluginTag(AllRNUpdateInfos p_cloudVersionInfo, String pluginTag) {

        if (p_cloudVersionInfo == null) {

            // With no cloud info the tag is returned unchanged, even if it is empty.
            return pluginTag;
        } else {
            List<RNUpdateBean> customCloudVersionInfo = p_cloudVersionInfo.getCustom();
            List<RNUpdateBean> standardCloudVersionInfo = p_cloudVersionInfo.getStandard();
            boolean customVersionInfoExist = customCloudVersionInfo != null;
            boolean standardVersionInfoExist = standardCloudVersionInfo != null;
            if (TextUtils.isEmpty(pluginTag)) {
                AKLog.e(TAG, " dispensePluginType pluginTag null ");
                // An empty tag falls back to the first standard entry's tag, then the first custom
                // one, else null; a non-empty tag is always returned as given.
                if (standardVersionInfoExist && !standardCloudVersionInfo.isEmpty()) {
                    return standardCloudVersionInfo.get(0).getTag();
                } else if (customVersionInfoExist && !customCloudVersionInfo.isEmpty()) {
                    return customCloudVersionInfo.get(0).getTag();
                }
                return null;
            }
        }
        return pluginTag;
    }

    /**
     * 当存在StandardBundle，且与云端最新版本不一致，就更新至最新版本
     * 云端配置 rnCode确认逻辑版本，如果bundle需要更新则必须修改rnCode
     */
    public static RNUpdateBean chooseCloudRNVersion(String productId, @Nullable RNUpdateBean p_localVersion, String pluginTag) {
        // The map is read with productId as the key, so the caller's key must match the one the
        // info was stored under.
        AllRNUpdateInfos p_cloudVersionInfo = getAllRnInfo().get(productId);
        if (p_cloudVersionInfo == null) {
            return null;
        }

        List<RNUpdateBean> bundleList = dispensePluginType(p_cloudVersionInfo, pluginTag);
        // With no local version there is nothing to compare a forced update with, so the highest
        // cloud version is used.
        if (p_localVersion == null || bundleList == null || bundleList.isEmpty()) {
            // 本地无bundle，或者系统缓存都读不出，则直接下载云端bundle覆盖 （22  =》  23）
        } else {
            // 判断当前下载的版本，是否是低版本 （new 23 > 22 false）
            for (RNUpdateBean cloudBundle : bundleList) {
                // The first forced entry in list order whose rnCode is above the local one wins,
                // even over higher non-forced entries. Example: local 22, list [21 forced, 24
                // forced, 25] gives 24.
                if (cloudBundle.isForcedUpdating() && cloudBundle.getRnCode() > p_localVersion.getRnCode()) {
                    AKLog.i(TAG, " 存在强制更新版本，且需要更新 " + cloudBundle);
                    return cloudBundle;
                }
            }
        }
        // 取最大版本号
        if (bundleList != null) {
            // dispensePluginType never returns an empty list, so Collections.max cannot throw
            // here. Example: [21, 23] gives 23.
            return Collections.max(bundleList, (o1, o2) -> o1.getRnCode() - o2.getRnCode());
        }
        return null;
    }

    public static void clearRNInfos() {
        RN_UPDATE_BEAN_LIST.clear();
    }

    /**
     * 检查项目是够存在云端jsonbean
     */
    public static AllRNUpdateInfos cloudRNUpdateBeanExist(String bundleTag) {

        return getAllRnInfo().get(bundleTag);
    }

    /**
     * 删除对应项目的旧版插件
     */
    public static void delLocalVersionPlugin(String tagName, int versionCode) {
        // For tags containing "Plugin" the version directories sit under StandardBundle.
        File file = generateBundleRootSavePath(tagName);
        File[] files = file.listFiles();
        if (files != null) {
            for (File rootFile : files) {

                try {
                    // substring(2) drops the "v_" prefix. A name that is shorter or not numeric
                    // throws and is skipped by the catch below, and only the directory equal to
                    // versionCode is deleted.
                    int version = Integer.parseInt(rootFile.getName().substring(2));
                    if (version == versionCode) {
                        RNUpdateHelper.deleteDir(rootFile);
                    }
                } catch (Exception e) {
                    // 非版本目录，忽略
                }
            }
        }
    }

    //清除
    public static void deleteDir(File path) {
        // A null path is logged and ignored, so callers may pass unchecked results.
        if (path == null) {
            Log.e(TAG, "deleteDir: path null ");
            return;
        }
        Log.d(TAG, "deleteDir: " + path);
        boolean existsD = path.exists();
        Log.i(TAG, "deleteDir: existsD " + existsD);
        if (existsD) {
            AKFileUtils.deleteDir(path);
        }
    }


    public static void deleteDirDeprecated(File rootPath, int versionCode) {
        // The list leaves out versionCode and is sorted by ascending number, so its last two
        // entries are the newest other versions.
        List<File> bundleList = getLocalBundleList(rootPath, versionCode);
        // 当前bundle > 大于等于3 才删除版本
        if (null != bundleList && bundleList.size() > 2) {

            // 移除最新版本 ，旧缓存版本
            bundleList.remove(bundleList.size() - 1);
            // The two newest remaining versions are kept and everything older is deleted. Example:
            // v_1 to v_5 with current 5 gives v_1 to v_4; v_3 and v_4 are kept, and v_1 and v_2
            // are deleted.
            bundleList.remove(bundleList.size() - 1);

            for (File file : bundleList) {
                RNUpdateHelper.deleteDir(file);
                Log.d(TAG, "deleteDirDeprecated: " + file.getName());
            }
        }
    }

    public static void preloadRNPluginInfoBatch(@Nullable JSONArray pluginInfos, @Nullable IAKCallback<ConcurrentHashMap<String, AllRNUpdateInfos>> callback) {
    }

    /**
     * 根据插件类型返回对应的云端版本列表
     */
    @Nullable
    public static List<RNUpdateBean> dispensePluginType(AllRNUpdateInfos p_cloudVersionInfo, String pluginType) {
        if (p_cloudVersionInfo == null) {

            return null;
        }

        List<RNUpdateBean> customCloudVersionInfo = p_cloudVersionInfo.getCustom();
        List<RNUpdateBean> standardCloudVersionInfo = p_cloudVersionInfo.getStandard();
        boolean customVersionInfoExist = customCloudVersionInfo != null;
        boolean standardVersionInfoExist = standardCloudVersionInfo != null;
        // The list is chosen by the tag alone: a tag containing "Plugin" gets only the standard
        // list, and any other tag, including empty or null, gets only the custom list. An empty
        // list is returned as null.
        if (RNUpdateHelper.isStandardPlugin(pluginType)) {
            return standardVersionInfoExist && !standardCloudVersionInfo.isEmpty() ? standardCloudVersionInfo : null;
        } else if (customVersionInfoExist && !customCloudVersionInfo.isEmpty()) {
            return customCloudVersionInfo;
        }
        return null;
    }


    /**
     * 构建目标ProjectJSON存储地址
     */
    public static File generateBundleProject(String jsBundlePath) {

        // An empty path, or one without two ancestor directories, gives new File("").
        File file = new File("");
        if (!TextUtils.isEmpty(jsBundlePath)) {
            File parentDir = new File(jsBundlePath).getParentFile();
            if (parentDir != null) {
                File grandparentDir = parentDir.getParentFile();
                if (grandparentDir != null) {
                    // project.json goes two levels above the bundle. Example:
                    // .../v_5/default/Android/index.android.bundle gives
                    // .../v_5/default/project.json.
                    file = new File(grandparentDir.getAbsolutePath() + File.separator + "project.json");
                }
            }

        }

        return file;
    }

    /**
     * 构建目标ROOTJSON存储地址
     */
    public static File generateBundleRootSavePath(String p_pluginTag) {
        String rootFilePath = BundlePaths.downloadRootDir + File.separator + p_pluginTag + File.separator;
        // A tag containing "Plugin" gets the extra StandardBundle level, as in
        // generateBundleSavePath.
        File file = p_pluginTag.contains("Plugin") ? new File(rootFilePath + "StandardBundle") : new File(rootFilePath);
        return file;
    }

    /**
     * 构建目标JSON存储地址
     */
    public static String generateBundleSavePath(String rootType, String p_pluginTag, int p_versionCode) {
        String rootFilePath = BundlePaths.downloadRootDir + File.separator + p_pluginTag + File.separator;
        String result;
        if (p_pluginTag.contains("Plugin")) {
            // Only this branch makes the path absolute; the other branch keeps downloadRootDir as
            // given.
            result = new File(rootFilePath + "StandardBundle").getAbsolutePath() + File.separator + BUNDLE_V + p_versionCode + File.separator;
        } else {
            result = rootFilePath + BUNDLE_V + p_versionCode + File.separator;
        }
        // An unknown rootType gives null, and a null rootType makes the switch throw
        // NullPointerException.
        switch (rootType) {
            case JSON_PATH:
                return result + "project.json";
            case DEFAULT_ZIP_PATH:
                // Example: tag "LightPlugin", code 5 gives
                // .../LightPlugin/StandardBundle/v_5/default/LightPlugin.zip.
                return result + "default" + File.separator + p_pluginTag + ".zip";
            case FUTURE_FILE_PATH:
                return result + "future" + File.separator + p_pluginTag + ".zip";
            case ROOT_PATH:
                return result;
            default:
                return null;
        }
    }
    public static String generatePanelSavePath(String rootType, String p_pluginTag, int p_versionCode) {
        String rootFilePath = BundlePaths.downloadRootDir + File.separator + p_pluginTag + File.separator;
        // Unlike generateBundleSavePath, the StandardBundle level is always used, whatever the
        // tag.
        String result = new File(rootFilePath + "StandardBundle").getAbsolutePath() + File.separator + BUNDLE_V + p_versionCode + File.separator;
        switch (rootType) {
            case JSON_PATH:
                return result + "project.json";
            case DEFAULT_ZIP_PATH:
                return result + "default" + File.separator + p_pluginTag + ".zip";
            case FUTURE_FILE_PATH:
                return result + "future" + File.separator + p_pluginTag + ".zip";
            case ROOT_PATH:
                return result;
            default:
                return null;
        }
    }

    /**
     * 云端所有bundle信息
     */
    @NonNull
    public static synchronized ConcurrentHashMap<String, AllRNUpdateInfos> getAllRnInfo() {
        // synchronized only covers handing out the reference. Reads and writes afterwards rely on
        // ConcurrentHashMap alone.
        return RN_UPDATE_BEAN_LIST;
    }

    public static String getJSBundleFile(RNBundle p_rnBundle) {
        if (null == p_rnBundle) {
            return null;
        }
        String jsBundlePath = null;

        String pluginKey = p_rnBundle.getBundleTagName();
        // The bundle's device info must not be null, or this call throws.
        String productId = p_rnBundle.getDeviceInfo().getProductId();

        String cacheFilePath = RNCacheUtils.getZipPathWithPk(pluginKey, productId);

        if (TextUtils.isEmpty(cacheFilePath)) {
            return null;
        } else {
            // The bundle is found from the cached zip location, in the same layout that
            // checkLocalFileValid checks.
            jsBundlePath = new File(cacheFilePath).getParent()
                    + File.separator
                    + "Android/index.android.bundle";

            AKLog.d(TAG, " getJSBundleFile  default  " + jsBundlePath + " cacheFilePath :" + cacheFilePath);
            // null is returned both when no zip path is cached and when the bundle file is
            // missing, so callers cannot tell the two apart.
            if (new File(jsBundlePath).exists()) {
                return jsBundlePath;
            } else {
                return null;
            }
        }
    }

    /**
     * 查询项目本地版本列表
     */
    @Nullable
    public static List<File> getLocalBundleList(File p_rootFile, int p_versionCode) {
        List<File> bundleList = null;

        File[] files = p_rootFile.listFiles();
        if (files != null && files.length > 0) {
            // 版本控制（筛选 除新版本 较旧版本 ）
            File[] allBundle = p_rootFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {

                    AKLog.i(TAG, " generateBundleSavePath listFiles" + file);

                    int version;
                    try {
                        // Names that are not numeric after two characters are rejected before the
                        // "v_" check.
                        version = Integer.parseInt(file.getName().substring(2));
                    } catch (Exception e) {
                        return false;
                    }
                    if (version == p_versionCode) {
                        return false;
                    }

                    // Any name that passes the parse and is not the current version must also
                    // contain "v_".
                    return file.getName().contains(BUNDLE_V);
                }
            });

            if (null != allBundle) {
                bundleList = new ArrayList<>(Arrays.asList(allBundle));
                // Sorted by version number, not by name, so v_10 comes after v_9.
                Collections.sort(bundleList, (file, other) -> Integer.parseInt(file.getName().substring(2)) - Integer.parseInt(other.getName().substring(2)));

                Log.d(TAG, "local bundle list " + bundleList);
            }
        }
        return bundleList;
    }

    /**
     * 获取目标版本地址
     */
    public static String getTargetVersionSavePath(String pluginTag, int versionCode) {
        // Always uses the StandardBundle level and has no trailing separator, unlike the ROOT_PATH
        // result.
        return BundlePaths.downloadRootDir + File.separator + pluginTag + File.separator + "StandardBundle"
                + File.separator + RNUpdateHelper.BUNDLE_V + versionCode;
    }

    /**
     * 是否存在兼容插件
     */
    public static List<RNUpdateBean> isExistCustomPluginPlugin(String productTag) {
        AllRNUpdateInfos result = getAllRnInfo().get(productTag);
        if (result == null) {
            return null;
        }

        List<RNUpdateBean> customBeans = result.getCustom();

        // An empty list is returned as null, so the result is either null or a non-empty list.
        if (customBeans != null && customBeans.isEmpty()) {
            return null;
        }

        return customBeans;
    }

    /**
     * 是否存在动态插件
     */
    @Nullable
    public static List<RNUpdateBean> isExistStandardPlugin(String productTag) {
        AllRNUpdateInfos result = getAllRnInfo().get(productTag);
        if (result == null) {
            return null;
        }

        List<RNUpdateBean> standardBeans = result.getStandard();

        // As with the custom list, an empty standard list becomes null.
        if (standardBeans != null && standardBeans.isEmpty()) {
            return null;
        }

        return standardBeans;
    }

    /**
     * 是否是标准插件
     */
    public static boolean isStandardPlugin(String p_pluginTag) {
        if (TextUtils.isEmpty(p_pluginTag)) {
            return false;
        } else {
            // The match is a case-sensitive substring, so "LightPlugin" counts and "lightplugin"
            // does not.
            return p_pluginTag.contains("Plugin");
        }
    }

    /**
     * 预加载动态插件
     *
     * @param cloudRNUpdateBean 标准插件
     */
    public static synchronized void preLoadPlugin(RNUpdateBean cloudRNUpdateBean, String productId, String cacheKey) {
        // Synchronized on the class, so preloads run one at a time.
        if (cloudRNUpdateBean == null) {
            return;
        }
        // Only the tag is taken from the argument. The bean itself is replaced by the version
        // chooseCloudRNVersion picks under cacheKey.
        String pluginTag = cloudRNUpdateBean.getTag();

        int localCode = RNCacheUtils.getVersionCode(pluginTag, productId);
        RNUpdateBean localVersion = RNUpdateHelper.getLocalProjectJSON(pluginTag, localCode);
        cloudRNUpdateBean = RNUpdateHelper.chooseCloudRNVersion(cacheKey, localVersion, pluginTag);
        File targetPath;
        if (cloudRNUpdateBean == null) {
            AKLog.e(TAG, "pre download Custom  customCloudVersionInfo null pluginTag --> " + pluginTag);
        } else {
            int customCloudRnCode = cloudRNUpdateBean.getRnCode();
            // The download goes to the default zip path of the chosen version, the same path
            // checkLocalFileValid later derives the bundle from.
            targetPath = new File(RNUpdateHelper.generateBundleSavePath(DEFAULT_ZIP_PATH, pluginTag, customCloudRnCode));
            if (RNUpdateHelper.checkNeedDownload(cloudRNUpdateBean, pluginTag, targetPath)) {
                AKLog.i(TAG,
                        "pre download Custom   PluginTag --> " + pluginTag + " CloudRnCode " + cloudRNUpdateBean.getRnCode() + " localCode " + localCode);
                // The download is queued only when local files fail validation or the chosen
                // version's project.json is missing or differs.
                RNBundleDownloadMgr.getInstance().addDownloadTask(targetPath, cloudRNUpdateBean, null);
            }

        }
    }

    // 保存当前加载的Json

    /**
     * 保存至本地项目JSON
     */
    public static void saveLocalProjectJSON(RNUpdateBean result, String pluginTag) throws IOException {
        int versionCode = result.getRnCode();
        File file;
        // Written under the bean's own rnCode, so getLocalProjectJSON with that code reads it
        // back.
        String filePath = RNUpdateHelper.generateBundleSavePath(JSON_PATH, pluginTag, versionCode);
        Log.d(TAG, "saveJson filePath: " + filePath + " result" + result);
        String json = AKJsonUtils.toJson(result);
        if (TextUtils.isEmpty(json)) {
            AKLog.e(TAG, "Exception : saveJson result null ");
        } else {
            file = new File(filePath);
            // The v_<code> directory must already exist; createNewFile throws IOException
            // otherwise. An existing file is overwritten by the stream below.
            boolean isCreate = file.createNewFile();
            AKLog.d(TAG, "saveJson: " + isCreate + " json " + json);
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
            dataOutputStream.write(json.getBytes());
            dataOutputStream.close();
            Log.d(TAG, "saveJson end ");
        }
    }

}
