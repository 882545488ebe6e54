package com.zenmerel.http.token

import android.os.NetworkOnMainThreadException
import android.util.ArrayMap
import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.utils.AKCheckUtils
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 *  To refresh token.
 */
object AKTokenManager {

    const val TAG = "AKTokenManager"
    private val tokenListenerList: MutableList<IAKTokenListener?> = CopyOnWriteArrayList()
    private var userInfo: AKUserInfo? = null

    fun clear() {
        userInfo = null
    }

    /**
     * Gets token info.
     *
     * @return the token info
     */
    @Synchronized
    fun getTokenInfo(): AKUserInfo? {
        //If token does not exist in memory
        //the token is read from datastore
        AKLogUtil.akLogD(TAG, "getTokenInfo :$userInfo")
        // When nothing is held in memory, runBlocking blocks the calling thread until the first
        // stored snapshot arrives; the parsed result is not kept in userInfo, so each such call
        // reads the store again.
        return userInfo ?: runBlocking {
            val value =
                AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
                    .data
                    .catch { exception ->
                        if (exception is IOException) {
                            Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                            // An IO failure yields empty preferences, so the lookup falls back to
                            // an empty string; any other error still propagates.
                            emit(emptyPreferences())
                        } else {
                            throw exception
                        }
                    }
                    .map { preferences ->
                        preferences[stringPreferencesKey("argus_userinfo")] ?: ""
                    }.first()
            AKJsonUtils.fromJson(value, AKUserInfo::class.java)
        }
    }

    fun notifyAllRefreshFailed(tokenError: AKTokenErrorInfo) {
        // Listeners run on the caller's thread in registration order; null entries are skipped.
        for (iakTokenListener in tokenListenerList) {
            iakTokenListener?.onRefreshFailed(tokenError)
        }
        AKLogUtil.akLogE(TAG, " refreshToken() notifyAllRefreshFailed $tokenError")
    }

    fun notifyAllRefreshSuccess(userInfo: AKUserInfo?) {
        for (iakTokenListener in tokenListenerList) {
            iakTokenListener?.onRefreshSuccess(userInfo)
        }
        AKLogUtil.akLogI(TAG, " refreshToken() notifyAllRefreshSuccess  $userInfo")
    }

    /**
     * refresh token. if refresh success, it will save to the data store.
     *
     *
     * if current thread is main thread,it will throw an exception[NetworkOnMainThreadException]
     *
     * @throws Exception the exception
     */
    @Throws(Exception::class)
    fun refreshToken(): AKUserInfo {
        AKLogUtil.akLogD(TAG, " refreshToken()# start ")
        // This check runs before any lookup, so a main-thread call throws even when no token is
        // stored.
        if (AKCheckUtils.isMainThread()) {
            throw NetworkOnMainThreadException()
        }
        // Without stored info there is no refresh token to send, so this fails with
        // TOKEN_ERROR_TOKEN_NULL inside an IllegalStateException.
        val akTokenInfo = getTokenInfo() ?: throw IllegalStateException(
            AKException(AKTokenErrorInfo.TOKEN_ERROR_TOKEN_NULL, "token error,->token null")
        )
        val info = AKHttp.syncRequest<AKUserInfo>(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl("/v1.0/imilab-01/user/refreshToken")
                .setParams(ArrayMap<String, Any?>().apply {
                    this["refreshToken"] = akTokenInfo.refreshToken
                    this["deviceType"] = "android"
                })
                .build(),
            AKUserInfo::class.java
        )
        AKLogUtil.akLogD(TAG, " refreshToken()# end $info")
        // Only token and refreshToken are copied into the token info that was looked up, which
        // is then saved and passed to listeners.
        akTokenInfo.also {
            it.token = info.token
            it.refreshToken = info.refreshToken
        }
        AKDataStoreUtil.saveData("argus_userinfo", akTokenInfo)
        notifyAllRefreshSuccess(akTokenInfo)
        // Returns the server response, not the merged userInfo held in memory.
        return info
    }


    /**
     * Of token listener in each request object. Interested parties listen for their results
     *
     * @param tokenListener the tokenListener
     */
    fun registerTokenListener(tokenListener: IAKTokenListener?) {
        // Nulls and duplicates are accepted; a listener added twice is notified twice.
        tokenListenerList.add(tokenListener)
    }

    /**
     * Sets token info.
     *
     * @param userInfo the tokenInfo
     */
    @Synchronized
    fun setTokenInfo(userInfo: AKUserInfo?) {
        AKLogUtil.akLogD(TAG, "setTokenInfo :$userInfo")
        this.userInfo = userInfo
    }
}
