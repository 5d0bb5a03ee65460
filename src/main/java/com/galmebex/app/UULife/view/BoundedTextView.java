/*
 * TextView that draws a rounded border over its normal content; the border color is the Paint's
 * default black until setBorderRGB is called.
 */
package com.galmebex.app.UULife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

/**
 * 带圆角边框的TextView，边框颜色可设置
 */
public class BoundedTextView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BoundedTextView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2dp in pixels: on a density 3 screen it is 6px.
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setBorderRGB(int r, int g, int b) {
        mPaint.setColor(Color.rgb(r, g, b));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // A stroke is centered on its path, so insetting by half of it keeps the whole line inside
        // the view; with a 6px stroke the rectangle starts at 3px.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Corner radius is a quarter of the height, so a 40px-tall view gets 10px corners.
        canvas.drawRoundRect(mRect, getHeight() / 4f, getHeight() / 4f, mPaint);
    }
}
