/*
 * The popup explanation behind a radio option, with nullable title, text and image address.
 */
package com.zalnolio.device.domain.model

data class PageContentCopyWritingRadioDescriptionModel(
    var title: String?,//文案标题
    var text: String?,//内容
    var diagramUrl: String?//图片地址
) {

}
