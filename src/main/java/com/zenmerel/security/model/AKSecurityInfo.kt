/*
 * Holds an app key and app id pair, both empty strings by default.
 */
package com.zenmerel.security.model

/**
 * 安全图片信息
 */

data class AKSecurityInfo(val appKey: String = "", val appId: String = "") {

    override fun toString(): String {
        return "AKSecurityInfo(appKey='$appKey', appID='$appId')"
    }
}
