/*
 * Extends CustomListView with a final no-more-data state, a simpler load-more interface, and two
 * scroll listeners that are fed from onScroll after the parent has handled the scroll.
 */
package cn.velrenex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import cn.velrenex.commonhyb.view.listview.CustomListView;

/**
 * CustomListView 加上“没有更多”状态和滚离顶部的回调
 */
public class NewCustomListView extends CustomListView {

    public interface OnRefreshListener extends CustomListView.RefreshListener {
    }

    /**
     * Implementers write loadListView; the default onLoadMore3 forwards to it.
     */
    public interface OnLoadMoreListener extends LoadMoreListener {
        void loadListView();

        @Override
        default void onLoadMore3() {
            loadListView();
        }
    }

    /**
     * 列表滚离第一条时回调
     */
    public interface OnLScrollListener {
        void onLScroll();
    }

    /**
     * 列表滚动时回调最后一个可见项的位置
     */
    public interface OnLScrollPositionListener {
        void onLScroll(int position);
    }

    /**
     * The two listeners live in separate fields, so both may be set and both fire.
     */
    private OnLScrollListener lScrollListener;
    private OnLScrollPositionListener lScrollPositionListener;

    public NewCustomListView(Context context) {
        super(context);
    }

    public NewCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadListener(final OnLoadMoreListener loadListener) {
        // Wraps the listener so only its loadListView is called; an onLoadMore3 override on the
        // listener itself is not used by this wrapper.
        setOnLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore3() {
                loadListener.loadListView();
            }
        });
    }

    public void setOnLScrollListener(OnLScrollListener listener) {
        this.lScrollListener = listener;
    }

    public void setOnLScrollListener(OnLScrollPositionListener listener) {
        this.lScrollPositionListener = listener;
    }

    /**
     * 没有更多数据：关闭加载更多并显示到底的尾部
     */
    public void noMoreData() {
        // Finishes any load in progress before turning loading off, then adds the footer.
        onLoadMoreComplete();
        setCanLoadMore(false);
        addNoMoreFooterView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisiableItem, visibleItemCount, totalItemCount);
        // Fires on every scroll callback while the first visible row is past index 0, not once per
        // crossing.
        if (lScrollListener != null && firstVisiableItem > 0) {
            lScrollListener.onLScroll();
        }
        if (lScrollPositionListener != null && visibleItemCount > 0) {
            // Gives the last visible index: firstVisiableItem 4 with 6 rows visible gives 9.
            lScrollPositionListener.onLScroll(firstVisiableItem + visibleItemCount - 1);
        }
    }
}
