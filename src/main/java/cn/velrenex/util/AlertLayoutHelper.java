/*
 * Fills the home page's top reminder bar. It posts the stored access token to user_flowinfo and
 * hands the returned circle list, together with the home refresh listener, to
 * TopAlertLayout.setData. All three public entry points make the same single request, and the
 * layout only changes when a response arrives with data.
 */
package cn.velrenex.util;

import android.app.Activity;

import java.util.HashMap;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HomeFeed;
import cn.velrenex.listener.HomeRefreshListener;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.TopAlertLayout;

/**
 * 首页顶部的提醒条：取用户当前阶段的提醒（user_flowinfo 的 circle），每条一页显示在 TopAlertLayout 上。
 * 提醒变化后由 listener（首页）再次刷新。
 */
public class AlertLayoutHelper {

    /**
     * The request is asynchronous, so the layout is filled later, from the callback.
     */
    public static void bindAlertLayout(Activity activity, final TopAlertLayout layout, final HomeRefreshListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // Without a stored token an empty string is sent, and it is up to the server how to
        // answer.
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        HttpRequest.request(HomeFeed.class, activity, HttpRequest.buildUrl("api/new/user_flowinfo"), params, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                HomeFeed feed = (HomeFeed) response;
                // When data or circle is missing, the layout keeps whatever it showed before; only
                // onSuccess is handled here, so failures leave it unchanged as well.
                if (feed.data != null && feed.data.circle != null) {
                    layout.setData(feed.data.circle, listener);
                }
            }
        });
    }

    /**
     * Does the same thing as bindAlertLayout, for the first display.
     */
    public static void showAlerts(Activity activity, TopAlertLayout layout, HomeRefreshListener listener) {
        bindAlertLayout(activity, layout, listener);
    }

    /**
     * Makes the request again and replaces the layout's pages once the new response arrives.
     */
    public static void refresh(Activity activity, TopAlertLayout layout, HomeRefreshListener listener) {
        bindAlertLayout(activity, layout, listener);
    }
}
