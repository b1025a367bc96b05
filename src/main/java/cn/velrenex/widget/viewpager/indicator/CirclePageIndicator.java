/*
 * Draws one dot per page of a ViewPager, with the current page in solid white and the others in
 * translucent white. setViewPager registers this view as a page-change listener, which updates
 * currentPage and redraws. It also attaches a DataSetObserver to the pager's adapter and to any
 * adapter set later, so a change in page count triggers a new measure and draw. The page count is
 * always read from the pager's current adapter.
 */
package cn.velrenex.widget.viewpager.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页实心高亮
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Set from the pager on attach and from onPageSelected; onDraw uses it modulo the page count.
     */
    private int currentPage;
    private float radius;
    private float gap;
    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 页数变化时重新量大小
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 this gives a 9 px radius and an 18 px gap.
        radius = 3 * density;
        gap = 6 * density;
        pageFillPaint.setColor(Color.parseColor("#66ffffff"));
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Attaching the same pager again returns early, so its listeners are not added twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(dataSetObserver);
                }
                if (newAdapter != null) {
                    newAdapter.registerDataSetObserver(dataSetObserver);
                }
                // Forces a new measure for the new adapter's page count even if no data change
                // follows.
                dataSetObserver.onChanged();
            }
        });
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // This is the total row width, which is then centred. With 4 dots, radius 9 and gap 18 it
        // is 4·18 + 3·18 = 126 px, and on a 300 px wide view startX is 87 + 9 = 96.
        float width = count * radius * 2 + (count - 1) * gap;
        float startX = (getWidth() - width) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * (radius * 2 + gap);
            // The modulo keeps the highlight on a dot when currentPage is beyond the count; for
            // example, page 5 of 4 lights dot 1.
            canvas.drawCircle(cx, cy, radius, i == currentPage % count ? fillPaint : pageFillPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Math.max keeps zero pages from giving a negative gap, and the added 1 px keeps
        // truncation to int from losing the fractional part of a pixel.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        // resolveSize lets an exact or at-most parent spec override the desired size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
