/*
 * Caps a RecyclerView's height by replacing the height measure spec before the normal measurement.
 * A maxHeight of 0, the value when the attribute is missing, leaves measuring unchanged.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.res.R

/** RecyclerView that grows with its rows up to the maxHeight attribute, then scrolls. */
class MaxHeightRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var maxHeight = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MaxRecyclerView).apply {
            maxHeight = getDimensionPixelSize(R.styleable.MaxRecyclerView_maxHeight, 0)
            recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST lets the list be shorter, e.g. 3 rows of 50px measure 150, but never taller than
        // maxHeight; the parent's own height spec is not used.
        val spec = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}
