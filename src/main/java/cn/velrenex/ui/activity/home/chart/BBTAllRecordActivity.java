/*
 * Shows one month of basal temperature entries as one row per day, starting at the current month.
 * The arrow buttons step the shown year and month and reload, and a BBT_UPDATE_EVENT reloads too.
 * loadRecords runs queryRecords on an io thread to fetch that month's type-1 records. buildBeans
 * then runs on the main thread and turns each day into a row, either the day's record or an "添加"
 * placeholder. beans is the list the adapter holds; records is the month's query result; both are
 * cleared at the start of each load.
 */
package cn.velrenex.ui.activity.home.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.BBTAllBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.ui.adapter.BBTAllRecordAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.widget.calendar.CalendarUtils;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 基础体温表-所有
 */
public class BBTAllRecordActivity extends BaseTSwipActivity {

    @Bind(R.id.lv_mian)
    ListView lv_mian;

    @Bind(R.id.iv_right_btn)
    ImageView iv_right_btn;

    @Bind(R.id.tv_now_time)
    TextView tv_now_time;

    private BBTAllRecordAdapter adapter;
    /**
     * Cleared and refilled in place, so the adapter created in initView keeps showing this same
     * list object.
     */
    private ArrayList<BBTAllBean> beans = new ArrayList<>();
    /**
     * year and month (1–12) are the month on screen; currentMonth is fixed at open and used to
     * stop forward paging; daysInMonth is the number of rows buildBeans builds.
     */
    private int year = 0;
    private int daysInMonth = 0;
    private int month = 0;
    private int currentMonth = 0;
    private List<DailyRecord> records = new ArrayList<>();
    /**
     * Kept so a new load can unsubscribe the previous one.
     */
    private Subscription loadSubscription;

    /**
     * BBTMeasureActivity posts this after saving a temperature so that this screen reloads.
     */
    public final static String BBT_UPDATE_EVENT = "updatabbt";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allrecord_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        initTitleBar();
        // The screen opens on the current month, so there is no later month to step to.
        iv_right_btn.setVisibility(View.INVISIBLE);

        adapter = new BBTAllRecordAdapter(context, beans);

