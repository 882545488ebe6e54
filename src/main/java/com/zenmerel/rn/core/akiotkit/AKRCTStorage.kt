/*
 * Gives React Native a string key-value store backed by Android SharedPreferences, with one
 * preferences file per filename argument. Each exported method validates its arguments, fetches
 * the preferences through getSharePrefHelper, then reads or edits them. getSharePrefHelper needs a
 * current activity and caches each instance in hashMap. Writes use apply, so promises resolve
 * before the data reaches disk, although later reads in the same process see the change at once.
 * onHostDestroy empties the cache, so the next call fetches the preferences again.
 */
package com.zenmerel.rn.core.akiotkit

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.zenmerel.rn.core.AKBaseJavaModule
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

class AKRCTStorage(reactContext: ReactApplicationContext): AKBaseJavaModule(reactContext),
    LifecycleEventListener {


    //region #region-------------------------- private methods ---------------------------

    private fun errorIf(key: String, filename: String, promise: Promise): Boolean {
        return if (TextUtils.isEmpty(key)) {
            promise.reject(
                "",
                RnCallbackMapUtil.getCommonErrorMap("can not be null -> {key}")
            )
            true
        }else if(TextUtils.isEmpty(filename)) {
            promise.reject(
                "",
                RnCallbackMapUtil.getCommonErrorMap("can not be null -> {filename}")
            )
            true
        } else {
            false
        }
    }

    /**
     * The activity check runs first, so this returns null without a current activity even when the
     * filename is already cached.
     */
    private fun getSharePrefHelper(filename: String): SharedPreferences? {
        if (currentActivity == null) {
            return null
        }

        var sharedPreferences = hashMap[filename]
        if (sharedPreferences == null) {
            sharedPreferences = currentActivity!!.getSharedPreferences(
                filename,
                Context.MODE_PRIVATE
            )
            hashMap[filename] = sharedPreferences
        }
        return sharedPreferences
    }

    private fun removeItem(mSharedPreferences: SharedPreferences, key: String) {
        mSharedPreferences.edit().remove(key).apply()
    }

    private fun clearAll(mSharedPreferences: SharedPreferences) {
        mSharedPreferences.edit().clear().apply()
    }

    /**
     * Keyed by filename; entries stay until onHostDestroy clears them.
     */
    private val hashMap: HashMap<String, SharedPreferences> = HashMap()

    //endregion ---------------------------------------------------------------------------


    //region #region----------------------- export to react native methods --------------------------

    @ReactMethod
    fun clearAll(filename: String, promise: Promise) {
        // This overload takes no key, so it checks the filename alone and then wipes every entry
        // in that file.
        if (TextUtils.isEmpty(filename)) {
            promise.reject(
                "",
                RnCallbackMapUtil.getCommonErrorMap("can not be null -> {filename}")
            )
            return
        }
        // With no current activity, this method and the other exported ones reject the promise.
        val mSharedPreferences = getSharePrefHelper(filename)
            ?: return promise.reject("", RnCallbackMapUtil.getCommonErrorMap("no current activity"))

        clearAll(mSharedPreferences)
        promise.resolve("success")
    }

    @ReactMethod
    fun clear(key: String, filename: String, promise: Promise) {
        if (errorIf(key, filename, promise)) {
            return
        }
        val mSharedPreferences = getSharePrefHelper(filename)
            ?: return promise.reject("", RnCallbackMapUtil.getCommonErrorMap("no current activity"))
        removeItem(mSharedPreferences, key)
        promise.resolve("success")
    }

    override fun getName(): String = MODULE_NAME

    @ReactMethod
    fun getValue(key: String, filename: String, promise: Promise) {
        if (errorIf(key, filename, promise)) {
            return
        }

        val mSharedPreferences = getSharePrefHelper(filename)
            ?: return promise.reject("", RnCallbackMapUtil.getCommonErrorMap("no current activity"))

        // A missing key resolves as an empty string, so JS cannot tell an absent key from a stored
        // empty value.
        val value = mSharedPreferences.getString(key, "")!!

        promise.resolve(value)
    }

    @ReactMethod
    fun save(key: String, value: String?, filename: String, promise: Promise) {
        if (errorIf(key, filename, promise)) {
            return
        }

        val mSharedPreferences = getSharePrefHelper(filename)
            ?: return promise.reject("", RnCallbackMapUtil.getCommonErrorMap("no current activity"))
        // A null value removes the key, because SharedPreferences.Editor.putString treats null
        // like remove.
        mSharedPreferences.edit().putString(key, value).apply()

        promise.resolve("success")
    }

    //endregion ----------------------------------------------------------------------------------

    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    /**
     * Only the cached instances are dropped; the stored data stays on disk.
     */
    override fun onHostDestroy() {
        hashMap.clear()
    }

    companion object {
        const val MODULE_NAME = "AKRCTStorage"
    }

}
