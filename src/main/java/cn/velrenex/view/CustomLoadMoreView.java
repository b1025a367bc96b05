/*
 * Tells the load-more footer which layout to inflate and which view ids in it mark the loading,
 * failed and ended states. All three ids must be views inside layout_load_more.
 */
package cn.velrenex.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.velrenex.R;

/**
 * desc: 布局中 加载更多视图id 需要相应更改
 */

public class CustomLoadMoreView extends LoadMoreView {
    /**
     * 与 LoadMoreFooterView 用同一个布局和 id
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }
    //完成加载loadMoreView中加载进度的布局layout id
    @Override
    protected int getLoadingViewId() {
        return  R.id.load_more_loading_view;
    }
    //完成加载loadMoreView中加载失败的布局layout id
    @Override
    protected int getLoadFailViewId() {
        return  R.id.load_more_load_fail_view;
    }
    //完成加载loadMoreView中加载结束的布局layout id
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
