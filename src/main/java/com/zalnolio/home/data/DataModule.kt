/*
 * Declares the Koin module that supplies the home feature's repository implementation.
 */
package com.zalnolio.home.data

import com.zalnolio.home.data.repository.HomeRepositoryImpl
import org.koin.dsl.module

val dataModule = module {
    // Repository - 使用單例模式
    single { HomeRepositoryImpl() }
}
