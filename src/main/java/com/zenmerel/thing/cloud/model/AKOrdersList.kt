/*
 * Pairs total and page counts with a nullable list of order records.
 */
package com.zenmerel.thing.cloud.model

data class AKOrdersList(
    var total: Int,
    var pages: Int,
    var records: List<AKOrdersRecord>?
)
