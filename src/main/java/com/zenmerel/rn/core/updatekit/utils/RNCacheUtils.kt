/*
 * Stores and looks up plugin zip paths and plugin version codes. Paths go into the ACache for the
 * global app context, keyed by two strings joined with no separator. Version codes go into the
 * DataStore from AKDataStoreUtil under "tag_pk_version". Reads block the calling thread, but
 * version writes run on an IO coroutine, so a read right after a save may not see the new value
 * yet.
 */
package com.zenmerel.rn.core.updatekit.utils

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlin.jvm.JvmStatic

object RNCacheUtils {
    const val TAG = "RNCacheUtils"

    @JvmStatic
    fun getZipPath(tag: String?, rnCode: Int): String {
        Log.d(TAG, "getZipPath: $tag $rnCode")
        // The key is the tag and code joined directly: tag "a" with code 12 gives "a12", the same
        // key as tag "a1" with code 2, and a null tag gives "null12".
        return ACache.get(AKGlobalApp.getContext()).getAsString("$tag$rnCode")
    }

    @JvmStatic
    fun saveZipPath(tag: String?, rnCode: Int, zipPathPath: String) {
        Log.d(TAG, "saveZipPath: $tag $rnCode $zipPathPath")
        ACache.get(AKGlobalApp.getContext()).put("$tag$rnCode", zipPathPath)
    }

    fun getPanelZipPath(pk: String?, version: String?): String {
        Log.d(TAG, "getZipPathWithPk:  $pk")
        // A null version still builds a key, for example "pknull".
        return ACache.get(AKGlobalApp.getContext()).getAsString("$pk$version")
    }

    fun savePanelZipPath(pk: String?, version: String?, zipPathPath: String) {
        Log.d(TAG, "saveZipPathWithPk:  $pk $zipPathPath")
        ACache.get(AKGlobalApp.getContext()).put("$pk$version", zipPathPath)
    }

    /**
     * 根据 pk 保存 ZipPath，区分不同的 pk
     *
     * @param tag: 插件特有标识
     * @param pk:  pk
     * @param zipPathPath: 插件压缩包位置
     */
    @JvmStatic
    fun saveZipPathWithPk(tag: String?, pk: String?, zipPathPath: String) {
        Log.d(TAG, "saveZipPathWithPk: $tag $pk $zipPathPath")
        // Shares the ACache key space with saveZipPath, so tag "x" with pk "1" writes the same
        // entry as saveZipPath("x", 1, ...).
        ACache.get(AKGlobalApp.getContext()).put("$tag$pk", zipPathPath)
    }

    /**
     * 根据 pk 获取 ZipPath，区分不同的 pk
     *
     * @param tag: 插件特有标识
     * @param pk:  pk
     */
    @JvmStatic
    fun getZipPathWithPk(tag: String?, pk: String?): String {
        Log.d(TAG, "getZipPathWithPk: $tag $pk")
        return ACache.get(AKGlobalApp.getContext()).getAsString("$tag$pk")
    }

    /**
     * 根据 pk 获取版本号
     *
     * @param tag: 插件特有标识
     * @param pk:  pk
     */
    @JvmStatic
    fun getVersionCode(tag: String, pk: String): Int {
        // Tag "rn" with pk "p1" gives "rn_p1_version", the same key that saveVersionCode writes.
        val key = "${tag}_${pk}_version"
        // runBlocking holds the current thread until DataStore emits, so a call on the main thread
        // stalls it for the read.
        return runBlocking {
            // 读取失败（IOException）时按空配置处理，未保存时返回 -1
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { e ->
                    if (e !is IOException) throw e
                    Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                    emit(emptyPreferences())
                }
                .map { preferences -> preferences[intPreferencesKey(key)] ?: -1 }
                .first()
        }
    }

    @JvmStatic
    fun saveVersionCode(tag: String?, pk: String?, versionCode: Int) {
        // Returns before the write completes.
        AKGlobalCoroutine.runOnIO {
            AKDataStoreUtil.saveAsyncData("${tag}_${pk}_version", versionCode)
        }
    }
}
