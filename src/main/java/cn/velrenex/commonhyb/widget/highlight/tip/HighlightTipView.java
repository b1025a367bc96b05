package cn.velrenex.commonhyb.widget.highlight.tip;

import cn.velrenex.commonhyb.widget.highlight.style.HighlightStyle;

/**
 * HighlightGuide 的提示样式：矩形高亮
 */
public class HighlightTipView extends HighlightStyle {
}
