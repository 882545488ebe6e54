/*
 * Plain data class holding five nullable, mutable string fields.
 */
package com.zalnolio.base.bean

data class SlsLogConfig(
    var p: String?,
    var e: String?,
    var s: String?,
    var k: String?,
    var l: String?,
)
