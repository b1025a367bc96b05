package cn.velrenex.commonhyb.widget.highlight.shape;

import cn.velrenex.commonhyb.widget.highlight.style.HighlightStyle;

/**
 * 矩形高亮，同 HighlightStyle 的默认设置
 */
public class DefaultShape extends HighlightStyle {
}
