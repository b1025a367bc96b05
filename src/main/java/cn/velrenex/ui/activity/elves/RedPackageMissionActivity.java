/*
 * Lists the user's red packet tasks with the day's claimed count and limit, and runs each task's
 * action when its row is tapped. initViews builds the adapter and the click handling once.
 * onResume fetches the task info again each time the screen resumes, and isLoading keeps requests
 * from overlapping. Share tasks open a share dialog whose link and texts depend on the task URL.
 */
package cn.velrenex.ui.activity.elves;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.dao.RedPackageMissionItemBean;
import cn.velrenex.feed.RedPackageMissionFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.CryptoUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.banner.DeepLinkUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class RedPackageMissionActivity extends BaseTSwipActivity {

    private static final String TAG = "RedPackageMissionActivi";

    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.tv_count_all)
    TextView tv_count_all;

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private BaseQuickAdapter<RedPackageMissionItemBean, BaseViewHolder> adapter;

    /**
     * No extras are read; the user id and token come from stored prefs in requestTaskInfo.
     */
    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_mission;
    }

    @Override
    protected void initViews() {
        setTitleText("任务");
        // Each row shows the task title, the reward text and the button label.
        adapter = new BaseQuickAdapter<RedPackageMissionItemBean, BaseViewHolder>(R.layout.item_red_package_mission) {
            @Override
            protected void convert(BaseViewHolder h, RedPackageMissionItemBean item) {
                h.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_reward, item.limitName)
                        .setText(R.id.tv_action, item.btnName);

                // The action label is selected for unfinished tasks and not selected for completed
                // ones.
                h.getView(R.id.tv_action).setSelected(!item.complete);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RedPackageMissionItemBean item = (RedPackageMissionItemBean) adapter.getItem(position);
                if (item == null || item.actionType == null) {
                    return;
                }

                // Values not listed do nothing. A null actionType returns above, because a string
                // switch dereferences its argument.
                switch (item.actionType) {
                    case "view":
                        // "view" sends the task URL through the app's deep link router.
                        DeepLinkUtil.routeLink(mContext, item.url, "", "");
                        break;
                    case "xcx":
                        // 小程序
                        WeChatHelper.openMiniProgram(mContext, item.toId, item.url);
                        break;
                    case "share":
                        // 弹出分享界面
                        showShareDialog(item.url);
                        break;
                    case "url":
                        // "url" opens the link in the in-app web page activity.
                        Intent intent = new Intent(mContext, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, item.url);
                        startActivity(intent);
                        break;
                }
            }
        });

        rv_main.setLayoutManager(new LinearLayoutManager(this));
        rv_main.setHasFixedSize(true);
        rv_main.setAdapter(adapter);
    }

    /**
     * Stays true from sending a request until any of its three callbacks runs; onResume calls made
     * in the meantime are skipped.
     */
    private boolean isLoading = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity resumes, including the first time it is shown, so the counts
        // and list are refreshed.
        requestTaskInfo();
    }

    private void requestTaskInfo() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        showLoading();
        String userId = UserPrefs2.getString(mContext, "user_id", "");
        String accesstoken = UserPrefs2.getString(mContext, "user_accesstoken", "");
        // The user id and token go in the query string along with type=help; missing prefs give
        // empty values.
        String url = "https://cloud.app.example/pay/redpacket/task/info?userId=" + userId + "&accesstoken=" + accesstoken + "&type=help";

        RequestManager.get(RedPackageMissionFeed.class,
                mContext.getApplicationContext(),
                url,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Cleared before the null check, so a response without data still lets the
                        // next resume try again.
                        isLoading = false;
                        dismissLoading();
                        RedPackageMissionFeed feed = (RedPackageMissionFeed) response;
                        if (feed.data == null) {
                            return;
                        }

                        // receivedCount is shown as a plain number, while dayLimitCount gets a
                        // counter suffix, so 10 shows as "10个".
                        tv_count.setText(String.valueOf(feed.data.receivedCount));
                        tv_count_all.setText(String.valueOf(feed.data.dayLimitCount) + "个");
                        // setNewData replaces the whole list on every refresh.
                        adapter.setNewData(feed.data.taskList);
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        isLoading = false;
                        dismissLoading();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        isLoading = false;
                        dismissLoading();
                    }
                });
    }

    /**
     * Created on the first share and reused by every later dialog.
     */
    private UMShareListener shareListener;

    private void showShareDialog(String shareUrl) {
        if (shareListener == null) {
            shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    showToast("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    showToast("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    showToast("分享取消");
                }
            };
        }

        // A new dialog is built for every share, and its createShareAction supplies the link,
        // texts and thumbnail.
        new ShareDialog(mContext, false, false, false, false, false) {
            @Override
            public ShareAction createShareAction(boolean isSinaShare, String mUrl) {
                UMImage image = new UMImage(RedPackageMissionActivity.this.mActivity, AppConstants.squareLogoUrl);
                String desc = "快来一起好孕吧~";
                String title = "身边姐妹都在用的备孕神器，下载的都好孕了";

                // The default texts apply to any link, and two link forms get a user-specific
                // query appended.
                String url = shareUrl;

                // For the code packet page, the user id's bytes are encoded with CryptoUtil and
                // sent as the code parameter, and both texts are replaced.
                if (url.contains("assist.app.example/red_packet/code_packet")) {
                    byte[] userId = UserPrefs2.getString(RedPackageMissionActivity.this.mContext, "user_id", "").getBytes();
                    url = shareUrl + "?code=" + CryptoUtil.encode(userId);
                    title = "让我们一起好孕！";
                    desc = "点击关注二维码，获取快速好孕秘笈~";
                } else if (url.contains("https://web.app.example/app/invite.html")) {
                    // For the invite page, the plain user id is appended, so user id 42 gives
                    // invite.html?uuid=42.
                    url = shareUrl + "?uuid=" + UserPrefs2.getString(RedPackageMissionActivity.this.mContext, "user_id", "");
                    title = "身边姐妹都在用的备孕神器，下载的都好孕了";
                    desc = "快来一起好孕吧~";
                }

                // The title, description and square logo thumbnail are attached to the web link
                // that is shared.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setDescription(desc);
                web.setThumb(image);

                ShareAction shareAction = new ShareAction(RedPackageMissionActivity.this.mContext);
                shareAction.withMedia(web);
                // The shared listener reports success, failure or cancel with a toast.
                shareAction.setCallback(shareListener);

                return shareAction;
            }
        }.show();
    }

    /**
     * No scroll view is given to the base class on this screen.
     */
    @Override
    protected View getScrollView() {
        return null;
    }
}
