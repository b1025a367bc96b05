/*
 * Shows the user's avatar, login name and invite code, and shares an invite link through Umeng or
 * through system mail and SMS intents. initData first shows the share info cached as JSON under
 * "my_fenxiang", then requests fresh data. A successful request replaces shareInfo and rewrites
 * the cache; a failure or error re-reads the cache. Every click reads whatever shareInfo holds at
 * that moment. Pending requests tagged TAG are cancelled in onStop, and the Umeng share API is
 * released in onDestroy.
 */
package cn.velrenex.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.FenXiangBean;
import cn.velrenex.feed.FenXiangFeed;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * 分享
 */
public class FenXiangActivity extends BaseTSwipActivity {
    /**
     * The same tag is passed to RequestManager.request and to RequestManager.cancel, so onStop can
     * cancel this screen's requests.
     */
    public static final String TAG = "FenXiangActivity";

    @Bind(R.id.iv_TouXiang)
    SimpleDraweeView ivTouXiang;
    @Bind(R.id.tv_UserName)
    TextView tvUserName;
    @Bind(R.id.tv_HaoYunHao)
    TextView tvHaoYunHao;

    /**
     * Set in initData and used as the Context for preferences and the SMS toast; it is null before
     * initData runs.
     */
    private FenXiangActivity activity;
    /**
     * Null until the cache or the server supplies it, so both viewOnClick and showUserInfo check
     * for null.
     */
    private FenXiangBean shareInfo = null;

    @OnClick({R.id.ll_WeiXin, R.id.ll_PengYouQuan, R.id.ll_YouJian, R.id.ll_DuanXin,
            R.id.ll_QQ, R.id.ll_KongJian, R.id.ll_WeiBo})
    public void viewOnClick(View v) {
        // Builds one shared link object for every target. With no shareInfo the description is
        // generic; with shareInfo it carries the invite code, for example "邀请码：" plus the code
        // plus the bonus line.
        UMImage shareImage = new UMImage(
                context, "https://web.app.example/logo_square_100.png");
        // The link carries the current user's uuid, and the mail and SMS bodies reuse the same
        // url.
        String url = "https://web.app.example/app/invite.html?uuid=" + CommonUserUtil.INSTANCE.getUuid();
        String content = "快来一起好孕吧~";
        if (shareInfo != null) {
            content = "邀请码：" + shareInfo.getCode() + "\n注册填写即送200好孕棒";
        }
        UMWeb web = new UMWeb(url);
        web.setTitle("身边姐妹都在用的备孕神器，下载的都好孕了");
        web.setDescription(content);
        web.setThumb(shareImage);
        ShareAction shareAction = new ShareAction((Activity) context);
        shareAction.withMedia(web);
        switch (v.getId()) {
            case R.id.ll_WeiXin:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            // The moments case attaches extra text on top of the web link, naming the invite code
            // when it is known.
            case R.id.ll_PengYouQuan:
                String shareStr = "一款用了就会好孕的备孕神器~\n快来一起好孕吧~";
                if (shareInfo != null) {
                    shareStr = "一款用了就会好孕的备孕神器~\n邀请码：" + shareInfo.getCode();
                    shareStr = "一款用了就会好孕的备孕神器~\n邀请码：" + shareInfo.getCode();
                }
                shareAction.withText(shareStr)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case R.id.ll_QQ:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case R.id.ll_KongJian:
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case R.id.ll_WeiBo:
                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                break;
            // Mail and SMS bypass the Umeng share action and put the title, content and url into
            // plain intent extras instead.
            case R.id.ll_YouJian:
                Intent data = new Intent(Intent.ACTION_SEND);
                data.setType("plain/text");
                data.putExtra(Intent.EXTRA_SUBJECT, "身边姐妹都在用的备孕神器，下载的都好孕了");
                data.putExtra(Intent.EXTRA_TEXT, content + "\n立即下载：" + url);
                startActivityForResult(Intent.createChooser(data, "请选择邮件发送软件"), 1001);
                break;
            case R.id.ll_DuanXin:
                // If no installed app handles the SMS intent, startActivityForResult throws; the
                // catch turns that into a toast instead of a crash.
                try {
                    Uri uri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra("sms_body", "身边姐妹都在用的备孕神器，下载的都好孕了\n" +
                            content + "\n立即下载：" + url);
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivityForResult(intent, 1002);
                } catch (Exception e) {
                    ToastUtil.showTitleToast(activity, "您的手机上暂无可用短信应用,请下载");
                    e.printStackTrace();
                }
                break;

        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_fenxiang;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void initViews(Bundle state) {

    }

    @Override
    protected void initData() {
        activity = this;
        setTitleText("分享给好友");
        // 先显示缓存的分享信息，再请求最新数据
        String userInfo = UserPrefs2.getString(activity, "my_fenxiang", "");
        if (!TextUtils.isEmpty(userInfo)) {
            shareInfo = JsonUtil.fromJson2(userInfo, FenXiangBean.class);
            showUserInfo();
        }
        loadShareInfo();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    private void loadShareInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(activity, "user_accesstoken", ""));

        RequestManager.request(FenXiangFeed.class,
                requestContext, UrlBuilder.buildUrl("api/v1/user/share", new String[0]),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        // A null result changes nothing. Otherwise the new data becomes shareInfo
                        // and is serialized back under "my_fenxiang" for the next visit.
                        FenXiangFeed fenXiangFeed = (FenXiangFeed) result;
                        if (fenXiangFeed != null) {
                            shareInfo = fenXiangFeed.data;
                            String result1 = JsonUtil.toJson2(fenXiangFeed.data);
                            UserPrefs2.putString(activity, "my_fenxiang", result1);
                            showUserInfo();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // onFailure and onError both reload the cached copy, so the screen keeps
                        // showing the last known invite code.
                        String userInfo = UserPrefs2.getString(activity, "my_fenxiang", "");
                        if (!TextUtils.isEmpty(userInfo)) {
                            shareInfo = JsonUtil.fromJson2(userInfo, FenXiangBean.class);
                            showUserInfo();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        String userInfo = UserPrefs2.getString(activity, "my_fenxiang", "");
                        if (!TextUtils.isEmpty(userInfo)) {
                            shareInfo = JsonUtil.fromJson2(userInfo, FenXiangBean.class);
                            showUserInfo();
                        }
                    }
                });
    }
    /**
     * Leaves the views untouched when shareInfo is null. The avatar URI is set only when it is
     * non-empty, so the drawee keeps its current image otherwise.
     */
    private void showUserInfo() {
        if (shareInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(shareInfo.getAvatar())) {
            ivTouXiang.setImageURI(Uri.parse(shareInfo.getAvatar()));
        }
        tvUserName.setText(shareInfo.getLoginname());
        tvHaoYunHao.setText("邀请码:  " + shareInfo.getCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops callbacks from updating views after the screen is no longer
        // visible.
        RequestManager.cancel(requestContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
