/*
 * Handles the buttons of a selection dialog for the H5 server. A chosen item's content goes to the
 * fragment's toggleH5Service along with the environment list. The input-server button asks the
 * fragment to open its input dialog with the current host URL. The negative and list callbacks
 * only run the interface defaults.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.base.bean.NetEnv
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.mine.presentation.dialog.SelectListDialog
import com.zalnolio.mine.presentation.model.SelectItemDataModel

class H5ServerSelectListener(
    private val fragment: DeveloperOptionsFragment,
    private val serviceUrlList: List<NetEnv>?
) : SelectListDialog.IBottomClickListener {
    override fun onInputServer() {
        super.onInputServer()
        fragment.showInputServerDialog(ExperiencePrivacyUtils.getHostUrl(), true, serviceUrlList)
    }

    override fun onNegativeClick() {
        super.onNegativeClick()
    }

    override fun onPositiveClick(model: SelectItemDataModel?) {
        super.onPositiveClick(model)
        // A null model means nothing was picked, so no switch happens.
        model?.let {
            fragment.toggleH5Service(it.content, serviceUrlList)
        }
    }

    override fun onPositiveClickList(data: List<SelectItemDataModel>?) {
        super.onPositiveClickList(data)
    }
}
