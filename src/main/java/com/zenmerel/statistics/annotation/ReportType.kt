/*
 * Declares a source-retained annotation for value parameters and types, carrying five integer
 * report-kind constants numbered one through five.
 */
package com.zenmerel.statistics.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ReportType {
    companion object {
        const val CLICK = 1
        const val PAGE_EXPOSURE = 2
        const val ERROR = 3
        const val CRASH = 4
        const val USER_ACTION = 5
    }
}
