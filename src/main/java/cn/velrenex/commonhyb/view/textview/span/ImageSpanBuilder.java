/*
 * Collects an image URI, a baseline flag and a size that defaults to 100 x 100 pixels. build()
 * passes these to a new TextImageSpan, and each span it returns loads its image separately.
 */
package cn.velrenex.commonhyb.view.textview.span;

import cn.velrenex.commonhyb.view.textview.TextImageSpan;

/**
 * 生成放在 DraweeTextView 文字里的网络图片 span
 */
public class ImageSpanBuilder {

    private String uri;
    private boolean alignBaseline;
    private int width = 100;
    private int height = 100;

    public ImageSpanBuilder(String uri) {
        // The one-argument form means alignBaseline false, which the span turns into ALIGN_BOTTOM.
        this(uri, false);
    }

    public ImageSpanBuilder(String uri, boolean alignBaseline) {
        this.uri = uri;
        this.alignBaseline = alignBaseline;
    }

    public ImageSpanBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public TextImageSpan build() {
        return new TextImageSpan(uri, width, height, alignBaseline);
    }
}
