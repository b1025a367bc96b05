/*
 * Thin wrappers that topic detail screens call for reporting, liking replies and the share-panel
 * actions. Most methods only adapt arguments and hand off to GroupUtil, turning the caller's
 * listener into GroupUtil's callback through a method reference. like and unlike are the exception
 * and post directly through HttpClient. The panel requests pass the application context, so a
 * pending request holds no reference to the calling Activity.
 */
package cn.velrenex.util.report;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.banner.GroupUtil;

/**
 * 帖子详情分享面板与回复上的操作：举报、点赞、加精、推荐、删除（请求见 GroupUtil）
 */
public class ReportUtil {

    /**
     * Receives the new on/off state from a panel toggle or status check.
     */
    public interface BooleanResultListener {
        void onResult(boolean res);
    }

    /**
     * Receives GroupUtil's result code for a topic deletion.
     */
    public interface DeleteResultListener {
        void onResult(int resCode);
    }

    /**
     * 进入详情页时标记从消息进入的回复为已读（id 由启动的 intent 带来）
     */
    public static void init(Activity activity) {
        // Reads the reply id from the launching intent under the key GroupUtil.articleReadId.
        GroupUtil.markReplyRead(activity.getApplicationContext(), activity.getIntent().getStringExtra(GroupUtil.articleReadId));
    }

    public static void report(Context context, String type, String objId) {
        GroupUtil.showReportDialog(context, type, objId);
    }

    // ==================== 回复点赞 ====================

    public static void like(Context context, String replyId, HttpCallback callback) {
        // like and unlike both send the current access token and the reply id and parse the answer
        // as a BaseFeed; they differ only in the endpoint path, add versus del.
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("reply_id", replyId);
        HttpClient.post(BaseFeed.class, context, ApiEndpoints.buildApiUrl("/topic/like/add"), params, callback);
    }

    public static void unlike(Context context, String replyId, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("reply_id", replyId);
        HttpClient.post(BaseFeed.class, context, ApiEndpoints.buildApiUrl("/topic/like/del"), params, callback);
    }

    // ==================== 分享面板 ====================

    // 面板上的“点赞”即收藏帖子
    public static void loadLikeState(Context context, String topicId, final BooleanResultListener listener) {
        // listener::onResult is evaluated here, so a null listener throws NullPointerException
        // before any request starts; the same holds for every panel method below.
        GroupUtil.checkTopicCollect(context.getApplicationContext(), topicId, listener::onResult);
    }

    public static void toggleLike(Context context, String topicId, boolean isLiked, final BooleanResultListener listener) {
        GroupUtil.toggleTopicCollect(context.getApplicationContext(), topicId, isLiked, listener::onResult);
    }

    public static void loadFeaturedState(Context context, String type, String topicId, final BooleanResultListener listener) {
        GroupUtil.reportStatus(context.getApplicationContext(), type, topicId, listener::onResult);
    }

    // 已加精时再点取消（remove 1）
    public static void toggleFeatured(Context context, String type, String reason, String topicId, boolean isFeatured,
                                      final BooleanResultListener listener) {
        // isFeatured true sends remove 1 to undo featuring; false sends 0 to feature the topic
        // with the given type and reason.
        GroupUtil.reportContentWithRemove(context.getApplicationContext(), type, reason, topicId, isFeatured ? 1 : 0, listener::onResult);
    }

    public static void loadRecommendState(Context context, String topicId, final BooleanResultListener listener) {
        // The recommendation state is read through GroupUtil.checkTopicCollected, while
        // recommendTopic below performs the action through loadTopicRecommend.
        GroupUtil.checkTopicCollected(context.getApplicationContext(), topicId, listener::onResult);
    }

    public static void recommendTopic(Context context, String topicId, final BooleanResultListener listener) {
        GroupUtil.loadTopicRecommend(context.getApplicationContext(), topicId, listener::onResult);
    }

    public static void deleteTopic(Context context, String topicId, final DeleteResultListener listener) {
        GroupUtil.deleteTopic(context.getApplicationContext(), topicId, listener::onResult);
    }

    /**
     * Unlike the request methods, the permission checks pass the caller's context as given.
     */
    public static boolean canDelete(Context context, TopicInfoBean topic) {
        return GroupUtil.isTopicAuthor(context, topic);
    }

    public static boolean canRecommend(Context context) {
        return GroupUtil.isFeedManager(context);
    }
}
