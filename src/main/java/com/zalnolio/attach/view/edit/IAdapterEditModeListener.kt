/*
 * This is a single callback that tells a listener the edit-mode state through a boolean flag.
 */
package com.zalnolio.attach.view.edit

interface IAdapterEditModeListener {
    fun enterEditMode(isEnter: Boolean)
}
