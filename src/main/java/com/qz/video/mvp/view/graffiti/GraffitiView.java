/*
 * A touch canvas that records points along a finger's stroke. Each point is kept only when it lies
 * at least granularity px from the previous one, and no more than max points are kept. Every point
 * adds the current gift's cost to totalCost. onDraw paints each point with its gift's cached
 * bitmap, or an orange dot. A gesture that added no points counts as a click.
 */
package com.qz.video.mvp.view.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas where a finger draws with the chosen gift: one gift every granularity px of the stroke, up to
 * the maximum. A tap that draws nothing goes to the click listener.
 */
public class GraffitiView extends View {

    private final List<GraffitiPosition> list = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnClickListener clickListener;
    /**
     * Only stored and handed back by getMin; the touch logic doesn't use it.
     */
    private int min;
    /**
     * The default means no limit until setRange is called.
     */
    private int max = Integer.MAX_VALUE;
    private int granularity = 1;
    private int giftId;
    private int cost;
    /**
     * A long, so a sum of many int costs doesn't overflow.
     */
    private long totalCost;
    /**
     * Set per gesture: a down clears it, and each added point sets it.
     */
    private boolean drawn;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRange(int min, int max, int granularity) {
        this.min = min;
        this.max = max;
        // A granularity of 0 or below is raised to 1, so points always need a real distance
        // between them and the drawn size stays positive.
        this.granularity = Math.max(1, granularity);
    }

    public void clear() {
        // Removes the points and the cost but keeps the chosen gift and range.
        list.clear();
        totalCost = 0;
        invalidate();
    }

    /** The gift the next strokes draw with. */
    public void setGift(String picUrl, int giftId, int cost) {
        this.giftId = giftId;
        this.cost = cost;
    }

    public void setCost(int cost, int costType) {
        this.cost = cost;
    }

    public List<GraffitiPosition> getList() {
        return list;
    }

    public int getMin() {
        return min;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public int getDrawWidth() {
        return getWidth();
    }

    public int getDrawHeight() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawn = false;
        }
        // A down and up with no points in between counts as a tap; a stroke that drew something
        // doesn't click.
        if (event.getAction() == MotionEvent.ACTION_UP && !drawn) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && list.size() < max && giftId != 0) {
            GraffitiPosition last = list.isEmpty() ? null : list.get(list.size() - 1);
            // The first point is always taken. E.g. with granularity 20 and the last point at
            // (100,100), a move to (112,116) is 20 px away and is added, while (110,110) at about
            // 14 px is skipped.
            if (last == null || Math.hypot(x - last.getX(), y - last.getY()) >= granularity) {
                list.add(new GraffitiPosition(x, y, giftId));
                totalCost += cost;
                drawn = true;
                invalidate();
            }
        }
        // Every event is consumed so that the move and up events of the same gesture keep arriving
        // here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each point is drawn in a square of side 2*half, e.g. granularity 20 gives half 11 and a
        // 22 px square.
        int half = granularity / 2 + 1;
        for (GraffitiPosition p : list) {
            Bitmap bitmap = GraffitiBitmapCache.INSTANCE.getBitmaps().get(p.getGiftId());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(p.getX() - half, p.getY() - half, p.getX() + half, p.getY() + half), paint);
            } else {
                paint.setColor(0xFFE0A040);
                canvas.drawCircle(p.getX(), p.getY(), half, paint);
            }
        }
    }
}
