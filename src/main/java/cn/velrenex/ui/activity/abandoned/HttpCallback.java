/*
 * Applies one page of the course list to BingchengActivity. Modes 0 and 1 replace the list; every
 * other mode appends. Every outcome (success, failure or network error) ends the matching refresh
 * or load-more animation through finish().
 */
package cn.velrenex.ui.activity.abandoned;

import android.view.View;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcItemListFeed;

/**
 * 病程列表：模式 0、1 从第一页重填，其余接在后面；取到后页码加一
 */
class HttpCallback implements ResponseCallback {
    private final BingchengActivity activity;
    private final int mode;

    HttpCallback(BingchengActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        finish();
        activity.feed = (BcItemListFeed) response;
        if (mode == 0 || mode == 1) {
            activity.beans.clear();
        }
        if (activity.feed.data != null && !activity.feed.data.isEmpty()) {
            activity.beans.addAll(activity.feed.data);
            // pageIndex only advances on a non-empty page, so an empty load-more asks for the same
            // page again. E.g. mode 2 with pageIndex 3 and 20 items appends them and moves
            // pageIndex to 4.
            activity.pageIndex++;
        }
        activity.adapter.notifyDataSetChanged();
        // The empty-state view shows whenever the list ends up empty, including after a refresh
        // that returned nothing.
        activity.alertLayout.setVisibility(activity.beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public <T extends BaseFeed> void onFailure(T response) {
        finish();
    }

    @Override
    public void onError(VolleyError error) {
        finish();
    }

    private void finish() {
        // Must match the mode the request was started with: 0 and 1 end a pull-to-refresh, and any
        // other mode ends a load-more.
        if (mode == 0 || mode == 1) {
            activity.refreshLayout.finishRefresh();
        } else {
            activity.refreshLayout.finishLoadMore();
        }
    }
}
