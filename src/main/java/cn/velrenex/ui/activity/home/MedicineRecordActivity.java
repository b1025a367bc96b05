/*
 * Shows today's medication plan as a list in which each drug row can offer up to four dose slots,
 * and lets the user tick a slot by picking a time. initViews builds the adapter, wires slot clicks
 * and pull-to-refresh, then calls loadData(0). A slot click re-parses that row's opt_other JSON,
 * finds the matching KVBean and opens showTimePicker. A chosen time goes to submitRecord, and the
 * clear button goes to deleteRecord. A successful submit or delete, the refresh_medicine_record
 * event and the first load all end in loadData, which refetches the whole list rather than
 * patching one row.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.BingchengBean;
import cn.velrenex.dao.DailyRecordExtra;
import cn.velrenex.dao.KVBean;
import cn.velrenex.feed.BingchengFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.TimeDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MedicineRecordActivity extends BaseTSwipActivity {
    public static final String TAG = "MedicineRecordActivity";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * loadData modes 0 and 1 reset this to 1, and each successful response increments it.
     */
    public int pageNum = 1;
    /**
     * Each slot click replaces this with a new TimeDialog.
     */
    private TimeDialog timeDialog;
    /**
     * Created in initViews. loadData modes 0 and 1 replace its whole list, and mode 2 appends to
     * it.
     */
    private BaseQuickAdapter<BingchengBean, BaseViewHolder> adapter;

    @Override
    protected View getRecyclerView() {
        return rv_main;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain rv_main and refresh_Layout, because the binder requires both
        // ids.
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void onPrepare(Bundle intent) {
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("用药打卡");
        setRightText("用药方案");

        // The adapter starts with an empty list so it can be attached before the first response
        // arrives.
        adapter = new BaseQuickAdapter<BingchengBean, BaseViewHolder>(R.layout.item_medicine_record, new ArrayList<BingchengBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, final BingchengBean item) {
                // A null or empty opt_name shows as a blank name instead of failing.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.opt_name) ? "" : item.opt_name);

                //早 中 晚 睡前
                String type_child = item.opt_info;
                // opt_info names the slots a plan uses. setGone makes a slot row visible only when
                // its key appears in that text. With an empty opt_info, all four rows are hidden.
                if (!TextUtils.isEmpty(type_child)) {
                    helper.setGone(R.id.rl_morning, type_child.contains("早"));
                    helper.setGone(R.id.rl_noon, type_child.contains("中"));
                    helper.setGone(R.id.rl_night, type_child.contains("晚"));
                    helper.setGone(R.id.rl_sleep, type_child.contains("睡前"));

                    // These registrations are what route taps on the slot rows to the
                    // OnItemChildClickListener set in initViews.
                    helper.addOnClickListener(R.id.rl_morning);
                    helper.addOnClickListener(R.id.rl_noon);
                    helper.addOnClickListener(R.id.rl_night);
                    helper.addOnClickListener(R.id.rl_sleep);
                } else {
                    helper.setGone(R.id.rl_morning, false);
                    helper.setGone(R.id.rl_noon, false);
                    helper.setGone(R.id.rl_night, false);
                    helper.setGone(R.id.rl_sleep, false);
                }

                //数据显示
                String hao_date = item.opt_other;
                // Rows are recycled, so every tick and time is cleared first. A slot missing from
                // opt_other then stays unticked instead of keeping an earlier row's state.
                helper.getView(R.id.iv_morning).setSelected(false);
                helper.getView(R.id.iv_noon).setSelected(false);
                helper.getView(R.id.iv_night).setSelected(false);
                helper.getView(R.id.iv_sleep).setSelected(false);
                helper.setText(R.id.tv_morning_time, "");
                helper.setText(R.id.tv_noon_time, "");
                helper.setText(R.id.tv_night_time, "");
                helper.setText(R.id.tv_sleep_time, "");
                // opt_other is a JSON array of KVBean entries. Each entry's key picks a slot, a
                // result of "1" ticks it, and a non-zero sj_date is formatted into that slot's
                // time label. For example, a single entry with key 晚 and result "1" ticks only the
                // iv_night slot.
                if (!TextUtils.isEmpty(hao_date)) {
                    List<KVBean> kvBeans = JsonUtil.toList(hao_date, KVBean[].class);
                    // A null parse result skips the loop, so the slots keep the cleared state set
                    // above.
                    if (kvBeans != null) {
                        for (KVBean kvBean : kvBeans) {
                            // Keys other than the four slot keys have no effect. If the same key
                            // appears twice, the later entry overwrites the earlier one's tick and
                            // time.
                            switch (kvBean.getKey()) {
                                case "早":
                                    helper.getView(R.id.iv_morning).setSelected("1".equals(kvBean.getResult()));
                                    // A zero sj_date means no time is recorded, so the label stays
                                    // blank.
                                    if (kvBean.getSj_date() != 0) {
                                        helper.setText(R.id.tv_morning_time, AppUtil.formatTime(kvBean.getSj_date()));
                                    } else {
                                        helper.setText(R.id.tv_morning_time, "");
                                    }
                                    break;
                                case "中":
                                    helper.getView(R.id.iv_noon).setSelected("1".equals(kvBean.getResult()));
                                    if (kvBean.getSj_date() != 0) {
                                        helper.setText(R.id.tv_noon_time, AppUtil.formatTime(kvBean.getSj_date()));
                                    } else {
                                        helper.setText(R.id.tv_noon_time, "");
                                    }
                                    break;
                                case "晚":
                                    helper.getView(R.id.iv_night).setSelected("1".equals(kvBean.getResult()));
                                    if (kvBean.getSj_date() != 0) {
                                        helper.setText(R.id.tv_night_time, AppUtil.formatTime(kvBean.getSj_date()));
                                    } else {
                                        helper.setText(R.id.tv_night_time, "");
                                    }
                                    break;
                                case "睡前":
                                    helper.getView(R.id.iv_sleep).setSelected("1".equals(kvBean.getResult()));
                                    if (kvBean.getSj_date() != 0) {
                                        helper.setText(R.id.tv_sleep_time, AppUtil.formatTime(kvBean.getSj_date()));
                                    } else {
                                        helper.setText(R.id.tv_sleep_time, "");
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        };

        rv_main.setBackgroundColor(getResources().getColor(R.color.background));
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);

        // Only the four slot views registered in convert deliver clicks to this listener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final BingchengBean bingchengBean = (BingchengBean) adapter.getItem(position);
                // getItem can return null for a position outside the data, so the click is
                // dropped.
                if (bingchengBean == null) return;
                // The row's JSON is parsed again instead of reusing objects from convert. The
                // KVBean handed on is therefore a fresh copy, and setting its sj_date leaves the
                // row's opt_other string unchanged.
                String opt_other = bingchengBean.opt_other;
                List<KVBean> kvBeans = new ArrayList<>();
                if (!TextUtils.isEmpty(opt_other)) {
                    kvBeans = JsonUtil.toList(opt_other, KVBean[].class);
                }
                // A failed parse gives null and ends here. An empty opt_other gives an empty list,
                // so no slot key matches and no picker opens.
                if (kvBeans == null) return;
                switch (view.getId()) {
                    case R.id.rl_morning: {
                        // The first entry with the slot's key opens the picker. If no entry has
                        // that key, a tap on a visible slot does nothing.
                        for (final KVBean kvBean : kvBeans) {
                            if ("早".equals(kvBean.getKey())) {
                                showTimePicker(bingchengBean, kvBean);
                                break;
                            }
                        }
                        break;
                    }
                    case R.id.rl_noon: {
                        for (final KVBean kvBean : kvBeans) {
                            if ("中".equals(kvBean.getKey())) {
                                showTimePicker(bingchengBean, kvBean);
                                break;
                            }
                        }
                        break;
                    }
                    case R.id.rl_night: {
                        for (final KVBean kvBean : kvBeans) {
                            if ("晚".equals(kvBean.getKey())) {
                                showTimePicker(bingchengBean, kvBean);
                                break;
                            }
                        }
                        break;
                    }
                    case R.id.rl_sleep: {
                        for (final KVBean kvBean : kvBeans) {
                            if ("睡前".equals(kvBean.getKey())) {
                                showTimePicker(bingchengBean, kvBean);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        });

        //刷新
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Mode 1 stops the pull-to-refresh indicator, not the full-screen loader.
                loadData(1);
            }
        });

        // Mode 0 shows the full-screen loading view, or the no-network view when offline.
        loadData(0);
    }

    private void showTimePicker(BingchengBean bingchengBean, KVBean kvBean) {

        // The picker opens at the current time, expressed in seconds.
        timeDialog = new TimeDialog(mContext, "选择服药时间", System.currentTimeMillis() / 1000) {
            @Override
            public void onTimeSelected(String year, String month, String day, long millis) {
                // The picker's millis value is stored on the parsed copy unchanged, and
                // submitRecord then sends it as sj_date.
                kvBean.setSj_date(millis);
                submitRecord(bingchengBean, kvBean);
            }

            @Override
            public void onCancelClick() {
                // Cancel deletes only a slot that already has a record id. For a new slot,
                // cancelling sends no request.
                if (kvBean != null && !TextUtils.isEmpty(kvBean.getId())) {
                    deleteRecord(kvBean.getId());
                }
            }
        };

        if (kvBean != null && !TextUtils.isEmpty(kvBean.getId())) {
            // The cancel button is relabelled as a clear action only when there is a record to
            // delete.
            timeDialog.setCancelText("清除");
        }
        timeDialog.show();
    }

    /**
     * 提交打卡
     */
    private void submitRecord(BingchengBean bingchengBean, KVBean kvBean) {
        // When offline, this shows a toast and sends no request.
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(mAppContext.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The token is read from preferences with an empty default and is not checked before
        // sending.
        params.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
        // _id is sent only when the slot already carries a record id. For a first tick it is
        // omitted.
        if (!TextUtils.isEmpty(kvBean.getId())) {
            params.put("_id", kvBean.getId());
        }
        // The record date is always today's date, whatever time was picked.
        params.put("date", AppUtil.getCurrentDate());//打卡日期
        params.put("t", "30");
        params.put("sj_date", kvBean.getSj_date() + "");//实际打卡时间
        // Joins the drug name and the entry's value and adds a unit suffix. For example, opt_name
        // "A" with value "2" gives "A/2片".
        params.put("val", bingchengBean.opt_name + "/" + kvBean.getValue() + "片");

        if (!TextUtils.isEmpty(bingchengBean.opt_id)) {
            params.put("val_id", bingchengBean.opt_id);
        }

        // extra is sent as JSON whose record_style carries the slot key. With an empty key, extra
        // is still sent, just without record_style.
        DailyRecordExtra extra = new DailyRecordExtra();
        if (!TextUtils.isEmpty(kvBean.getKey())) {
            extra.setRecord_style(kvBean.getKey());
        }
        params.put("extra", JsonUtil.toJson(extra));

        RequestManager.post(BaseFeed.class, mActivity, ApiEndpoints.buildApiUrl("/user/daily_record/add"), params, "MedicineRecordActivity", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                // With a server message, a title toast is shown and the home_heart_num event is
                // posted to other subscribers. Without one, a plain toast is shown and no event is
                // posted.
                if (feed != null && feed.msg != null) {
                    ToastUtil.showTitleToast(mContext, feed.msg);
                    EventBus.getDefault().post(new HaoEvent("home_heart_num"));
                } else {
                    showToast("打卡成功");
                }
                // The whole list is refetched so the new tick and time come from the server.
                loadData(0);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // On failure the list is not reloaded. Because only the parsed copy changed, the
                // row still shows its previous state.
                dismissLoading();
                if (feed != null && feed.msg != null) {
                    showToast(feed.msg);
                } else {
                    showToast("打卡失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast("打卡失败");
            }
        });
    }

    /**
     * 删除记录
     */
    private void deleteRecord(String id) {
        // An empty id is rejected before the network check and before any loading view is shown.
        if (TextUtils.isEmpty(id)) {
            showToast("删除失败");
            return;
        }
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(mAppContext.getString(R.string.no_net_connet));
            return;
        }
        // Each of the three callbacks below dismisses this loading view.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
        params.put("_id", id);

        RequestManager.post(BaseFeed.class, mActivity, ApiEndpoints.buildApiUrl("/user/daily_record/delete"), params, "MedicineRecordActivity", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                if (feed != null && feed.msg != null) {
                    ToastUtil.showTitleToast(mContext, feed.msg);
                    EventBus.getDefault().post(new HaoEvent("home_heart_num"));
                } else {
                    showToast("删除成功");
                }
                // The whole list is reloaded so the cleared slot shows as unticked.
                loadData(0);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                dismissLoading();
                if (feed != null && feed.msg != null) {
                    showToast(feed.msg);
                } else {
                    showToast("删除失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast("删除失败");
            }
        });
    }

    //获取用药方案
    private void loadData(final int mode) {
        // Mode 0 is the initial or full load, mode 1 is pull-to-refresh and mode 2 is load-more.
        // Each mode has its own offline handling. Any other value skips all network checks and
        // fetches directly.
        switch (mode) {
            case 0:
                if (!NetworkUtil.isConnected(mContext)) {
                    // The no-network view replaces the content, and its retry calls loadData(0)
                    // again.
                    refresh_Layout.showNoNet(v -> retryLoad(v));
                    return;
                }
                refresh_Layout.showLoad();
                pageNum = 1;
                break;
            case 1:
                if (!NetworkUtil.isConnected(mContext)) {
                    // The refresh indicator is stopped here so it does not keep spinning when no
                    // request is sent.
                    refresh_Layout.finishRefresh();
                    showToast(mAppContext.getString(R.string.no_net_connet));
                    return;
                }
                pageNum = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected(mContext)) {
                    refresh_Layout.finishLoadMore();
                    showToast(mAppContext.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }

        String url = ApiEndpoints.buildApiUrl("/bingcheng/bl_opt/list");
        HashMap<String, String> params = new HashMap<>();
        // The token here comes from CommonUserUtil, while submitRecord and deleteRecord read it
        // from UserPrefs2.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("opt_type", "drug");
        params.put("opt_tag", "pcos");
        // Today's date is sent so the ticks in opt_other reflect today's records.
        params.put("record_date", AppUtil.getCurrentDate());

        RequestManager.get(BingchengFeed.class, url, params, "MedicineRecordActivity", new ResponseListener(mActivity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                BingchengFeed bingchengFeed = (BingchengFeed) feed;

                pageNum++;

                // The mode's indicator is stopped before the data is handled, so it stops even
                // when the list comes back empty.
                finishLoad(mode);
                if (AppUtil.isEmpty(bingchengFeed.data)) {
                    // Null or empty data is replaced with an empty list so the size check and
                    // setNewData below never see null.
                    bingchengFeed.data = new ArrayList<>();//赋空避免空指针
                }

                switch (mode) {
                    case 0:
                    case 1:
                        // Modes 0 and 1 replace the whole list.
                        adapter.setNewData(bingchengFeed.data);
                        break;
                    case 2:
                        // Mode 2 appends the new items and marks that load-more step complete.
                        adapter.addData((Collection) bingchengFeed.data);
                        adapter.loadMoreComplete();
                        break;
                }

                // A response with fewer than 20 items marks load-more as ended. For example, 5
                // plans means no further page is expected.
                if (bingchengFeed.data.size() < 20) {
                    adapter.loadMoreEnd();
                }

                // This checks the adapter's whole list, not just this response. An empty mode 2
                // page after earlier data therefore does not show the empty view.
                if (AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showEmpty("还没有添加用药方案，快去添加吧~", null);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T feed, boolean isReLogin) {
                // The failure message replaces the content in every mode. The indicator is then
                // stopped, and the base listener's result is returned.
                refresh_Layout.showEmpty("获取数据失败~", null);
                finishLoad(mode);
                return super.onFailure(feed, isReLogin);
            }
        });
    }

    private void retryLoad(View v) {
        // Retrying from the no-network view restarts with the full-screen load.
        loadData(0);
    }

    private void finishLoad(int mode) {
        // The field is null once the binder's unbind has run, so a late response changes nothing.
        if (refresh_Layout == null) return;
        switch (mode) {
            case 0:
                // Each mode stops the indicator that the matching loadData branch started.
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own click ids before this screen checks right_btn2.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn2:
                // The right title button opens the medication plan screen.
                startActivity(new Intent(mContext, MedicinePlanActivity.class));
                break;
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Other event types are ignored. This one reloads the list with the full-screen loader.
        if ("refresh_medicine_record".equals(event.getEventType())) {
            loadData(0);
        }
    }
}
