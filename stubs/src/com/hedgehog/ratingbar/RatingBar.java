// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar): five stars filled up to
// the rating; when clickable, a tap sets the rating and tells the listener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private float starCount;
    private boolean mClickable = true;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // The attributes are passed on but never read, so the star count, star images and spacing
        // set in XML have no effect here.
        super(context, attrs);
    }

    public void setStar(float starCount) {
        this.starCount = Math.max(0, Math.min(STAR_COUNT, starCount));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every star is a path drawn in one of two fixed colours and rounded to a whole star,
        // whereas the library draws its empty, half and full star images.
        float size = Math.min(getWidth() / (float) STAR_COUNT, getHeight());
        for (int i = 0; i < STAR_COUNT; i++) {
            star.reset();
            float cx = size * i + size / 2, cy = size / 2, r = size * 0.45f;
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(angle)), y = cy + (float) (rr * Math.sin(angle));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < Math.round(starCount) ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float size = getWidth() / (float) STAR_COUNT;
            setStar((float) Math.ceil(event.getX() / size));
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(starCount);
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
