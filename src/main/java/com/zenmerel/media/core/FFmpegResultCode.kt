/*
 * Wraps a numeric command result and classifies it as cancel or complete by comparing it with two
 * mutable companion values. A null result is neither.
 */
package com.zenmerel.media.core

class FFmpegResultCode(
    val code: Int
) {
    override fun toString(): String {
        return code.toString()
    }

    companion object {
        var CANCEL_CODE = -1
        var COMPLETE_CODE = 0

        fun isCancel(result: FFmpegResultCode?): Boolean {
            return result?.code == CANCEL_CODE
        }

        fun isComplete(result: FFmpegResultCode?): Boolean {
            return result?.code == COMPLETE_CODE
        }
    }
}
