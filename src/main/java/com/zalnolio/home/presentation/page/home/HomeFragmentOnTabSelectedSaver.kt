/*
 * Stores the fragment's roomId under the "room_id" key through AKDataStoreUtil, reading roomId
 * only when save runs.
 */
package com.zalnolio.home.presentation.page.home

import com.zenmerel.common.utils.AKDataStoreUtil

internal class HomeFragmentOnTabSelectedSaver(
    private val fragment: HomeFragment,
) {
    suspend fun save() {
        AKDataStoreUtil.saveAsyncData(
            "room_id",
            fragment.roomId
        )
    }
}
