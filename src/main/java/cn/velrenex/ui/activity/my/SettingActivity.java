/*
 * Settings screen that routes taps on its rows to other screens, a cache-clearing confirmation, an
 * update check and a logout. initView builds the cache dialog once, and onViewClick, the single
 * handler attached to every row, dispatches by view id. The update check sends a network request
 * tagged with TAG, and its success callback passes the response to showVersionDialog. onStop
 * cancels any request still pending under that tag. onResume and the cache dialog both refresh the
 * cache row's size text from StoragePaths.cachePath.
 */
package cn.velrenex.ui.activity.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.WelcomeActivity;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.FileUtils;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.VersionBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.VersionFeed;
import cn.velrenex.ui.activity.web.HelpActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.view.dialog.TwoButtonDialog;
import cn.velrenex.view.layout.MyLineView;

import com.sobot.chat.SobotApi;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseTSwipActivity {

    public static final String TAG = "SettingActivity";
    @Bind(R.id.mlv_clean_cache)
    MyLineView mlv_clean_cache;

    /**
     * Holds the update dialog that showVersionDialog built most recently. Its button callbacks
     * reach the dialog through this field to dismiss it.
     */
    private TwoButtonDialog updateDialog;
    // 清楚缓存弹框
    private ConfirmDialog cacheDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void initView() {
        setTitleText("设置");

        // Built once during view setup and reused for every clean-cache tap. After deleting, the
        // confirm path measures the folder again, so the row shows what remains rather than a
        // stale size.
        cacheDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                try {
                    // An empty cache path skips deletion and the size update entirely, but the
                    // finally block still closes the dialog.
                    if (!TextUtils.isEmpty(StoragePaths.cachePath)) {
                        // 文件夹路径
                        AppUtil.deleteFolder(StoragePaths.cachePath, false);

                        File file = new File(StoragePaths.cachePath);
                        mlv_clean_cache.setRightText(getString(R.string.my_cache_size, FileUtils.getFormattedSize(StoragePaths.cachePath, 3) + ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Dismissing in finally keeps the dialog from staying open when the deletion
                    // or the size lookup throws.
                    cacheDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                cacheDialog.dismiss();
            }
        };
        cacheDialog.setMessage("确定要清理缓存？").setPositiveText("确定").setNegativeText("取消");
    }

    @OnClick({R.id.mlv_address, R.id.mlv_clean_cache, R.id.mlv_check_update, R.id.mlv_good, R.id.mlv_reply, R.id
            .mlv_help, R.id.mlv_about_us, R.id.tv_log_out, R.id.mlv_function_switch, R.id.mlv_syn_data,
            R.id.mlv_cancellation})
    public void onViewClick(View view) {
        // Each case matches one id from the OnClick list. There is no default branch, so an id
        // added to that list without a matching case here would do nothing.
        switch (view.getId()) {
            case R.id.mlv_address:     //地址管理
                StatisticsUtil.onEvent(context, "my_addr");

                Intent intent = new Intent(this, AddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.mlv_clean_cache://清理缓存
                cacheDialog.show();
                break;
            case R.id.mlv_check_update://检测更新
                checkUpdate();
                break;
            case R.id.mlv_good://  去评分
                // Opens this app's own store page via the market scheme. When no installed app
                // handles that URI, startActivity throws ActivityNotFoundException and a toast is
                // shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    AppUtil2.showShortToast(this, "Couldn't launch the market !");
                }
                break;
            case R.id.mlv_reply: //  意见反馈
                Intent intentreplay = new Intent(this, FeedbackActivity.class);

                intentreplay.putExtra("edit_flag", 1);

                startActivity(intentreplay);
                break;
            case R.id.mlv_help:// 帮助中心
                Intent help = new Intent(this, HelpActivity.class);
                startActivity(help);
                break;
            case R.id.mlv_about_us: // 关于我们
                startActivity(new Intent(this, AboutUsActivty.class));
                break;
            case R.id.tv_log_out://  退出登录
                // Logout is refused while offline, returning before any of the steps below run.
                if (!AppUtil.isNetworkAvailable(this)) {
                    showToast(getResources().getString(R.string.no_net_connet));

                    return;
                }
                // The steps run in order: notify through EventUtil, call UserUtil.logout2, set
                // isLogin to 0, exit the chat session, open WelcomeActivity, post three events,
                // set isInApp to 1, then finish this screen.
                EventUtil.onLogout(host);
                UserUtil.logout2(context);

                PrefsUtil.putInt(context, "isLogin", 0);

                SobotApi.exitSobotChat(context);

                startActivity(new Intent(this, WelcomeActivity.class));
                // Three separate events are posted on the default EventBus, so subscribers
                // listening for any one of them can react to the logout.
                EventBus.getDefault().post(new HaoEvent("hyb_login_out"));

                EventBus.getDefault().post(new HaoEvent("onOneIsLogin"));

                EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());

                UserPrefs2.putIntPref(context, "isInApp", 1);

                finish();

                break;
            case R.id.mlv_syn_data:   //  本地数据同步
                Intent intent2 = new Intent(context, SynchronizedActivity.class);
                intent2.putExtra(SynchronizedActivity.syncTypeKey, 1);

                startActivity(intent2);

                break;
            case R.id.mlv_function_switch: // 功能开关
                startActivity(new Intent(this, FunctionSwitchActivity.class));
                break;
            case R.id.mlv_cancellation:    //  去注销
                startActivity(new Intent(context, CancellationActivity.class));
                break;
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * 更新
     */
    private void checkUpdate() {
        // Same offline guard as logout: with no network, no loading indicator is shown and no
        // request is sent.
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.no_net_connet));

            return;
        }
        String url = UrlBuilder.buildUrl("api/v1/last_version/android");

        showLoading();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", "hyb_android");
        // The stored access token defaults to an empty string when none is saved, and the request
        // is still sent with that value.
        paramMap.put("access_token", UserPrefs2.getStringPref(context, "user_accesstoken", ""));

        // Tagging the request with TAG is what lets onStop cancel it later.
        RequestManager.request(cn.velrenex.feed.VersionFeed.class, url, paramMap, TAG, new ResponseListener(host) {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                VersionFeed feed = (VersionFeed) t;

                // Loading is dismissed on both success and failure, so the indicator is cleared
                // whichever callback runs.
                dismissLoading();

                showVersionDialog(feed);
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T responseObject, boolean isLoadMore) {
                dismissLoading();

                // Failures flagged as load-more show a generic failure string. Otherwise the
                // server's msg is preferred, falling back to a fixed text when the response or its
                // msg is missing.
                if (isLoadMore) {
                    showToast(context.getResources().getString(R.string.post_fail));
                } else {
                    if (responseObject != null && !TextUtils.isEmpty(responseObject.msg)) {
                        showToast(responseObject.msg);
                    } else {
                        showToast("连接失败");
                    }
                }
                return true;
            }
        });
    }

    private void showVersionDialog(VersionFeed feed) {
        // An empty data list ends silently with no dialog and no toast. Otherwise only the first
        // entry of the list is used.
        if (AppUtil.isEmpty(feed.data)) {
            return;
        }
        final VersionBean bean = feed.data.get(0);

        // A force level shows the dialog without any version comparison. Both of its buttons
        // finish this activity, so the user leaves this screen either way.
        if ("force".equals(bean.level)) { //强制升级
            updateDialog = new TwoButtonDialog(context) {
                @Override
                public void onPositive() {
                    updateDialog.dismiss();

                    showToast(R.string.my_downloading);

                    UserUtil.startDownloadService(dialogContext, bean.downloadUrl, "velrenex.apk", getString(R.string.newapp_name),
                            1);
                    finish();
                }

                @Override
                public void onNegative() {
                    updateDialog.dismiss();
                    finish();
                }
            };
            updateDialog.setContent(bean.updateContent);
            updateDialog.setVersion(bean.version);
            updateDialog.show();
        } else {
            // Non-forced updates only prompt when a version string is present and AppUtil reports
            // it as newer. A null version, or one not reported newer, falls through to the
            // up-to-date toast.
            if (bean.version != null && AppUtil.isVersionNewer(context, bean.version)) {
                updateDialog = new TwoButtonDialog(context) {
                    @Override
                    public void onPositive() {
                        updateDialog.dismiss();

                        showToast(R.string.my_downloading);

                        UserUtil.startDownloadService(dialogContext, bean.downloadUrl, "velrenex.apk", getString(R.string.newapp_name),
                                1);
                    }

                    @Override
                    public void onNegative() {
                        updateDialog.dismiss();
                    }
                };
                updateDialog.setContent(bean.updateContent);
                updateDialog.setVersion(bean.version);
                updateDialog.show();
            } else {
                showToast("您已是最新版");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // The field is null-checked before use, and any exception from the size lookup is
            // swallowed. A failed lookup therefore leaves the previous text in place and does not
            // stop onResume.
            if (!TextUtils.isEmpty(StoragePaths.cachePath) && mlv_clean_cache != null) {

                mlv_clean_cache
                        .setRightText(getString(R.string.my_cache_size, FileUtils.getFormattedSize(StoragePaths.cachePath, 3) + ""));
            }
        } catch (Exception e) {
        }
        // Paired with MobclickAgent.onPause below, so the analytics library gets a matching resume
        // and pause call for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending request sent under this screen's TAG, such as the update check, once
        // the screen is no longer visible.
        RequestManager.cancelRequest(host, TAG);
    }

}
