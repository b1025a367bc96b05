/*
 * Shows one of three daily record screens (temperature, ovulation test paper, or B-scan ovulation
 * test), chosen by the detail_id extra read in initData. updateByType sets the matching title,
 * empty-day hint and column header. It then fetches the record list from a type-specific endpoint
 * and the advice text for the selected day. Fetched records pass through insertDateSeparators
 * before filling the records list that backs the adapter. Tapping add record sets the shared
 * AppConfig.recordChanged flag and opens an entry screen; onResume checks that flag to reload. The
 * date picker reports back through onDateChosen, which reloads only the advice.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.RecordBc;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.RecordBcFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.ui.activity.web.ShowHelpActivity;
import cn.velrenex.ui.adapter.DailyChartAdapter;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpCallBack;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 体温、排卵试纸、B超测排 的 daily流程
 */
public class BchaoCepaiActivity extends BaseTSwipActivity implements StartDialogActivity.DialogCallback {

    private RelativeLayout selectDateLayout;

    private TextView dateText;

    /**
     * Kept as the Context for preference reads, HTTP requests and Intents built inside callbacks
     * and click handlers.
     */
    Activity activity;

    private ListView listView;

    /**
     * Backing list handed to the adapter once; every reload clears and refills this same instance,
     * so the adapter never needs a new list.
     */
    ArrayList<RecordBc> records = new ArrayList<RecordBc>();
    DailyChartAdapter adapter;

    TextView adviseText;
    private TextView todayContent;
    LinearLayout addRecordLayout;
    public static final String DETAIL_ID_EXTRA = "detail_id";
    /**
     * Selects the screen type: 1 temperature, 2 ovulation paper, 3 B-scan, going by the titles set
     * in updateByType; it stays 0 when no extra is given.
     */
    int detailId = 0;

