/*
 * IOException subclass holding a request URL, HTTP status, error code and message as fields.
 */
package com.zenmerel.http.exception

import java.io.IOException

class AKInterceptorException constructor(
    val url: String? = null,
    val statusCode: Int? = null,
    val errCode: Int? = null,
    val errMsg: String?
) : IOException() {
}
