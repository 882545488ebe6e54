/*
 * Acts as the catch handler for a Preferences flow: an IOException is logged and replaced by one
 * empty snapshot, so readers see the value as absent; any other Throwable is rethrown.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class H5PreferenceReadErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
	override suspend fun invoke(
		collector: FlowCollector<Preferences>,
		e: Throwable,
	) {
		if (e is IOException) {
			Log.e("AKDataStoreUtil", "Error reading preferences.", e)
			collector.emit(PreferencesFactory.createEmpty())
		} else {
			throw e
		}
	}
}
