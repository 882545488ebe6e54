package com.zalnolio.device.domain.model

/**
 * 步骤数据
 */
data class PairingNetWayGuideStepInfoModel(
    var step: Int,//操作步骤
    var displayRadio: Boolean,//是否展示底部单选文案
    var displayRadioDescription: Boolean,//是否展示单选文字操作说明
    var displayAssistsGuide: Boolean,//是否展示辅助引导文案
    var assistsGuideType: Int,//辅助引导文案类型
    var jumpToH5Configs: List<GuideStepJumpToH5ConfigModel>?,//跳转至H5配置
    var contentList: List<PairingNetWayGuideStepPageContentModel>?//文案列表
)
