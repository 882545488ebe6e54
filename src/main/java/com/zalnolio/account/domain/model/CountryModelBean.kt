/*
 * Holds one country entry for fuzzy search, giving the search its source key and comma-split fuzzy
 * keys, plus an index letter taken from pointer.
 */
package com.zalnolio.account.domain.model

import android.text.TextUtils
import com.zalnolio.base.app.Country
import java.util.Locale
import java.util.regex.Pattern

/**
 * Country entry used by the fuzzy country search.
 */
data class CountryModelBean(var isCurrent:Boolean = false,var isTop:Boolean = false,var appCountry:Country, var sourceKey: String = "", var fuzzyKey:String = "", var pointer: String = ""):
    IFuzzySearchItem{
    override fun getItemSourceKey(): String {
        return sourceKey
    }

    override fun getItemFuzzyKey(): List<String> {
        return fuzzyKey.split(",")
    }

    fun getItemPointer(): String{
        if (TextUtils.isEmpty(pointer)) return "#"
        // Checks whether the first character is an English letter
        val pattern = Pattern.compile("[a-zA-Z]")
        val matcher = pattern.matcher(pointer.substring(0,1))
        var resultPointer = "#"
        // Only an ASCII letter is used, uppercased: "china" gives "C", while "1abc" gives "#".
        if (matcher.matches()){
            resultPointer=pointer.substring(0,1).uppercase(Locale.getDefault())
        }
        return resultPointer
    }
}