    /**
     * Column headers for the three types; updateByType makes exactly one visible for detail ids 1
     * to 3.
     */
    private LinearLayout bchaoDetailTitle,tiwenDetailTitle,shizhiDetailTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.bchao_cepai_layout;
    }

    @Override
    protected void initData() {
        activity = this;
        // getExtras() is null when the screen is started without extras, so the guard leaves
        // detailId at 0.
        if (getIntent().getExtras()!=null){
            detailId =getIntent().getExtras().getInt(DETAIL_ID_EXTRA,0);
        }
        // Clears the shared flag so a value of 1 left from earlier does not make onResume reload
        // data that doInitViews already requested.
        AppConfig.recordChanged = 0;
        doInitViews();
        // Temperature and paper screens get a help icon, handled by the right_btn case in onClick,
        // and lose the add-record row; the B-scan screen keeps it.
        if (detailId==1||detailId==2){
            setRightButtonImage(R.drawable.help_icon);
            addRecordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Date shown in dateText and sent as "day" in the advice request; starts as today and is
     * replaced by onDateChosen.
     */
    private String day = "";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag is not cleared here, so once an add-record tap sets it, every later resume
        // reloads as well.
        if (AppConfig.recordChanged==1){//如果从新建页面返回，刷新数据
            updateByType();
        }
    }

    private void doInitViews() {
        // Registers this screen as the static callback of StartDialogActivity so a picked date
        // arrives in onDateChosen.
        StartDialogActivity.setDialogCallback(this);
        day = CommonUtils.getToday();

        listView = (ListView) findViewById(R.id.bchao_list);

        selectDateLayout = (RelativeLayout) findViewById(R.id.select_date_layout);
        selectDateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.date_text);
        dateText.setText(day);

        adviseText = (TextView) findViewById(R.id.advise_text);

        todayContent = (TextView) findViewById(R.id.today_content);
        addRecordLayout = (LinearLayout)findViewById(R.id.add_record_layout);
        addRecordLayout.setOnClickListener(this);

        bchaoDetailTitle = (LinearLayout)findViewById(R.id.bchao_detail_title);
        tiwenDetailTitle = (LinearLayout)findViewById(R.id.tiwen_detail_title);
        shizhiDetailTitle = (LinearLayout)findViewById(R.id.shizhi_detail_title);

        // The adapter gets detailId along with the shared records list.
        adapter = new DailyChartAdapter(this, records, detailId);


        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // First load, run after every view used by updateByType and the request callbacks has been
        // found.
        updateByType();
    }

    /**
     * Only ids 1 to 3 set up a header and a list request; the advice request after the switch runs
     * for any id.
     */
    private void updateByType() {
        switch (detailId) {
            case 1:
                setTitleText("体温");
                todayContent.setText("你今日还没有记录体温数据");
                tiwenDetailTitle.setVisibility(View.VISIBLE);
                bchaoDetailTitle.setVisibility(View.GONE);
                shizhiDetailTitle.setVisibility(View.GONE);
                requestRecordList();
                break;
            case 2:
                setTitleText("排卵试纸");
                todayContent.setText("你今日还没有记录排卵试纸");
                tiwenDetailTitle.setVisibility(View.GONE);
                bchaoDetailTitle.setVisibility(View.GONE);
                shizhiDetailTitle.setVisibility(View.VISIBLE);
                requestRecordList();
                break;
            case 3:
                setTitleText("B超测排");
                todayContent.setText("你今日还没有记录B超测排");
                tiwenDetailTitle.setVisibility(View.GONE);
                bchaoDetailTitle.setVisibility(View.VISIBLE);
                shizhiDetailTitle.setVisibility(View.GONE);
                requestBcRecords();
                break;
        }

        requestDailyInfo();
    }

    /**
     * Temperature and paper records come from one endpoint, told apart by "t": "1" for
     * temperature, "8" for paper.
     */
    private void requestRecordList() {
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        String uri = "";
        switch (detailId) {
            case 1:
                uri = HttpRequest.getUrl("api/new/daily_record_t");
                p2.put("t", "1");
                break;
            case 2:
                uri = HttpRequest.getUrl("api/new/daily_record_t");
                p2.put("t", "8");
                break;
        }
        // doError is empty, so a failed request leaves the list as it was.
        HttpRequest.request(RecordBcFeed.class, activity, uri, p2, new HttpCallBack<RecordBcFeed>() {
            @Override
            public void doError(String errorMsg) {

            }

            @Override
            public void doSuccess(RecordBcFeed result) {

                if (result != null) {
                    // Cleared before the refill so a reload replaces the rows rather than
                    // appending to them.
                    records.clear();
                    if (result.data.size()>0){
                        records.addAll(insertDateSeparators(result.data));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void requestBcRecords(){
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        HttpRequest.request(RecordBcFeed.class, activity, HttpRequest.getUrl("api/new/daily_record_bc"), p2, new HttpCallBack<RecordBcFeed>() {
            @Override
            public void doError(String errorMsg) {

            }

            @Override
            public void doSuccess(RecordBcFeed result) {
                // Here the list is cleared before the null check, unlike requestRecordList, which
                // clears only inside it.
                records.clear();
                if (result != null) {
                    if (result.data.size()>0){
                        records.addAll(insertDateSeparators(result.data));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches advice text for the selected day into adviseText; only the temperature type also
     * sends "t", the cycle-day type that CalendarCycleUtil reports for that day.
     */
    private void requestDailyInfo() {
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        p2.put("day", day);
        String uri = "";
        switch (detailId) {
            case 1:
                uri = HttpRequest.getUrl("api/new/daily_tiwen_info");
                p2.put("t", CalendarCycleUtil.getDayInfo(activity, day).type);
                break;
            case 2:
                uri = HttpRequest.getUrl("api/new/daily_shizhi_info");
                 break;
            case 3:
                uri = HttpRequest.getUrl("api/new/daily_bchao_info");
                  break;
        }
        HttpRequest.request(BaseFeed.class, activity, uri, p2, new HttpCallBack<BaseFeed>() {
            @Override
            public void doError(String errorMsg) {

            }

            @Override
            public void doSuccess(BaseFeed result) {
                if (result != null) {
                    adviseText.setText(result.advise);

                }
            }
        });

    }

    /**
     * 插入日期分割条
     */
    private ArrayList<RecordBc> insertDateSeparators(ArrayList<RecordBc> items) {
        // Walks the records in order and sets each dated record's day index. Before any record
        // whose month index differs from the previous dated record, it inserts an empty RecordBc
        // of type 1 as a separator. 100000 marks that no month has been seen yet, so the first
        // dated record only sets the baseline. Records without a date are themselves set to type
        // 1. Example: month indexes 5, 5, 6 give r1, r2, separator, r3. The input records are
        // changed in place.
        ArrayList<RecordBc> returnItems = new ArrayList<RecordBc>();
        int month = 100000;
        int newmonth = 0;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            RecordBc record = items.get(i);
            if (!TextUtils.isEmpty(record.getRecord_date())) {
                record.setDayIndex(CalendarCycleUtil.getDayIndex(activity, record.getRecord_date()));
                newmonth = CalendarCycleUtil.getMonthIndex(activity, record.getRecord_date());
                if (month == 100000) {
                    month = newmonth;
                } else if (month != newmonth) {
                    RecordBc dateSep = new RecordBc();
                    dateSep.setType(1);
                    returnItems.add(dateSep);
                    month = newmonth;
                }
            } else {
                record.setType(1);
            }
            returnItems.add(record);
        }
        return returnItems;
    }

    /**
     * Pressing left_btn finishes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.select_date_layout:
                Intent intent = new Intent(this, StartDialogActivity.class);
                // Opens the picker with flag 8 and the current day; the chosen date comes back
                // through onDateChosen.
                intent.putExtra(StartDialogActivity.START_FLAG_KEY, 8);
                intent.putExtra(StartDialogActivity.EDIT_DATE_KEY, day);
                startActivity(intent);
                break;
            case R.id.add_record_layout:
                switch (detailId) {
                    case 1:
                        // The flag is set before launching so that onResume reloads the list when
                        // the entry screen closes.
                        AppConfig.recordChanged = 1;
                        Intent intent1 = new Intent(activity, StartDialogActivity.class);
                        intent1.putExtra(StartDialogActivity.START_FLAG_KEY, 4);
                        intent1.putExtra("add_bbt_day", day);//day
                        startActivity(intent1);
                        break;
                    case 2:
                        AppConfig.recordChanged = 1;
                        Intent intent2 = new Intent(activity, PaperSelectActivity.class);
                        intent2.putExtra("add_shizhi_day", day);//day
                        startActivity(intent2);
                        break;
                    case 3:
                        AppConfig.recordChanged = 1;
                        Intent intent3= new Intent(activity, BTestActivity.class);
                        intent3.putExtra("add_btest_day", day);//day
                        startActivity(intent3);
                        break;
                }
                break;
            case R.id.right_btn:
                // Temperature uses help type 1 and paper uses help type 3; the B-scan type opens
                // no help.
                if (detailId==1){
                    Intent intent4= new Intent(activity, ShowHelpActivity.class);
                    intent4.putExtra("help_from_type",1);
                    startActivity(intent4);
                }else if (detailId==2){
                    Intent intent5= new Intent(activity, ShowHelpActivity.class);
                    intent5.putExtra("help_from_type",3);
                    startActivity(intent5);
                }

                break;
        }
    }

    @Override
    public void onDateChosen(int flag, String date) {
        day = date;
        dateText.setText(day);
        requestDailyInfo();
    }

    @Override
    public void onDismiss() {
        // Do nothing in dismiss.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still in flight are dropped when the screen is destroyed.
        HttpRequest.cancelRequests(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The remaining overrides answer base-class hooks with no-ops, false or null; extras are read
     * in initData instead.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {}

    @Override
    protected void handleEvent(HaoEvent event) {}

    @Override
    protected boolean bindsEventBus() {
        return false;
    }

    @Override
    protected View getContentTargetView() {
        return null;
    }

    @Override
    protected boolean usesTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected boolean translucentNavigation() {
        return false;
    }
}
