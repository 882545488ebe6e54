package com.zalnolio.account.presentation.adapter

import android.text.TextUtils
import java.util.Locale

/**
 * Default fuzzy search rule.
 */
class DefaultFuzzySearchRule : IFuzzySearchRule {
  override fun accept(
    constraint: CharSequence, itemSource: String, itemPinYinList: List<String>
  ): Boolean {
    // A case-insensitive substring of the source string matches before pinyin keys are checked.
    if (itemSource.lowercase(Locale.getDefault())
        .contains(constraint.toString().lowercase(Locale.getDefault()))
    ) return true

    // Check if there are any pinyin keys, and then match their initials
    if (itemPinYinList.isNotEmpty()) {
      // Join the first letter of each pinyin item
      var key: StringBuilder? = null
      for (item in itemPinYinList) {
        // Skip items without pinyin
        if (TextUtils.isEmpty(item)) continue
        // The key joins the initials, e.g. ["zhong","guo"] gives "zg", so typing "zg" matches.
        if(key==null){
          key = StringBuilder(item.substring(0,1))
        }else{
          key.append(item.substring(0,1) )
        }

      }
      // key stays null when every pinyin entry is empty, which counts as no match.
      return key != null && key.toString().lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))
    }
    return false
  }
}
