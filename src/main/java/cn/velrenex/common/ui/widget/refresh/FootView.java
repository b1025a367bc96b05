/*
 * A bottom loading indicator that inflates its layout into itself and changes its visibility from
 * the refresh callbacks. It is visible on begin and while refreshing, and invisible on completion;
 * pull and release progress are ignored.
 */
package cn.velrenex.common.ui.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.velrenex.common.R;

/**
 * 上拉加载更多的底部视图，HybRefreshLayout 把它停在底边之下，加载时滑上来
 */
public class FootView extends FrameLayout implements RefreshStateCallback {

    public FootView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot_loading, this, true);
        // INVISIBLE rather than GONE keeps the view's measured size, so showing it later does not
        // change the layout.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onBegin(HybRefreshLayout refreshLayout) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onPull(HybRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onRefreshing(HybRefreshLayout refreshLayout) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onRelease(HybRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onComlete(HybRefreshLayout refreshLayout) {
        setVisibility(INVISIBLE);
    }
}
