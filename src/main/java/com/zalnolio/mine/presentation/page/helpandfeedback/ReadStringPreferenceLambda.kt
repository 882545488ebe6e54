/*
 * Suspends until the first value of one string preference arrives, returning an empty string if
 * the key is absent or an I/O read fails.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal class ReadStringPreferenceLambda(private val name: String) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        return (AKDataStoreUtil.getDataStore(
            AKGlobalApp.getContext()
        ).data
            .catch { ReadStringPreferenceCatch().run { this@catch.invoke(it) } }
            .let {
                // The catch comes before this mapping, so fallback empty preferences still reach
                // the key lookup and become an empty string.
                ReadStringPreferenceFlow(it, name)
            }.first() as String
                )

    }
}
