package com.zenmerel.common.http

import com.zenmerel.core.exception.AKException

class AKBaseData<T : Any?> {
    var data: T? = null
    var exception: AKException? = null
    /**
     * Defaults to ERROR, so a result that never passes through executeRequest reads as failed.
     */
    var state: ReqState = ReqState.ERROR
}