        currentMonth = CalendarUtils.getCurrentMonth();
        month = currentMonth;
        year = CalendarUtils.getCurrentYear();
        daysInMonth = CalendarUtils.getCurrentDay();
        // Pads single-digit months, so month 3 shows as year + "-03" and month 11 as year + "-11".
        tv_now_time.setText(year + "-" + (month < 10 ? ("0" + month) : month));
        lv_mian.setAdapter(adapter);
        loadRecords();
    }

    @OnClick({R.id.iv_arrow, R.id.iv_left_btn, R.id.iv_right_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.iv_left_btn:
                // Stepping back from month 1 wraps to month 12 of the previous year; the shown
                // month is now earlier than the current one, so the forward button is shown again.
                month--;
                if (month <= 0) {
                    month = 12;
                    year--;
                }
                tv_now_time.setText(year + "-" + (month < 10 ? ("0" + month) : month));
                iv_right_btn.setVisibility(View.VISIBLE);
                loadRecords();
                break;
            case R.id.iv_right_btn:
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }
                // Hides forward paging once the current month is reached. For example, with
                // currentMonth 5, stepping to month 1 of the current year keeps the button visible
                // (1 < 5), and stepping to month 5 hides it.
                if (year >= CalendarUtils.getCurrentYear() && month >= currentMonth) {
                    iv_right_btn.setVisibility(View.INVISIBLE);
                }
                tv_now_time.setText(year + "-" + (month < 10 ? ("0" + month) : month));
                loadRecords();
                break;
            default:
        }
    }


    @Override
    public void onEventComming(HaoEvent haoEvent) {
        switch (haoEvent.getEventType()) {
            // Reloads the shown month after a temperature is saved elsewhere.
            case BBT_UPDATE_EVENT:
                loadRecords();
                break;
        }
    }

    private void loadRecords() {
        // Unsubscribing stops an earlier load from delivering its list after the clear below,
        // where it would mix two loads into one list.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        beans.clear();
        records.clear();
        // The query runs on the io scheduler and buildBeans receives its result on the main
        // thread.
        loadSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                queryRecords(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        buildBeans(o);
                    }
                });
    }

    private void queryRecords(Subscriber<? super Object> subscriber) {

        // Pads the month to two digits, e.g. 4 becomes "04", so that the key matches Year_mouth
        // values of the form year + "-04".
        String monthStr = month + "";
        if (month < 10) {
            monthStr = "0" + month;
        }

        // Fetches only type "1" records for that year-month, ordered newest date first.
        Query<DailyRecord> query = DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq("1"),
                        DailyRecordDao.Properties.Year_mouth.eq(year + "-" + monthStr))
                .orderDesc(DailyRecordDao.Properties.Record_date).build();
        // The emitted value is the month's records; buildBeans copies them into records.
        subscriber.onNext(query.list());
        // Only one value is emitted, so buildBeans runs once per load.
        subscriber.onCompleted();
    }

    @SuppressWarnings("unchecked")
    private void buildBeans(Object o) {
        // The cast holds because queryRecords is the only emitter and it sends a
        // List<DailyRecord>.
        records.addAll((List<DailyRecord>) o);
        // the current month is only listed up to today
        if (month != currentMonth || year != CalendarUtils.getCurrentYear()) {
            // Months other than the current one get their full day count from
            // CalendarUtils.getDaysInMonth.
            daysInMonth = CalendarUtils.getDaysInMonth(year, month);
        } else {
            daysInMonth = CalendarUtils.getCurrentDay();
        }


        // Builds rows for days 1 to daysInMonth in ascending order, whatever the query order was.
        for (int i = 1; i <= daysInMonth; i++) {

            boolean isRecord = false;
            String m = month + "";
            String d = i + "";
            if (month < 10)
                m = "0" + month;
            if (i < 10)
                d = "0" + i;
            // For example, month 3 and day 7 give year + "-03-07", which is the Record_date value
            // matched below.
            String time = year + "-" + m + "-" + d;

            // A second query per day fetches records of every type for that date; it is separate
            // from the month's type-1 list and only sets isRecord.
            ArrayList<DailyRecord> temp = new ArrayList<DailyRecord>(DaoHelper.getDailyRecordDao(context).queryBuilder().where(DailyRecordDao.Properties.Record_date.eq(time)).build().list());

            boolean isText = false;

            if (!AppUtil.isEmpty(temp)) {
                for (DailyRecord record : temp) {

                    // The type is turned into a string so it can match these case labels. Any one
                    // of these types sets isRecord, and the loop stops at the first match.
                    switch (record.getType() + "") {
                        case "3":
                        case "4":
                        case "7":
                        case "15":
                        case "16":
                        case "17":
                        case "18":
                            isRecord = true;
                            isText = true;
                            break;
                    }

                    if (isText) break;
                }

            }

            boolean isBreak = false;
            // Uses the first type-1 record in records whose date equals this day; any later record
            // with the same date is ignored.
            if (records.size() > 0) {
                for (DailyRecord record : records) {
                    // Skips entries with no date, because they cannot match a day.
                    if (record == null || TextUtils.isEmpty(record.getRecord_date())) continue;
                    if (TextUtils.equals(record.getRecord_date(), time)) {
                        BBTAllBean bbtAllBean = new BBTAllBean();
                        bbtAllBean.bbt = record.getVal();
                        bbtAllBean.time = record.getRecord_date();
                        bbtAllBean.isRecord = isRecord;
                        beans.add(bbtAllBean);
                        isBreak = true;
                        break;
                    }
                }


            }
            // A day without a temperature record still gets a row, with "添加" as its value and the
            // day's date.
            if (!isBreak) {
                BBTAllBean bbtAllBean = new BBTAllBean();
                bbtAllBean.bbt = "添加";
                bbtAllBean.time = time;
                bbtAllBean.isRecord = isRecord;
                beans.add(bbtAllBean);
            }

        }
        // Notifies once, after every day has been added.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }
}
