package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read failures fall back to empty preferences; any other error is rethrown.
internal suspend fun FlowCollector<Preferences>.emitEmptyOnIoError(
    throwable: Throwable,
) {
    if (throwable is IOException) {
        Log.e("AKDataStoreUtil", "Error reading preferences.", throwable)
        emit(PreferencesFactory.createEmpty())
    } else {
        // Rethrowing keeps cancellation and other non-IO errors propagating instead of turning
        // them into an empty snapshot.
        throw throwable
    }
}
