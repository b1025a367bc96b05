/*
 * RecyclerView for topic replies that adds only a public isHeadLoading flag, false by default.
 * This class never reads or writes it, so other code sets and checks it.
 */
package cn.velrenex.common.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 帖子回复列表
 */
public class TopicReplyRecycleView extends RecyclerView {

    /**
     * 前面还有未加载的页，回复列表会向上加载
     */
    public boolean isHeadLoading;

    public TopicReplyRecycleView(Context context) {
        super(context);
    }

    public TopicReplyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicReplyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
