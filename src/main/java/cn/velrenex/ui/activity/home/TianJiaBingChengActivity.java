/*
 * Shows a grid of record options and a list of reminders, filling both from a cached JSON copy of
 * the options and then from a network request. A grid tap opens a screen chosen by the option's
 * type string. A reminder tap opens its web editor, and a long press deletes the reminder, closes
 * matching local alarms and reloads. loadOptions is the single load path: type 0 is the first
 * load, using the cache and the loading view, and type 1 is a silent reload from pull-to-refresh,
 * resume or deletion. Each finished load attempt sets needRefresh, so later resumes reload.
 * Requests carry TAG so onStop can cancel them.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.TiXingBean;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.feed.TianJiaBingChengFeed;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.ui.adapter.TiXingAdapter;
import cn.velrenex.ui.adapter.TianJiaBingChengAdapter;
import cn.velrenex.util.AlarmScheduler;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.dialog.LongClickDialog;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Views are bound through the generated ViewBinder, and the base class calls getLayoutId, initData
 * and the refresh-view hooks.
 */
public class TianJiaBingChengActivity extends BaseTSwipActivity {
    public static final String TAG="TianJiaBingChengActivity";

    @Bind(R.id.gv_xiangmu)
    NoScrollGridView gv_xiangmu;
    @Bind(R.id.hyb_refresh)
    HybRefreshLayout hyb_refresh;
    @Bind(R.id.ll_null)
    LinearLayout ll_null;
    @Bind(R.id.lv_tixing)
    NoScrollListView lv_tixing;

    private TianJiaBingChengAdapter bingChengAdapter;
    private TiXingAdapter tiXingAdapter;

    /**
     * A new dialog replaces this field on each long press, and its callback dismisses whichever
     * dialog the field holds at that moment.
     */
    private LongClickDialog longClickDialog;
    /**
     * Both lists are handed to their adapters by reference and are only changed in place with
     * clear and addAll, so notifyDataSetChanged picks up the new rows.
     */
    private List<TiXingBean> tiXingList = new ArrayList<>();
    private List<BingChengXuanXiangBean> optionList = new ArrayList<>();

    /**
     * Stays false until the first load attempt ends, whether it succeeds, fails, errors or finds
     * no network. From then on, every onResume starts a type 1 reload.
     */
    private boolean needRefresh = false;

    /**
     * Empty until initData sets it, so loadOptions must not run before then.
     */
    private String cacheKey = "";

    @Override
    protected void initArgs(Bundle mBundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tianjiabingcheng;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent mHaoEvent) {

    }

    @Override
    protected View getRefreshView() {
        return hyb_refresh;
    }

