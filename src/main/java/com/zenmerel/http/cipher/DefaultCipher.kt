/*
 * Pass-through cipher: both directions return the input unchanged, null included, under the
 * parameter name "params".
 */
package com.zenmerel.http.cipher

class DefaultCipher : AbstractCipher() {

    override fun getParamName(): String {
        return "params"
    }

    override fun encrypt(original: String?): String? {
        return original
    }

    override fun decrypt(original: String?): String? {
        return original
    }


}
