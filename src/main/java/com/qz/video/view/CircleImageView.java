/*
 * Image view that draws a ring over its edge when a non-transparent border colour is set.
 * setBorderColor stores the colour and requests a redraw, and onDraw strokes the circle after the
 * image.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

/** A round avatar. */
public class CircleImageView extends AppCompatImageView {

    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor = Color.TRANSPARENT;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the ring around the avatar; transparent for none. */
    public void setBorderColor(@ColorInt int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Transparent is the value for no ring, so the paint work is skipped.
        if (borderColor != Color.TRANSPARENT) {
            border.setColor(borderColor);
            border.setStyle(Paint.Style.STROKE);
            // The ring is two density-independent pixels wide, for example 6px at density 3.
            border.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
            // The stroke is centred on the path, so the full stroke width is subtracted before
            // halving to keep the ring inside the view. A 100px view with a 6px stroke gives
            // radius 47, putting the outer edge at 50.
            float radius = (Math.min(getWidth(), getHeight()) - border.getStrokeWidth()) / 2;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, border);
        }
    }
}
