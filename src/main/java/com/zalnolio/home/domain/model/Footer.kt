package com.zalnolio.home.domain.model

/**
 * @文件介绍: 底部item
 */
data class Footer(val content: String = "footer")
