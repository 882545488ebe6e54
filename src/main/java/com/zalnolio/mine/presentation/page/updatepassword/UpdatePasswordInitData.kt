package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zalnolio.base.app.AppConfigManager
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun loadUpdatePasswordPatterns() {
    // A single snapshot of the store is read. If either key is absent, casting the null to String
    // throws, so both patterns must already be saved.
    AppConfigManager.phonePattern = AKDataStoreUtil.getDataStore(AKGlobalApp.context).data.map { it[stringPreferencesKey("phone_regular")] }.first() as String
    AppConfigManager.passwdPattern = AKDataStoreUtil.getDataStore(AKGlobalApp.context).data.map { it[stringPreferencesKey("password_regular")] }.first() as String
}
