/*
 * Draws the scanning overlay shown over a camera preview: a mask around a square frame, four
 * corner brackets, a scan-line bitmap that moves down the frame, and dots for points passed to
 * addPossibleResultPoint. The constructor reads styled attributes and writes the frame margin,
 * width and height into static fields of ScanFrame, which every instance therefore shares. onDraw
 * builds the frame from screenResolution, frameSize and ScanFrame.frameMarginTop. While
 * resultBitmap is null, onDraw schedules its own next redraw, and that is what animates the line;
 * a non-null resultBitmap stops the loop, and clearResultBitmap starts it again.
 */
package com.zenmerel.qr.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.zenmerel.qr.R;
import com.google.zxing.ResultPoint;

import scan.ScanFrame;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 扫描框视图：在相机预览上绘制遮罩层、四个角、扫描线以及可能的结果点。
 */
public final class ViewfinderView extends View
{

    public final Paint paint;
    /**
     * When non-null, onDraw paints the mask in resultColor, draws this bitmap in the frame and
     * stops animating.
     */
    public Bitmap resultBitmap;
    public int maskColor;
    public int resultColor;
    public  int resultPointColor;
    /**
     * Points collected since the last draw; onDraw replaces this set with an empty one each time
     * it consumes it.
     */
    public Collection possibleResultPoints;
    /**
     * Points from the previous frame, drawn once more smaller and fainter; null after a frame that
     * had no new points.
     */
    public Collection lastPossibleResultPoints;
    public Bitmap scanBitmap;
    /**
     * Top y of the scan line in pixels; 0 means not yet placed, so the first draw moves it to the
     * frame top.
     */
    public int scanLineTop;
    /**
     * Pixels the line moves down per frame.
     */
    public int scanSpeed;
    public int cornerWidth;
    public int cornerLength;
    public int cornerColor;
    public int frameSize;
    /**
     * Milliseconds between animation redraws.
     */
    public long animationDelay;
    public boolean circleResultPoints;
    /**
     * Default display size; onDraw uses only its x, to centre the frame horizontally.
     */
    public Point  screenResolution;

