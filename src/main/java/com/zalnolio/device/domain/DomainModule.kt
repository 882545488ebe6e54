/*
 * Declares a Koin module with no definitions, so it registers no bindings.
 */
package com.zalnolio.device.domain

val domainModule = org.koin.dsl.module {

}
