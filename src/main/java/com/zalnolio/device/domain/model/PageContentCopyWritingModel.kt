/*
 * Carries one page's copywriting: nullable texts and image URL, plus optional radio-option and
 * assists-guide sub-models.
 */
package com.zalnolio.device.domain.model

data class PageContentCopyWritingModel(
    var title: String?,//标题
    var subTitle: String?,//副标题
    var text: String?,//内容
    var diagramUrl: String?,//配图url
    var radio: PageContentCopyWritingRadioModel?,//提示项
    var assistsGuide: PageContentCopyWritingAssistsGuideModel?//辅助引导文案
) {

}
