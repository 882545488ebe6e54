/*
 * Turns an AKException into feedback for the user, either as a toast or as text in a given
 * TextView, after filtering out cases that stay silent. Each method runs the same ordered checks:
 * null is ignored, code 20302 maps to the shared network-error string, a message of exactly
 * "closed" is dropped, and other errors show their message.
 */
package com.zalnolio.base.utils

import android.widget.TextView

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.str.R
import com.zenmerel.auth.AKAuth
import com.zenmerel.core.exception.AKException

object PageErrorCodeHandleUtil {

    fun handlePageErrorCode(throwable: AKException?) {
        if (throwable != null) {
            //未登录不显示错误提示
            if (!AKAuth.isLogin() && throwable.subCode == 401) {
                return
            }
            // 20302 网络不稳定，请检查网络后重试
            if (throwable.subCode == 20302) {
                ToastUtil.shortToast(R.string.imi_network_error)
                return
            }
            // 网络连接已关闭错误信息不展示
            if (throwable.message == "closed") {
                return
            }
            if (throwable.subCode != null) {
                throwable.message?.let {
                    // The sub-code is appended in full-width parentheses, so message Timeout with
                    // code 500 shows Timeout（500）; nothing appears if either value is null.
                    ToastUtil.shortToast(it + "（" + throwable.subCode + "）")
                }
            }

        }
    }

    fun handlePageErrorCode(throwable: AKException?, tvErrorMessage: TextView?) {
        if (throwable != null) {
            //未登录不显示错误提示
            if (!AKAuth.isLogin() && throwable.subCode == 401) {
                return
            }
            // 20302 网络不稳定，请检查网络后重试
            if (throwable.subCode == 20302) {
                tvErrorMessage?.text = GlobalApp.getString(R.string.imi_network_error)
                return
            }
            // 网络连接已关闭错误信息不展示
            if (throwable.message == "closed") {
                return
            }
            // Unlike the toast variant, the view gets the bare message without the code, and a
            // null view is ignored.
            if (throwable.subCode != null && throwable.message != null && tvErrorMessage != null) {
                tvErrorMessage.text = throwable.message
            }
        }
    }

    /**
     * Runs the same checks as the TextView variant above except the login check, so a 401 while
     * logged out still writes its message.
     */
    fun performPageErrorCode(throwable: AKException?, tvErrorMessage: TextView?) {
        if (throwable != null) {
            // 20302 网络不稳定，请检查网络后重试
            if (throwable.subCode == 20302) {
                tvErrorMessage?.text = GlobalApp.getString(R.string.imi_network_error)
                return
            }
            // 网络连接已关闭错误信息不展示
            if (throwable.message == "closed") {
                return
            }
            if (throwable.subCode != null && throwable.message != null && tvErrorMessage != null) {
                tvErrorMessage.text = throwable.message
            }
        }
    }
}
