package com.zenmerel.statistics.mode

/**
 * 类型定义
 */
data class TypeSpec(
    val type: String,
    var unit: String? = null,
) {

}
