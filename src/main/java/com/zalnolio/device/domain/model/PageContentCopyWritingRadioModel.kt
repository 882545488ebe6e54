/*
 * Pairs a radio option's nullable text with its non-null popup description model.
 */
package com.zalnolio.device.domain.model

data class PageContentCopyWritingRadioModel(
    var text: String?,//单选项文案
    var radioDescription: PageContentCopyWritingRadioDescriptionModel,//弹出说明文案
) {

}
