/*
 * A text field that offers keyboard-committed text and context-menu pastes to an optional callback
 * before the default handling. Its input connection wraps the default one, so each commitText call
 * goes to the callback first. A true result swallows the text; otherwise the text reaches the
 * field. A context-menu paste calls the callback with no content and then always runs the normal
 * paste.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class PromotionReddemCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * InputConnection that hands committed text to the paste callback
     */
    inner class PromotionInputConnection(
        target: InputConnection?,
        mutable: Boolean,
    ) :
        InputConnectionWrapper(target, mutable) {
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // Only a callback that returns true consumes the text
            onPasteCallBack?.onPaste(text?.toString())?.takeIf { it }?.let { return it }
            // Reached when no callback is set or it returns false, so the text is inserted as
            // usual.
            return super.commitText(text, newCursorPosition)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // The wrapper keeps the connection the base class built, so editor settings written into
        // outAttrs still apply.
        return PromotionInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    /**
     * Notifies the paste callback when paste is chosen from the context menu
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            // No text is passed here and the result is ignored, so the callback cannot block this
            // paste.
            onPasteCallBack?.onPaste()
        }
        return super.onTextContextMenuItem(id)
    }

    interface OnPasteCallBack {
        /**
         * content is null when the call comes from the context-menu paste.
         */
        fun onPaste(content: String? = null): Boolean
    }

    var onPasteCallBack: OnPasteCallBack? = null
}
