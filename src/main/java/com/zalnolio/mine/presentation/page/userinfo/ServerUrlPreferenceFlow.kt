/*
 * Wraps a Flow<Preferences> as a Flow<Any> holding one named value, sending each collect through a
 * fresh ServerUrlPreferenceCollector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlPreferenceFlow(
	private val flow: Flow<Preferences>,
	private val name: String,
) : Flow<Any> {
	override suspend fun collect(collector: FlowCollector<Any>) {
		flow.collect(ServerUrlPreferenceCollector<Preferences>(collector, name))
	}
}
