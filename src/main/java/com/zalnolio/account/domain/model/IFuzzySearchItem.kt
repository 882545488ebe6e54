package com.zalnolio.account.domain.model

/**
 * Entity for fuzzy search over complex objects.
 */
interface IFuzzySearchItem {
    /**
     * The source string of the entity that the search is matched against,
     * e.g. the value of a title field.
     *
     * @return source key
     */
    fun getItemSourceKey(): String

    /**
     * The fuzzy pinyin keys of the entity, e.g. one entry per syllable,
     * so that the adapter can match more accurately while letters are typed.
     *
     * @return fuzzy pinyin keys
     */
    fun getItemFuzzyKey(): List<String>
}
