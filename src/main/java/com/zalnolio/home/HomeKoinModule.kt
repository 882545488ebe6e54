package com.zalnolio.home

import com.zalnolio.home.data.dataModule
import com.zalnolio.home.domain.domainModule
import com.zalnolio.home.presentation.presentationModule

/**
 * Home 功能模組的 Koin 模組集合
 *
 * 包含:
 * - presentationModule: 表示層模組
 * - domainModule: 領域層模組
 * - dataModule: 數據層模組
 */
val featureHomeModules = listOf(
    presentationModule,
    domainModule,
    dataModule
)
