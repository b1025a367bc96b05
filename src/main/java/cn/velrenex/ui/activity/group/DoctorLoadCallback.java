/*
 * Receives one page of a hospital's doctors: the activity's page counter decides between refilling
 * and appending, and the type given at creation decides whether the loading view is closed. Every
 * outcome, success, failure or error, ends the refresh widget's animations through finish.
 */
package cn.velrenex.ui.activity.group;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorListFeed;

/**
 * 医院医生一页：第一页重填，后面的页接在后面；不满一页时不再加载更多
 */
class DoctorLoadCallback implements ResponseCallback {
    private final KeZiXunYiShengActivity activity;
    private final int type;

    DoctorLoadCallback(KeZiXunYiShengActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        finish();
        DoctorListFeed feed = (DoctorListFeed) response;
        // Reads the activity's current page rather than this request's type, so the page number at
        // the moment the response lands decides whether the list is cleared.
        if (activity.page == 1) {
            activity.doctors.clear();
        }
        if (feed.data != null) {
            activity.doctors.addAll(feed.data);
        }
        // Load-more stays on only for a full page; with a limit of 10, 10 items keep it on and 7
        // turn it off.
        activity.refresh_Layout.setCanLoadMore(feed.data != null && feed.data.size() >= activity.limit);
        activity.adapter.notifyDataSetChanged();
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
        // Only type -1 hides the loading view; RefreshListener passes 0 and 1, which only stop the
        // refresh widget.
        if (type == -1) {
            activity.hideLoading();
        }
        activity.refresh_Layout.finishAll();
    }
}
