/*
 * Gathers the cloud feature's presentation, domain and data Koin modules into one list so they can
 * be loaded together.
 */
package com.zalnolio.cloud

import com.zalnolio.cloud.data.dataModule
import com.zalnolio.cloud.domain.domainModule
import com.zalnolio.cloud.presentation.presentationModule

import org.koin.core.module.Module

val featureCloudModules: List<Module> = listOf(presentationModule, domainModule, dataModule)
