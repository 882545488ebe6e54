/*
 * Reads the string stored under name from the app's preference DataStore, with IOExceptions turned
 * into an empty snapshot.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class H5PreferenceReader(private val name: String) {
	suspend fun read(): String {
		val flow = AKDataStoreUtil.getDataStore(AKGlobalApp.context)
			.data
			.catch(H5PreferenceReadErrorHandler())
		// first() keeps the first emitted value and stops collecting, so an absent entry returns
		// "".
		return H5PreferenceFlow(flow, name).first() as String
	}
}
