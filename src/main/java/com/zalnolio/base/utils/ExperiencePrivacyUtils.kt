/*
 * Opens web-hosted license, privacy, plan and cloud storage license pages through AccessWebFiles.
 * The host comes from the stored h5_service value when it is set. Otherwise the X-Argus-ENV
 * setting picks the production or debug host. Each read blocks the calling thread. Every start
 * method pairs that host with an IMIUrlGenerator, which formats a document path from a tag, the
 * package name, the country/language segment and a file name. The cloud storage file name lives in
 * a mutable field that setCloudStorageLicense replaces.
 */
package com.zalnolio.base.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zalnolio.base.app.GlobalApp
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import java.io.IOException
import java.text.MessageFormat
import kotlin.annotation.AnnotationRetention
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object ExperiencePrivacyUtils {
    const val TAG: String = "ExperiencePrivacyUtils"
    const val IS_SHOW_PRIVACY: String = "key_privacy"

    /**
     * 用户是否已经显示 隐私政策
     */
    const val IS_SHOW_APP_PRIVACY: String = "key_show_app_privacy"
    private const val PROD_WEB_URL = "https://app-web-cn.h5host.example/"
    private const val DEBUG_WEB_URL = "https://app-web-debug-cn.h5host.example/"
    /**
     * Holds the cloud storage file name; null or empty means the CLOUD_STORAGE_LICENSE constant is
     * used instead.
     */
    private var mCloudStorageLicense: String? = null

    private val countryUrl: String
        get() = "cn/"

    /**
     * The fallback is a non-null constant, so this never returns null, which the !! in
     * startCloudStorageLicenseActivity depends on.
     */
    fun getCloudStorageLicense(): String? = mCloudStorageLicense.takeIf { !TextUtils.isEmpty(it) }
        ?: IMIUrlGenerator.FileName.CLOUD_STORAGE_LICENSE

    fun setCloudStorageLicense(cloudStorageLicense: String?) {
        mCloudStorageLicense = cloudStorageLicense
    }

    val hostUrl: String
        @JvmName("hostUrl")
        get() = if (readString("h5_service").isNotEmpty()) {
            readString("h5_service") + "/"
        } else {
            when (readStringOrDefault("X-Argus-ENV", "prod")) {
                "prod" -> PROD_WEB_URL
                else -> DEBUG_WEB_URL
            }
        }

    @JvmStatic
    fun getHostUrl(): String = hostUrl

    /** Points the H5 pages at [url] (the h5_service setting [hostUrl] reads). */
    @JvmStatic
    fun setHostUrl(url: String) {
        AKDataStoreUtil.saveData("h5_service", url)
    }

    /**
     * Reads a string preference from the app DataStore, falling back to [defaultValue]
     * when it is missing; an IOException while reading yields empty preferences.
     */
    private fun readStringOrDefault(name: String, defaultValue: String): String = runBlocking {
        AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            .catch { e ->
                if (e !is IOException) {
                    // Errors other than IOException escape the flow and are rethrown by
                    // runBlocking to whoever read hostUrl.
                    throw e
                }
                Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                emit(emptyPreferences())
            }
            .map { preferences -> preferences[stringPreferencesKey(name)] ?: defaultValue }
            .first()
    }

    /**
     * An empty result means either a missing key or a stored empty string; hostUrl treats both as
     * unset.
     */
    private fun readString(name: String): String = readStringOrDefault(name, "")

    /**
     * Gives "cn/zh", the country/language segment shared by every page path.
     */
    fun settingDefaultLanguage(): String {
        return countryUrl + "zh"
    }

    /**
     * A null or empty tag leaves the generator's default tag "app" in place.
     */
    fun startLicenseActivity(
        context: Context,
        tile: String?,
        tag: String? = null
    ) {
        AccessWebFiles.Builder()
            .setHostUrl(hostUrl)
            .setIUrlGenerator(IMIUrlGenerator(tag, IMIUrlGenerator.FileName.LICENSE, settingDefaultLanguage()))
            .build()
            .starActivity(context, tile)
    }

    /**
     * The two-argument constructor fixes the tag to "app", so only the file name varies here.
     */
    fun startCloudStorageLicenseActivity(context: Context, tile: String?) {
        AccessWebFiles.Builder()
            .setHostUrl(hostUrl)
            .setIUrlGenerator(IMIUrlGenerator(getCloudStorageLicense()!!, settingDefaultLanguage()))
            .build()
            .starActivity(context, tile, true)
    }

    fun startPrivacyActivity(
        context: Context,
        tile: String?,
        tag: String? = null
    ) {
        AccessWebFiles.Builder()
            .setHostUrl(hostUrl)
            .setIUrlGenerator(IMIUrlGenerator(tag, IMIUrlGenerator.FileName.PRIVACY, settingDefaultLanguage()))
            .build()
            .starActivity(context, tile)
    }

    fun starPlanActivity(
        context: Context,
        tile: String?,
        tag: String? = null
    ) {
        AccessWebFiles.Builder()
            .setHostUrl(hostUrl)
            .setIUrlGenerator(IMIUrlGenerator(tag, IMIUrlGenerator.FileName.PLAN, settingDefaultLanguage()))
            .build()
            .starActivity(context, tile)
    }

    /**
     * Turns the tag, file name and country/language into the relative path that AccessWebFiles
     * appends to the host.
     */
    class IMIUrlGenerator : AccessWebFiles.IUrlGenerator {

        @Retention(AnnotationRetention.SOURCE)
        annotation class FileName {

            companion object {
                const val LICENSE = "license"
                const val PRIVACY = "privacy"
                const val PLAN = "plan"
                const val CLOUD_STORAGE_LICENSE = "cloudstorage_license"
            }
        }

        /**
         * Starts as APP and is only overwritten by a non-empty constructor tag.
         */
        private var mTag: String? = APP

        @FileName
        private var mFileName: String

        var countryLanguage: String

        constructor(
            fileName: String,
            countryLanguage: String
        ) : this(null, fileName, countryLanguage)

        constructor(
            tag: String?,
            fileName: String,
            countryLanguage: String
        ) {
            if (!TextUtils.isEmpty(tag)) {
                this.mTag = tag
            }
            mFileName = fileName
            this.countryLanguage = countryLanguage
        }

        override fun generateUrlPath(): String = getPrivacyPath(mTag, countryLanguage, mFileName)

        /**
         * Placeholders {0} to {3} are filled in order with tag, package path, countryLanguage and
         * file name.
         */
        val PRIVACY_PATH = "doc/{0}/{1}/privacy/{2}/{3}"

        fun getPrivacyPath(
            tag: String?,
            countryLanguage: String?,
            fileName: String?
        ): String {
            // Dots in the package name become slashes, so the package spans several path segments.
            // An empty name is logged and still formatted into the path.
            var IMI_APP_ID = GlobalApp.getAppContext().packageName
            if (!TextUtils.isEmpty(IMI_APP_ID)) {
                IMI_APP_ID = IMI_APP_ID.replace(".", "/")
            } else {
                Log.e(TAG, " IMI_APP_ID == null " + IMI_APP_ID)
            }
            // With tag "app", package "a.b.c", countryLanguage "cn/zh" and file "license", this
            // gives "doc/app/a/b/c/privacy/cn/zh/license".
            return MessageFormat.format(PRIVACY_PATH, tag, IMI_APP_ID, countryLanguage, fileName)
        }

        companion object {
            const val APP = "app"
        }
    }
}
