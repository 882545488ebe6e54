/*
 * Reserves and paints index-letter headers for a RecyclerView of CountryModelBean rows. pointerAt
 * turns an adapter position into the row's letter, or null when there is none. isSectionStart
 * compares that letter with the previous row's. getItemOffsets opens a gap of mHeaderHeight above
 * each section start, and onDraw fills that gap through drawHeader. onDrawOver then paints the
 * first child's letter at the list's top over everything. setData and setIgnoreTop only change
 * what later layout and draw passes read.
 */
package com.zalnolio.account.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.account.domain.model.CountryModelBean

/**
 * Index-letter section headers for the country list: a header band above the first row of each
 * letter, and the current letter kept at the top while scrolling. With ignoreTop set, rows marked
 * isTop get no header of their own.
 */
class SectionItemDecoration(context: Context, data: List<CountryModelBean>?) :
    RecyclerView.ItemDecoration() {

    private var mData: List<CountryModelBean>? = data
    private var mIgnoreTop = false
    /**
     * Band height in whole pixels, truncated from 28dp; at density 2.75 that is 77.
     */
    private val mHeaderHeight: Int = dp(context, 28f).toInt()
    /**
     * Inset of the letter from the list's left padding.
     */
    private val mPadding: Float = dp(context, 16f)
    private val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, com.zalnolio.res.R.color.white)
    }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, com.zalnolio.res.R.color.main_color)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }
    /**
     * Reused by every drawHeader call for text measuring instead of a new Rect per header.
     */
    private val mTextBounds = Rect()

    fun setData(data: List<CountryModelBean>?) {
        mData = data
    }

    fun setIgnoreTop(ignoreTop: Boolean) {
        mIgnoreTop = ignoreTop
    }

    /**
     * Gives null for any position outside mData, including the -1 that getChildAdapterPosition
     * returns for a view no longer in the adapter, and for isTop rows when ignoreTop is set.
     * Callers read null as no header.
     */
    private fun pointerAt(position: Int): String? {
        val data = mData ?: return null
        if (position < 0 || position >= data.size) return null
        val bean = data[position]
        if (mIgnoreTop && bean.isTop) return null
        return bean.getItemPointer()
    }

    private fun isSectionStart(position: Int): Boolean {
        val pointer = pointerAt(position) ?: return false
        // A null letter before a lettered row counts as different, so with ignoreTop rows [top,
        // top, A] get a header only at index 2.
        return position == 0 || pointer != pointerAt(position - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only a top offset is set, and rows inside a section get none.
        outRect.set(0, if (isSectionStart(position)) mHeaderHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isSectionStart(position)) continue
            // The header's bottom is the top of the row's margin, where the gap from
            // getItemOffsets ends.
            val bottom = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin
            // The !! holds because isSectionStart is true only for a row with a non-null letter.
            drawHeader(c, parent, bottom - mHeaderHeight, pointerAt(position)!!)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // An empty list draws no sticky header.
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        // With ignoreTop, no sticky header shows while an isTop row is first.
        val pointer = pointerAt(position) ?: return
        var top = 0
        // The next section's header pushes the sticky one up.
        if (isSectionStart(position + 1) && first.bottom < mHeaderHeight) {
            // Example: band 77px, first row's bottom at 30 while the next row starts a section:
            // top = 30 - 77 = -47. The band's lower edge stays on that row's bottom and slides off
            // as the next header comes up.
            top = first.bottom - mHeaderHeight
        }
        drawHeader(c, parent, top, pointer)
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, top: Int, text: String) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        c.drawRect(left, top.toFloat(), right, (top + mHeaderHeight).toFloat(), mBgPaint)
        mTextPaint.getTextBounds(text, 0, text.length, mTextBounds)
        // Puts the baseline half the measured text height below the band's middle. For top 0, band
        // 77 and text 30 tall, the baseline is 38.5 + 15 = 53.5.
        val baseline = top + mHeaderHeight / 2f + mTextBounds.height() / 2f
        c.drawText(text, left + mPadding, baseline, mTextPaint)
    }

    /**
     * Converts dp to pixels with the context's display metrics.
     */
    private fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
