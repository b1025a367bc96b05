/*
 * Static helpers for the community screens: local checks of whether the signed-in user wrote a
 * topic or is a feed manager, a page-number drop-down, the report flow, and many thin wrappers
 * that post one request each to the server. Each network helper follows the same steps. It returns
 * early with a no-network toast when offline, builds a parameter map that always starts with the
 * current access token, then calls RequestManager.sendRequest with TAG and an anonymous
 * ResponseCallback. That callback either turns the reply into a toast or hands one boolean or int
 * to a small callback interface declared here. The overloads near the end only adapt those
 * interfaces and forward to the base methods. The only mutable shared state is the static
 * reportDialog field.
 */
package cn.velrenex.util.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.dao.CommixtureInfoBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.ReportStatusFeed;
import cn.velrenex.feed.TopicCollectFeed;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.InputDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupUtil {
    /**
     * Passed as the request tag on every RequestManager.sendRequest call in this class.
     */
    public static final String TAG = "GroupUtil";


    /**
     * Holds the free-text report dialog most recently opened by showReportDialog; each new "其他原因"
     * choice replaces it, and that dialog's confirm and cancel handlers dismiss whatever this
     * field holds.
     */
    private static InputDialog reportDialog;


    /**
     * Compares the user_id stored in UserPrefs2 with the topic's author_id field; returns false
     * when the bean or its author_id is null, so no preference is read in that case.
     */
    public static boolean isTopicAuthor(Context ctx, TopicInfoBean topicInfoBean) {
        if (topicInfoBean != null && topicInfoBean.author_id != null) {
            if (UserPrefs2.getStringPref(ctx,
                    "user_id", "").equals(topicInfoBean.author_id)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Same check as isTopicAuthor but reads the author through getAuthor_id() on a
     * CommixtureInfoBean.
     */
    public static boolean isCommixtureAuthor(Context ctx, CommixtureInfoBean topicInfoBean) {
        if (topicInfoBean != null && topicInfoBean.getAuthor_id() != null) {
            if (UserPrefs2.getStringPref(ctx,
                    "user_id", "").equals(topicInfoBean.getAuthor_id())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Purely local flag read from preferences: only the stored int 1 counts as manager, and a
     * missing value defaults to 0 (not a manager).
     */
    public static boolean isFeedManager(Context ctx) {
        return UserPrefs2.getIntPref(ctx, "user_feed_manager", 0) == 1;
    }

    /**
     * 显示页码选择的弹出窗口
     */
    public static void showPageSelector(final Activity context, View anchor, int pageNum,
                                        final ImageView imag, final PageSelectCallback callback) {
        // Focusable plus outside-touchable with a non-null background lets a touch outside the
        // popup or the back key dismiss it, which fires the dismiss listener below.
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.top_page_dialog, null);
        ListView dialogList = (ListView) contentView.findViewById(R.id.dialog_listview);
        List<String> pageNames = new ArrayList<>();
        // Builds one label per page starting at 1, e.g. pageNum 3 gives 第1页, 第2页, 第3页; pageNum 0
        // or less leaves the list empty.
        for (int i = 1; i <= pageNum; i++) {
            pageNames.add("第" + i + "页");
        }
        // SimpleAdapter needs one map per row; each map's "name" key is bound to R.id.item_text by
        // the from/to arrays below.
        List<HashMap<String, String>> content = new ArrayList<>();
        HashMap<String, String> map;
        for (String str : pageNames) {
            map = new HashMap<>();
            map.put("name", str);
            content.add(map);
        }
        dialogList.setAdapter(new SimpleAdapter(context, content,
                R.layout.page_popup_listitem, new String[]{"name"},
                new int[]{R.id.item_text}));
        // Rows are zero-based, so tapping the first row (position 0) reports page 1; the popup is
        // dismissed before the callback runs.
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                popupWindow.dismiss();
                callback.onPageSelected(position + 1);

            }
        });
        // The v_space view in the layout acts as a tap-to-close area.
        contentView.findViewById(R.id.v_space).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        // Every way of closing the popup (row tap, v_space tap, outside touch) passes through
        // here, so the icon's selected state is always cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imag.setSelected(false);
            }
        });
        // Marks the icon selected while the list is open; the dismiss listener above undoes it.
        imag.setSelected(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Receives the chosen page as a 1-based number.
     */
    public interface PageSelectCallback {
        void onPageSelected(int page);
    }

    /**
     * 显示举报对话框
     *
     * @param type 举报类型
     * @param objId 对象id
     */
    public static void showReportDialog(final Context context, final String type, final String objId) {
        // The sheet lists AppConstants.reportReasons, and onItemSelected indexes that same array
        // with which, so the items passed to setItems must stay that array.
        ActionSheetDialog dialog = new ActionSheetDialog(context) {
            @Override
            public void onItemSelected(int which) {
                // The "其他原因" entry opens a free-text dialog whose typed text becomes the reason;
                // any other entry is sent as the reason text directly.
                if ("其他原因".equals(AppConstants.reportReasons[which])) {
                    reportDialog = new InputDialog(context, "举报原因", "输入举报原因") {
                        @Override
                        public void onConfirm() {//提交按钮
                            // The application context is handed on, so the request and its toasts
                            // use the application context rather than the dialog's.
                            reportContent(context.getApplicationContext(), type, reportDialog
                                    .getInputText(), objId);
                            reportDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            reportDialog.dismiss();
                        }
                    };
                    reportDialog.show();
                } else {
                    // dismiss() here is the ActionSheetDialog's own method, since this code runs
                    // inside the anonymous subclass.
                    reportContent(context.getApplicationContext(), type, AppConstants.reportReasons[which], objId);
                    dismiss();
                }
            }
        };
        dialog.setItems(AppConstants.reportReasons);
        dialog.show();
    }

    /**
     * 提交举报内容
     *
     * @param type 举报类型
     * @param reason 举报原因
     */
    public static void reportContent(final Context ctx, final String type, final String reason, String objId) {
        // Sends a report with no extra flags; it reports results only through toasts and gives the
        // caller no result.
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        // Parameters sent are accesstoken, type, reason and obj_id; the server message, when
        // present, is what the user sees.
        String url = ApiEndpoints.buildApiUrl("/user/report");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", type);
        params.put("reason", reason);
        params.put("obj_id", objId);
        RequestManager.sendRequest(BaseFeed.class, ctx, url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // An empty server message falls back to the fixed 举报成功 text.
                        if (!TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        } else {
                            ToastUtil.show(ctx, "举报成功");
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // A failure response without a message shows nothing.
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Transport errors from Volley always show the generic post_fail string.
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.post_fail));

                    }
                });
    }

    /**
     * 提交举报内容
     *
     * @param type 举报类型
     * @param reason 举报原因
     */
    public static void reportContentWithRemove(final Context ctx, final String type, final String reason,
                                               String objId, final int removeMode, StatusCallback callback) {
        // Same report request as reportContent, plus an optional remove flag and a callback that
        // is used only for type "jing".
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/user/report");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", type);
        params.put("reason", reason);
        params.put("obj_id", objId);
        // Only removeMode 1 adds remove=1; any other value sends the plain report.
        if (removeMode == 1) {
            params.put("remove", "1");// 传入remove删除帖子
        }
        RequestManager.sendRequest(BaseFeed.class, ctx, url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        if (!TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        } else {
                            ToastUtil.show(ctx, "举报成功");
                        }
                        // For "jing" the callback receives removeMode != 1, e.g. removeMode 0
                        // gives true and removeMode 1 gives false; other types never invoke the
                        // callback.
                        if ("jing".equals(type)) {
                            callback.callBack(removeMode != 1);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.post_fail));

                    }
                });
    }

    /**
     * Single-boolean result used by several requests; its meaning depends on the sender:
     * removeMode != 1 in reportContentWithRemove, jing == 1 in reportStatus, status == 1 in
     * loadTopicRecommend, data == 1 in checkTopicCollected.
     */
    public interface StatusCallback {
        void callBack(boolean jingList);

    }

    /**
     * 话题推荐
     */
    public static void loadTopicRecommend(final Context ctx, String topicId, StatusCallback callback) {
        // Posts topic_id to the topic_recommend endpoint and reports through the callback whether
        // the reply status is 1.
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/feed/topic_recommend");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // A null reply shows a fixed failure toast and does not call the callback.
                        if (response == null) {
                            ToastUtil.show(ctx, "请求失败");
                            return;
                        }
                        // Example: a reply with status 1 gives callBack(true); any other status
                        // gives false.
                        callback.callBack(response.status == 1 ? true : false);

                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.post_fail));

                    }
                });

    }

    /**
     * Queries the report state of an object; the callback gets whether the reply's jing field
     * equals 1.
     */
    public static void reportStatus(final Context ctx, String type, String objId, final StatusCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/user/report_status");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", type);
        params.put("obj_id", objId);
        RequestManager.sendRequest(ReportStatusFeed.class, ctx.getApplicationContext(), url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The cast works because the request was made with ReportStatusFeed.class;
                        // a null feed or a null callback skips the callback.
                        ReportStatusFeed feed = (ReportStatusFeed) response;
                        if (feed != null && callback != null) {
                            callback.callBack(feed.getJing() == 1);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.post_fail));

                    }
                });
    }

    /**
     * 检查该话题是否可以添加推荐位
     */
    public static void checkTopicCollected(final Context ctx, final String topicId,
                                           final StatusCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        // Non-managers return silently without a request, so the callback is never called for
        // them.
        if (!GroupUtil.isFeedManager(ctx)) {
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/feed/feed_topic_isadd");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        RequestManager.sendRequest(TopicCollectFeed.class, ctx.getApplicationContext(), url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // data == 1 is passed as true; with ResponseCallback's failure and error
                        // left empty, the callback is also not called on a failed request.
                        TopicCollectFeed feed = (TopicCollectFeed) response;
                        if (feed != null && callback != null) {
                            callback.callBack(feed.data == 1);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                    }
                });
    }

    /**
     * 通知服务器该回复已读
     *
     * @param replyId 回复的id
     */
    public static void markReplyRead(final Context ctx, String replyId) {
        // An empty or null replyId returns before any request; there is no connectivity check
        // here.
        if (TextUtils.isEmpty(replyId)) {
            return;
        }
        // Built with UrlBuilder from a relative api/v1 path, unlike the ApiEndpoints.buildApiUrl
        // calls used elsewhere in this class.
        String url = UrlBuilder.buildUrl("api/v1/user/msgRead");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("obj_id", replyId);
        params.put("type", "reply");
        // All three callback methods are empty, so the result is ignored and the user sees nothing
        // either way.
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {

                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
    }

    /**
     * 检测用户是否有判断管理权限
     */
    public static void checkManager(final Context ctx, final ResponseCallback2 callBack) {
        // Only the access token is sent; the caller's ResponseCallback2 is passed straight to
        // RequestManager and receives the raw result.
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/is_manager");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(),
                url, params, TAG, callBack);
    }

    /**
     * Reports whether the pin request succeeded.
     */
    public interface TopCallback {
        void onResult(boolean res);
    }

    /**
     * 将小组置顶
     */
    public static void setQuanziTop(final Context ctx, String quanziId, final TopCallback callback) {
        if (TextUtils.isEmpty(quanziId)) {
            callback.onResult(false);
        }
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/top");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("quanzi_id", quanziId);
        // Any parsed reply counts as success and reports true; failure responses and Volley errors
        // both report false.
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        callback.onResult(true);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        callback.onResult(false);

                    }
                });
    }

    /**
     * For one request only the method matching the option is called: onAdded for "add", onRemoved
     * for "del".
     */
    public interface OptionCallback {
        void onAdded(boolean res);

        void onRemoved(boolean res);
    }

    /**
     * 添加或删除小组分类
     *
     * @param option   "add":添加小组分类  "del" 删除小组分类
     */
    public static void setQuanziOption(final Context ctx, String quanziId, final String option,
                                       final OptionCallback callback) {
        if (TextUtils.isEmpty(quanziId)) {
            callback.onAdded(false);
            callback.onRemoved(false);
        }
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        // The option string is sent unchanged to the server as the option parameter.
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/option");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("quanzi_id", quanziId);
        params.put("option", option);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Any option other than "add" or "del" calls neither method, in success
                        // and failure alike.
                        if (TextUtils.equals(option, "add")) {
                            callback.onAdded(true);
                        } else if (TextUtils.equals(option, "del")) {
                            callback.onRemoved(true);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (TextUtils.equals(option, "add")) {
                            callback.onAdded(false);
                        } else if (TextUtils.equals(option, "del")) {
                            callback.onRemoved(false);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (TextUtils.equals(option, "add")) {
                            callback.onAdded(false);
                        } else if (TextUtils.equals(option, "del")) {
                            callback.onRemoved(false);
                        }
                    }
                });

    }

    /**
     * Posts reply_id and topic_id to the like/add endpoint; the caller's callback gets the result
     * directly with no toast here.
     */
    public static void likeReply(final Context ctx, String topicId, String replyId, ResponseCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/like/add");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("reply_id", replyId);
        params.put("topic_id", topicId);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, callback);
    }

    /**
     * Same as likeReply but posts to like/del to remove the like.
     */
    public static void unlikeReply(final Context ctx, String topicId, String replyId, ResponseCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/like/del");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("reply_id", replyId);
        params.put("topic_id", topicId);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, callback);
    }

    /**
     * Sends the same like/add request as likeReply, with identical parameters; only the order of
     * the map puts differs, which has no effect on a HashMap.
     */
    public static void likeTopic(final Context ctx, String topicId, String replyId, ResponseCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/like/add");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("reply_id", replyId);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, callback);
    }

    /**
     * Same request as unlikeReply against like/del.
     */
    public static void unlikeTopic(final Context ctx, String topicId, String replyId, ResponseCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/like/del");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("reply_id", replyId);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, callback);

    }

    /**
     * Redeclares callBack with the same signature as StatusCallback, so an implementation
     * satisfies both, and the overload resolution below picks the CollectCallback versions for
     * such arguments.
     */
    public interface CollectCallback extends StatusCallback {
        void callBack(boolean isCollect);
    }

    /**
     * 切换话题的收藏状态
     */
    public static void toggleTopicCollect(final Context ctx, String topicId, final boolean isCollect, final CollectCallback callback) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = "";
        // isCollect is the current state: true sends de_collect, false sends collect.
        if (isCollect) {
            url = ApiEndpoints.buildApiUrl("/topic/de_collect");
        } else {
            url = ApiEndpoints.buildApiUrl("/topic/collect");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        RequestManager.sendRequest(BaseFeed.class, ctx, url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The callback gets the new state, e.g. isCollect false gives
                        // callBack(true); it runs before the toast.
                        if (callback != null) {
                            callback.callBack(!isCollect);
                        }
                        // Without a server message the toast text follows the direction of the
                        // toggle: 收藏成功 when collecting, 取消收藏成功 when removing.
                        if (response == null || response.msg == null) {
                            ToastUtil.show(ctx, !isCollect ? "收藏成功" : "取消收藏成功");
                        } else {
                            ToastUtil.show(ctx, response.msg);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // A failure with no message shows the matching failure text for the
                        // attempted direction.
                        if (response == null || response.msg == null) {
                            ToastUtil.show(ctx, !isCollect ? "收藏失败" : "取消收藏失败");
                        } else {
                            ToastUtil.show(ctx, response.msg);
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.post_fail));

                    }
                });
    }

    /**
     * 切换文章的收藏状态
     */
    public static void toggleArticleCollect(final Context ctx, String articleId, final boolean isCollect, final CollectCallback callback) {
        // Same toggle as toggleTopicCollect for articles; it sends art_id instead of topic_id to
        // fixed collect and de_collect addresses.
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = "";
        if (isCollect) {
            url = "https://api.example/api/v1/news/c/de_collect";
        } else {
            url = "https://api.example/api/v1/news/c/collect";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("art_id", articleId);
        RequestManager.sendRequest(BaseFeed.class, ctx, url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // As with topics, the callback receives !isCollect, the state after the
                        // toggle.
                        if (callback != null) {
                            callback.callBack(!isCollect);
                        }
                        if (response == null || response.msg == null) {
                            ToastUtil.show(ctx, !isCollect ? "收藏成功" : "取消收藏成功");
                        } else {
                            ToastUtil.show(ctx, response.msg);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (response == null || response.msg == null) {
                            ToastUtil.show(ctx, !isCollect ? "收藏失败" : "取消收藏失败");
                        } else {
                            ToastUtil.show(ctx, response.msg);
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.post_fail));

                    }
                });
    }

    /**
     * 检测当前话题的收藏状态
     */
    public static void checkTopicCollect(final Context ctx, String topicId, final CollectCallback callback) {

        // Reads the collect state of a topic; the request is typed with TopicCollectFeed.class,
        // which is what makes the cast in onSuccess valid.
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/ck_collect");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        RequestManager.sendRequest(TopicCollectFeed.class, ctx.getApplicationContext(), url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // data == 1 is passed as true, meaning the topic is collected.
                        TopicCollectFeed feed = (TopicCollectFeed) response;
                        if (callback != null) {
                            callback.callBack(feed.data == 1);
                        }
                    }

                    // Failure and error are silent: neither a toast nor the callback.
                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });

    }

    /**
     * Receives 1 when the delete succeeded and 0 otherwise.
     */
    public interface DeleteCallback {
        void onDeleted(int res);
    }

    /**
     * Asks the server to delete the topic with this id and reports 1 or 0 through the callback,
     * always after the toast.
     */
    public static void deleteTopic(final Context ctx, final String id, final DeleteCallback call) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/user_delete");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", id);
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The server message wins when present; otherwise the fixed 删除成功 text is
                        // shown.
                        if (!TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        } else {
                            ToastUtil.show(ctx, "删除成功");
                        }
                        if (call != null) {
                            call.onDeleted(1);
                        }
                    }

                    // Failure shows the server message or 删除失败, then reports 0.
                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (!TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        } else {
                            ToastUtil.show(ctx, "删除失败");
                        }
                        if (call != null) {
                            call.onDeleted(0);
                        }
                    }

                    // A Volley error shows 删除失败 and also reports 0, so callers see the same code
                    // for failure and error.
                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, "删除失败");
                        if (call != null) {
                            call.onDeleted(0);
                        }
                    }
                });
    }


    /**
     * Receives 1 when publishing succeeded and 0 otherwise.
     */
    public interface PublishCallback {
        void onPublished(int res);
    }

    /**
     * Publishes a topic by sending is_open=1 to the user_update endpoint; toasts and result codes
     * mirror deleteTopic.
     */
    public static void publishTopic(final Context ctx, final String id, final PublishCallback call) {
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.show(ctx, ctx.getResources().getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/user_update");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", id);
        // is_open is always sent as 1, so this method only opens a topic.
        params.put("is_open", "1");
        RequestManager.sendRequest(BaseFeed.class, ctx.getApplicationContext(), url, params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        if (!TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        } else {
                            ToastUtil.show(ctx, "发布成功");
                        }
                        if (call != null) {
                            call.onPublished(1);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (!TextUtils.isEmpty(response.msg)) {
                            ToastUtil.show(ctx, response.msg);
                        } else {
                            ToastUtil.show(ctx, "发布失败");
                        }
                        if (call != null) {
                            call.onPublished(0);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtil.show(ctx, "发布失败");
                        if (call != null) {
                            call.onPublished(0);
                        }
                    }
                });
    }

    /**
     * Key string exposed as a public static field.
     */
    public static String articleReadId = "article_readid";

    /**
     * 根据小组名称获取小组id
     *
     * @param qname 小组名称
     * @return 小组id，未知名称返回空值
     */
    public static String getQuanziId(String qname) {
        // Empty string is the result for any name not listed; a null qname throws
        // NullPointerException, since switch on a String calls hashCode.
        String qid = "";
        switch (qname) {
            case "备孕交流圈":
                qid = "55f2501527a4d98023c691f6";
                break;
            case "难孕治疗圈":
                qid = "55f2500a27a4d98023c691f5";
                break;
            case "好孕妈妈圈":
                qid = "55f24fed27a4d98023c691f4";
                break;
            case "情感八卦圈":
                qid = "55f2502627a4d98023c691f7";
                break;
            case "试管婴儿圈":
                qid = "57b3ca81d6ce0e5d1fe16951";
                break;
            case "多囊卵巢圈":
                qid = "5a45b6010cf25f98b8c05a0a";
                break;
            // This listed name also maps to the empty string, the same result as the default
            // branch.
            case "医院圈":
                qid = "";
                break;
            default:
                break;
        }
        return qid;
    }

    /**
     * 根据小组id获取小组名称
     *
     * @param qid 小组id
     * @return 小组名称，未知id返回空值
     */
    public static String getQuanziName(String qid) {
        String qname = "";
        // Reverse lookup of getQuanziId; unknown ids give the empty string and a null qid throws
        // NullPointerException.
        switch (qid) {
            case "55f24fed27a4d98023c691f4"://好孕妈妈圈
                qname = "好孕妈妈圈";
                break;
            case "55f2500a27a4d98023c691f5"://难孕圈
                qname = "难孕治疗圈";
                break;
            case "55f2501527a4d98023c691f6"://备孕交流圈
                qname = "备孕交流圈";
                break;
            case "55f2502627a4d98023c691f7"://情感八卦圈
                qname = "情感交流圈";
                break;
            case "57b3ca81d6ce0e5d1fe16951"://试管婴儿圈
                qname = "试管婴儿圈";
                break;
            case "5a45b6010cf25f98b8c05a0a"://多囊卵巢圈
                qname = "多囊卵巢圈";
                break;
            // This id has no matching case in getQuanziId, so it resolves in this direction only.
            case "57e0f0f273393b6587fcfaec"://医院圈
                qname = "医院圈";
                break;

        }
        return qname;
    }

    /**
     * 根据小组名称获取小组id，同 getQuanziId
     */
    public static String getGroupId(String qname) {
        // Alias that forwards to getQuanziId and returns the same empty string for unknown names.
        return getQuanziId(qname);
    }

    /**
     * Redeclares callBack from StatusCallback; its boolean is passed through unchanged by the
     * overloads below.
     */
    public interface EssenceCallback extends StatusCallback {
        void callBack(boolean isJing);
    }

    /**
     * onConcern receives the result of an "add" option and onUnconcern the result of a "del"
     * option, as mapped by concernGroup.
     */
    public interface OnConcernListener {
        void onConcern(boolean success);

        void onUnconcern(boolean success);
    }

    /**
     * 加精或取消加精，同 reportContentWithRemove
     */
    public static void reportContentWithRemove(final Context ctx, final String type, final String reason,
                                               String objId, final int removeMode, final EssenceCallback callback) {
        // The anonymous StatusCallback makes Java pick the StatusCallback overload, so this
        // forwards to the network version instead of calling itself.
        reportContentWithRemove(ctx, type, reason, objId, removeMode, new StatusCallback() {
            @Override
            public void callBack(boolean jingList) {
                callback.callBack(jingList);
            }
        });
    }

    /**
     * 查询加精状态，同 reportStatus
     */
    public static void reportContentWithRemove(final Context ctx, String type, String objId,
                                               final EssenceCallback callback) {
        // Despite the shared name, this overload sends no report: it queries the state through
        // reportStatus and passes its boolean straight through.
        reportStatus(ctx, type, objId, new StatusCallback() {
            @Override
            public void callBack(boolean jingList) {
                callback.callBack(jingList);
            }
        });
    }

    /**
     * 查询加精状态，同 reportStatus
     */
    public static void setQuanziOption(final Context ctx, String type, String objId, StatusCallback callback) {
        // Selected over the OptionCallback version by its StatusCallback parameter; it only
        // forwards to reportStatus, where type and objId are used as the query's type and obj_id.
        reportStatus(ctx, type, objId, callback);
    }

    /**
     * 加精（isJing 为 false）或取消加精（isJing 为 true）
     */
    public static void setJingWithReason(final Context ctx, String type, String reason, String objId,
                                         boolean isJing, StatusCallback callback) {
        // isJing true maps to removeMode 1 and sends remove=1; for type "jing" the callback then
        // receives false, and isJing false gives removeMode 0 and true.
        reportContentWithRemove(ctx, type, reason, objId, isJing ? 1 : 0, callback);
    }

    public static void toggleTopicJing(final Context ctx, String type, String reason, String objId,
                                       boolean isJing, StatusCallback callback) {
        // Same mapping as setJingWithReason: isJing true sends remove=1 and, for type "jing",
        // calls back false.
        reportContentWithRemove(ctx, type, reason, objId, isJing ? 1 : 0, callback);
    }

    /**
     * 检查该话题是否可以添加推荐位，同 checkTopicCollected
     */
    public static void checkTopicCollected(final Context ctx, final String topicId, final CollectCallback callback) {
        // The anonymous StatusCallback selects the manager-checked version, so the same
        // feed-manager gate and silent failures apply here.
        checkTopicCollected(ctx, topicId, new StatusCallback() {
            @Override
            public void callBack(boolean jingList) {
                callback.callBack(jingList);
            }
        });
    }

    /**
     * 加入（"add"）或退出（"del"）小组，同 setQuanziOption
     */
    public static void concernGroup(final Context ctx, String quanziId, String option,
                                    final OnConcernListener listener) {
        // Passing an OptionCallback selects the network version of setQuanziOption; "add" results
        // go to onConcern, "del" results to onUnconcern, and any other option reaches neither.
        setQuanziOption(ctx, quanziId, option, new OptionCallback() {
            @Override
            public void onAdded(boolean res) {
                listener.onConcern(res);
            }

            @Override
            public void onRemoved(boolean res) {
                listener.onUnconcern(res);
            }
        });
    }
}
