/*
 * Finishes a post submission: every outcome clears the sending flag and closes the loading dialog
 * so another submit is possible; success also stores the response, wipes the saved draft, flags
 * group lists for reload and closes the page, while failures show a message and keep the page
 * open.
 */
package cn.velrenex.ui.activity.group;

import com.android.volley.VolleyError;

import cn.velrenex.R;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;

/**
 * 发帖：成功后清掉草稿，让圈子列表刷新，关闭页面；失败可以再发
 */
class PublishCallback implements HttpCallback {
    private final AddNewArticalActivity activity;

    PublishCallback(AddNewArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        activity.isSending = false;
        activity.dismissLoadingDialog();
        activity.articleFeed = (AddArticleFeed) response;
        // Blanking title, content and images and setting fatie_biaoqian to -1 resets every stored
        // draft key after a successful post.
        PrefsUtil.putString(activity, "fatie_title", "");
        PrefsUtil.putString(activity, "fatie_content", "");
        PrefsUtil.putString(activity, "fatie_image", "");
        PrefsUtil.putInt(activity, "fatie_biaoqian", -1);
        AppConfig.needRefreshGroup = true;
        ToastUtil.show(activity, "发帖成功");
        activity.finish();
    }

    @Override
    public <T extends BaseFeed> void onFail(T response) {
        activity.isSending = false;
        activity.dismissLoadingDialog();
        ToastUtil.show(activity, response.msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.isSending = false;
        activity.dismissLoadingDialog();
        // A network error carries no server message, so a fixed string resource is shown instead.
        ToastUtil.show(activity, activity.getResources().getString(R.string.post_fail));
    }
}
