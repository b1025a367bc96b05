/*
 * Lays out RecyclerView children along a circular arc that bends in from the edge chosen by
 * gravity. After each full layout or scroll, the linear base class first places children in a
 * straight line along the scroll axis. This class then shifts each child across that axis by an
 * amount from the circle equation and can rotate it to follow the curve. The circle's center,
 * pivot, is recomputed only in onLayoutChildren and reused by the scroll methods, so it tracks the
 * size at the last full layout.
 */
package tornezo.android.library.turn;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Dimension;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TurnLayoutManager extends LinearLayoutManager {

    private static final int DEFAULT_RADIUS = 0;
    private static final int DEFAULT_OFFSET = 0;

    @Dimension
    private int radius;
    @Dimension
    private int offset;
    @Gravity
    private int gravity;

    private Point pivot;
    private boolean rotationEnabled;

    public TurnLayoutManager(Context context, @Gravity int gravity, @Orientation int orientation, @Dimension int radius, @Dimension int offset, boolean rotationEnabled) {
        super(context, orientation, false);
        this.gravity = gravity;
        // Negative radii become 0. The offset is raised to at least 0 and then capped at the
        // radius argument, so the arc's inset stays within its radius.
        this.radius = Math.max(radius, 0);
        this.offset = Math.min(Math.max(offset, 0), radius);
        this.rotationEnabled = rotationEnabled;

        // Overwritten in place by computePivot on each full layout, so no Point is allocated per
        // pass.
        pivot = new Point();
    }

    public TurnLayoutManager(Context context, @Dimension int radius, @Dimension int offset) {
        this(context, Gravity.START, Orientation.VERTICAL, radius, offset, false);
    }

    public void setRadius(int radius) {
        this.radius = Math.max(radius, 0);
        // Each setter requests a layout so that onLayoutChildren recomputes the pivot and
        // reapplies the arc.
        requestLayout();
    }

    public void setOffset(int offset) {
        // Capped at the current radius, so when changing both values, set the radius first.
        this.offset = Math.min(Math.max(offset, 0), this.radius);
        requestLayout();
    }

    public void setGravity(@Gravity int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Super moves children first; the arc is then reapplied from their new positions. The base
        // class's return value is passed on so RecyclerView sees the distance actually scrolled.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        layoutVertically(gravity, radius, pivot, offset);
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        layoutHorizontally(gravity, radius, pivot, offset);
        return scrolled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Computed after super so getWidth and getHeight reflect the laid-out size.
        pivot = computePivot(gravity, getOrientation(), radius, offset, pivot);
        dispatchLayout(gravity, getOrientation(), radius, pivot, offset);
    }

    private Point computePivot(@Gravity int gravity, int orientation, @Dimension int radius, @Dimension int offset, Point out) {
        // START puts the center outside the leading edge at a negative coordinate, END outside the
        // far edge. Example: vertical START, radius 100, offset 20 gives x = -80 and y = height/2,
        // so the arc reaches 20 px inside the edge.
        int sign = gravity == Gravity.START ? -1 : 1;
        int edge = gravity == Gravity.START ? 0 : 1;
        int x, y;
        if (orientation != HORIZONTAL) {
            x = edge * getWidth() + sign * Math.abs(radius - offset);
            y = getHeight() / 2;
        } else {
            x = getWidth() / 2;
            y = edge * getHeight() + sign * Math.abs(radius - offset);
        }
        out.set(x, y);
        return out;
    }

    private double verticalArcOffset(double radius, double y, Point pivot, int offset) {
        double distance = Math.abs(pivot.y - y);
        // Gives the cross-axis shift for a child whose center lies distance d from the pivot: with
        // r 100 and offset 20, d 0 gives 20, d 60 gives 0 and d 80 gives -20. Past d = r the root
        // is NaN, which the int cast in the caller turns into 0.
        return Math.sqrt(radius * radius - distance * distance) - radius + offset;
    }

    private double horizontalArcOffset(double radius, double x, Point pivot, int offset) {
        double distance = Math.abs(pivot.x - x);
        return Math.sqrt(radius * radius - distance * distance) - radius + offset;
    }

    private void dispatchLayout(@Gravity int gravity, int orientation, @Dimension int radius, Point pivot, int offset) {
        // An orientation other than these two constants leaves children as the base class placed
        // them.
        if (orientation == VERTICAL)
            layoutVertically(gravity, radius, pivot, offset);
        else if (orientation == HORIZONTAL)
            layoutHorizontally(gravity, radius, pivot, offset);
    }

    private void layoutVertically(@Gravity int gravity, @Dimension int radius, Point pivot, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            float y = view.getY() + view.getHeight() / 2;
            int curveOffset = (int) verticalArcOffset(radius, y, pivot, offset);
            // START measures from the left edge. END mirrors from the right, also subtracting the
            // child width so the same curveOffset leaves the same gap on that side.
            int left = gravity == Gravity.START
                    ? curveOffset + params.getMarginStart()
                    : getWidth() - curveOffset - view.getWidth() - params.getMarginStart();

            // Only the horizontal position changes; top and bottom keep the base class's values.
            view.layout(left, view.getTop(), view.getWidth() + left, view.getBottom());
            rotateVertically(gravity, view, radius, pivot);
        }
    }

    private void rotateVertically(@Gravity int gravity, View view, int radius, Point pivot) {
        // Sets rotation to 0 explicitly, so a view rotated on an earlier pass does not keep its
        // angle once rotation is turned off.
        if (!rotationEnabled) {
            view.setRotation(0);
            return;
        }

        boolean center = view.getY() + view.getHeight() / 2 > pivot.y;
        int direction = gravity == Gravity.END
                ? center ? -1 : 1
                : center ? 1 : -1;
        float distance = Math.abs(view.getY() + view.getHeight() / 2 - pivot.y);
        // The angle is asin(d/r) in degrees; for example, d 50 and r 100 give 30. The ratio is
        // capped at 1, so a child beyond the radius tilts at most 90. A radius of 0 gives no
        // rotation instead of dividing by zero.
        float rotation = radius > 0 ? (float) (direction * Math.toDegrees(Math.asin(Math.min(distance / radius, 1f)))) : 0;

        view.setRotation(rotation);
    }

    private void layoutHorizontally(@Gravity int gravity, @Dimension int radius, Point pivot, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            float x = view.getX() + view.getWidth() / 2;
            int curveOffset = (int) horizontalArcOffset(radius, x, pivot, offset);
            int top = gravity == Gravity.START
                    ? curveOffset + params.getMarginStart()
                    : getHeight() - curveOffset - view.getHeight() - params.getMarginStart();

            // Horizontal counterpart of layoutVertically: left and right are kept and only the
            // vertical position moves.
            view.layout(view.getLeft(), top, view.getRight(), view.getHeight() + top);
            rotateHorizontally(gravity, view, radius, pivot);
        }
    }

    private void rotateHorizontally(@Gravity int gravity, View view, int radius, Point pivot) {
        if (!rotationEnabled) {
            view.setRotation(0);
            return;
        }

        // True when the child's center is right of the pivot; for each gravity the signs are the
        // reverse of rotateVertically's.
        boolean center = view.getX() + view.getWidth() / 2 > pivot.x;
        int direction = gravity == Gravity.END
                ? center ? 1 : -1
                : center ? -1 : 1;
        float distance = Math.abs(view.getX() + view.getWidth() / 2 - pivot.x);
        float rotation = radius > 0 ? (float) (direction * Math.toDegrees(Math.asin(Math.min(distance / radius, 1f)))) : 0;

        view.setRotation(rotation);
    }

    public @interface Gravity {
        int START = 8388611;
        int END = 8388613;
    }

    public @interface Orientation {
        int HORIZONTAL = 0;
        int VERTICAL = 1;
    }

}
