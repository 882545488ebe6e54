/*
 * Binds one language code to the copywriting shown for it.
 */
package com.zalnolio.device.domain.model

data class PairingNetWayGuideStepPageContentModel(
    var lang: String,//语言
    var copywriting: PageContentCopyWritingModel//文案
) {

}
