/*
 * Reports a tapped home-feed item as a fire-and-forget POST carrying the access token, the item id
 * and its type.
 */
package cn.velrenex.util.banner;

import android.content.Context;

import java.util.HashMap;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;

/**
 * 首页推荐流的点击记录，上报服务端用于推荐
 */
public class FeedClickTracker {

    public static void track(Context context, String id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("id", id);
        params.put("type", type);
        // The callback overrides nothing, so the response is ignored and a lost report is never
        // retried.
        RequestManager.post(BaseFeed.class, context, UrlBuilder.build(ApiEndpoints.elasticFeedsRecord), params,
                "FeedClickTracker", new ResponseCallback() {
                });
    }
}
