/*
 * Handles the server-selection dialog for DeveloperOptionsFragment: manual entry opens the
 * fragment's input dialog, and confirming a choice sets the environment, saves its codes through
 * AKDataStoreUtil, then switches the fragment's service.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.base.bean.NetEnv
import com.zalnolio.mine.presentation.dialog.SelectListDialog
import com.zalnolio.mine.presentation.model.SelectItemDataModel
import com.zenmerel.common.utils.AKDataStoreUtil

class ServerSelectDialogListener(
	private val fragment: DeveloperOptionsFragment,
	private val serviceUrlList: List<NetEnv>,
) : SelectListDialog.IBottomClickListener {
	override fun onInputServer() {
		super.onInputServer()
		fragment.showInputServerDialog("https://gateway-cn.example", false, serviceUrlList)
	}

	override fun onPositiveClick(data: SelectItemDataModel?) {
		super.onPositiveClick(data)
		data?.apply {
			// setEnv runs only when envCode is non-null, but the saveData call below is passed
			// envCode either way.
			data.envCode?.let { envCode -> fragment.setEnv(envCode) }
			AKDataStoreUtil.saveData("service_env_code", data.envCode)
			AKDataStoreUtil.saveData("mqtt_service", data.mqttUrl)
			fragment.toggleService(data.content, serviceUrlList)
		}
	}
}
