/*
 * Plain holder read during the overlay's layout. Example: x -10, y 8 puts the tip's left edge 10
 * px left of the target and its top 8 px below the target's bottom.
 */
package cn.velrenex.commonhyb.widget.highlight.position;

/**
 * 提示图相对高亮控件的位置：提示图左边 = 控件左边 + x，提示图上边 = 控件下边 + y（像素，可为负）
 */
public class HighlightOffset {

    protected int x;
    protected int y;

    public HighlightOffset() {
    }

    public HighlightOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