    // 获取屏幕宽度
    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public ViewfinderView(Context context)
    {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.ViewfinderViewStyle);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // CopyOnWriteArraySet iterators work on a snapshot, so points added while onDraw iterates
        // do not throw, and a point equal to one already held is kept once.
        possibleResultPoints = new CopyOnWriteArraySet();
        lastPossibleResultPoints = new CopyOnWriteArraySet();
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr)
    {
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView, defStyleAttr, 0);
        // -1 marks the attribute as absent, which leaves ScanFrame.frameMarginTop at its current
        // value.
        int marginTop = a.getDimensionPixelSize(R.styleable.ViewfinderView_inner_marginTop, -1);
        if(marginTop!=-1){
            ScanFrame.frameMarginTop = marginTop;
        }

        // Width and height default to three quarters of the smaller screen dimension; onDraw sizes
        // its frame from frameSize, not from these.
        ScanFrame.frameWidth = a.getDimensionPixelSize(R.styleable.ViewfinderView_inner_width, computeFrameSize(getContext()));
        ScanFrame.frameHeight = a.getDimensionPixelSize(R.styleable.ViewfinderView_inner_height, computeFrameSize(getContext()));

        cornerColor = a.getColor(R.styleable.ViewfinderView_inner_corner_color, res.getColor(R.color.default_inner_corner_color));
        cornerLength = a.getDimensionPixelSize(R.styleable.ViewfinderView_inner_corner_length, res.getDimensionPixelSize(R.dimen.default_inner_corner_length));
        cornerWidth = a.getDimensionPixelSize(R.styleable.ViewfinderView_inner_corner_width, res.getDimensionPixelSize(R.dimen.default_inner_corner_width));

        scanBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(R.styleable.ViewfinderView_inner_scan_bitmap, R.drawable.xqrcode_ic_scan_light));
        // -1 means no tint; opaque white is also -1 as an int, so an explicit white tint is
        // treated the same way.
        int bitmapColor = a.getColor(R.styleable.ViewfinderView_inner_scan_bitmap_tint, -1);
        if (bitmapColor != -1){
            // A mutable ARGB_8888 copy is drawn on, and the decoded original is recycled because
            // only the copy is kept.
            Bitmap temp = scanBitmap.copy(Bitmap.Config.ARGB_8888, true);
            scanBitmap.recycle();
            Canvas canvas = new Canvas(temp);
            // SRC_IN keeps each pixel's alpha but replaces its colour with the tint, so the line
            // keeps its shape in the new colour.
            canvas.drawColor(bitmapColor, PorterDuff.Mode.SRC_IN);
            scanBitmap = temp;
        }
        scanSpeed = a.getDimensionPixelSize(R.styleable.ViewfinderView_inner_scan_speed, res.getDimensionPixelSize(R.dimen.default_inner_scan_speed));
        // A 25 ms default gives about 40 redraws per second.
        animationDelay = a.getInt(R.styleable.ViewfinderView_inner_scan_animation_interval, 25);
        circleResultPoints = a.getBoolean(R.styleable.ViewfinderView_inner_scan_isCircle, true);
        maskColor = a.getColor(R.styleable.ViewfinderView_inner_mask_color, res.getColor(R.color.default_mask_color));
        resultColor = a.getColor(R.styleable.ViewfinderView_inner_result_color, res.getColor(R.color.default_result_color));
        resultPointColor = a.getColor(R.styleable.ViewfinderView_inner_result_point_color, res.getColor(R.color.default_result_point_color));
        a.recycle();

        // 获取屏幕分辨率
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        screenResolution = new Point(display.getWidth(), display.getHeight());

        // For a 1080×1920 screen this is min(1080, 1920) * 3 / 4 = 810.
        frameSize = computeFrameSize(getContext());
    }

    public int computeFrameSize(Context context) {
        // Multiplying before dividing keeps integer precision: 1002 * 3 / 4 = 751, while 1002 / 4
        // * 3 would give 750.
        return (Math.min(getScreenWidth(context), getScreenHeight(context)) * 3 / 4);
    }

    /*添加可能的结果点*/
    public void addPossibleResultPoint(ResultPoint point)
    {
        Collection points = possibleResultPoints;
        if (points != null && point != null)
        {
            points.add(point);
        }
    }

    /**
     * 刷新
     */
    public void refreshSizes()
    {
        // 获取屏幕分辨率
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        screenResolution = new Point(display.getWidth(), display.getHeight());

        frameSize=  computeFrameSize(getContext());

        invalidate();
    }

    /**
     * Leaves result mode; the resulting onDraw draws corners and scan line again and restarts the
     * redraw loop.
     */
    public void clearResultBitmap()
    {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Each corner is an L of two filled rects flush with the frame edges, one cornerWidth wide and
     * cornerLength tall, the other cornerLength wide and cornerWidth tall, overlapping in a
     * cornerWidth square.
     */
    public final void drawCornerRects(Canvas canvas, Rect frame)
    {
        paint.setColor(cornerColor);
        paint.setStyle(Paint.Style.FILL);

        // Top-left
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);//左上左
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);//左上上

        // Top-right
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);//右上右
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);//右上上

        // Bottom-left
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);//左下左
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);//左下下

        // Bottom-right
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);//右下右
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);//右下下
    }

    public final void drawScanLine(Canvas canvas, Rect frame)
    {
        if (scanLineTop == 0)
        {
            scanLineTop = frame.top;
        }
        // 扫描线高度固定为30像素
        if (scanLineTop >= frame.bottom - 30)
        {
            scanLineTop = frame.top;
        }
        else
        {
            scanLineTop += scanSpeed;
        }
        // The bitmap is stretched to the full frame width and 30 px of height.
        Rect scanRect = new Rect(frame.left, scanLineTop, frame.right, scanLineTop + 30);
        canvas.drawBitmap(scanBitmap, null, scanRect, paint);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // With screen width 1080, frameSize 810 and margin 200 this gives left 135, top 200, right
        // 945, bottom 1010.
        Rect frame = new Rect(
                (screenResolution.x-frameSize)/2,
                ScanFrame.frameMarginTop,
                (screenResolution.x-frameSize)/2+frameSize,
                ScanFrame.frameMarginTop+frameSize
        );
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        //画遮罩层
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0.0F, 0.0F, width, frame.top, paint);
        canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0.0F, frame.bottom, width, height, paint);

        if (resultBitmap != null)
        {
            // 在扫描框内绘制结果图
            paint.setAlpha(255);
            // Drawn unscaled at the frame's top-left corner.
            canvas.drawBitmap(resultBitmap, (float) frame.left, (float) frame.top, paint);
        }
        else
        {
            drawCornerRects(canvas, frame);
            drawScanLine(canvas, frame);

            Collection currentPossible = possibleResultPoints;
            Collection currentLast = lastPossibleResultPoints;
            // New points go into a fresh set and the consumed set becomes the previous points;
            // with no new points the old ones are dropped, so nothing faint is drawn next frame.
            if (currentPossible.isEmpty())
            {
                lastPossibleResultPoints = null;
            }
            else {
                possibleResultPoints = new CopyOnWriteArraySet();
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(resultPointColor);

                if (circleResultPoints) {
                    for (Iterator iterator = currentPossible.iterator(); iterator.hasNext();)
                    {
                        ResultPoint point = (ResultPoint) iterator.next();
                        // Coordinates are offset by the frame's top-left, so points are taken as
                        // relative to the frame; new points get radius 6 at full alpha.
                        canvas.drawCircle((float)(frame.left + point.getX()), (float)(frame.top + point.getY()), 6.0F, paint);
                    }
                }
            }
            if (currentLast != null)
            {
                // Previous-frame points are drawn at half alpha and radius 3, so each point shows
                // once bold and once faint.
                paint.setAlpha(127);
                paint.setColor(resultPointColor);
                if (circleResultPoints) {
                    for (Iterator iterator = currentLast.iterator(); iterator.hasNext();)
                    {
                        ResultPoint point = (ResultPoint) iterator.next();
                        canvas.drawCircle((float)(frame.left + point.getX()), (float)(frame.top + point.getY()), 3.0F, paint);
                    }
                }
            }
            // Only the frame rectangle is invalidated, so this loop does not repaint the mask
            // outside it.
            postInvalidateDelayed(animationDelay, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
