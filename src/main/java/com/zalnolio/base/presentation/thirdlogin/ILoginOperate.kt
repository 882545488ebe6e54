package com.zalnolio.base.presentation.thirdlogin

import android.content.Context

/**
 * Des : 第三方登录通用操作接口
 */

interface ILoginOperate<T> {

    /**
     * 各个第三方操作调用入口，抽象方法
     * @param context 必须是Activity Context
     */
    fun login(context: Context?, resultListener: ILoginResultListener<T>)

}
