package com.zenmerel.log.model

/**
 * Package: com.zenmerel.log.model
 */
data class AKLogMessage(
    val level: String?,
    val file: String?,
    val line: Int?,
    val timestamp: Long,
    val message: String?,
    val date: String?,
    val tag: String?
)
