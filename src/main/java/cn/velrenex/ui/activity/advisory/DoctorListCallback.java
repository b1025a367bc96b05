/*
 * Loads the doctor list of MingYiShouShuActivity. updateRefreshState(type) ends the refresh or
 * load-more state on every outcome. On success, type 2 appends and any other type replaces.
 * Load-more is then enabled only for a full page, and the empty view follows the whole list.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorListFeed;

/**
 * 名医列表：第一页替换列表，加载更多接在后面；不满 20 条就不再加载更多
 */
class DoctorListCallback implements HttpCallback {
    private final MingYiShouShuActivity activity;
    /**
     * 2 means load more; other values replace the list.
     */
    private final int type;

    DoctorListCallback(MingYiShouShuActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.updateRefreshState(type);
        DoctorListFeed feed = (DoctorListFeed) response;
        if (type != 2) {
            activity.doctors.clear();
        }
        if (feed.data != null) {
            activity.doctors.addAll(feed.data);
        }
        activity.adapter.notifyDataSetChanged();
        // E.g. 20 items keep load-more on, while 12 items or null data turn it off.
        activity.refresh_Layout.setCanLoadMore(feed.data != null && feed.data.size() >= 20);
        // The empty view depends on the whole list, not just this page.
        activity.ll_null.setVisibility(activity.doctors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.updateRefreshState(type);
        if (response != null && !TextUtils.isEmpty(response.msg)) {
            activity.showToast(response.msg);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.updateRefreshState(type);
    }
}
