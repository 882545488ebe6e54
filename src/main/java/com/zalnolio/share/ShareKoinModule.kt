package com.zalnolio.share

import com.zalnolio.share.data.dataModule
import com.zalnolio.share.domain.domainModule
import com.zalnolio.share.presentation.presentationModule
import org.koin.core.module.Module

/**
 * 功能模块的 Koin 依赖注入模块
 *
 * 对外提供统一的 Koin 模块列表。
 */
val featureShareModules: List<Module> = listOf(presentationModule, domainModule, dataModule)
