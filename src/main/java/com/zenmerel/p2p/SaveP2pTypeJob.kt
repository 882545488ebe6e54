/*
 * Stores the device id asynchronously under the p2p_type_map name.
 */
package com.zenmerel.p2p

import com.zenmerel.common.utils.AKDataStoreUtil

private suspend fun saveP2pTypeJob(iotId: String) {
    AKDataStoreUtil.saveAsyncData(
        "p2p_type_map",
        iotId
    )
}
