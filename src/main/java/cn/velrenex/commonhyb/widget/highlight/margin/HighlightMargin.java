/*
 * An offset whose x stays 0. setMargin sets only y, the gap below the target, so a new instance
 * starts at 0, 0.
 */
package cn.velrenex.commonhyb.widget.highlight.margin;

import cn.velrenex.commonhyb.widget.highlight.position.HighlightOffset;

/**
 * 提示图在高亮控件正下方，与控件左对齐，上边距为 margin（像素）
 */
public class HighlightMargin extends HighlightOffset {

    public void setMargin(int margin) {
        this.y = margin;
    }
}
