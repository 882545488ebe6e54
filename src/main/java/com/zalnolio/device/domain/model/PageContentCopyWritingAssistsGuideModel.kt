/*
 * Groups a copy anchor and title with a list of AssistsGuideStepModel steps; all three fields may
 * be null, and toString shows each.
 */
package com.zalnolio.device.domain.model

/**
 * 辅助功能引导模型
 */
data class PageContentCopyWritingAssistsGuideModel (
        /**
         * 文案标识
         */
        var anchor:String? ,
        /**
         * 标题
         */
        var title:String? ,
        /**
         * 引导步骤列表
         */
        var stepList: List<AssistsGuideStepModel>?
){
    override fun toString(): String {
        return ("PageContentCopyWritingAssistsGuideModel(anchor=" + anchor +", title=" + title +", stepList=" + stepList +")")
    }
}
