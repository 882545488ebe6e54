/*
 * Handles errors from a Flow<Preferences> in the shape of a catch action: an IOException is logged
 * and replaced by an empty Preferences so collection continues, while any other throwable is
 * rethrown.
 */
package com.zenmerel.common.utils

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class GetDataCatchHandler : suspend ((FlowCollector<Preferences>, Throwable) -> Unit) {

  override suspend fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
    if (e is IOException) {
      Log.e("AKDataStoreUtil", "Error reading preferences.", e)
      collector.emit(PreferencesFactory.createEmpty())
    } else {
      throw e
    }
  }
}
