/*
 * Pairs a region with the H5 page URL to open there; both are non-null strings, and toString
 * prints both.
 */
package com.zalnolio.device.domain.model

/**
 *
 * H5 跳转配置
 */
data class GuideStepJumpToH5ConfigModel (
        /**
         * 跳转的地区
         */
        var region:String ,
        /**
         * h5 页面链接
         */
        var url:String
){

    override fun toString(): String {
        return "GuideStepJumpToH5ConfigModel(region=$region, url=$url)"
    }
}
