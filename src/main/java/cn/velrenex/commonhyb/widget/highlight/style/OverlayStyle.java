package cn.velrenex.commonhyb.widget.highlight.style;

/**
 * 矩形高亮，同 HighlightStyle 的默认设置
 */
public class OverlayStyle extends HighlightStyle {
}
