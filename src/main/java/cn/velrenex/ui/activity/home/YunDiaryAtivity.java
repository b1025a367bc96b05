/*
 * Lets the user write or edit one day's diary entry, made of text and pictures and shown with its
 * solar date, weekday and lunar date. On start the screen shows today's date in GMT+8. An id
 * passed in the intent then loads an existing entry from the server, and a date passed in the
 * intent moves the screen to that day instead. Publishing uploads any local pictures on a
 * background thread, then posts the text, date and picture URLs to the update endpoint. On success
 * it stores the entry id in the local daily-record table for that date, posts a BingChengEvent and
 * closes. The fields year, month, day, dateKey and yearMonth are shared by display, lunar
 * conversion, saving and record keeping, and saveDiary zero-pads month and day in place.
 */
package cn.velrenex.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.dao.DiaryBean;
import cn.velrenex.dao.event.BingChengEvent;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.YunDiaryFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LunarUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity only posts events through EventBus.getDefault() after a save; it reacts to no
 * incoming events, so onEventComming stays empty.
 */
public class YunDiaryAtivity extends BaseTSwipActivity {

    // 日期控件
    private TextView daySunView;
    private TextView weekView;
    private TextView lunarView;

    // 输入内容容器
    private EditText contentEdit;
    private ImageView hintImage;

    // 输入图片容器控件
    private LinearLayout addPicContainer;
    private AddPicLayout addPicLayout;

    // 日历参数
    private String year, month, day, weekday, dateKey, yearMonth, fullDate;
    /**
     * Lookup for toChineseNumber: entry i holds the numeral for i + 1, so index 1 gives the first
     * entry and index 10 the last.
     */
    private String[] number = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * A non-empty id means an existing entry is being edited. It decides whether saveDiary sends
     * "_id", which event code is posted, and whether leaving asks for confirmation.
     */
    private String diaryId;
    /**
     * Last detail response from loadDiary; fillDiaryFromFeed reads its data.
     */
    private YunDiaryFeed feed;

    // 用于保存上传的图片路径
    private List<String> uploadedImages = new ArrayList<>();
    private String diaryDate = ""; // 用于日期
    /**
     * Counts finished picture attempts, successes and failures alike. The save fires when it
     * reaches picPaths.size().
     */
    private int uploadedCount = 0;
    /**
     * Snapshot of addPicLayout's pictures taken when publish is pressed; its size is the target
     * for uploadedCount.
     */
    private List<String> picPaths = new ArrayList<>();
    private ConfirmDialog dialog;

    /**
     * Tag for every request this screen issues, so onStop can cancel them as a group.
     */
    public static final String TAG = "YunDiaryAtivity";
    public static final String CENSOR_IID_KEY = "censor_iid";
    public static final String DIARY_ID_EXTRA = "diary_id";
    public static final String DIARY_DATE_EXTRA = "diary_date";

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diary_layout;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initBundle(Bundle state) {
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void init() {
        doInitViews();
        initIntentData();
    }

    private void initIntentData() {
        // 是否是打开已有的日记
        Intent intent = getIntent();
        // An id takes priority over a date. When both are absent, the today values set during view
        // setup remain.
        if (intent != null) {
            diaryId = intent.getStringExtra(DIARY_ID_EXTRA);
            diaryDate = intent.getStringExtra(DIARY_DATE_EXTRA);
            if (!TextUtils.isEmpty(diaryId)) {
                // 打开已有日记
                loadDiary();
            } else if (!TextUtils.isEmpty(diaryDate)) {
                // 打开选中日期的当前日记
                setDate(diaryDate);
            }
        }
    }

    // 设置今日时间
    private String setTodayDate() {
        // Fixed to GMT+8 so "today" follows that zone whatever the device zone is.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); convertWeekday replaces this digit with the
        // display character.
        weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        convertWeekday(weekday);
        // For month 3 and day 5 this gives "year-3-5", unpadded, while yearMonth on the next lines
        // pads only the month to "year-03".
        dateKey = year + "-" + month + "-" + day;
        fullDate = year + "-" + month + "-" + day;
        yearMonth = year + "-" + (month.length() == 1 ? "0" + month : month);
        return month + "月" + day + "日";
    }

    // 将星期日以数字显示转成汉字
    private void convertWeekday(String weekday) {
        // Any value outside "1".."7" leaves weekday holding the raw digit string unchanged.
        if ("1".equals(weekday)) {
            this.weekday = "天";
        } else if ("2".equals(weekday)) {
            this.weekday = "一";
        } else if ("3".equals(weekday)) {
            this.weekday = "二";
        } else if ("4".equals(weekday)) {
            this.weekday = "三";
        } else if ("5".equals(weekday)) {
            this.weekday = "四";
        } else if ("6".equals(weekday)) {
            this.weekday = "五";
        } else if ("7".equals(weekday)) {
            this.weekday = "六";
        }
    }

    /**
     * Expects "yyyy-MM-dd". On a parse error the calendar keeps the current time, so the weekday
     * of today is shown instead.
     */
    private void setWeekdayFromDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int wd = c.get(Calendar.DAY_OF_WEEK);

        // Same 1 = Sunday to 7 = Saturday mapping as convertWeekday, but here it reads the parsed
        // date.
        switch (wd) {
            case 1:
                weekday = "天";
                break;
            case 2:
                weekday = "一";
                break;
            case 3:
                weekday = "二";
                break;
            case 4:
                weekday = "三";
                break;
            case 5:
                weekday = "四";
                break;
            case 6:
                weekday = "五";
                break;
            case 7:
                weekday = "六";
                break;
        }
    }

