package com.zalnolio.account.presentation.adapter

/**
 * Fuzzy search rule.
 */
interface IFuzzySearchRule {
  /**
   * Returns whether the item matches the constraint.
   *
   * @param constraint The constraint used to filter the data.
   * @param itemSource The source string of the item that the constraint is matched against.
   * @param itemPinYinList The pinyin keys of the item.
   */
  fun accept(constraint: CharSequence, itemSource: String, itemPinYinList: List<String>): Boolean

}
