/*
 * Defines a Koin dependency module for the application, built with the module DSL.
 */
package com.zalnolio.smarthome

import org.koin.dsl.module

val appModule = module {
}
