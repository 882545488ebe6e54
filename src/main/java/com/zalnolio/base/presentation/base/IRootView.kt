/*
 * Declares one contract for exposing an implementer's root View.
 */
package com.zalnolio.base.presentation.base

import android.view.View

interface IRootView {
    fun rootView(): View
}
