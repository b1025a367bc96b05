/*
 * Records notes for one day: the start or end of menstruation, a flow rating and several kinds of
 * daily record. initViews picks the working date, which is today unless the bbtDays extra supplies
 * one. It then shows the period state and loads the stored records into the rating bar and the
 * RecordItemLayout rows. Taps on the start and end buttons go through handleMenstClick, which
 * changes the stored period and redraws. Rating changes go through saveRecord, which writes,
 * updates or deletes a DailyRecord and re-reads everything through onDataChanged. The period state
 * is always worked out for today's customDate, while records use selectedDate.
 */
package cn.velrenex.ui.activity.home.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.MenstDayType;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.PeriodAlarmScheduler;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.view.dialog.WheelPickerDialog;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.MenstComeGoEdit;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;
import cn.velrenex.widget.calendar.widget.RecordItemLayout;

import com.hedgehog.ratingbar.RatingBar;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 体温备注
 */
public class BBTRemarksActivity extends BaseTitleActivity implements MenstrualCycleUtil.MenstSaveListener,
        RecordItemLayout.RecordCallback {
    @Bind(R.id.color_rec_layout)
    RecordItemLayout color_rec_layout;//颜色
    @Bind(R.id.menstpain_rec_layout)
    RecordItemLayout menstpain_rec_layout;//痛经
    @Bind(R.id.clot_rec_layout)
    RecordItemLayout clot_rec_layout;//血块
    @Bind(R.id.sleep_rec_layout)
    RecordItemLayout sleep_rec_layout;//睡眠
    @Bind(R.id.baidai_rec_layout)
    RecordItemLayout baidai_rec_layout;
    @Bind(R.id.symptom_rec_layout)
    RecordItemLayout symptom_rec_layout;
    @Bind(R.id.menst_icon_imageview)
    ImageView menst_icon_imageview;
    @Bind(R.id.menst_text)
    TextView menst_text;
    @Bind(R.id.menses_begin)
    TextView menses_begin;
    @Bind(R.id.menses_die)
    TextView menses_die;
    @Bind(R.id.menst_new_icon_layout)
    LinearLayout menst_new_icon_layout;
    @Bind(R.id.left_text)
    ImageView left_text;
    @Bind(R.id.ll_level)
    RatingBar ratingBar;
    @Bind(R.id.liuliang_layout)
    RelativeLayout liuliang_layout;


    /**
     * The day whose records are read and written, in the format AppUtil.getCurrentDate returns;
     * saveRecord splits it on "-" and fills year_mouth only when there are three parts.
     */
    private String selectedDate;
    /**
     * Today's date for all period operations: the start/end state is computed from it, and it is
     * passed when saving a start or an end on that day.
     */
    private CustomDate customDate = null;

    /**
     * Period state for customDate. refreshMenstStatus reloads it after every tap, so
     * handleMenstClick always acts on the state currently shown.
     */
    private MenstComeGoEdit menstComeGoEdit;

    private WheelPickerDialog daySelectDialog;
    
    /**
     * Bundle keys that readExtras reads into the static bbtDays and remarksDate fields below.
     */
    public static String bbtDaysKey = "bbtdays";
    
    public static String bbtRemarksDateKey = "bbt_remarks_date";
    
    /**
     * Static, so a value from one launch stays set for later instances until readExtras overwrites
     * it; an empty or null value leaves selectedDate at today.
     */
    public static String bbtDays = "";

    /**
     * When non-empty, this replaces the title text set at the start of initViews.
     */
    public static String remarksDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remarks_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("备注");

        selectedDate = AppUtil.getCurrentDate();
        customDate = new CustomDate();
        customDate.setDate(new Date());
        String today = AppUtil.getYMDTime(System.currentTimeMillis() / 1000);
        customDate.setDate(today);
        menstComeGoEdit = MenstrualCycleUtil.getMenstComeGoEdit(customDate);
    	//如果是从体温界面点的时间 则使用 那个时间
        if (!TextUtils.isEmpty(bbtDays)){
        	selectedDate=bbtDays;
        }

        
        // These run after selectedDate is final. refreshRecords calls initRecordLayouts again
        // itself, so every row has its type before stored values are applied.
        refreshMenstStatus();
        initRecordLayouts();
        refreshRecords();
        updateColorLayoutVisibility();

        //流量星级设置监听
        ratingBar.setOnRatingChangeListener((float RatingCount) -> {
            saveFlowRating((int)RatingCount);
        });

        if(!TextUtils.isEmpty(remarksDate)){
            setTitleText(remarksDate);
        }
    }

    /**
     * 保存流量等级
     * @param rateCount
     */
    private void saveFlowRating(int rateCount) {
        // Stored as type 16, the same type refreshRecords reads back into the rating bar.
        saveRecord(rateCount + "", 16);
        StatisticsUtil.logEvent(mContext, "cal_day_record", "流量");
    }

    @OnClick({R.id.menses_begin, R.id.menses_die})
    public void onViewClick(View view) {
        // Both buttons lead to the same handler, so what happens depends only on
        // menstComeGoEdit.state and not on which button was tapped.
        switch (view.getId()) {
            case R.id.menses_begin:
                handleMenstClick();
                break;
            case R.id.menses_die:
                handleMenstClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads records on every resume, so changes made on other screens show when the user
        // comes back.
        refreshRecords();
    }

    /**
     * 设置大姨妈状态
     */
    private void refreshMenstStatus() {
        if (menst_text != null) {
            // Recomputed from customDate before drawing, so the text, icon and highlighted button
            // match the stored period data. The null check skips everything until the views are
            // bound.
            menstComeGoEdit = MenstrualCycleUtil.getMenstComeGoEdit(customDate);
            // The two *_TODAY states highlight menses_begin and the other two highlight
            // menses_die; a state not listed leaves the views unchanged.
            switch (menstComeGoEdit.state) {
                case MESNT_COME_TODAY:
                    menst_icon_imageview.setBackgroundResource(R.drawable.menses_start_img);
                    menst_text.setText("大姨妈来了？");            
                    updateMenstButtons(true);
                    break;
                case MESNT_COME:
                    menst_text.setText("大姨妈来了？");
                    menst_icon_imageview.setBackgroundResource(R.drawable.menses_start_img);
                    updateMenstButtons(false);
                    break;
                case MESNT_GO_TODAY:
                    menst_text.setText("大姨妈走了？");
                    menst_icon_imageview.setBackgroundResource(R.drawable.menses_end_img);
                    updateMenstButtons(true);
                    break;
                case MESNT_GO:
                    menst_text.setText("大姨妈走了？");
                    menst_icon_imageview.setBackgroundResource(R.drawable.menses_end_img);
                    updateMenstButtons(false);
                    break;

            }
        }
    }
    
    /**
     * Exactly one of the two buttons gets the pink rounded background; passing 0 to
     * setBackgroundResource removes the other button's background.
     */
    private void updateMenstButtons(boolean isStart) {
        if (isStart) {
            menses_begin.setBackgroundResource(R.drawable.corners_pink2_solid_360);
            menses_die.setBackgroundResource(0);
        } else {
            menses_die.setBackgroundResource(R.drawable.corners_pink2_solid_360);
            menses_begin.setBackgroundResource(0);
        }
    }  


    private void handleMenstClick() {
        // MESNT_COME_TODAY deletes the stored period if there is one. MESNT_COME saves a new
        // start, with this activity as the listener that gets onSaved. MESNT_GO ends the period on
        // customDate. MESNT_GO_TODAY either ends the period or asks for a day.
        switch (menstComeGoEdit.state) {
            case MESNT_COME_TODAY:
                if (menstComeGoEdit.menstDb != null) {
                    MenstrualCycleUtil.deleteMenstDb(mContext, menstComeGoEdit.menstDb);
                }
                StatisticsUtil.logEvent(mContext, "cal_day_record", "大姨妈来了");
                customDate.setNormalState(CustomDate.NormalState.MENST_GO_DAY);
                break;
            case MESNT_COME:
                MenstrualCycleUtil.saveMenstDate(mContext, customDate, this);
                StatisticsUtil.logEvent(mContext, "cal_day_record", "大姨妈来了");
                customDate.setNormalState(CustomDate.NormalState.MENST_COME_DAY);
                break;
            case MESNT_GO_TODAY:
                StatisticsUtil.logEvent(mContext, "cal_day_record", "大姨妈走了");
                String nextMestDate = AppUtil.getYMDTime(MenstrualCycleUtil.getNextMenstSecond(this));
                // pastDays counts days from selectedDate to the date from getNextMenstSecond, and
                // c counts days from today either way because of Math.abs. With pastDays 10 and c
                // 3 the period ends today with no dialog; with c 5, or with pastDays 0, the day
                // picker opens instead.
                int pastDays = AppUtil.daysBetween(selectedDate, nextMestDate);
                int c = Math.abs(AppUtil.daysBetween(selectedDate, AppUtil.getCurrentDate()));
                if (pastDays > 0 && c < 5) {//中间有月经周期 并且相差在5天以内就设置当天为结束日期
                    MenstrualCycleUtil.setMenstEndDate(this, menstComeGoEdit.menstDb, new CustomDate(), false);
                } else {
                    showDaySelector(menstComeGoEdit.menstDb);
                }
                customDate.setNormalState(CustomDate.NormalState.MENST_GO_DAY);
                break;
            case MESNT_GO:
                StatisticsUtil.logEvent(mContext, "cal_day_record", "大姨妈走了");
                MenstrualCycleUtil.setMenstEndDate(this, menstComeGoEdit.menstDb, customDate, true);
                customDate.setNormalState(CustomDate.NormalState.MENST_GO_DAY);
                break;

        }
        // Runs after every branch, so alarms are cancelled on each tap. The event with code 2 is
        // then sent, and the redraw reloads menstComeGoEdit for the next tap.
        PeriodAlarmScheduler.cancelAlarms(mContext);

        EventUtil.sendEvent(mActivity, 2);

        refreshMenstStatus();
        updateColorLayoutVisibility();

    }

    private void updateColorLayoutVisibility() {
        // color_rec_layout is the check for binding: if it is null, no views are bound yet and
        // nothing is changed.
        if (color_rec_layout == null) {
            return;
        }
        // The type is looked up for selectedDate. Type "1" shows the colour, pain, clot and flow
        // rows, and any other type hides them. A null result leaves their visibility as it was.
        MenstDayType mType = NewMenstUtil.getMenstDayType(mContext, selectedDate);
        if (mType != null) {
            switch (mType.type) {
                case "1":
                    color_rec_layout.setVisibility(View.VISIBLE);
                    menstpain_rec_layout.setVisibility(View.VISIBLE);
                    clot_rec_layout.setVisibility(View.VISIBLE);
                    liuliang_layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    color_rec_layout.setVisibility(View.GONE);
                    menstpain_rec_layout.setVisibility(View.GONE);
                    clot_rec_layout.setVisibility(View.GONE);
                    liuliang_layout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 点击大姨妈走的日期时显示选择器
     *
     * @param menstDb
     */
    private void showDaySelector(CalMenstDB menstDb) {
        if (menstDb == null) {
            return;
        }

        // start is in epoch seconds, since each item below adds whole days of 24 * 3600 seconds to
        // it.
        long start = menstDb.getMenstComeTime();
        // Items hold month and day only, so a picked item is matched back to its offset from the
        // start, with the start's year used only when no item matches.
        int year = AppUtil.getYearOf(start);
        int days = menstDb.getMenstDays();
        // The picker lists days + 4 entries, and item i is start + (i + 1) days. With getMenstDays
        // 5 there are 9 items, running from 1 to 9 days after the start. The length check below
        // keeps the dialog from opening with no items.
        String[] displayDays = new String[days + 5 - 1];
        for (int i = 0; i < displayDays.length; i++) {
            long second = start + (i + 1) * 24 * 3600L;
            displayDays[i] = AppUtil.getMDTime(second);
        }

        if (displayDays.length > 0) {
            daySelectDialog = new WheelPickerDialog(this) {
                @Override
                public void onConfirm(String dayStr) {
                    // Dismisses before checking the choice, so an empty choice just closes the
                    // dialog.
                    daySelectDialog.dismiss();
                    if (TextUtils.isEmpty(dayStr)) {
                        return;
                    }
                    // This parsed value is only a fallback. The loop below replaces it with the
                    // exact offset when the text matches an item, e.g. the third item gives start
                    // + 3 * 86400 seconds.
                    long second = AppUtil.dateStrToMillis(year + "年" + dayStr) / 1000L;
                    for (int i = 0; i < displayDays.length; i++) {
                        if (dayStr.equals(displayDays[i])) {
                            second = start + (i + 1) * 24 * 3600L;
                            break;
                        }
                    }
                    // The chosen second is turned back into a dash-separated year, month, day
                    // string and parsed. A zero part, or any exception during parsing, ends the
                    // handler without saving. The local customDate shadows the field, so the field
                    // stays on today.
                    String dateStr = AppUtil.getYMDTime(second);
                    String[] dateArray = dateStr.split("-");
                    try {
                        int y = Integer.valueOf(dateArray[0]);
                        int m = Integer.valueOf(dateArray[1]);
                        int d = Integer.valueOf(dateArray[2]);
                        if (y == 0 || m == 0 || d == 0) {
                            return;
                        }
                        CustomDate customDate = new CustomDate(y, m, d);
                        MenstrualCycleUtil.setMenstEndDate(context, menstDb, customDate, true);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancel(String dayStr) {
                    daySelectDialog.dismiss();
                }
            };
            daySelectDialog.setItems(displayDays);
            daySelectDialog.show();
        }
    }

    private void initRecordLayouts() {
        // Each row gets a fresh DailyRecord holding only its type (colour 15, menstpain 17, clot
        // 18, sleep 7, baidai 3, symptom 4) and this activity as its RecordCallback;
        // fillRecordLayout routes stored records by these same numbers.
        DailyRecord colorRecord = new DailyRecord();
        {
            colorRecord.setType(15);
            color_rec_layout.setData(colorRecord, this);
            color_rec_layout.setBackGround();
        }

        DailyRecord menstPainRcoed = new DailyRecord();
        {
            menstPainRcoed.setType(17);
            menstpain_rec_layout.setData(menstPainRcoed, this);
            menstpain_rec_layout.setBackGround();
        }

        DailyRecord clotRecord = new DailyRecord();
        {
            clotRecord.setType(18);
            clot_rec_layout.setData(clotRecord, this);
            clot_rec_layout.setBackGround();
        }

        DailyRecord sleepRcord = new DailyRecord();
        {
            sleepRcord.setType(7);
            sleep_rec_layout.setData(sleepRcord, this);
            sleep_rec_layout.setBackGround();
        }

        DailyRecord baidaiRcored = new DailyRecord();
        {
            baidaiRcored.setType(3);
            baidai_rec_layout.setData(baidaiRcored, this);
            baidai_rec_layout.setBackGround();
        }

        DailyRecord symptomRecord = new DailyRecord();
        {
            symptomRecord.setType(4);
            symptom_rec_layout.setData(symptomRecord, this);
            symptom_rec_layout.setBackGround();
        }
    }

    private void refreshRecords() {
        // An empty date falls back to today, so the check below then always passes.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = AppUtil.getCurrentDate();
        }

        if (!TextUtils.isEmpty(selectedDate)) {
            List<DailyRecord> liuliangRecords = DailyRecordDb.queryRecordsByType(this, selectedDate, 16);
            // Only the first type-16 record is used. Its value goes through Float.parseFloat, so a
            // non-numeric value throws NumberFormatException. No record, or a null first record,
            // sets the bar to 0.
            if (!AppUtil.isEmpty(liuliangRecords)) {
                DailyRecord daliyRecord = liuliangRecords.get(0);
                if (null != daliyRecord) {
                    ratingBar.setStar(Float.parseFloat(daliyRecord.getVal()));
                } else {
                    ratingBar.setStar(0);
                }
            } else {
                ratingBar.setStar(0);
            }
        }

        // Rows are reset to records holding only their type before the stored records for
        // selectedDate are applied on top.
        initRecordLayouts();

        List<DailyRecord> dailyRecords = DailyRecordDb.queryRecords(mContext, selectedDate);
        if (!AppUtil.isEmpty(dailyRecords)) {
            for (int i = 0; i < dailyRecords.size(); i++) {
                DailyRecord dailyRecord = dailyRecords.get(i);
                fillRecordLayout(dailyRecord);
            }
        }

    }

    private void fillRecordLayout(DailyRecord dailyRecord) {
        // Records of a type not listed here, including flow type 16, are skipped. If several
        // records share a type, each later one is filled into the same row.
        switch (dailyRecord.getType()) {
            case 15: {
                color_rec_layout.fillData(dailyRecord);
                break;
            }
            case 17: {
                menstpain_rec_layout.fillData(dailyRecord);
                break;
            }
            case 18: {
                clot_rec_layout.fillData(dailyRecord);
                break;
            }
            case 7: {
                sleep_rec_layout.fillData(dailyRecord);
                break;
            }
            case 3: {
                baidai_rec_layout.fillData(dailyRecord);
                break;
            }
            case 4: {
                symptom_rec_layout.fillData(dailyRecord);
                break;
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }
    @Override
    protected void readExtras(Bundle bundle) {
    	// Bundle.getString returns null for a missing key; initViews tests both values with
    	// TextUtils.isEmpty, which treats null as empty.
    	bbtDays=bundle.getString(bbtDaysKey);
    	remarksDate=bundle.getString(bbtRemarksDateKey);
    }

    @Override
    public void onDataChanged() {
        // saveRecord calls this after each change. It re-reads the rating and all rows for
        // selectedDate.
        refreshRecords();
    }

    @Override
    public void onItemOpened(boolean animation) {

    }

    @Override
    public String getCurrentDate() {
        // Implements RecordCallback by returning selectedDate, the day the rows work on.
        return selectedDate;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    public void onSaved(CalMenstDB menstDb) {
        // A null result leaves the screen as it is; otherwise the status and the visibility of the
        // period rows are redrawn.
        if (menstDb!=null){
            refreshMenstStatus();
            updateColorLayoutVisibility();
        }
    }

    @Override
    public void onSaveFailed(CalMenstDB menstDb, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a HaoEvent named "updatabbt" on the default EventBus when this screen is
        // destroyed, for subscribers elsewhere to act on.
        EventBus.getDefault().post(new HaoEvent("updatabbt"));
    }

    /***
     * 保存一条记录
     */
    private void saveRecord(String val, int type) {
        if (TextUtils.isEmpty(selectedDate)) {
            return;
        }
        // If records exist and the value is "0.0", all of them are deleted. If records exist and
        // the value is anything else, only the first is updated, with a new record id, the new
        // value and an empty server id. If no record exists and the value is not "0.0", a new one
        // is inserted; with "0.0", nothing changes. Each change calls onDataChanged to redraw.
        List<DailyRecord> l = DailyRecordDb.queryRecordsByType(this, selectedDate, type);
        if (!AppUtil.isEmpty(l)) {
            if (val.equals("0.0")) { // 如果存在当天的记录，并且当前值为0.0，直接删除记录
                for (int i = 0; i < l.size(); i++) {
                    DailyRecord newRecord = l.get(i);
                    if (newRecord != null) {
                        DailyRecordDb.deleteRecord(this, newRecord, this);
                    }
                }
                onDataChanged();
            } else {
                DailyRecord newRecord = l.get(0);
                newRecord.setRecord_id(DailyRecordDb.generateRecordId(mContext, "liuliang"));
                newRecord.setVal(val);
                newRecord.setServer_id("");
                DailyRecordDb.updateRecord(this, newRecord);
                onDataChanged();
            }
        } else {
            if (!val.equals("0.0")) {
                DailyRecord newRecord = new DailyRecord();
                newRecord.setRecord_date(selectedDate);
                newRecord.setVal(val);
                newRecord.setType(type);
                newRecord.setRecord_id(DailyRecordDb.generateRecordId(mContext, "liuliang"));
                String[] dateArray = selectedDate.split("-");
                // year_mouth takes the first two dash-separated parts, e.g. parts Y, M and D give
                // "Y-M"; it stays unset when the date does not split into three parts.
                if (dateArray != null && dateArray.length == 3) {
                    newRecord.setYear_mouth(dateArray[0] + "-" + dateArray[1]);
                }
                newRecord.setUser_id(UserPrefs2.getStringPref(this, "user_id", ""));
                DailyRecordDb.insertRecord(this, newRecord);
                onDataChanged();
            }
        }

        // Only when the network is available is every record of this type for the date passed to
        // CalendarSyncUtil after the local write; offline, nothing is sent from here.
        if (AppUtil.isNetworkAvailable(this)) {
            List<DailyRecord> dailyRecords = DailyRecordDb.queryRecordsByType(this, selectedDate, type);
            if (!AppUtil.isEmpty(dailyRecords)) {
                CalendarSyncUtil.onRecordsUpdated(mActivity, dailyRecords);
            }
        }
    }

}