    // 初始化控件
    private void doInitViews() {

        initTitleBar();
        // Both clicks are routed to onClick below: the layout acts as back, and diary_right_btn2
        // publishes.
        findViewById(R.id.diary_btn_layout).setOnClickListener(this);
        findViewById(R.id.diary_right_btn2).setOnClickListener(this);

        daySunView = (TextView) findViewById(R.id.days_sun);
        weekView = (TextView) findViewById(R.id.days_week);
        lunarView = (TextView) findViewById(R.id.days_farmer);
        contentEdit = ((EditText) findViewById(R.id.diary_content));
        hintImage = (ImageView) findViewById(R.id.text_hint);
        addPicContainer = (LinearLayout) findViewById(R.id.addpic_layout);

        // 添加图片容器
        addPicLayout = new AddPicLayout(this, new ArrayList<String>(), new ArrayList<String>());
        addPicContainer.addView(addPicLayout);
        addPicLayout.setAlertString("添加照片   ");

        // 显示日期
        String today = setTodayDate();
        if (!TextUtils.isEmpty(today)) {
            daySunView.setText(today);
            if (!TextUtils.isEmpty(weekday)) {
                weekView.setText("星期" + weekday);
            }
        }
        updateLunarDate();

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The hint image is shown only while the editor is empty; every edit, including
                // setText from a loaded entry, updates it.
                if (s.length() > 0) {
                    hintImage.setVisibility(View.GONE);
                } else {
                    hintImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 更新农历
     */
    private void updateLunarDate() {
        String smonth = "";
        String sday = "";
        // If parsing year, month or day fails, the exception is swallowed and this zero-filled
        // array is used, so the label reads "农历月日" with no numbers.
        int[] cldate = new int[4];
        try {
            cldate = LunarUtil.solarToLunar(Integer.parseInt(year), Integer.parseInt(month),
                    Integer.parseInt(day));
        } catch (Exception e) {
        }
        if (cldate != null && cldate.length >= 2) {
            String nongliYear = "";
            String nongliDay = "";
            try {
                // Index 1 is treated as the lunar month and index 2 as the lunar day. A two-digit
                // month such as 11 gives "十" + "一", and 10 gives just "十" because digit 0 maps to
                // an empty string.
                char[] dates = ("" + cldate[1]).toCharArray();
                if (dates.length == 1) {
                    nongliYear = toChineseNumber(Integer.parseInt("" + dates[0]));
                } else {
                    nongliYear = "十" + toChineseNumber(Integer.parseInt("" + dates[1]));
                }

                char[] ddays = ("" + cldate[2]).toCharArray();
                if (ddays.length == 1) {
                    nongliDay = toChineseNumber(Integer.parseInt("" + ddays[0]));
                } else {
                    // Days 20 and above get a tens prefix: 23 becomes "二" + "十" + "三". Days 10 to
                    // 19 start with a bare "十", so 15 becomes "十五" and 10 becomes "十".
                    if (Integer.parseInt("" + ddays[0]) > 1) {
                        nongliDay = toChineseNumber(Integer.parseInt("" + ddays[0]))
                                + "十" + toChineseNumber(Integer.parseInt("" + ddays[1]));
                    } else {
                        nongliDay = "十" + toChineseNumber(Integer.parseInt("" + ddays[1]));
                    }
                }

            } catch (Exception e) {
            }
            smonth = "农历" + nongliYear + "月" + nongliDay + "日";
        }

        lunarView.setText(smonth);
    }

    // 转成汉字
    private String toChineseNumber(int index) {

        String number = "";

        // Zero and negative inputs yield an empty string. Callers pass single digits, so only
        // indexes 1 to 9 reach the array.
        if (index > 0) {
            number = this.number[index - 1];
        }

        return number;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.diary_btn_layout) {
            // Confirmation is asked only for a new entry that has text. Editing an existing one,
            // or an empty editor, closes at once, matching onKeyDown.
            if (contentEdit.getText().toString().length() > 0 && TextUtils.isEmpty(diaryId)) {
                showExitDialog();
            } else {
                YunDiaryAtivity.this.finish();
            }
        } else if (id == R.id.diary_right_btn2) {
            // 发布
            if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                ToastUtil.showToast(YunDiaryAtivity.this, "什么都还没有写呢~");
            } else if (!AppUtil.isNetworkAvailable(YunDiaryAtivity.this)) {
                AppUtil2.showShortToast(YunDiaryAtivity.this, getResources().getString(R.string.no_net_connet));
            } else {

                // The loading indicator is started here and is hidden only in saveDiary's request
                // callbacks or on an upload-thread exception.
                showLoading();

                // 先上传图片
                if (addPicLayout != null) {
                    // Taken fresh at each publish so pictures added or removed since the last
                    // attempt are counted correctly.
                    picPaths = addPicLayout.getPics();
                    if (!AppUtil.isEmpty(picPaths)) {
                        // 上传图片
                        uploadPicsThenSave();
                    } else {
                        // 直接保存日记
                        saveDiary();
                    }
                } else {
                    // 直接保存日记
                    saveDiary();
                }
            }
        }
    }

