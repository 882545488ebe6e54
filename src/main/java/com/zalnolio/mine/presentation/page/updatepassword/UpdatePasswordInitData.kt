package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zalnolio.base.app.AppConfigManager
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun loadUpdatePasswordPatterns() {
    // A single snapshot of the store is read. An absent key leaves its pattern null, which the
    // pages read as no pattern set.
    AppConfigManager.phonePattern = AKDataStoreUtil.getDataStore(AKGlobalApp.context).data.map { it[stringPreferencesKey("phone_regular")] }.first() as String?
    AppConfigManager.passwdPattern = AKDataStoreUtil.getDataStore(AKGlobalApp.context).data.map { it[stringPreferencesKey("password_regular")] }.first() as String?
}
