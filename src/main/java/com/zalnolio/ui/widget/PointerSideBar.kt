/*
 * Draws a vertical column of index strings (A to Z unless replaced through setIndexItems) centred
 * on the left or right edge of the view, and maps touches on it to one of those strings. onMeasure
 * derives the geometry that both onDraw and onTouchEvent read: item height, bar height and width,
 * the first baseline, and the rectangle a press must start in. When the column is taller than the
 * view, onMeasure also shrinks the text size and gap by NARROW_PERCENT. onTouchEvent turns each
 * event's y into mCurrentIndex and reports the matching string to the listener, either on every
 * down and move or, in lazy mode, only on release; onDraw then paints a bitmap bubble with that
 * item's text beside the row. The init block reads the attributes before calling initPaint, and
 * the setters rely on mPaint already existing.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalnolio.res.R

/**
 * 带指示气泡的侧边索引栏控件
 */
class PointerSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * 索引列表
     */
    private var mIndexItems: Array<String>

    /**
     * 索引列表项的高度
     */
    private var mIndexItemHeight = 0f

    /**
     * 整个索引栏的高度
     */
    private var mBarHeight = 0f

    /**
     * 索引栏的宽度
     */
    private var mBarWidth = 0f

    /**
     * 第一个索引项的基准线的高度
     */
    private var mFirstItemBaseLineY = 0f

    /**
     * 当前突出索引项的索引值
     */
    private var mCurrentIndex = -1

    /**
     * 当前突出索引项的高度
     */
    private var mCurrentY = -1f
    /**
     * Coordinates of the latest touch event, overwritten on every call to onTouchEvent.
     */
    private var eventY = 0f
    private var eventX = 0f
    /**
     * Set in onMeasure; an ACTION_DOWN must land here for the gesture to be taken. It covers the
     * bar's column plus its side padding and spans the bar's height.
     */
    private val mStartTouchingArea: RectF = RectF()
    /**
     * Destination of the bubble bitmap, refilled in onDraw for the highlighted row and kept as a
     * field so drawing allocates no rectangle.
     */
    private val mPointerArea: RectF = RectF()
    /**
     * Source rectangle covering the whole bubble bitmap, so drawBitmap scales all of it into
     * mPointerArea.
     */
    private val mPointerSrc: Rect = Rect()

    /**
     * 屏幕的度量信息
     */
    private var mDisplayMetrics: DisplayMetrics? = null

    /**
     * 所有画笔对象
     */
    private var mPaint: Paint? = null
    /**
     * Paint for the letter inside the bubble; its colour and size come only from attributes.
     */
    private var mPointerTextPaint: Paint? = null
    /**
     * Paint for the bubble bitmap, recreated on every initPaint call.
     */
    private var mPointerPaint: Paint? = null

    /**
     * 是否延时做出响应
     */
    private var mLazyRespond = false
    /**
     * Decoded in initPaint; the bubble is drawn 29 by 24 dp whatever the bitmap's own pixel size.
     */
    private var mPointer: Bitmap? = null
    private var mPointerHeight = 0f
    private var mPointerWidth = 0f

    /**
     * 字体的颜色
     */
    private var mTextColor = 0

    /**
     * Colour of the bubble letter, read once in init; no setter changes it.
     */
    private val mPointerTextColor: Int

    /**
     * 字体间的距离
     */
    private var mTextMargin = 0f

    /**
     * 字体大小
     */
    private var mTextSize = 0f
    /**
     * Read from sidebar_Pointer_text_size, falling back to the same 14 sp default as the index
     * text.
     */
    private val mPointerTextSize: Float

    /**
     * 最大偏移量
     */
    private var mMaxOffset = 0f
    /**
     * Factor by which onMeasure last shrank mTextSize and mTextMargin, 1.0 when unscaled; dividing
     * by it restores the caller's sizes, so it is reset to 1.0 whenever they are restored.
     */
    private var NARROW_PERCENT = 1.0f

    /**
     * 索引栏的位置
     */
    private var mSideBarPosition = 0

    /**
     * 文字的居中方式
     */
    private var mTextAlignment = 0

    /**
     * 是否开始了点击事件
     */
    private var mStartTouching = false
    /**
     * 获取当前突出索引的位置
     *
     * @param eventY, 触摸操作的纵坐标
     * @return
     */
    private fun getSelectedIndex(eventY: Float): Int {
        // The bar is centred vertically by onMeasure; height / 2 is integer division, so an odd
        // view height drops half a pixel here.
        val topLeftY = height / 2 - mBarHeight / 2
        var currentY = eventY - topLeftY
        mCurrentY = currentY
        // Touches above the bar select the first item.
        if (currentY <= 0) {
            return 0
        }
        // Each row step is one item height plus one gap, truncated to a row number. Example: view
        // 600 px, bar 520 px, 20 px rows without gap gives top 40; eventY 95 becomes 55 / 20 =
        // 2.75, row 2, "C".
        currentY = (currentY / (mIndexItemHeight + mTextMargin)).toInt().toFloat()
        var currentIndex = 0
        // Touches below the bar clamp to the last item: eventY 700 gives row 33, clamped to 25 for
        // 26 items.
        currentIndex = if (currentY >= mIndexItems.size) {
            mIndexItems.size - 1
        } else {
            currentY.toInt()
        }
        return currentIndex
    }

    /**
     * Reuses the existing text paint so onMeasure can call this again after shrinking mTextSize;
     * the bubble bitmap is decoded again on every call.
     */
    private fun initPaint() {
        if (null == mPaint) {
            mPaint = Paint()
        }
        mPaint!!.isAntiAlias = true
        mPaint!!.color = mTextColor
        Log.i(TAG, "mTextSize------$mTextSize")
        mPaint!!.textSize = mTextSize
        mPaint!!.typeface = Typeface.DEFAULT_BOLD
        // A value outside the three alignment constants leaves the paint's previous alignment in
        // place.
        when (mTextAlignment) {
            TEXT_ALIGN_CENTER -> mPaint!!.textAlign = Paint.Align.CENTER
            TEXT_ALIGN_LEFT -> mPaint!!.textAlign = Paint.Align.LEFT
            TEXT_ALIGN_RIGHT -> mPaint!!.textAlign = Paint.Align.RIGHT
        }
        if (null == mPointerTextPaint) {
            mPointerTextPaint = Paint()
        }
        mPointerTextPaint!!.isAntiAlias = true
        mPointerTextPaint!!.color = mPointerTextColor
        mPointerTextPaint!!.textSize = mPointerTextSize
        mPointerTextPaint!!.textAlign = Paint.Align.LEFT
        mPointerPaint = Paint()
        mPointerPaint!!.isAntiAlias = true
        mPointer = BitmapFactory.decodeResource(resources, com.zalnolio.ui.R.drawable.icon_app_bg_pointer)
        // Kotlin's indexed assignment calls Rect.set(0, 0, width, height); a failed decode leaves
        // an empty source rectangle.
        mPointerSrc[0, 0, mPointer?.width ?: 0] = mPointer?.height ?: 0
        mPointerHeight = dp2px(24).toFloat()
        mPointerWidth = dp2px(29).toFloat()
    }

    /**
     * dp转px
     */
    private fun dp2px(dp: Int): Float {
        // Uses the metrics captured at the start of init, which is set before any conversion runs.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), mDisplayMetrics
        )
    }

    /**
     * sp转px
     */
    private fun sp2px(sp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), mDisplayMetrics
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val length = mIndexItems.size
        // The text is drawn with the configured text colour set by the attribute or setTextColor.
        mPaint!!.color = mTextColor
        mPaint!!.textSize = mTextSize
        var baseLineY: Float
        var baseLineX = 0f
        // Rows use the same step that getSelectedIndex divides by, so a touched row and its drawn
        // item line up.
        for (i in 0 until length) {
            Log.i(
                TAG,
                "onDraw------$i---mIndexItemHeight=$mIndexItemHeight---mTextMargin=$mTextMargin"
            )
            // Example: first baseline 55, row height 20 and gap 4 put item 3 at 55 + 60 + 12 =
            // 127.
            baseLineY = mFirstItemBaseLineY + mIndexItemHeight * i + mTextMargin * i
            // The x given to drawText is the anchor for the paint's textAlign, so each alignment
            // picks the bar's left edge, centre or right edge, measured after paddingLeft on the
            // left side and before paddingRight on the right.
            if (mSideBarPosition == POSITION_LEFT) {
                when (mTextAlignment) {
                    TEXT_ALIGN_CENTER -> {
                        baseLineX = paddingLeft + mBarWidth / 2
                    }
                    TEXT_ALIGN_LEFT -> {
                        baseLineX = paddingLeft.toFloat()
                    }
                    TEXT_ALIGN_RIGHT -> {
                        baseLineX = paddingLeft + mBarWidth
                    }
                }
            } else {
                when (mTextAlignment) {
                    TEXT_ALIGN_CENTER -> {
                        baseLineX = width - paddingRight - mBarWidth / 2
                    }
                    TEXT_ALIGN_LEFT -> {
                        baseLineX = width - paddingRight - mBarWidth
                    }
                    TEXT_ALIGN_RIGHT -> {
                        baseLineX = (width - paddingRight).toFloat()
                    }
                }
            }
            Log.i(
                TAG,
                "onDraw------" + mIndexItems[i] + "---baseLineX=" + baseLineX + "---baseLineY=" + baseLineY
            )
            canvas.drawText(mIndexItems[i], baseLineX, baseLineY, mPaint!!)
            val metrics = mPaint!!.fontMetrics
            // Only the highlighted row gets the bubble; mCurrentIndex is -1 when no touch is
            // active.
            if (i == mCurrentIndex) {
                val descent = metrics.descent
                // This is the glyphs' vertical centre, baseLineY + (ascent + descent) / 2 since
                // ascent is negative: ascent -20 and descent 5 at baseline 100 give 92.5.
                val baseline = baseLineY - (descent - metrics.ascent) / 2 + descent
                val top = baseline - mPointerHeight / 2f
                // On the right the bubble's right edge sits DEFAULT_POINTER_BAR_MARGIN dp left of
                // the bar's centre; on the left its left edge sits that far right of the centre.
                val right = if (mSideBarPosition == POSITION_LEFT) {
                    paddingLeft + mBarWidth / 2f + dp2px(DEFAULT_POINTER_BAR_MARGIN) + mPointerWidth
                } else {
                    width - paddingRight - mBarWidth / 2f - dp2px(
                        DEFAULT_POINTER_BAR_MARGIN
                    )
                }
                val left = right - mPointerWidth
                mPointerArea[left, top, right] = baseline + mPointerHeight / 2f
                canvas.drawBitmap(mPointer!!, mPointerSrc, mPointerArea, mPointerPaint)
                val pointerMetrics = mPointerTextPaint!!.fontMetrics
                // The letter starts a quarter of the bubble width in from its left edge, and its y
                // centres the paint's full top-to-bottom box on the row's centre.
                canvas.drawText(
                    mIndexItems[mCurrentIndex],
                    right - mPointerWidth * 3 / 4f,
                    baseline + (pointerMetrics.bottom - pointerMetrics.top) / 2 - pointerMetrics.bottom,
                    mPointerTextPaint!!
                )
            }
        }
        mPaint!!.alpha = 255
        mPaint!!.textSize = mTextSize
    }

    /**
     * Geometry uses the spec sizes directly, while super.onMeasure still decides the view's own
     * measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        Log.i(TAG, "height------$height")
        Log.i(TAG, "width------$width")

        // A zero height skips all geometry, keeping the previous values.
        if (height != 0) {
            // Start from the unscaled size so an earlier shrink does not stick.
            mTextSize /= NARROW_PERCENT
            mTextMargin /= NARROW_PERCENT
            NARROW_PERCENT = 1.0f
            mPaint!!.textSize = mTextSize
            val fullMetrics = mPaint!!.fontMetrics
            // Full-size bar height: one line box (bottom - top) per item plus one gap between
            // neighbours.
            mBarHeight = (fullMetrics.bottom - fullMetrics.top) * mIndexItems.size + mTextMargin * (mIndexItems.size - 1)
            //针对高度不够的情形，需要缩小
            if (mBarHeight > height) {
                //取比例
                NARROW_PERCENT = height / mBarHeight
                mBarHeight = height.toFloat()
                mTextSize *= NARROW_PERCENT
                mTextMargin *= NARROW_PERCENT
                // initPaint pushes the shrunk size into mPaint so the metrics below are read at
                // that size.
                initPaint()
            }
            val metrics = mPaint!!.fontMetrics
            mIndexItemHeight = metrics.bottom - metrics.top
            // Recomputed from the paint's metrics rather than set to the view height, so after a
            // shrink it may differ slightly from it.
            mBarHeight = mIndexItemHeight * mIndexItems.size + mTextMargin * (mIndexItems.size - 1)
            Log.i(TAG, "mIndexItemHeight------$mIndexItemHeight")
            Log.i(TAG, "mBarHeight------$mBarHeight")
            // Compared with the value from earlier passes, so the bar keeps the widest text
            // measured so far.
            for (s in mIndexItems) {
                mBarWidth = Math.max(mBarWidth, mPaint!!.measureText(s))
            }

            //开始触摸的有效区域
            val startX =
                if (mSideBarPosition == POSITION_LEFT) 0f else width - mBarWidth - paddingRight
            val endX = if (mSideBarPosition == POSITION_LEFT) startX + mBarWidth + paddingLeft else width.toFloat()
            val top = height / 2f - mBarHeight / 2
            mStartTouchingArea[startX, top, endX] = mBarHeight + top
            // Equals the bar's top, since the column is centred.
            val firstItemHeight = height / 2f - mIndexItems.size * mIndexItemHeight / 2 - (mIndexItems.size - 1) * mTextMargin / 2
            // Centres the ascent-to-descent box in the first row: row top plus half the slack,
            // minus the negative ascent. Rows of 30 px with ascent -22 and descent 6 put the
            // baseline 1 + 22 = 23 px below the row top.
            mFirstItemBaseLineY = (firstItemHeight
                    + (mIndexItemHeight / 2 - (metrics.descent - metrics.ascent) / 2) - metrics.ascent)
            Log.i(TAG, "mFirstItemBaseLineY------$mFirstItemBaseLineY")
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no items there is nothing to select, so touches go to View.
        if (mIndexItems.size == 0) {
            return super.onTouchEvent(event)
        }
        eventY = event.y
        eventX = event.x
        //获取当前触摸的索引
        mCurrentIndex = getSelectedIndex(eventY)

        // 懒回应的处理逻辑
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press outside the start area is declined; returning false on ACTION_DOWN means
                // the rest of that gesture is not delivered here.
                if (mStartTouchingArea.contains(eventX, eventY)) {
                    mStartTouching = true
                    // 懒回应情况下, 不作出回应
                    if (!mLazyRespond) {
                        if (onSelectIndexItemListener != null) {
                            onSelectIndexItemListener!!.onSelectIndexItem(mIndexItems[mCurrentIndex])
                        }
                    }
                    invalidate()
                    return true
                }
                mCurrentIndex = -1
                return false
            }
            MotionEvent.ACTION_MOVE -> {

                // 只有在开始点击的时候才能拖动
                if (mStartTouching && !mLazyRespond) {
                    if (onSelectIndexItemListener != null) {
                        onSelectIndexItemListener!!.onSelectIndexItem(mIndexItems[mCurrentIndex])
                    }
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // In lazy mode only UP reports the item under the last position; CANCEL does not.
                if (mLazyRespond && event.action == MotionEvent.ACTION_UP) {
                    if (onSelectIndexItemListener != null) {
                        onSelectIndexItemListener!!.onSelectIndexItem(mIndexItems[mCurrentIndex])
                    }
                }
                // Clearing the index removes the bubble on the next draw.
                mCurrentIndex = -1
                mStartTouching = false
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setIndexItems(vararg indexItems: String) {
        // Copies the vararg into a fresh array; layout runs again because item count drives bar
        // height, width and the first baseline.
        mIndexItems = arrayOf(*indexItems)
        requestLayout()
    }

    fun setLazyRespond(lazyRespond: Boolean) {
        // Read on each touch event, so a change mid-gesture affects the next event.
        mLazyRespond = lazyRespond
    }

    fun setMaxOffset(offset: Int) {
        mMaxOffset = offset.toFloat()
        invalidate()
    }

    private var onSelectIndexItemListener: OnSelectIndexItemListener? = null

    /**
     * 手指点击监听器
     */
    fun setOnSelectIndexItemListener(onSelectIndexItemListener: OnSelectIndexItemListener?) {
        this.onSelectIndexItemListener = onSelectIndexItemListener
    }

    /**
     * 索引项选中监听器
     */
    interface OnSelectIndexItemListener {
        /**
         * Receives the item string itself, not its position.
         */
        fun onSelectIndexItem(index: String?)
    }

    /**
     * 设置索引栏的位置
     */
    fun setPosition(position: Int) {
        // A new side moves the touch area and text anchors, which onMeasure computes, hence
        // requestLayout.
        if (position != POSITION_RIGHT && position != POSITION_LEFT) {
            throw IllegalArgumentException("the position must be POSITION_RIGHT or POSITION_LEFT")
        }
        mSideBarPosition = position
        requestLayout()
    }

    fun setTextAlign(align: Int) {
        // Unknown values throw before mTextAlignment changes, keeping the field and the paint in
        // step; alignment affects no measured size, so only a redraw follows.
        if (mTextAlignment == align) {
            return
        }
        when (align) {
            TEXT_ALIGN_CENTER -> mPaint!!.textAlign = Paint.Align.CENTER
            TEXT_ALIGN_LEFT -> mPaint!!.textAlign = Paint.Align.LEFT
            TEXT_ALIGN_RIGHT -> mPaint!!.textAlign = Paint.Align.RIGHT
            else -> throw IllegalArgumentException("the alignment must be TEXT_ALIGN_CENTER, TEXT_ALIGN_LEFT or TEXT_ALIGN_RIGHT")
        }
        mTextAlignment = align
        invalidate()
    }

    fun setTextColor(mTextColor: Int) {
        this.mTextColor = mTextColor
        // onDraw re-applies mTextColor on every draw, so the field is what counts.
        mPaint!!.color = mTextColor
        invalidate()
    }

    fun setTextSize(size: Float) {
        if (mTextSize == size) {
            return
        }
        // The new size is taken as unscaled: the margin is restored and the factor reset, so the
        // next onMeasure shrinks both again from full size if they do not fit.
        mTextSize = size
        mTextMargin /= NARROW_PERCENT
        NARROW_PERCENT = 1.0f
        // Item height, bar height and touch area are computed in onMeasure, so a new size needs a
        // layout pass.
        mPaint!!.textSize = size
        requestLayout()
        invalidate()
    }

    /**
     * The alignment and position values match how init reads sidebar_text_alignment and
     * sidebar_position.
     */
    companion object {
        private const val TAG = "PointerSideBar"

        /**
         * 默认的索引项字体大小
         */
        private const val DEFAULT_TEXT_SIZE = 14

        /**
         * 默认索引项之间的间隙
         */
        private const val DEFAULT_TEXT_MARGIN = 0
        private const val DEFAULT_MAX_OFFSET = 80
        /**
         * Gap in dp between the bar's centre and the near edge of the bubble.
         */
        private const val DEFAULT_POINTER_BAR_MARGIN = 30

        /**
         * 文字居中对齐
         */
        const val TEXT_ALIGN_CENTER = 0

        /**
         * 文字左对齐
         */
        const val TEXT_ALIGN_LEFT = 1

        /**
         * 文字右对齐
         */
        const val TEXT_ALIGN_RIGHT = 2

        /**
         * 侧边栏在右边
         */
        const val POSITION_RIGHT = 0

        /**
         * 侧边栏在左边
         */
        const val POSITION_LEFT = 1

        /**
         * 默认的索引项
         */
        private val DEFAULT_INDEX_ITEMS = arrayOf(
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z"
        )
    }

    /**
     * Runs after every property initializer above; mDisplayMetrics comes first because the dp2px
     * and sp2px fallbacks depend on it.
     */
    init {
        mDisplayMetrics = context.resources.displayMetrics
        val array = context.obtainStyledAttributes(attrs, R.styleable.PointerSideBar)
        mLazyRespond = array.getBoolean(R.styleable.PointerSideBar_sidebar_lazy_respond, false)
        mTextColor =
            array.getColor(R.styleable.PointerSideBar_sidebar_text_color, Color.GRAY)
        mPointerTextColor =
            array.getColor(
                R.styleable.PointerSideBar_sidebar_Pointer_text_color,
                Color.GRAY
            )
        mTextMargin = array.getDimension(
            R.styleable.PointerSideBar_sidebar_text_margin,
            dp2px(DEFAULT_TEXT_MARGIN)
        )
        mTextSize = array.getDimension(
            R.styleable.PointerSideBar_sidebar_text_size,
            sp2px(DEFAULT_TEXT_SIZE)
        )
        mPointerTextSize = array.getDimension(
            R.styleable.PointerSideBar_sidebar_Pointer_text_size,
            sp2px(DEFAULT_TEXT_SIZE)
        )
        mMaxOffset = array.getDimension(
            R.styleable.PointerSideBar_sidebar_max_offset,
            dp2px(DEFAULT_MAX_OFFSET)
        )
        mSideBarPosition =
            array.getInt(R.styleable.PointerSideBar_sidebar_position, POSITION_RIGHT)
        mTextAlignment =
            array.getInt(R.styleable.PointerSideBar_sidebar_text_alignment, TEXT_ALIGN_CENTER)
        array.recycle()
        // Default letters until setIndexItems replaces them; initPaint then builds the paints from
        // the values just read.
        mIndexItems = DEFAULT_INDEX_ITEMS
        initPaint()
    }
}
