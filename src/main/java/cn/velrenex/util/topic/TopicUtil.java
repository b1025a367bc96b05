/*
 * Routes reply reporting and reply like/unlike through GroupUtil. Along the way it adapts the
 * caller's RequestCallback to the ResponseCallback that GroupUtil expects. forward builds that
 * adapter so each GroupUtil result reaches the matching RequestCallback method.
 */
package cn.velrenex.util.topic;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.banner.GroupUtil;

/**
 * 回复的举报、点赞，见 GroupUtil
 */
public class TopicUtil {

    public static void report(Context context, String type, String objId) {
        GroupUtil.showReportDialog(context, type, objId);
    }

    public static void likeReply(Context context, String topicId, String replyId, RequestCallback callback) {
        GroupUtil.likeReply(context, topicId, replyId, forward(callback));
    }

    public static void unlikeReply(Context context, String topicId, String replyId, RequestCallback callback) {
        GroupUtil.unlikeReply(context, topicId, replyId, forward(callback));
    }

    /**
     * The adapter keeps the callback, which must be non-null by the time a result arrives.
     */
    private static ResponseCallback forward(final RequestCallback callback) {
        return new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                callback.onSuccess(response);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // A failure reaches the callback twice with the same response, first through
                // onFailure and then through onFail; implement whichever one the caller needs.
                callback.onFailure(response);
                callback.onFail(response);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        };
    }
}
