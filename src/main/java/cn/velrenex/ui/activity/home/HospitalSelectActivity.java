/*
 * Lets the user pick a hospital from two lists: provinces on the left, hospitals of the chosen
 * province on the right, with an optional leading "recent" province backed by a local history
 * table. initViews wires both adapters, reads history into historyHospitals through
 * addClearHistoryFooter, then calls loadProvinces, whose callbacks call loadHospitals for the
 * first province. A pick from the list or from the typed-name dialog goes through saveHospital.
 * Its path depends on three int flags read from the launch bundle: group mode sends the hospital
 * to the server, phase-edit mode updates the server and then records history, and otherwise
 * history is written at once. Requests are tagged with TAG so onStop can cancel them.
 */
package cn.velrenex.ui.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.DoctorProvinceBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.dao.greendao.HospitalSelectHistoryDao;
import cn.velrenex.feed.DoctorHopictalFeed;
import cn.velrenex.feed.DoctorProvinceFeed;
import cn.velrenex.ui.adapter.HospitalSelectLeftAdapter;
import cn.velrenex.ui.adapter.HospitalSelectRightAdapter;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HospitalSelectActivity extends BaseTSwipActivity {
    public static final String TAG = "HospitalSelectActivity";
    /**
     * Keys of int extras; only the value 1 switches a mode on, and a missing key reads as 0.
     */
    public static final String TUBE_PERIOD_HOS_KEY = "tube_period_hos";
    public static final String TUBE_PERIOD_HOS_EDIT_KEY = "tube_period_hos_edit";
    public static final String SELECT_HOS_GROUP_KEY = "select_hos_group";
    @Bind(R.id.lv_left)
    ListView lv_left;
    @Bind(R.id.lv_right)
    ListView lv_right;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Footer of the right list; shown only while the recent-history entry is the loaded province.
     */
    private TextView clearHistoryView;
    /**
     * When history exists, index 0 holds a synthetic entry with id -1 that stands for the recent
     * list.
     */
    private List<DoctorProvinceBean> provinces = new ArrayList<>();
    /**
     * Shared with rightAdapter and changed in place, then notifyDataSetChanged; assigning a new
     * list would leave the adapter on the old one.
     */
    private List<HospitalBean> hospitals = new ArrayList<>();
    /**
     * Filled once from the history table, newest first, when the footer is added.
     */
    private List<HospitalBean> historyHospitals = new ArrayList<>();

    private HospitalSelectLeftAdapter leftAdapter;
    private HospitalSelectRightAdapter rightAdapter;
    private int fromPeriodHos = 0;//判断是否从周期选择医院进入
    private int periodHosEdit = 0;//判断进入是否是周期修改医院
    private int selectHosGroup = 0;//判断是否从群选择医院进入


    @OnClick({R.id.right_btn2})
    public void onViewClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.right_btn2) {
            showInputDialog();
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void initViews() {
        setTitleText("选择医院");
        // The right button gets its "other hospital" label only outside group mode.
        if (selectHosGroup == 0) {
            setRightButtonText("其他医院");
        }
        // Runs before loadProvinces because those callbacks test historyHospitals to decide
        // whether to add the recent entry, and loadHospitals needs clearHistoryView to exist. The
        // footer is also added before lv_right gets its adapter, an order older platform versions
        // require.
        addClearHistoryFooter();
        leftAdapter = new HospitalSelectLeftAdapter(mContext, provinces);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the data and null entries are ignored.
                if (position >= provinces.size() || provinces.get(position) == null) {
                    return;
                }
                // Marks the row as selected, then loads that province; the recent entry (id -1)
                // loads from memory.
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                loadHospitals(provinces.get(position).getProvince_id());
            }
        });

        rightAdapter = new HospitalSelectRightAdapter(mContext, hospitals);
        lv_right.setAdapter(rightAdapter);
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same guard on the right list; a tap on the footer row falls outside
                // hospitals.size() and returns here.
                if (position >= hospitals.size() || hospitals.get(position) == null) {
                    return;
                }
                saveHospital(hospitals.get(position));
            }
        });

        loadProvinces();
    }

    /**
     * 保存数据库,数据库做防重
     */
    private void saveHospital(HospitalBean bean) {
        // updateTubeHospital is asynchronous. Outside group mode, its success callback writes the
        // local history and closes the screen.
        if (periodHosEdit == 1) {
            updateTubeHospital(bean);
        }
        // Both branches can run: with edit and group flags both 1, the phase update and the group
        // request each go out. With both flags 0, history is written, the bean itself is posted on
        // EventBus and the screen closes at once.
        if (selectHosGroup == 1) {
            addHospitalToGroup(bean);
        } else if (periodHosEdit != 1) {
            //如果之前有过相同的记录，先删除
            DaoHelper.getHospitalHistoryDao(mContext).deleteInTx(DaoHelper.getHospitalHistoryDao(mContext)
                    .queryBuilder()
                    .where(HospitalSelectHistoryDao.Properties.Hospital_name.eq(bean.getHospital_name()))
                    .build()
                    .list());
            // Deleting rows with the same name before inserting keeps at most one history row per
            // hospital name.
            DaoHelper.getHospitalHistoryDao(mContext).insertOrReplace(bean.getHistoryBean());
            if (fromPeriodHos == 1) {
                // Only when entered from period selection is the chosen hospital also stored as
                // JSON under tube_hospital_info.
                UserPrefs2.putStringPref(mContext, "tube_hospital_info", JsonUtil.toJson2(bean.getHistoryBean()));
            }
            EventBus.getDefault().post(bean);
            finish();
        }

    }

    private void updateTubeHospital(final HospitalBean bean) {
        final String url = UrlBuilder.buildUrl("api/v1/user/updatePhase");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // p1 carries the user's stage as a decimal string.
        params.put("p1", UserPrefs2.getUserStage(mContext) + "");
        // Name and id are sent only when non-empty; a name typed in the dialog has an empty id, so
        // only tube_hospital goes out.
        if (!TextUtils.isEmpty(bean.getHospital_name())) {
            params.put("tube_hospital", bean.getHospital_name());
        }
        if (!TextUtils.isEmpty(bean.getHospital_id())) {
            params.put("tube_hospital_id", bean.getHospital_id());
        }
        RequestManager.sendRequest(
                BaseFeed.class, mActivity,
                url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        //如果之前有过相同的记录，先删除
                        DaoHelper.getHospitalHistoryDao(mContext).deleteInTx(DaoHelper.getHospitalHistoryDao(mContext)
                                .queryBuilder()
                                .where(HospitalSelectHistoryDao.Properties.Hospital_name.eq(bean.getHospital_name()))
                                .build()
                                .list());
                        // The same one-row-per-name history write as the local path, done only
                        // after the server accepts the update.
                        DaoHelper.getHospitalHistoryDao(mContext).insertOrReplace(bean.getHistoryBean());
                        if (fromPeriodHos == 1) {
                            UserPrefs2.putStringPref(mContext, "tube_hospital_info", JsonUtil.toJson2(bean.getHistoryBean()));
                        }
                        // Listeners get a named event rather than the bean, unlike the local path.
                        EventBus.getDefault().post(new HaoEvent("home_tube_change_hospital"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        // On failure or error the screen stays open, so the user can pick again.
                        showToast(mContext.getResources().getString(R.string.update_fail));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showToast(mContext.getResources().getString(R.string.post_fail));
                    }
                }

        );

    }

    /**
     * 添加医院到群
     */
    private void addHospitalToGroup(final HospitalBean bean) {
        final String url = ApiEndpoints.buildApiUrl("/topic/user_add_hosgroup");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // All three fields are put unconditionally, so a typed hospital sends an empty
        // hospital_id.
        params.put("hospital_id", bean.getHospital_id());
        params.put("hospital_name", bean.getHospital_name());
        params.put("hospital_image", bean.getHospital_img());
        RequestManager.sendRequest(
                BaseFeed.class, mActivity,
                url, params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T baseFeed) {
                        // Closing happens only on success; failures leave the list open.
                        EventBus.getDefault().post(new HaoEvent("add_hos_group"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        // Prefers the server's message and falls back to the generic
                        // update-failure text.
                        if (feed != null && feed.msg != null) {
                            showToast(feed.msg);
                        } else {
                            showToast(mContext.getResources().getString(R.string.update_fail));
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showToast(mContext.getResources().getString(R.string.post_fail));
                    }
                }
        );
    }

    private void addClearHistoryFooter() {
        clearHistoryView = new TextView(mContext);
        clearHistoryView.setText("清空历史记录");
        clearHistoryView.setGravity(Gravity.CENTER);
        clearHistoryView.setTextSize(DimenUtil.x24.getSize());
        clearHistoryView.setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
        // ListView footers need AbsListView.LayoutParams; the height is 44dp converted to pixels.
        clearHistoryView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPxExact(mContext, 44.0F)));
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the table and the in-memory history, drops the recent entry and loads
                // what is now the first province. The footer is visible only while the recent
                // entry is loaded, so index 0 is that entry when this runs.
                DaoHelper.getHospitalHistoryDao(mContext).deleteAll();
                historyHospitals.clear();
                provinces.remove(0);
                leftAdapter.notifyDataSetChanged();
                loadHospitals(provinces.get(0).getProvince_id());
            }
        });
        lv_right.addFooterView(clearHistoryView);

        // Newest selections first, so the recent list shows the latest pick at the top.
        List<HospitalSelectHistory> historyList = DaoHelper.getHospitalHistoryDao(mContext)
                .queryBuilder()
                .orderDesc(HospitalSelectHistoryDao.Properties.Select_time)
                .list();
        // With no history the footer stays hidden and historyHospitals stays empty, so no recent
        // entry is added later.
        if (AppUtil.isEmpty(historyList)) {
            clearHistoryView.setVisibility(View.GONE);
            return;
        }
        for (HospitalSelectHistory select : historyList) {
            // Rows without a name are skipped; the id is copied as stored and may be empty.
            if (TextUtils.isEmpty(select.getHospital_name())) {
                continue;
            }
            HospitalBean hospital = new HospitalBean(select.getHospital_id(), select.getHospital_name());
            historyHospitals.add(hospital);
        }
    }

    private void loadProvinces() {
        if (!AppUtil.isNetworkAvailable(mContext)) {
            // Offline, the error view's retry simply runs loadProvinces again.
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProvinces();
                }
            });
            return;
        }
        RequestManager.sendRequest(
                DoctorProvinceFeed.class,
                UrlBuilder.buildUrl("api/follow/user/province"), new HashMap<String, String>(), TAG,
                new ResponseListener(mActivity) {
                    @Override
                    public <T extends BaseFeed> boolean onCacheLoaded(T feed) {
                        DoctorProvinceFeed provinceFeed = (DoctorProvinceFeed) feed;
                        // A missing or empty cache shows the loading view and waits for the
                        // network response.
                        if (provinceFeed == null || AppUtil.isEmpty(provinceFeed.data)) {
                            showLoadingView();
                            return false;
                        }
                        provinces.clear();
                        provinces.addAll(provinceFeed.data);
                        if (AppUtil.isNotEmpty(historyHospitals)) {
                            // Example: 30 provinces plus some history gives 31 entries, with index
                            // 0 the recent entry with id -1. The next line then shows the history
                            // without a request.
                            provinces.add(0, new DoctorProvinceBean(-1, "最近"));
                        }
                        leftAdapter.notifyDataSetChanged();
                        // The data was checked non-empty, so index 0 exists here.
                        loadHospitals(provinces.get(0).getProvince_id());
                        if (AppUtil.isEmpty(historyHospitals)) {
                            onHistoryLoaded();
                        }
                        return false;

                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        hideLoadingView();
                        final DoctorProvinceFeed provinceFeed = (DoctorProvinceFeed) feed;
                        // Network data replaces what the cache showed; an empty result leaves the
                        // current list as it is.
                        if (!AppUtil.isNotEmpty(provinceFeed.data)) {
                            return;
                        }
                        provinces.clear();
                        provinces.addAll(provinceFeed.data);
                        if (AppUtil.isNotEmpty(historyHospitals)) {
                            provinces.add(0, new DoctorProvinceBean(-1, "最近"));
                        }
                        leftAdapter.notifyDataSetChanged();
                        loadHospitals(provinces.get(0).getProvince_id());
                        if (AppUtil.isEmpty(historyHospitals)) {
                            onHistoryLoaded();
                        }

                    }

                    @Override
                    public <T extends BaseFeed> boolean checkResult(T feed, boolean flag) {
                        return true;
                    }
                });
    }

    private void loadHospitals(final int provinceId) {
        // A negative id is the recent entry: the history is copied into the shared list and the
        // footer shown, with no request.
        if (provinceId < 0) {
            hospitals.clear();
            hospitals.addAll(historyHospitals);
            rightAdapter.notifyDataSetChanged();
            clearHistoryView.setVisibility(View.VISIBLE);
            return;
        }
        // Real provinces hide the clear-history footer before loading.
        clearHistoryView.setVisibility(View.GONE);
        if (!AppUtil.isNetworkAvailable(mContext)) {
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadHospitals(provinceId);
                }
            });
            return;
        }
        RequestManager.sendRequest(
                DoctorHopictalFeed.class,
                mActivity,
                UrlBuilder.buildUrl("api/follow/user/", "" + provinceId), new HashMap<String, String>(), "", true, TAG,
                new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCacheLoaded(T feed) {
                        DoctorHopictalFeed hopictalFeed = (DoctorHopictalFeed) feed;
                        // As with provinces, an empty cache shows the loading view, and a cached
                        // list is shown at once.
                        if (hopictalFeed == null || AppUtil.isEmpty(hopictalFeed.data)) {
                            showLoadingView();
                            return false;
                        }
                        hospitals.clear();
                        hospitals.addAll(hopictalFeed.data);
                        rightAdapter.notifyDataSetChanged();
                        return false;
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        hideLoadingView();
                        final DoctorHopictalFeed hopictalFeed = (DoctorHopictalFeed) feed;
                        // An empty result leaves the list as it was, so the previous province's
                        // hospitals stay visible.
                        if (!AppUtil.isNotEmpty(hopictalFeed.data)) {
                            return;
                        }
                        hospitals.clear();
                        hospitals.addAll(hopictalFeed.data);
                        rightAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T baseFeed) {
                        // Failure and error both hide the loading view before the toast, so it
                        // does not stay up.
                        hideLoadingView();
                        showToast(mContext.getResources().getString(R.string.post_fail));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoadingView();
                        showToast(mContext.getResources().getString(R.string.post_fail));
                    }

                }
        );
    }

    private void onHistoryLoaded() {
        if (fromPeriodHos != 1) {
            return;
        }
    }

    private void showInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);//定义并实例化对话框
        // The dialog can't be cancelled by back or outside taps; only its two buttons close it.
        builder.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hasedit_dialog_layout, null); //获取自定义对话框
        final AlertDialog dialog = builder.create();
        dialog.setView(getLayoutInflater().inflate(R.layout.hasedit_dialog_layout, null)); //应用自定义对话框
        dialog.show();
        Window window = dialog.getWindow();
        // After show, the window's content is replaced by view, the inflated layout whose buttons
        // and input are wired below.
        window.setContentView(view);
        final EditText input = (EditText) view.findViewById(R.id.edit_textview);
        view.findViewById(R.id.tv_right_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty name shows a toast and keeps the dialog open. A valid name becomes a
                // HospitalBean with an empty id and takes the same saveHospital path as a list
                // pick.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    showToast("请输入医院名称");
                    return;
                }
                dialog.dismiss();
                saveHospital(new HospitalBean("", input.getText().toString()));
            }
        });
        view.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView title = (TextView) view.findViewById(R.id.title_text);
        // The title is set on the shared dialog layout, which is also used for other prompts.
        title.setText("医院名称");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_select;
    }

    @Override
    protected View getContentView() {
        // The bound root layout is what the base class receives as the screen's content view.
        return ll_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired: onResume here, onPause below.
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
        // Pending requests registered for this activity under TAG are cancelled when the screen
        // stops.
        RequestManager.cancelRequests(mActivity, TAG);
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys default to 0, which leaves that mode off.
        fromPeriodHos = bundle.getInt(TUBE_PERIOD_HOS_KEY, 0);
        periodHosEdit = bundle.getInt(TUBE_PERIOD_HOS_EDIT_KEY, 0);
        selectHosGroup = bundle.getInt(SELECT_HOS_GROUP_KEY, 0);
    }
}
