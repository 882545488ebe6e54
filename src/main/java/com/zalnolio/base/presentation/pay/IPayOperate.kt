/*
 * Contract for starting a payment and reporting the outcome through a typed listener.
 */
package com.zalnolio.base.presentation.pay

import android.content.Context

interface IPayOperate<T> {

    fun pay(context: Context?,
            info: String?,
            resultListener: IPayResultListener<T>)
}
