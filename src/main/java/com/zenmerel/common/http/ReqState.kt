/*
 * Outcome of a request: SUCCESS when data is present, else ERROR.
 */
package com.zenmerel.common.http

enum class ReqState {
    SUCCESS,
    ERROR
}
