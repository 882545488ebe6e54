/*
 * Registers HomeDeviceViewModel with Koin, which builds it by resolving its constructor parameters
 * from the container.
 */
package com.zalnolio.home.presentation

import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val presentationModule = module {

    viewModelOf(::HomeDeviceViewModel)

}
