/*
 * Implements the bottom text dialog's positive-click callback, which takes no action.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.ui.dialog.BottomCommonTextDialog

class UpdatePasswordDialogClickListener : BottomCommonTextDialog.IBottomClickListener {
    override fun onPositiveClick() {

    }
}
