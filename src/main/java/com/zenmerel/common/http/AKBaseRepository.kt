/*
 * Runs a request block and sets its state from the data alone, overwriting any state the block
 * set: null data is ERROR, anything else SUCCESS.
 */
package com.zenmerel.common.http

open class AKBaseRepository {
    suspend fun <T> executeRequest(block: suspend () -> AKBaseData<T>): AKBaseData<T> {
        return block().apply {
            if (data == null) {
                state = ReqState.ERROR
            } else {
                state = ReqState.SUCCESS
            }
        }
    }
}
