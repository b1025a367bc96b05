/*
 * Lets the user enter a temperature value for the day given by timeMillis and stores it as a
 * type-1 DailyRecord. It either updates that day's first record or inserts a new one. Both save
 * buttons go through saveRecord, which posts an event, runs the analysis and sync calls, and then
 * either moves the dialog to the next day or dismisses it. Show and dismiss listeners open and
 * close the soft keyboard.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import java.util.List;

public abstract class BBTRecordDialog extends BaseDialog {
    private Context context;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_input_bbt)
    EditText et_input_bbt;

    @Bind(R.id.tv_close)
    TextView tv_close;
    @Bind(R.id.tv_save_next)
    TextView tv_save_next;

    @Bind(R.id.iv_close)
    ImageView iv_close;

    private String title = "";

    private String text = "";

    private String initialValue;//初始值

    /**
     * One day in milliseconds, 24 * 3,600,000 = 86,400,000, added to timeMillis to step forward
     * one day.
     */
    private long dayMillis = 24 * 3600000;

    /**
     * Epoch milliseconds of the day being edited; it is divided by 1000 before every
     * AppUtil.formatDate call.
     */
    private long timeMillis;

    public BBTRecordDialog(Context context, String title ,long timeMillis,String initialValue) {
        super(context);
        this.context = context;
        this.title = title;
        this.timeMillis = timeMillis;
        this.initialValue = initialValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_intput_bbt);
        // Binding has to come before initViews, which reads the bound views.
        ButterKnife.bind(this);
        initViews();

    }

    private void onDismiss(DialogInterface dialogInterface) {
        // The cast requires the dialog's Context to be an Activity.
        KeyboardUtil.hideKeyboard((Activity) context);
    }

    private void initViews() {
        setOnDismissListener(BBTRecordDialog.this::onDismiss);
        setOnShowListener(BBTRecordDialog.this::onShow);

        tv_title.setText(title);
        et_input_bbt.setText(initialValue);
        // When the starting day is today, the right button reads 保存, which later makes saveRecord
        // dismiss instead of stepping ahead.
        if(TextUtils.equals(AppUtil.formatDate(timeMillis/1000),AppUtil.getCurrentDate())){
            tv_save_next.setText("保存");
        }
    }

    private void onShow(DialogInterface dialogInterface) {
        KeyboardUtil.showKeyboard(et_input_bbt);
        // The field is reset to initialValue every time the dialog is shown, replacing anything
        // typed before.
        et_input_bbt.setText(initialValue);
    }

    public String getText() {
        return text;
    }


    @OnClick({R.id.tv_close, R.id.tv_save_next, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:

                dismiss();
                break;

            case R.id.tv_close:
                // Both save buttons refuse empty input with a toast. tv_close saves and then
                // dismisses, while tv_save_next saves and may move on to the next day.
                if (!TextUtils.isEmpty(et_input_bbt.getText().toString())) {
                    saveRecord(et_input_bbt.getText().toString(),false);
                }else{
                    ToastUtil.show(context,"请输入体温");
                }
                break;

            case R.id.tv_save_next:
                if (!TextUtils.isEmpty(et_input_bbt.getText().toString())) {
                    saveRecord(et_input_bbt.getText().toString(),true);
                }else{
                    ToastUtil.show(context,"请输入体温");
                }
                break;
        }
    }

    private void saveRecord(String val, boolean isNext){
        String recordDate = AppUtil.formatDate(timeMillis / 1000);
        int type = 1;//体温

        // Only the first matching record is changed; it gets a fresh record id and an empty server
        // id.
        List<DailyRecord> dailyRecordList = DailyRecordDb.queryRecords(context, recordDate, type);
        if (!AppUtil.isEmpty(dailyRecordList)) {
            DailyRecord updataDailyRecord = dailyRecordList.get(0);
            updataDailyRecord.setRecord_id(DailyRecordDb.newRecordId(context,"tiwen"));
            updataDailyRecord.setVal(val);
            updataDailyRecord.setServer_id("");
            DailyRecordDb.updateRecord(context, updataDailyRecord);
        } else {
            DailyRecord dailyRecord = new DailyRecord();
            dailyRecord.setVal(val);
            dailyRecord.setType(type);
            dailyRecord.setRecord_id(DailyRecordDb.newRecordId(context,"tiwen"));
            // Year-month is set only when the date splits into exactly three dash-separated parts,
            // and it is built from the first two parts joined by a dash.
            String[] dates = recordDate.split("-");
            if (dates != null && dates.length == 3) {
                dailyRecord.setYear_mouth(dates[0] + "-" + dates[1]);
            }
            dailyRecord.setRecord_date(recordDate);
            dailyRecord.setUser_id(UserPrefs2.getStringPref(context, "user_id", ""));
            DailyRecordDb.insertRecord(context, dailyRecord);
        }
        if (!TextUtils.isEmpty(val)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("updatabbt"));
        }
        if (TextUtils.equals(recordDate, AppUtil.getCurrentDate())) {
            CalendarSyncUtil.loadBbtAnalysis(context.getApplicationContext(), val, recordDate, true);
        }
        // When a network is available, the stored records for that date are read back and passed
        // to onRecordsUpdated.
        if (AppUtil.isNetworkAvailable(context)) {
            List<DailyRecord> list = DailyRecordDb.queryRecords(context.getApplicationContext(), recordDate, type);
            if (!AppUtil.isEmpty(list)) {
                CalendarSyncUtil.onRecordsUpdated(context.getApplicationContext(), list);
            }
        }
        if (TextUtils.equals(recordDate, AppUtil.getCurrentDate()) && TextUtils.equals("tiwen", "tiwen")) {
            CalendarSyncUtil.loadBbtAnalysis(context.getApplicationContext(), val, recordDate, false);
        }


        // The dialog advances only on tv_save_next while the day is not yet today. Once the next
        // day formats as today's date, the label becomes 保存, so the following save dismisses.
        // Starting two days back, two save-next taps reach today and a third tap saves and closes.
        if (isNext && !TextUtils.equals(tv_save_next.getText().toString(),"保存")) {
            timeMillis += dayMillis;
            String dateString = AppUtil.formatDate(timeMillis / 1000);
            if(TextUtils.equals(dateString,AppUtil.getCurrentDate())){
                tv_save_next.setText("保存");
            }
            tv_title.setText(dateString+" 星期"+AppUtil.getChineseWeekday(dateString));

            // The new day's input is filled from its stored type-1 record, or cleared if it has
            // none.
            dailyRecordList = DailyRecordDb.queryRecords(context, dateString, 1);
            if (!AppUtil.isEmpty(dailyRecordList)) {
                DailyRecord dailyRecord = dailyRecordList.get(0);
                et_input_bbt.setText(dailyRecord.getVal());
            }else{
                et_input_bbt.setText("");
            }
        }else{
            dismiss();
        }

    }
}
