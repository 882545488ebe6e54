/*
 * Adds a clear icon at the end of the regex-limited field. The icon is kept in a field, and
 * updateClearIcon attaches or detaches it as the end compound drawable. updateClearIcon runs at
 * construction, after every text change and on every focus change. onTouchEvent checks the end
 * drawable that is currently attached to decide whether a release landed on it.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat

/**
 * RegexEditText with a clear button at its end: shown while the field has focus and text, a tap
 * on it empties the field.
 */
class ClearEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : RegexEditText(context, attrs, defStyleAttr) {

    /**
     * Takes the end drawable set in XML, or else a platform close icon. It is kept here because
     * updateClearIcon takes it off the view while it is hidden.
     */
    private val clearIcon: Drawable? =
        compoundDrawablesRelative[2] ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)

    init {
        // setCompoundDrawablesRelative draws drawables with their existing bounds, so without this
        // the icon would have zero size.
        clearIcon?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        setOnFocusChangeListener { _, _ -> updateClearIcon() }
    }

    /** Adds [type] bits to the current input type. */
    fun addInputType(type: Int) {
        inputType = inputType or type
    }

    private fun updateClearIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        // Keeps the start, top and bottom drawables and swaps only the end slot.
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // A release counts as a tap on the icon when x lies in the last icon-width before the end
        // padding; with width 300, paddingEnd 20 and icon 40, that is x >= 240.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.bounds.width()
        ) {
            // Emptying the text triggers afterTextChanged, which hides the icon; returning true
            // keeps the base text view from handling this release.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