    @Override
    protected void initData() {
        // The cache is kept per user stage, so a different stage value reads and writes its own
        // cached options.
        cacheKey = "bingcheng_option" + UserPrefs2.getUserStage(mContext);
        // The adapters have to exist before loadOptions, because loadOptions may call
        // bingChengAdapter.notifyDataSetChanged at once from cached data.
        doInitViews();
        loadOptions(0);
        // The offline-version check runs on its own thread so it does not block the screen setup,
        // and nothing waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserUtil.checkOfflineVersion(mAppContext);
            }
        }).start();
        cn.velrenex.util.StatisticsUtil.trackEvent(this, "tool_bingli", "view", "", "", "");
    }

    /**
     * Handles the two buttons wired in the ViewBinder: the right title button opens the records
     * screen, and the add icon opens the reminder web page.
     */
    @OnClick({R.id.iv_tianjia, R.id.right_btn2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                StatisticsUtil.onEvent(mContext, "add_bingli_mybl");
                startActivity(new Intent(mContext, WoDeBingLiActivity.class));
                break;
            case R.id.iv_tianjia:
                StatisticsUtil.onEvent(mContext, "add_bingli_addalert");
                // If no user id is stored, the URL ends with "user_id=" and an empty value.
                String user_id = UserPrefs2.getStringPref(mContext, "user_id", "");
                Intent intent = new Intent(mContext, TianJiaTiXingWebActivity.class);
                intent.putExtra(TianJiaTiXingWebActivity.EXTRA_URL,
                        "https://" + "web.app.example/app/alerts?user_id=" + user_id);
                startActivity(intent);
                break;
        }
    }

    private void doInitViews() {
        setTitleText("添加医嘱");
        setRightBtnText("我的病历");
        // Only pull-to-refresh does anything here, by starting a type 1 reload; the load-more
        // callbacks are empty.
        hyb_refresh.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadOptions(1);
            }

            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onLoadMoreComplete() {
            }
        });
        bingChengAdapter = new TianJiaBingChengAdapter(mContext, optionList);
        gv_xiangmu.setAdapter(bingChengAdapter);
        gv_xiangmu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps beyond the current list, which can happen while the list is being
                // replaced.
                if (position >= optionList.size())
                    return;
                final BingChengXuanXiangBean bean = optionList.get(position);
                // An option with an empty type opens nothing and is not tracked.
                if (TextUtils.isEmpty(bean.getType()))
                    return;
                Intent intent;
                // The five medication types (drug, cupai, jiangdiao, huangti, yezhen) share the
                // YaoWu screen. surgery, check and other each have their own screen. Any
                // unrecognised type falls through to the XingJiSu screen, so new server types
                // still open something.
                switch (bean.getType()) {
                    case "drug":
                        //药物
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "药物");
                        intent = new Intent(mContext, TianJiaBingChengActivity_YaoWu.class);
                        intent.putExtra(TianJiaBingChengActivity_YaoWu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "cupai":
                        //促排
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "促排");
                        intent = new Intent(mContext, TianJiaBingChengActivity_YaoWu.class);
                        intent.putExtra(TianJiaBingChengActivity_YaoWu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "jiangdiao":
                        //降调
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "降调");
                        intent = new Intent(mContext, TianJiaBingChengActivity_YaoWu.class);
                        intent.putExtra(TianJiaBingChengActivity_YaoWu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "huangti":
                        //黄体
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "黄体");
                        intent = new Intent(mContext, TianJiaBingChengActivity_YaoWu.class);
                        intent.putExtra(TianJiaBingChengActivity_YaoWu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "yezhen":
                        //夜针
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "夜针");
                        intent = new Intent(mContext, TianJiaBingChengActivity_YaoWu.class);
                        intent.putExtra(TianJiaBingChengActivity_YaoWu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "surgery":
                        //手术
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "手术");
                        intent = new Intent(mContext, TianJiaBingChengActivity_ShouShu.class);
                        intent.putExtra(TianJiaBingChengActivity_ShouShu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "check":
                        //检查
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "检查");
                        intent = new Intent(mContext, TianJiaBingChengActivity_JianCha.class);
                        // The check screen takes the option under a different extra key from the
                        // other screens.
                        intent.putExtra(TianJiaBingChengActivity_JianCha.BINGCHENG_OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    case "bc":
                        //B超测排
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "B超测排");
                        // Stops when the cycle check fails; this return also skips the tracking
                        // call below.
                        if (!MenstrualCycleUtil.checkCycleRecorded(mContext, "B超测排")) {
                            return;
                        }
                        // This is the only branch that does not pass the option bean to the next
                        // screen.
                        intent = new Intent(mContext, BUltrasonicActivity.class);
                        startActivity(intent);
                        break;
                    case "other":
                        //其他
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "其他");
                        intent = new Intent(mContext, TianJiaBingChengActivity_Other.class);
                        intent.putExtra(TianJiaBingChengActivity_Other.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                    default:
                        //性激素六项
                        StatisticsUtil.onEventWithLabel(mContext,"add_bingli_tab", "性激素六项");
                        intent = new Intent(mContext, TianJiaBingChengActivity_XingJiSu.class);
                        intent.putExtra(TianJiaBingChengActivity_XingJiSu.OPTION_KEY, bean);
                        startActivity(intent);
                        break;
                }
                // Reached after every branch except the early return for "bc", and it logs the raw
                // type string.
                cn.velrenex.util.StatisticsUtil.track(mContext, "bingli_record", "click", "", "", "", bean.getType());
            }
        });
        tiXingAdapter = new TiXingAdapter(mContext, tiXingList);
        lv_tixing.setAdapter(tiXingAdapter);
        lv_tixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with user id u1 and a reminder whose id is a7, the URL ends
                // "alerts?user_id=u1&id=a7".
                String user_id = UserPrefs2.getStringPref(mContext, "user_id", "");
                Intent intent = new Intent(mContext, TianJiaTiXingWebActivity.class);
                intent.putExtra(TianJiaTiXingWebActivity.EXTRA_URL,
                        "https://" + "web.app.example/app/alerts?user_id=" + user_id + "&id=" + tiXingList.get(position).get_id());
                startActivity(intent);
            }
        });
        // Returns true to consume the long press, so the normal item click does not also open the
        // web page.
        lv_tixing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The alert id is captured when the item is long-pressed and used when the
                // option is chosen.
                final String alertId = tiXingList.get(position).get_id();
                longClickDialog = new LongClickDialog(mContext, "删除该提醒", new LongClickDialog.OptionCallback() {
                    @Override
                    public void onOptionSelected() {
                        deleteAlert(alertId);
                        longClickDialog.dismiss();
                    }
                });
                longClickDialog.show();
                return true;
            }
        });

    }

    /**
     * type 0 shows cached options or the loading view first and reports the end with hideLoading;
     * any other value skips the cache and reports the end through onReloadFinished. Every exit,
     * including the offline one, calls finishRefresh and sets needRefresh.
     */
    private void loadOptions(final int type) {
        // Read for both types, because the success path compares the fresh JSON against it to
        // decide whether to rewrite the cache.
        final String cached = DataCache.getString4(mContext, cacheKey, "");
        //尝试使用缓存数据
        if (type == 0) {
            if (!TextUtils.isEmpty(cached)) {
                TianJiaBingChengFeed feed = JsonUtil.fromJson2(cached, TianJiaBingChengFeed.class);
                // A cached feed with no options counts as no cache and shows the loading view.
                if (!AppUtil.isEmpty(feed.options)) {
                    optionList.clear();
                    optionList.addAll(feed.options);
                    bingChengAdapter.notifyDataSetChanged();
                } else {
                    showLoading();
                }
            } else {
                showLoading();
            }
        }
        // When offline, the retry button repeats the first-load path, and needRefresh makes the
        // next resume try again as a reload.
        if (!AppUtil.isNetworkAvailable(mContext)) {
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOptions(0);
                }
            });
            hyb_refresh.finishRefresh();
            needRefresh = true;
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // An empty token is sent if none is stored.
        map.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
        RequestManager.request(TianJiaBingChengFeed.class, mAppContext, UrlBuilder.build("api/v1/user/bingcheng/options"),
                map, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        // Ends whichever loading state this call's type began.
                        if (type == 0) {
                            hideLoading();
                        } else {
                            onReloadFinished();
                        }
                        needRefresh = true;
                        hyb_refresh.finishRefresh();
                        TianJiaBingChengFeed feed = (TianJiaBingChengFeed) t;
                        if (feed != null) {
                            // A null alerts field leaves the reminder list and its visibility as
                            // they were, while an empty one swaps the list for the empty-state
                            // view.
                            if (feed.alerts != null) {
                                if (AppUtil.isNotEmpty(feed.alerts)) {
                                    tiXingList.clear();
                                    tiXingList.addAll(feed.alerts);
                                    tiXingAdapter.notifyDataSetChanged();
                                    lv_tixing.setVisibility(View.VISIBLE);
                                    ll_null.setVisibility(View.GONE);
                                } else {
                                    lv_tixing.setVisibility(View.GONE);
                                    ll_null.setVisibility(View.VISIBLE);
                                }
                                // The alerts are cleared after being copied into tiXingList, so
                                // the JSON built below does not change when only reminders change.
                                // That way, a change in reminders alone neither rewrites the cache
                                // nor rebuilds the grid.
                                feed.alerts.clear();
                            }
                            // An empty option list from the server keeps both the current grid and
                            // the cache.
                            if (!AppUtil.isEmpty(feed.options)) {
                                String json = JsonUtil.toJson2(feed);
                                // 只在选项数据变化时更新缓存和界面
                                if (!cached.equals(json)) {
                                    DataCache.putString4(mContext, cacheKey, json);
                                    optionList.clear();
                                    optionList.addAll(feed.options);
                                    bingChengAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    // Failure and error clear the refresh and loading state only; lists and cache
                    // are left unchanged.
                    @Override
                    public <T extends BaseFeed> void onFail(T t) {
                        if (type == 0) {
                            hideLoading();
                        } else {
                            onReloadFinished();
                        }
                        needRefresh = true;
                        hyb_refresh.finishRefresh();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (type == 0) {
                            hideLoading();
                        } else {
                            onReloadFinished();
                        }
                        needRefresh = true;
                        hyb_refresh.finishRefresh();
                    }
                });
    }

    /**
     * Deletes one reminder on the server. With no network it returns without any message.
     */
    private void deleteAlert(final String id) {
        if (!AppUtil.isNetworkAvailable(mContext)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
        map.put("user_id", UserPrefs2.getStringPref(mContext, "user_id", ""));
        map.put("_id", id);
        RequestManager.request(BaseFeed.class, mAppContext, UrlBuilder.build("api/v1/user/alert/delete"),
                map, TAG, new ResponseCallback() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        showToast("删除成功");
                        //关闭与该提醒相关的所有闹钟
                        List<AlarmDB> alarmDBList = DataSupport
                                .where("alarm_id = ?", id)
                                .find(AlarmDB.class);
                        if (AppUtil.isNotEmpty(alarmDBList)) {
                            for (int j = 0; j < alarmDBList.size(); j++) {
                                AlarmDB alarmDB = alarmDBList.get(j);
                                alarmDB.setOpen(false);
                                new AlarmScheduler(mContext).schedule(alarmDB);
                            }
                        }
                        // Reloads as type 1 so the reminder list reflects the deletion.
                        loadOptions(1);
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T t) {
                        // Shows the server's message when there is one and falls back to a generic
                        // failure text otherwise.
                        if (t != null && !TextUtils.isEmpty(t.msg)) {
                            showToast(t.msg);
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        showToast("删除失败");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because needRefresh is still false until the first load finishes, a resume during that
        // load does not start a second one.
        if (needRefresh) {
            loadOptions(1);
        }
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
        // Cancels every request tagged TAG, both option loads and alert deletions.
        RequestManager.cancel(mAppContext, TAG);
    }

    /**
     * 重新加载结束，恢复列表
     */
    private void onReloadFinished() {
        // Used by type 1 loads in place of hideLoading.
        showContent();
    }
}
