/*
 * Four HTTP verbs, each holding its uppercase method name in value.
 */
package com.zenmerel.http.model

enum class AKHttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE")
}
