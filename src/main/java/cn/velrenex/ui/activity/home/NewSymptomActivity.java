/*
 * Lets the user pick symptoms for one day and stores them as that day's record. doInitViews reads
 * the day and record type from the intent, then fetchCategories loads the symptom categories from
 * the server, falling back to a JSON copy cached in prefs when the request fails. addSymptomLayout
 * turns those categories into a NewSymptomLinearLayout shown in the content area. saveRecord reads
 * every UserDayDataDB row for the day and joins their ids and names into comma lists. It then
 * inserts, updates or deletes the DailyRecord for the day and type, and hands the result to
 * calendar sync when online. The back key and both title buttons all go through saveRecord, while
 * submitSymptoms posts the same lists to the server.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.dao.CategoryKindBean;
import cn.velrenex.dao.HomeSymptomBean;
import cn.velrenex.dao.db.UserDayDataDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.feed.CategoryListFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.linearlayout.NewSymptomLinearLayout;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 类描述：添加新的症状
 */
public class NewSymptomActivity extends BaseTSwipActivity {

    /**
     * Also used as the request tag, so onStop can cancel this screen's pending requests.
     */
    public static final String TAG = "NewSymptomActivity";
    /**
     * Intent key for the day string; the code expects dash-separated parts with year and month
     * first, because yearMonth is built from the first two parts.
     */
    public static final String EXTRA_SYMPTOM_DAY = "add_symptom_day";
    /**
     * Intent key for the record type; it defaults to -1 when the extra is absent and is used with
     * day to look up DailyRecord rows.
     */
    public static final String EXTRA_SYMPTOM_TYPE = "zhengzhuang_type";
    private String defaultText = "";
    private String emptyValue = "";
    private LinearLayout contentLayout;
    private NewSymptomActivity activity;
    /**
     * Holds the last feed returned by the submit request, so onFailure can show its msg.
     */
    private BaseFeed response;
    private int symptomType = -1;
    private String day = "";
    /**
     * Derived from day in doInitViews, so a day "Y-M-D" gives "Y-M"; it is only written into newly
     * inserted records.
     */
    private String yearMonth = "";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.new_symptom_layout;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        activity = this;
        doInitViews();
    }

    private void doInitViews() {
        setTitleText("症状");

        // A missing or empty extra falls back to the current date, so day is never empty after
        // this.
        day = getIntent().getStringExtra(EXTRA_SYMPTOM_DAY);
        symptomType = getIntent().getIntExtra(EXTRA_SYMPTOM_TYPE, -1);
        if (TextUtils.isEmpty(day)) {
            day = AppUtil.getCurrentDate();
        }
        String[] dayStrings = day.split("-");
        if (dayStrings != null && dayStrings.length > 0) {
            yearMonth = dayStrings[0] + "-" + dayStrings[1];
        }

        setRightText(getResources().getString(R.string.home_ok));
        setRightTextColor(getResources().getColor(R.color.pink2));

        contentLayout = (LinearLayout) findViewById(R.id.new_symptom_content_layout);

        // Layout building happens only in the request callbacks, so the content area stays empty
        // until the fetch answers.
        fetchCategories();


    }

    /**
     * 保存记录
     */
    private void saveRecord() {
        // Keeps only rows for this day with a non-empty symptom id; k counts matches so a comma
        // goes before the second and later entries only, e.g. rows (3,"A") and (7,"B") give ids
        // "3,7" and names "A,B", in findAll order.
        List<UserDayDataDB> symptoms = DataSupport.findAll(UserDayDataDB.class);
        String symptomName = "";
        String symptomName2 = "";
        for (int i = 0, k = 0; i < symptoms.size(); i++) {
            UserDayDataDB ud = symptoms.get(i);
            if (!TextUtils.isEmpty(ud.getSymptomid()) && day.equals(ud.getDate())) {
                if (k == 0) {
                    symptomName2 += ud.getSymptomid();
                    symptomName += ud.getSymptomname();
                } else {
                    symptomName2 += "," + ud.getSymptomid();
                    symptomName += "," + ud.getSymptomname();
                }
                k++;
            }
        }
        DailyRecord dailyRecord = new DailyRecord();
        // Only the first matching record for this day and type is read or changed.
        List<DailyRecord> dailyRecordList = DailyRecordDb.queryRecords(this, day, symptomType);
        // With no symptoms selected, the existing record is removed, so clearing every choice
        // deletes the day's entry instead of saving an empty value.
        if (TextUtils.isEmpty(symptomName)) {
            if (!AppUtil.isListEmpty(dailyRecordList)) {
                DailyRecordDb.deleteRecord(this, dailyRecordList.get(0));
            }
            finish();
            return;
        }
        // Update path: rewrites ids, names and record id on the existing row and resets server_id
        // to an empty string.
        if (!AppUtil.isListEmpty(dailyRecordList)) {
            dailyRecord = dailyRecordList.get(0);
            dailyRecord.setVal_id(symptomName2);
            dailyRecord.setRecord_id(DailyRecordDb.getRecordId(activity, "zhenzhuang"));
            dailyRecord.setVal(symptomName);
            dailyRecord.setServer_id("");
            DailyRecordDb.updateRecord(this, dailyRecord);
        } else {
            dailyRecord.setRecord_id(DailyRecordDb.getRecordId(activity, "zhenzhuang"));
            dailyRecord.setVal(symptomName);
            dailyRecord.setVal_id(symptomName2);
            dailyRecord.setRecord_date(day);
            dailyRecord.setYear_mouth(yearMonth);
            dailyRecord.setType(symptomType);
            dailyRecord.setUser_id(UserPrefs2.getStringPref(this, "user_id", ""));
            DailyRecordDb.insertRecord(this, dailyRecord);
        }
        // Sync runs only when online; the re-query hands the sync the rows as now stored,
        // including an inserted one.
        if (AppUtil.isNetworkConnected(activity)) {
            List<DailyRecord> dailyRecordsp = DailyRecordDb.queryRecords(activity, day, symptomType);
            if (!AppUtil.isListEmpty(dailyRecordsp)) {
                CalendarSyncUtil.onRecordsUpdated(mActivity, dailyRecordsp);
            }
        }
        finish();
    }

    /**
     * 添加空的症状布局，编辑卡片
     */
    private void addEmptySymptomLayout() {
        DailyRecord dailyRecord = new DailyRecord();
        List<DailyRecord> dailyRecordList = DailyRecordDb.queryRecords(this, day, symptomType);
        if (!AppUtil.isListEmpty(dailyRecordList)) {
            dailyRecord = dailyRecordList.get(0);
            String valString = dailyRecord.getVal();
            String valiId = dailyRecord.getVal_id();
            String[] m = valString.split(",");
            valiId.split(",");
            if (m != null) {
                int length = m.length;
            }
        }

        if (categoryFeed != null || categoryFeed.data != null) {
            return;
        }
        // Builds the same title list and kind-to-symptom map as addSymptomLayout.
        List<String> titleList = new ArrayList<>();
        HashMap<String, List<HomeSymptomBean>> symptomMaps = new HashMap<>();
        List<HomeSymptomBean> smlist = new ArrayList<>();
        for (CategoryKindBean mk : categoryFeed.data) {
            titleList.add(mk.name);
            List<HomeSymptomBean> list = new ArrayList<>();
            for (CategoryCellBean k : mk.chlids) {
                HomeSymptomBean oneSymptom = new HomeSymptomBean();
                oneSymptom.cfg_tag = k.id;
                oneSymptom.cfg_desc = k.name;
                list.add(oneSymptom);
            }
            symptomMaps.put(mk.name, list);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);


        NewSymptomLinearLayout sl = new NewSymptomLinearLayout(this, titleList, symptomMaps, day);
        contentLayout.addView(sl, params);

    }

    /**
     * 添加症状布局，编辑卡片
     */
    private void addSymptomLayout() {
        // With no feed from the server or the cache, nothing is added and the screen stays empty.
        if (categoryFeed == null || categoryFeed.data == null) {
            return;
        }
        // One title per category kind, plus a map from kind name to its symptoms, each symptom's
        // id going into cfg_tag and its name into cfg_desc. Two kinds with the same name keep two
        // titles, but the later list replaces the earlier one in the map.
        List<String> titleList = new ArrayList<>();
        HashMap<String, List<HomeSymptomBean>> symptomMaps = new HashMap<>();
        List<HomeSymptomBean> smlist = new ArrayList<>();
        for (CategoryKindBean mk : categoryFeed.data) {
            titleList.add(mk.name);
            List<HomeSymptomBean> list = new ArrayList<>();
            for (CategoryCellBean k : mk.chlids) {
                HomeSymptomBean oneSymptom = new HomeSymptomBean();
                oneSymptom.cfg_tag = k.id;
                oneSymptom.cfg_desc = k.name;
                list.add(oneSymptom);
            }
            symptomMaps.put(mk.name, list);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);


        // The layout also gets day, so it is built for the same date that saveRecord later reads.
        NewSymptomLinearLayout sl = new NewSymptomLinearLayout(this, titleList, symptomMaps, day);
        contentLayout.addView(sl, params);

    }

    /**
     * Written by the fetch callbacks and read by the layout builders.
     */
    CategoryListFeed categoryFeed;

    /**
     * The loading indicator is dismissed in every callback before the layout is built.
     */
    private void fetchCategories() {
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        map.put("t", "synptom");
        map.put("v", "2");
        RequestManager.request(CategoryListFeed.class, mActivity, UrlBuilder.buildUrl("api/v1/categorys"), map, TAG, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                // On a network error, the last cached category JSON is used so the picker can
                // still be shown offline.
                String json = UserPrefs2.getStringPref(activity, "zhengzhuang_info", "");
                if (!TextUtils.isEmpty(json)) {
                    categoryFeed = JsonUtil.fromJson2(json, CategoryListFeed.class);
                }
                addSymptomLayout();
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                // Each successful answer replaces the cache under the same key that onError and
                // onFailure read.
                categoryFeed = (CategoryListFeed) t;
                if (categoryFeed != null) {
                    //添加症状来一份缓存
                    String jsonCache = JsonUtil.toJson2(categoryFeed);
                    UserPrefs2.putStringPref(activity, "zhengzhuang_info", jsonCache);
                }
                dismissLoading();
                addSymptomLayout();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                dismissLoading();
                String json = UserPrefs2.getStringPref(activity, "zhengzhuang_info", "");
                if (!TextUtils.isEmpty(json)) {
                    categoryFeed = JsonUtil.fromJson2(json, CategoryListFeed.class);
                }
                addSymptomLayout();
            }
        });
    }

    /**
     * Joins ids and names the same way as saveRecord; with no id selected it shows a prompt and
     * sends nothing.
     */
    private void submitSymptoms() {
        List<UserDayDataDB> symptoms = DataSupport.findAll(UserDayDataDB.class);
        String symptomName = "";
        String symptomName2 = "";
        for (int i = 0, k = 0; i < symptoms.size(); i++) {
            UserDayDataDB ud = symptoms.get(i);
            if (!TextUtils.isEmpty(ud.getSymptomid()) && day.equals(ud.getDate())) {
                if (k == 0) {
                    symptomName2 += ud.getSymptomid();
                    symptomName += ud.getSymptomname();
                } else {
                    symptomName2 += "," + ud.getSymptomid();
                    symptomName += "," + ud.getSymptomname();
                }
                k++;
            }
        }
        if (TextUtils.isEmpty(symptomName2)) {
            AppUtil2.showShortToast(activity, "请选择症状信息");
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        map.put("symp_id", symptomName2);
        map.put("symp_name", symptomName);
        map.put("rec_date", day);
        // Copied into a final local so the callback can store the names after the request returns.
        final String symptomNames = symptomName;

        RequestManager.request(BaseFeed.class, mActivity, UrlBuilder.buildUrl("api/v1/options/symp_record"), map, TAG, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                response = t;

                PrefsUtil.putString(activity, "cal_day_note_zhengzhuang", symptomNames);

                dismissLoading();
                // The today flag is set only when the submitted day equals the current date.
                if (AppUtil.getCurrentDate().equals(day)) {
                    UserPrefs.putString3(activity, "user_today_symptom", "1");
                }
                // The caller gets RESULT_OK with the "bingli_marktag" extra set to "symp".
                Intent backIntent = new Intent();
                backIntent.putExtra("bingli_marktag", "symp");
                setResult(RESULT_OK, backIntent);
                finish();

            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                response = t;
                dismissLoading();
                // Shows the server's message when there is one, otherwise a generic failure text.
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    AppUtil2.showShortToast(activity, response.msg);
                } else {
                    AppUtil2.showShortToast(activity, "添加症状失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons save the day's record.
        switch (v.getId()) {
            case R.id.left_btn:
                saveRecord();
                finish();
                break;
            case R.id.right_btn2:
                saveRecord();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves first, then the base class handles the key as usual.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回时保存记录
                saveRecord();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(mActivity, TAG);
    }

    // onResume activity
    public void onResume() {
        super.onResume();
        // The analytics session is opened here and closed in onPause, so the two calls must stay
        // paired.
        MobclickAgent.onResume(this);

    }


    // pause activity
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

}
