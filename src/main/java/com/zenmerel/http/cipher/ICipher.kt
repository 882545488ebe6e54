/*
 * Contract for naming the encoded parameter and converting strings both ways, with null allowed in
 * and out.
 */
package com.zenmerel.http.cipher

interface ICipher {
    fun getParamName(): String
    fun encrypt(original: String?): String?
    fun decrypt(original: String?): String?
}
