/*
 * Turns the checked state of each item in a multi-select dialog into a JSON object keyed by item
 * content. It logs that object, passes it to AKP2pClient as the supported P2P types and then
 * releases the client. Only the list callback acts.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.mine.presentation.dialog.SelectListDialog
import com.zalnolio.mine.presentation.model.SelectItemDataModel
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.AKP2pClient
import com.google.gson.JsonObject

class P2pTypeSelectListener : SelectListDialog.IBottomClickListener {
    override fun onInputServer() {
        super.onInputServer()
    }

    override fun onNegativeClick() {
        super.onNegativeClick()
    }

    override fun onPositiveClick(model: SelectItemDataModel?) {
        super.onPositiveClick(model)
    }

    override fun onPositiveClickList(data: List<SelectItemDataModel>?) {
        super.onPositiveClickList(data)
        val jsonObj = JsonObject()
        data?.let { packetList ->
            for (index in packetList.indices) {
                // If two items share the same content, the later one's checked value overwrites
                // the earlier one. Null data leaves the object empty, so {} is sent.
                jsonObj.addProperty(packetList[index].content, packetList[index].checked)
            }
        }
        AKLogUtil.akLogD("DeveloperOptionsFragment", "jsonObject===$jsonObj")
        AKP2pClient.configP2pSupportType(jsonObj.toString())
        AKP2pClient.release()
    }
}
