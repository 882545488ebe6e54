package com.zalnolio.ui.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.zalnolio.res.R

/**
 * EditText that only takes input keeping the whole text matching a regular expression (the
 * inputRegex attribute or [setInputRegex]); input that would break the match is dropped.
 */
open class RegexEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var regexFilter: InputFilter? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RegexEditText).apply {
            getString(R.styleable.RegexEditText_inputRegex)?.let { setInputRegex(it) }
            recycle()
        }
    }

    /** Limits the text to [regex]; null or empty lifts the limit. */
    fun setInputRegex(regex: String?) {
        val old = regexFilter
        val rest = filters.filter { it !== old }
        regexFilter = if (regex.isNullOrEmpty()) null else RegexFilter(Regex(regex))
        filters = (rest + listOfNotNull(regexFilter)).toTypedArray()
    }

    /** Drops every input filter, the regex one and any length limit. */
    fun clearFilters() {
        regexFilter = null
        filters = arrayOf()
    }

    private class RegexFilter(val regex: Regex) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
            return if (result.isEmpty() || regex.matches(result)) null else ""
        }
    }
}
