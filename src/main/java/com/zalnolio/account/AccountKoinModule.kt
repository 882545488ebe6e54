/*
 * Collects the presentation, domain and data Koin modules into one list so they can be loaded
 * together.
 */
package com.zalnolio.account

import com.zalnolio.account.data.dataModule
import com.zalnolio.account.domain.domainModule
import com.zalnolio.account.presentation.accountModule

val featureCloudModules = listOf(accountModule, domainModule, dataModule)
