/*
 * Flow layout of text labels. setLabels builds one TextView per item and keeps the items.
 * onMeasure packs the children left to right and starts a new row when the next one would
 * overflow. onLayout repeats the same packing to place them, so both passes must keep the same
 * wrap rule. Selection is the children's selected state, which the text color list can react to.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.zalnolio.res.R

/**
 * Labels laid out in rows that wrap (a flow layout). Labels can be marked selected; a tap on a
 * label is told to the [OnLabelClickListener].
 */
class LabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    interface OnLabelClickListener {
        fun onLabelClick(label: TextView?, data: Any?, position: Int)
    }

    private var wordMargin = 0
    private var lineMargin = 0
    private var textSize = 14f
    private var textPadding = 0
    private var labelBackground = 0
    private var textColors: ColorStateList? = null
    private var listener: OnLabelClickListener? = null
    private val labels = ArrayList<Any?>()

    init {
        val density = resources.displayMetrics.density
        context.obtainStyledAttributes(attrs, R.styleable.LabelsView).apply {
            // Both margins and the padding default to 8dp and the text to 14sp, all converted to
            // pixels here; a labelBackground of 0 means no background.
            wordMargin = getDimensionPixelSize(R.styleable.LabelsView_wordMargin, (8 * density).toInt())
            lineMargin = getDimensionPixelSize(R.styleable.LabelsView_lineMargin, (8 * density).toInt())
            textSize = getDimension(R.styleable.LabelsView_labelTextSize, 14 * resources.displayMetrics.scaledDensity)
            textPadding = getDimensionPixelSize(R.styleable.LabelsView_labelTextPadding, (8 * density).toInt())
            labelBackground = getResourceId(R.styleable.LabelsView_labelBackground, 0)
            textColors = getColorStateList(R.styleable.LabelsView_labelTextColor)
            recycle()
        }
    }

    /**
     * Replaces all labels; selection is lost because new children start unselected.
     */
    fun setLabels(data: List<Any?>) {
        removeAllViews()
        labels.clear()
        labels.addAll(data)
        data.forEachIndexed { position, item ->
            val label = TextView(context).apply {
                text = item?.toString()
                gravity = Gravity.CENTER
                // textSize is already in pixels, so it is applied with the pixel unit.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LabelsView.textSize)
                // Vertical padding is half the horizontal: 8px gives 8 left and right and 4 top
                // and bottom.
                setPadding(textPadding, textPadding / 2, textPadding, textPadding / 2)
                if (labelBackground != 0) setBackgroundResource(labelBackground)
                setTextColor(textColors ?: ColorStateList.valueOf(Color.DKGRAY))
                // position and item are captured per label, so the click reports the index and
                // item given to setLabels.
                setOnClickListener { listener?.onLabelClick(this, item, position) }
            }
            addView(label)
        }
    }

    /** Marks the labels at [positions] selected and every other one not. */
    fun setSelects(vararg positions: Int) {
        // positions is an IntArray, so `in` scans it for each child; values outside the child
        // range select nothing.
        for (i in 0 until childCount) getChildAt(i).isSelected = i in positions
    }

    fun clearAllSelect() {
        for (i in 0 until childCount) getChildAt(i).isSelected = false
    }

    fun setOnLabelClickListener(listener: OnLabelClickListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width available inside the horizontal padding; every wrap decision compares against it.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 check keeps the first label of a row on that row even when it alone is
            // wider than maxWidth, so no empty row is produced.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + lineMargin
                lineHeight = 0
            }
            x += child.measuredWidth + wordMargin
            widest = maxOf(widest, x - wordMargin)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // y sums the heights and line margins of the finished rows; the last row's height is added
        // here.
        val height = y + lineHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Uses the laid-out width rather than the measure spec. It must equal the width onMeasure
        // used, or rows could wrap at different labels.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + lineMargin
                lineHeight = 0
            }
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + wordMargin
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
