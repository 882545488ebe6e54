/*
 * Handles a failure from a Preferences flow: an IOException is logged and replaced by one empty
 * Preferences emission, so readers fall back to defaults, and any other error is rethrown.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class DataStoreErrorHandler {
    suspend fun invoke(collector: FlowCollector<in Preferences>, e: Throwable) {
        if (e is IOException) {
            Log.e("AKDataStoreUtil", "Error reading preferences.", e)
            collector.emit(PreferencesFactory.createEmpty())
        } else {
            throw e
        }
    }
}