    private void fillDiaryFromFeed() {
        // Failed or empty responses leave the screen unchanged.
        if (feed == null || feed.data == null) {
            return;
        }

        DiaryBean diaryBean = feed.data;

        // 回显数据
        contentEdit.setText(diaryBean.opt_info);
        ArrayList<String> list = new ArrayList<>();
        // Server picture URLs are later passed back through getPics. uploadPics recognises them by
        // "http" and reuses them without uploading again.
        if (diaryBean.result_imgs != null && diaryBean.result_imgs.length > 0) {
            try {
                for (int i = 0; i < diaryBean.result_imgs.length; i++) {
                    list.add(diaryBean.result_imgs[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Moves the displayed day, and the date sent on the next save, to the entry's own date.
        if (!TextUtils.isEmpty(diaryBean.opt_date)) {
            setDate(diaryBean.opt_date);
        }
        if (!AppUtil.isEmpty(list)) {
            addPicLayout.setPicPath(list);
        }
    }

    private void setDate(String date) {
        setWeekdayFromDate(date);
        // Requires three dash-separated parts; a shorter string throws on split[2].
        String[] split = date.split("-");
        year = split[0];
        month = split[1];
        day = split[2];
        // Unlike setTodayDate, month is not padded here, so yearMonth is only zero-padded if the
        // incoming string already is.
        yearMonth = year + "-" + month;
        dateKey = year + "-" + month + "-" + day;
        fullDate = year + "-" + month + "-" + day;

        daySunView.setText(month + "月" + day + "日");
        if (!TextUtils.isEmpty(weekday)) {
            weekView.setText("星期" + weekday);
        }

        updateLunarDate();
    }


    private void loadDiary() {
        if (!AppUtil.isNetworkAvailable(YunDiaryAtivity.this)) {
            AppUtil2.showShortToast(YunDiaryAtivity.this, getResources().getString(R.string.no_net_connet));
            return;
        }

        showLoading();

        HashMap<String, String> params = new HashMap<>();
        // The stored access token and the entry id are the only parameters. An empty default token
        // is sent as is.
        String accesstoken = UserPrefs2.getStringPref(YunDiaryAtivity.this, "user_accesstoken", "");
        params.put("accesstoken", accesstoken);
        params.put("_id", diaryId);

        String url = UrlBuilder.build("api/new/bingli/opt_detail", new String[0]);

        RequestManager.request(YunDiaryFeed.class, mContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T dataObjects) {
                hideLoading();

                feed = (YunDiaryFeed) dataObjects;
                if (feed != null) {
                    fillDiaryFromFeed();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                hideLoading();

                // A failure response can still carry entry data, so it is displayed when present
                // and a toast is shown only when nothing came back.
                feed = (YunDiaryFeed) baseFeed;
                if (feed != null) {
                    fillDiaryFromFeed();
                } else {
                    ToastUtil.showToast(YunDiaryAtivity.this, "获取日记详情信息失败");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();

                AppUtil2.showShortToast(YunDiaryAtivity.this, getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * 日记保存
     */
    private void saveDiary() {
        if (!AppUtil.isNetworkAvailable(YunDiaryAtivity.this)) {
            AppUtil2.showShortToast(YunDiaryAtivity.this, getResources().getString(R.string.no_net_connet));
            return;
        }

        // Acts as both create and update: the presence of "_id" selects editing, and without it
        // the server creates a new entry.
        HashMap<String, String> params = new HashMap<>();
        String accesstoken = UserPrefs2.getStringPref(YunDiaryAtivity.this, "user_accesstoken", "");
        params.put("accesstoken", accesstoken);
        if (!TextUtils.isEmpty(diaryId)) {
            params.put("_id", diaryId);
        }
        params.put("opt_name", "孕期日记");
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            params.put("opt_info", contentEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(dateKey)) {
            // Pads in place, so month "3" and day "5" become "03" and "05", and dateKey becomes
            // "year-03-05". The same padded key is later used by saveRecord.
            if ((Integer.parseInt(month) < 10) && (month.length() == 1)) {
                month = "0" + month;
            }
            if ((Integer.parseInt(day) < 10) && (day.length() == 1)) {
                day = "0" + day;
            }
            dateKey = year + "-" + month + "-" + day;
            params.put("opt_date", dateKey);
        }
        params.put("opt_type", "note");
        // Sent as a JSON array of URLs only when at least one upload succeeded or a server URL was
        // kept. A serialisation error drops the field but the save still goes ahead.
        if (!AppUtil.isEmpty(uploadedImages)) {

            try {
                params.put("result_imgs", JsonUtil.toJson2(uploadedImages));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = UrlBuilder.build("api/new/bingli/opt_update", new String[0]);

        RequestManager.request(BcBackFeed.class, mContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T dataObjects) {
                hideLoading();

                BingChengEvent event = null;
                BcBackFeed bcBackFeed = (BcBackFeed) dataObjects;
                // The new entry's id comes from data1 when creating. Event code 3 marks an edit
                // and 1 a new entry, and the saved bean travels with the event.
                if (bcBackFeed != null && bcBackFeed.data1 != null) {

                    if (!TextUtils.isEmpty(diaryId)) {
                        saveRecord(dateKey, diaryId);
                        event = new BingChengEvent(3);
                    } else {
                        saveRecord(dateKey, bcBackFeed.data1._id);
                        event = new BingChengEvent(1);
                    }
                    event.setBingchengBean(bcBackFeed.data1);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // The screen closes even when the response carries no entry, without writing a
                    // local record or posting an event.
                    finish();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                hideLoading();

                ToastUtil.showToast(YunDiaryAtivity.this, "保存失败");
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();

                AppUtil2.showShortToast(YunDiaryAtivity.this, getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * 保存日记日历记录
     */
    private void saveRecord(String recordDate, String recordVal) {
        // Looks only at type-20 records for this date. The first match is reused, so each date
        // keeps one diary record rather than gaining duplicates.
        List<DailyRecord> dailyRecordList = DailyRecordDb.queryByDate(YunDiaryAtivity.this, recordDate, 20);
        if (!AppUtil.isEmpty(dailyRecordList)) {
            DailyRecord dailyRecord = dailyRecordList.get(0);
            dailyRecord.setVal(recordVal);
            // An existing record gets a fresh record id and an empty server id while keeping its
            // date, year-month and user fields.
            dailyRecord.setRecord_id(DailyRecordDb.newRecordId(YunDiaryAtivity.this, "riji"));
            dailyRecord.setType(20);
            dailyRecord.setServer_id("");
            DailyRecordDb.update(YunDiaryAtivity.this, dailyRecord);
        } else {
            DailyRecord dailyRecord = new DailyRecord();
            dailyRecord.setRecord_id(DailyRecordDb.newRecordId(YunDiaryAtivity.this, "riji"));
            dailyRecord.setRecord_date(recordDate);
            dailyRecord.setVal(recordVal);
            dailyRecord.setType(20);
            // yearMonth is taken from the shared field, so it reflects whichever of setTodayDate
            // or setDate last ran.
            dailyRecord.setYear_mouth(yearMonth);
            dailyRecord.setUser_id(UserPrefs2.getStringPref(YunDiaryAtivity.this, "user_id", ""));
            DailyRecordDb.insert(YunDiaryAtivity.this, dailyRecord);
        }

        // 立即同步新添加的一条记录
        if (AppUtil.isNetworkAvailable(YunDiaryAtivity.this)) {
            // Re-reads the record just written so the sync receives the stored row, not the local
            // object. It is skipped entirely when offline.
            List<DailyRecord> recordList = DailyRecordDb.queryByDate(YunDiaryAtivity.this, recordDate,
                    20);
            if (!AppUtil.isEmpty(recordList)) {
                CalendarSyncUtil.onRecordsUpdated(mContext, recordList);
            }
        }

    }

    private void uploadPicsThenSave() {
        showLoading();
        // Runs off the main thread. Results of network-backed uploads come back on the UI thread
        // through runOnUiThread in uploadPic.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadedImages = new ArrayList<>();
                    uploadedCount = 0;
                    // onClick calls this only with a non-empty list, so the direct save branch is
                    // reached only if picPaths changed in between.
                    if (picPaths != null && picPaths.size() > 0) {
                        uploadPics(YunDiaryAtivity.this, picPaths);
                    } else {
                        saveDiary();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        }).start();
    }

    /**
     * 上传图片
     */
    public void uploadPics(Context context, List<String> filePath) {

        // Example with three paths, one "http" URL and two local files: the loop counts the URL as
        // 1 and starts two uploads, and whichever upload callback brings the count to 3 triggers
        // the save.
        for (String path : filePath) {
            // 已经是服务器的图片 URL 不用再上传
            if (path.contains("http")) {
                uploadedImages.add(path);
                uploadedCount++;

                // When every path is already a URL, the last one brings the count to the list
                // size, so saveDiary runs here, on the background thread.
                if (uploadedCount == picPaths.size()) {
                    saveDiary();
                    break;
                }

                continue;
            }

            // Returns at once; completion is reported later through the callback, which is the
            // only place the count rises for local files.
            uploadPic(path);
        }
    }

    public String uploadPic(String filePath) {

        final String newPath = "";
        // The application context is used for the shared uploader.
        ImageUploader.getInstance(getApplicationContext()).upload(filePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadedCount++;
                        uploadedImages.add(url);

                        if (uploadedCount == picPaths.size()) {
                            saveDiary();
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload still advances the count, so one bad picture doesn't
                        // block the save; that picture is simply left out of result_imgs.
                        uploadedCount++;

                        if (uploadedCount == picPaths.size()) {
                            saveDiary();
                        }
                    }
                });
            }
        });

        return newPath;
    }

    // 处理带回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 adds pictures from the photo selector, code 0
        // adds pictures from the picture picker, and code 2 adds the photo just taken.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:// 选择图片
                    if (data != null) {
                        // The photo selector returns paths under "SELECTED_PHOTOS"; an empty or
                        // missing list adds nothing.
                        ArrayList<String> imgs = data
                                .getStringArrayListExtra("SELECTED_PHOTOS");
                        if (!AppUtil.isEmpty(imgs)) {
                            addPicLayout.addPics(imgs);
                        }
                    }
                    break;
                case 0:// 选择添加图片
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("select_pic_path");
                        addPicLayout.addPics(list);
                    }
                    break;
                case 2:// 拍照完成
                    try {
                        // The photo path comes from AddPicLayout's shared static file field, not
                        // from the returned intent, which is why data is not read here.
                        if (null != AddPicLayout.takePhotoFile) {
                            addPicLayout.addPic(AddPicLayout.takePhotoFile.getAbsolutePath());
                        }
                    } catch (Exception ex) {
                    }
                    break;
            }

        }
    }


    private void showExitDialog() {
        // Confirm discards the text and finishes the activity; cancel only closes the dialog. Both
        // return early if the field has been cleared.
        dialog = new ConfirmDialog(YunDiaryAtivity.this) {
            @Override
            public void onConfirmClick() {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                YunDiaryAtivity.this.finish();
            }

            @Override
            public void onCancelClick() {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
            }
        };
        dialog.setContentText("你有未保存的日记确定返回吗？");
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the on-screen back button: only a new entry with text is guarded. Other
        // keys, and other cases of back, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentEdit.getText().toString().length() > 0
                && TextUtils.isEmpty(diaryId)) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired: started in onResume and ended in onPause.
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
        // Cancels every request issued under TAG, which covers both the detail load and the save.
        RequestManager.cancel(mContext, TAG);
    }
}
