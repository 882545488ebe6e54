/*
 * Recovery step for a catch operator on a preferences flow, so that an I/O failure does not end
 * the read of a string preference.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal class ReadStringPreferenceAltCatch {
    // Read errors fall back to empty preferences; anything else is rethrown.
    suspend fun FlowCollector<Preferences>.invoke(throwable: Throwable) {
        if (throwable is IOException) {
            Log.e("AKDataStoreUtil", "Error reading preferences.", throwable)
            // The downstream lookup turns these empty preferences into an empty string.
            emit(emptyPreferences())
        } else throw throwable
    }
}
