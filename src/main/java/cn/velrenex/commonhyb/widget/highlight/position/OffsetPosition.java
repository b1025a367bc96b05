/*
 * Adds only a constructor, so it behaves exactly like HighlightOffset with the given x and y.
 */
package cn.velrenex.commonhyb.widget.highlight.position;

/**
 * 提示图的偏移，含义同 HighlightOffset
 */
public class OffsetPosition extends HighlightOffset {

    public OffsetPosition(int x, int y) {
        super(x, y);
    }
}
