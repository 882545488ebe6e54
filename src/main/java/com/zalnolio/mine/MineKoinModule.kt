/*
 * Gathers the feature's presentation, domain and data Koin modules into one list so they can be
 * loaded together.
 */
package com.zalnolio.mine

import com.zalnolio.mine.data.dataModule
import com.zalnolio.mine.domain.domainModule
import com.zalnolio.mine.presentation.presentationModule
import org.koin.core.module.Module

val featureMineModules: List<Module> = listOf(presentationModule, domainModule, dataModule)
