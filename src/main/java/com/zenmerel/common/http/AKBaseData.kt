package com.zenmerel.common.http

import com.zenmerel.core.exception.AKException

class AKBaseData<T : Any?> {
    var data: T? = null
    var exception: AKException? = null
    /** An SDK failure reported as code and message (set instead of exception by some callers). */
    var akBaseErrorInfo: AKHttpErrorInfoModel? = null
    /**
     * Defaults to ERROR, so a result that never passes through executeRequest reads as failed.
     */
    var state: ReqState = ReqState.ERROR
}
