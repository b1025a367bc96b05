/*
 * Shows one red packet in one of two modes. In open mode it posts to the open endpoint and then
 * blocks leaving for a number of seconds given by the server; in detail mode it only fetches the
 * packet's info. readExtras picks the mode, id and history id before initViews sends the matching
 * request, and both responses end in showRedPackage, which fills in the sender, intro, images,
 * link title and claimer avatars. The countDownSeconds field is shared by the handler, which
 * counts it down once a second, and by onBackPressed, which refuses to leave until it is negative
 * again.
 */
package cn.velrenex.ui.activity.elves;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.RedPackageOpenBean;
import cn.velrenex.feed.RedPackageOpenFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.pileview.PileAvertView;
import cn.velrenex.view.scrollview.SmoothScrollView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPackageInfoActivity extends BaseAppCompatActivity {

    private static final String TAG = "RedPackageInfoActivity";

    public static final String EXTRA_RED_PACKAGE_ID = "red_package_id";
    public static final String EXTRA_RED_PACKAGE_DETAIL = "red_package_detail";
    public static final String EXTRA_RED_PACKAGE_HISTORY = "red_package_history";


    @Bind(R.id.left_btn)
    ImageView left_btn;

    @Bind(R.id.tv_count_down)
    TextView tv_count_down;

    @Bind(R.id.psl_main)
    SmoothScrollView psl_main;

    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;

    @Bind(R.id.tv_username)
    TextView tv_username;

    @Bind(R.id.tv_money)
    TextView tv_money;

    @Bind(R.id.tv_money_unit)
    TextView tv_money_unit;

    @Bind(R.id.tv_saved)
    TextView tv_saved;

    @Bind(R.id.tv_get_count)
    TextView tv_get_count;

    @Bind(R.id.pile_avert_view)
    PileAvertView pile_avert_view;

    @Bind(R.id.tv_info)
    TextView tv_info;

    @Bind(R.id.content_view)
    TopicContentView content_view;

    @Bind(R.id.tv_url_title)
    TextView tv_url_title;

    /**
     * Holds the link behind the packet's title, set at the end of showRedPackage; it stays empty
     * until a response supplies it, so tapping the title does nothing before then.
     */
    private String shareUrl = "";
    private String packageId = "";
    private boolean isDetailMode = false;
    private String historyId = "";

    @Override
    protected void readExtras(Bundle extras) {
        // A missing id leaves packageId empty, and both request methods then return without
        // sending anything, so the screen stays unfilled.
        packageId = extras.getString(EXTRA_RED_PACKAGE_ID, "");
        // true selects the read-only info request; false means the packet is being opened now and
        // a countdown follows.
        isDetailMode = extras.getBoolean(EXTRA_RED_PACKAGE_DETAIL, false);
        // Used only as the historyId query parameter of the info request.
        historyId = extras.getString(EXTRA_RED_PACKAGE_HISTORY, "");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected View getScrollView() {
        return psl_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_info;
    }

    @Override
    protected void initViews() {
        // Stays hidden until showRedPackage finds a non-empty title in the response.
        tv_url_title.setVisibility(View.GONE);

        if (isDetailMode) {
            // 查询红包详情,url:/pay/redpacket/{id}/info
            requestRedPackageInfo();
        } else {
            // 要打开红包的,url:/pay/redpacket/open
            requestOpenRedPackage();
        }
    }

    /**
     * Reached through the view binder's debounced listeners; the back button goes through
     * onBackPressed, so it is still subject to the countdown check.
     */
    @OnClick({R.id.left_btn, R.id.tv_url_title})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                this.onBackPressed();
                break;
            case R.id.tv_url_title:
                if (!TextUtils.isEmpty(shareUrl)) {
                    DeepLinkUtil.routeLink(mContext, shareUrl, "", "");
                }
                break;
        }
    }

    private void requestOpenRedPackage() {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        // The loading indicator is dismissed in each of the three callbacks, so every outcome
        // closes it.
        showLoading();
        // These are sent as form parameters of the POST: the stored access token and user id plus
        // the packet id. Missing prefs give empty strings.
        HashMap<String, String> h = new HashMap<>();
        h.put("accesstoken", UserPrefs2.getString(mContext, "user_accesstoken", ""));
        h.put("userId", UserPrefs2.getString(mContext, "user_id", ""));
        h.put("redPacketId", packageId);

        // Tagged with TAG so that onStop can cancel the request if the screen stops before the
        // server answers.
        RequestManager.post(RedPackageOpenFeed.class,
                mContext.getApplicationContext(),
                "https://cloud.app.example/pay/redpacket/open",
                h,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        dismissLoading();
                        RedPackageOpenFeed feed = (RedPackageOpenFeed) response;
                        if (feed.data.redpacket == null) {
                            return;
                        }

                        // Only open mode starts the countdown, and the first message is handled at
                        // once. For example, a duration of 3 shows 3, 2, 1 one second apart, then
                        // the next tick sets -1 and brings back the back button, so leaving is
                        // blocked for about three seconds.
                        countDownSeconds = feed.data.redpacket.duration;
                        countDownHandler.sendEmptyMessage(1024);

                        // money is in hundredths, so 250 shows as 2.5 and 300 as 3.0.
                        tv_money.setText(String.valueOf(feed.data.money / 100.0));
                        tv_saved.setText(feed.msg);

                        showRedPackage(feed.data);
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        dismissLoading();
                        RedPackageOpenFeed feed = (RedPackageOpenFeed) response;
                        if (feed == null) {
                            return;
                        }
                        // On failure the server message replaces the unit label and the amount and
                        // saved text are hidden; the packet is still drawn if the response carries
                        // data.
                        tv_money_unit.setText(feed.msg);
                        tv_money.setVisibility(View.GONE);
                        tv_saved.setVisibility(View.GONE);

                        if (feed.data != null) {
                            showRedPackage(feed.data);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoading();
                    }
                });

    }

    private void requestRedPackageInfo() {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        showLoading();
        // Puts the id into the path and then appends the token and history id as query parameters;
        // for example, id 7 gives /pay/redpacket/7/info?accesstoken=…&historyId=….
        String path = "/pay/redpacket/{id}/info".replace("{id}", packageId);
        String accesstoken = UserPrefs2.getString(mContext, "user_accesstoken", "");
        String url = "https://cloud.app.example" + path + "?accesstoken=" + accesstoken + "&historyId=" + historyId;

        RequestManager.get(RedPackageOpenFeed.class,
                mContext.getApplicationContext(),
                url,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        dismissLoading();
                        RedPackageOpenFeed feed = (RedPackageOpenFeed) response;
                        if (feed.data.redpacket == null) {
                            return;
                        }

                        // Shows the same amount display as the open path but starts no countdown,
                        // so the back button works at once.
                        tv_money.setText(String.valueOf(feed.data.money / 100.0));
                        tv_saved.setText(feed.msg);

                        showRedPackage(feed.data);
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        dismissLoading();
                        RedPackageOpenFeed feed = (RedPackageOpenFeed) response;
                        if (feed == null) {
                            return;
                        }
                        tv_money_unit.setText(feed.msg);
                        tv_money.setVisibility(View.GONE);
                        tv_saved.setVisibility(View.GONE);

                        if (feed.data != null) {
                            showRedPackage(feed.data);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Fills the screen from either response. Claimer avatars are drawn first, so they appear even
     * when the packet part is missing.
     */
    private void showRedPackage(RedPackageOpenBean bean) {
        // Gives records a new list when AppUtil.isEmpty reports it empty, before its size is read
        // below.
        if (AppUtil.isEmpty(bean.records)) {
            bean.records = new ArrayList<>();
        }

        // With no claimers, the count and the avatar pile are hidden, but the empty list is still
        // passed to the pile below.
        if (bean.records.size() == 0) {
            // 没人抢过
            tv_get_count.setVisibility(View.GONE);
            pile_avert_view.setVisibility(View.GONE);
        }

        // 最多显示11个头像，超出部分用"more"表示
        int size = Math.min(bean.records.size(), 11);
        // For example, 15 records give 11 avatar URLs followed by the single marker "more", 12
        // entries in all; 5 records give 5 URLs and no marker.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (i < bean.records.size()) {
                urls.add(bean.records.get(i).avatar);
            }
        }

        if (bean.records.size() > 11) {
            urls.add("more");
        }

        pile_avert_view.setAvertImages(urls, false);

        // Without a packet, the sender, intro, images, title and shareUrl keep whatever values
        // they had before.
        if (bean.redpacket == null) {
            return;
        }

        tv_username.setText(bean.redpacket.senderName + "的红包");
        tv_info.setText(bean.redpacket.intro);
        // Shows the server's receivedCount rather than the number of records, so it can be larger
        // than the 11 avatars drawn.
        tv_get_count.setText("已领取" + bean.redpacket.receivedCount + "份");
        ImageLoader.displayImage(iv_avatar, bean.redpacket.senderAvatar);

        if (AppUtil.isEmpty(bean.redpacket.images)) {
            bean.redpacket.images = new ArrayList<>();
        }

        // Only images are shown here; the text part is passed as an empty string.
        content_view.setTextImage("", bean.redpacket.images);

        if (TextUtils.isEmpty(bean.redpacket.title)) {
            tv_url_title.setVisibility(View.GONE);
        } else {
            tv_url_title.setVisibility(View.VISIBLE);
            tv_url_title.setText(bean.redpacket.title);
        }

        // Read by onViewClick when the title is tapped; it is stored even when the title is
        // hidden.
        shareUrl = bean.redpacket.url;
    }

    @Override
    public void onBackPressed() {
        // 倒计时未结束时不允许返回
        if (countDownSeconds < 0) {
            super.onBackPressed();
        } else {
            showToast("请观看片刻~");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler never touches views after the activity is
        // destroyed.
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels whichever request is still in flight, since both request types use TAG.
        RequestManager.cancel(mActivity, TAG);
    }

    /**
     * Holds the remaining seconds of the open-mode countdown, or -1 when no countdown is running.
     */
    private int countDownSeconds = -1;

    /**
     * The handler is created without a looper argument, so it is tied to the thread that builds
     * the activity, and its ticks run there and may update views.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1024: 倒计时消息，每秒一次
            if (msg.what == 1024) {
                // Each tick shows the current value, counts it down by one and schedules the next
                // tick one second later; the back button stays hidden while ticks continue.
                if (countDownSeconds > 0) {
                    tv_count_down.setVisibility(View.VISIBLE);
                    left_btn.setVisibility(View.GONE);
                    tv_count_down.setText(String.valueOf(countDownSeconds));
                    countDownSeconds--;

                    countDownHandler.sendEmptyMessageDelayed(1024, 1000);
                } else {
                    // Reached when the count reaches 0, or at once if the duration was 0 or less.
                    // Resetting to -1 lets onBackPressed leave again.
                    countDownSeconds = -1;
                    tv_count_down.setVisibility(View.GONE);
                    left_btn.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
