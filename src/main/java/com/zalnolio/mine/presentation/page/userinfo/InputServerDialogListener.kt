/*
 * Routes text typed into a bottom edit dialog to the fragment. setH5Server is fixed when the
 * listener is built and picks either toggleH5Service or toggleService, and each gets the entered
 * text and the environment list. Cancel only runs the interface default.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.base.bean.NetEnv
import com.zalnolio.ui.dialog.BottomCommonEditDialog

class InputServerDialogListener(
    private val setH5Server: Boolean,
    private val fragment: DeveloperOptionsFragment,
    private val serviceUrlList: List<NetEnv>?
) : BottomCommonEditDialog.IBottomClickListener {
    override fun onNegativeClick() {
        super.onNegativeClick()
    }

    override fun onPositiveClick(editContent: String) {
        super.onPositiveClick(editContent)
        if (setH5Server) {
            fragment.toggleH5Service(editContent, serviceUrlList)
        } else {
            fragment.toggleService(editContent, serviceUrlList)
        }
    }
}
