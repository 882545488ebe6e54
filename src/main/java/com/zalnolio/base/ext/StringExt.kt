/*
 * Accepts a string only if its length is 8 to 20 characters inclusive; its characters are not
 * checked.
 */
package com.zalnolio.base.ext

fun String.isPasswdLegal(): Boolean {//密码合法性校验
    return !isNullOrEmpty() && length >= 8 && length <= 20
}
