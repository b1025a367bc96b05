/*
 * Lets the user record the result of a test paper, show its photo, pick a result and a time, and
 * save or delete the record. Intent extras set up the screen: flag 1 offers three choices with
 * record type 10, any other flag offers four with type 8. Save reads the choice from
 * ChoiceAdapter, may show confirmation dialogs, then calls uploadAndSave. That method uploads a
 * local photo if needed and posts to the daily_record endpoint. On success the record is mirrored
 * into the local DailyRecordDb and returned to the caller as a PaperRecordBean. imagePath,
 * uploadedImageUrl, recordType, shizhiDay and the text of timeText are shared by all these steps.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.PaperRecordBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.activity.web.ShowHelpActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.DiskCache;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.util.MemoryCache;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.qqtheme.framework.picker.DateTimePicker;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排卵试纸 / 早早孕试纸结果记录
 */
public class PaperSelectActivity extends BaseTSwipActivity {

    /**
     * Also the tag put on every request this screen sends, so onStop can cancel them together.
     */
    public static final String TAG = "PaperSelectActivity";
    public static final String EXTRA_FROM_FLAG = "add_shizhi_from_flag";
    public static final String EXTRA_SHIZHI_DAY = "add_shizhi_day";// 测试日期
    public static final String EXTRA_PAPER_FROM_EDIT = "paper_from_edit";// 是否从编辑界面过来

    /**
     * Disk cache handed to ImageUtil when a remote image is loaded for inverted display.
     */
    private DiskCache prefs;
    /**
     * One description per choice, matched by index to choiceTitles and read by
     * ChoiceAdapter.getView for each row.
     */
    private ArrayList<String> contentList;
    private BaseFeed lastResponse;
    private ImageView helpIcon;
    private Activity activity;
    /**
     * Set only when imagePath was decoded as a local file; uploadAndSave uploads the image only
     * when this is non-null.
     */
    private Bitmap localBitmap;
    /**
     * A local file path or a remote URL; any path containing "http" is treated as remote.
     */
    private String imagePath = "";// 临时图片路径或网络图片路径
    private PaperRecordBean paperRecord;
    private SimpleDraweeView paperImage;
    private TextView timeText;
    private RelativeLayout timeLayout;
    private ListView choiceListView;
    private ChoiceAdapter adapter;
    /**
     * Initial checked flags, one per title, true only at selectedIndex; the adapter applies them
     * only when a row is first inflated.
     */
    private List<Boolean> checkStates = new ArrayList<Boolean>();
    private ArrayList<String> choiceTitles;
    /**
     * Index in choiceTitles of the previously saved value, or -1 when originalVal matches no
     * title.
     */
    private int selectedIndex = -1;
    /**
     * Set only on the four-choice Save path and written to preferences after postPaperRecord
     * succeeds.
     */
    private String selectedValue = "";// 测试结果
    private int fromFlag = 0;// 默认是排卵试纸(1-早早；0-排卵)
    private TextView deleteButton;
    /**
     * Empty for a new record; when non-empty it is sent as "id" with saves and deletes.
     */
    private String recordId = "";
    private int fromEdit = 0;
    private BaseFeed lastZaozaoResponse;
    private ConfirmDialog confirmDialog;
    /**
     * Day string split on "-" and used as the key for local day queries and the "today" checks.
     */
    private String shizhiDay = "";
    private boolean isFanse = false;// 反相显示
    /**
     * Starts equal to imagePath so a remote image is resent unchanged; replaced by the upload
     * result for a local image.
     */
    private String uploadedImageUrl = "";
    /**
     * Record time in seconds; a new record gets the current time, and presetTime overrides it.
     */
    private long sjDate = 0l;
    private String originalVal = "";
    private MemoryCache imageCache;
    /**
     * 10 or 8, chosen in doInitViews; used as the local DB type for queries, inserts and deletes.
     */
    private int recordType = -1;
    private long presetTime = 0l;// 预设时间
    /**
     * First two dash-separated parts of shizhiDay, stored on newly inserted local records.
     */
    private String yearMonth = "";
    DateTimePicker timePicker = null;

    /**
     * The caches must be assigned before doInitViews, because that method reads imageCache and
     * passes prefs along while loading the image.
     */
    @Override
    protected void initialize() {
        activity = this;
        imageCache = MemoryCache.getInstance(activity);
        prefs = DiskCache.getInstance();
        doInitViews();
    }

    /**
     * Reads the intent extras, sets the title, time and image, builds the choice lists for the
     * current flag and wires the list, help icon and click targets.
     */
    private void doInitViews() {
        setTitleText("");
        setRightText("保存");
        timeLayout = (RelativeLayout) findViewById(R.id.selete_paper_time_layout);
        timeLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.selete_paper_time);
        deleteButton = (TextView) findViewById(R.id.delete_paper);
        deleteButton.setOnClickListener(this);
        paperImage = (SimpleDraweeView) findViewById(R.id.paper_imggeview);

        // Present when an existing record is opened; its image, id, time and value seed the fields
        // below.
        paperRecord = getIntent().getParcelableExtra("paper_pic_info");
        if(paperRecord != null){
            imagePath = paperRecord.imgs;
            recordId = paperRecord._id;
            sjDate = paperRecord.sj_date;
            originalVal = paperRecord.val;
        }
        isFanse = getIntent().getBooleanExtra("paper_is_fanse", false);
        fromEdit = getIntent().getIntExtra(EXTRA_PAPER_FROM_EDIT, 0);
        fromFlag = getIntent().getIntExtra(EXTRA_FROM_FLAG, 0);// 0-paoluan; 1-zaozao
        // Zero means no record was passed in, so a new record starts at the current time in
        // seconds.
        if(sjDate == 0l){
            sjDate = AppUtil.getCurrentTimeSeconds();// for create record
        }
        // The delete button appears only when EXTRA_PAPER_FROM_EDIT is non-zero.
        if(fromEdit != 0){
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
        }
        // set date
        timeText.setText(AppUtil.formatDateTime(sjDate));
        // A missing or empty day falls back to today and leaves presetTime at 0; a given day
        // becomes presetTime.
        shizhiDay = getIntent().getStringExtra(EXTRA_SHIZHI_DAY);
        if (TextUtils.isEmpty(shizhiDay)) {
            shizhiDay = AppUtil.getCurrentDate();
        }else{
            long time = AppUtil.parseDate(shizhiDay);
            // The parsed milliseconds become seconds plus 28800. For example, a parse result of
            // 1,000,000,000,000 gives 1,000,000,000 + 28,800 = 1,000,028,800.
            presetTime = time/1000l + 60*60*8;
        }

        // yearMonth joins split[0] and split[1] with "-", so shizhiDay needs at least two
        // dash-separated parts here.
        String[] split = shizhiDay.split("-");
        if(split != null && split.length > 0){
            yearMonth = split[0] + "-" + split[1];
        }

        // A preset day overrides both the shown time and sjDate, even when an existing record
        // supplied its own sj_date.
        if(presetTime != 0l){
            timeText.setText(AppUtil.formatDateTime(presetTime));
            sjDate = presetTime;
        }

        // Guards against a record whose imgs is null, so the contains and cache calls below get a
        // string.
        if (imagePath == null) {
            imagePath = "";
        }
        // The path doubles as the memory-cache key, so an image decoded earlier is reused without
        // decoding again.
        String temp = imagePath;
        uploadedImageUrl = temp;
        Bitmap bitmap = imageCache.get(temp);
        if (bitmap == null) {
            if(imagePath.contains("http")){
                // Inverted display needs a Bitmap to pass to reverseColor, so the remote image is
                // fetched through the cache callback instead of by URI.
                if(isFanse){
                    ImageUtil.loadBitmapWithCache(activity, imageCache, prefs, imagePath, new ImageUtil.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String url) {
                            paperImage.setImageBitmap(BitmapUtil.reverseColor(bitmap));
                        }
                    });
                }else{
                    paperImage.setImageURI(Uri.parse(imagePath));
                }
                paperImage.setImageURI(Uri.parse(imagePath));
            }else{
                // Not a URL, so it is decoded as a local file; a failed decode leaves localBitmap
                // null and nothing is shown or cached.
                bitmap = BitmapUtil.decodeBitmap(this, imagePath);
                // local file
                if (bitmap != null) {
                    localBitmap = bitmap;
                    if(isFanse){
                        paperImage.setImageBitmap(BitmapUtil.reverseColor(bitmap));
                    }else{
                        paperImage.setImageBitmap(bitmap);
                    }
                    imageCache.put(imagePath, bitmap);
                }
            }
        } else {
            if(isFanse){
                paperImage.setImageBitmap(BitmapUtil.reverseColor(bitmap));
            }else{
                paperImage.setImageBitmap(bitmap);
            }
        }
        fromFlag = getIntent().getIntExtra(EXTRA_FROM_FLAG, 0);// default is  paoluan
        // Choice titles and their descriptions are filled in the same order, because the adapter
        // and the Save handler index both lists by row position.
        if (fromFlag == 1) {// zaozao
            setTitleText("早早孕试纸");
            recordType = 10;
            choiceTitles = new ArrayList<String>();
            choiceTitles.add("阳性");
            choiceTitles.add("阴性");
            choiceTitles.add("无效");

            contentList = new ArrayList<String>();
            contentList.add("恭喜您怀孕了");
            contentList.add("继续加油");
            contentList.add("有点小问题,再试试");
        } else {// paoluan
            setTitleText("排卵试纸");
            recordType = 8;
            choiceTitles = new ArrayList<String>();
            choiceTitles.add("强阳");
            choiceTitles.add("阳性");
            choiceTitles.add("阴性");
            choiceTitles.add("无效");

            contentList = new ArrayList<String>();
            contentList.add("将在24-48小时内排卵");
            contentList.add("处于排卵期,马上就是排卵日");
            contentList.add("持续测试,不要错过强阳哦");
            contentList.add("有点小问题,再试试");
        }

        // Preselects the row whose title equals the saved value; the first match wins.
        for (int i = 0; i < choiceTitles.size(); i++) {
            if(choiceTitles.get(i).equals(originalVal)){
                selectedIndex = i;
                break;
            }
        }

        // Builds exactly one flag per title, so states.get(position) in the adapter stays in
        // range.
        for (int i = 0; i < choiceTitles.size(); i++) {
            if (i != selectedIndex) {
                checkStates.add(false);
            } else {
                checkStates.add(true);
            }
        }
        helpIcon = (ImageView) findViewById(R.id.help_icon_image);
        // Opens the help screen with help_from_type 4 under flag 1 and 3 otherwise.
        helpIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fromFlag == 1) {
                    Intent intent = new Intent(activity, ShowHelpActivity.class);
                    intent.putExtra("help_from_type", 4);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ShowHelpActivity.class);
                    intent.putExtra("help_from_type", 3);
                    startActivity(intent);
                }
            }
        });
        choiceListView = (ListView) findViewById(R.id.choice_listView);
        // The adapter keeps the same list objects, not copies, for titles and initial states.
        adapter = new ChoiceAdapter(this, choiceTitles, checkStates);
        // Copies the preselection into the adapter, whose own selectedIndex is what Save reads, so
        // editing without tapping keeps the old value.
        if(selectedIndex != -1){
            adapter.setSelectedIndex(selectedIndex);// 更新
        }
        choiceListView.setAdapter(adapter);
        // A tap only stores the position; invalidating the data makes getView rebind every
        // checkbox from the adapter's selectedIndex.
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * A remote image posts straight away with the existing URL. A decoded local image is uploaded
     * first and posted with the returned URL. If neither holds, the method returns without sending
     * anything or showing loading.
     */
    private void uploadAndSave(final String value){
        if (imagePath.contains("http")) {// 网络图片
            showLoading();
            if(fromFlag == 1){
                postShizhiRecord(value);
            }else{
                postPaperRecord(value);
            }
        } else if (localBitmap != null) {// 本地
            showLoading();
            // Both upload callbacks switch to the UI thread with runOnUiThread before posting,
            // showing a toast or dismissing the loading view.
            ImageUploader.getInstance(activity).upload(imagePath, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String resultUrl) {
                    // Assigned before the post runs, because both post methods read this field for
                    // sj_url.
                    uploadedImageUrl = resultUrl;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(fromFlag == 1){
                                postShizhiRecord(value);
                            }else{
                                postPaperRecord(value);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            AppUtil2.showShortToast(activity,
                                    activity.getResources().getString(R.string.post_fail));
                        }
                    });
                }
            });
        }
    }

    /**
     * Checks the network and that the activity is still alive. It then sends the type-8 record and
     * on success stores it locally, updates preferences and finishes with the new record as the
     * result.
     */
    private void postPaperRecord(final String value) {
        if (!AppUtil.isNetworkAvailable(this)) {
            dismissLoading();
            AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }

        if (isFinishing()) {
            return;
        }

        showLoading();
        // The time comes from timeText, not sjDate, so a time chosen in the picker is what gets
        // saved; milliseconds are divided down to seconds.
        long sjDateTime = AppUtil.parseDateMinute(timeText.getText().toString()) / 1000l;
        // The same parsed time is formatted again to give the day string sent as "date" and used
        // as the local record date.
        final String date = AppUtil.formatDate(AppUtil.parseDateMinute(timeText.getText().toString()) / 1000l);
        // 用户点击确定按钮
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        params.put("t", "8");
        params.put("date", date);
        params.put("val", value);

        params.put("sj_url", uploadedImageUrl);
        params.put("sj_date", "" + sjDateTime);

        // An existing record's id is included only when one was passed in, so a new record is sent
        // without "id".
        if(!TextUtils.isEmpty(recordId)){
            params.put("id", recordId);
        }

        // Tagged with TAG so RequestManager.cancelAll in onStop covers this request.
        RequestManager.request(BaseFeed.class, mContext,
                UrlBuilder.build("api/new/user_action/daily_record"), params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The local copy is stored with the literal "1" as its val, not the chosen
                        // result.
                        saveLocalRecord(date, "1", sjDateTime, uploadedImageUrl);
                        lastResponse = response;
                        // Set to 1 after every successful save, and also after a successful
                        // delete.
                        AppConstants.counterL = 1;
                        if (lastResponse != null && !TextUtils.isEmpty(lastResponse.msg)) {
                            AppUtil2.showShortToast(activity, lastResponse.msg);
                        }
                        dismissLoading();
                        // The returned bean prefers the uploaded URL and falls back to imagePath;
                        // its sj_date is parsed again from timeText.
                        Intent intent = new Intent();
                        PaperRecordBean data = new PaperRecordBean();
                        if (!TextUtils.isEmpty(uploadedImageUrl)) {
                            data.imgs = uploadedImageUrl;
                        } else {
                            data.imgs = imagePath;
                        }
                        data.val = value;
                        data.sj_date = AppUtil.parseDateMinute(timeText.getText().toString()) / 1000l;
                        intent.putExtra("paper_pic_info", data);
                        setResult(RESULT_OK, intent);
                        finish();
                        // The today-only key changes only when the record's day is the current
                        // date, and the Save handler reads it back to decide on the strong-result
                        // dialog.
                        if(AppUtil.getCurrentDate().equals(shizhiDay)){
                            UserPrefs.putString3(activity, "user_today_shizhi", selectedValue);
                        }
                        // Unlike the key above, the calendar note key is written whatever day the
                        // record belongs to.
                        PrefsUtil.putString(activity, "cal_day_note_shizhi", selectedValue);
                    }

                    // Shows the server's message when it has one, otherwise a generic failure
                    // text.
                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        lastResponse = response;
                        dismissLoading();
                        if (lastResponse != null && !TextUtils.isEmpty(lastResponse.msg)) {
                            AppUtil2.showShortToast(activity, lastResponse.msg);
                        } else {
                            AppUtil2.showShortToast(activity, "发送失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        AppUtil2.showShortToast(activity,
                                activity.getResources().getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Sends the type-10 record with the same fields as postPaperRecord. It relies on the caller
     * having already shown the loading view and has no network or isFinishing check of its own.
     */
    private void postShizhiRecord(final String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        long sjDateTime = AppUtil.parseDateMinute(timeText.getText().toString()) / 1000l;
        final String date = AppUtil.formatDate(AppUtil.parseDateMinute(timeText.getText().toString()) / 1000l);
        params.put("t", "10");
        params.put("val", value);
        params.put("date", date);

        params.put("sj_url", uploadedImageUrl);
        params.put("sj_date", "" + sjDateTime);

        if (!TextUtils.isEmpty(recordId)) {
            params.put("id", recordId);
        }
        RequestManager.request(BaseFeed.class, mContext,
                UrlBuilder.build("api/new/user_action/daily_record"), params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // On success it saves locally, then writes the chosen value itself, not
                        // selectedValue, to the today key and the calendar note key.
                        AppConstants.counterL = 1;
                        lastZaozaoResponse = response;
                        saveLocalRecord(date, "1", sjDateTime, uploadedImageUrl);
                        if (AppUtil.getCurrentDate().equals(shizhiDay)) {
                            UserPrefs.putString3(activity, "user_today_zaozaoyun", value);
                        }
                        PrefsUtil.putString(activity, "cal_day_note_zaozaoyun", value);
                        if (lastResponse != null) {
                            AppUtil2.showShortToast(activity, lastResponse.msg);
                        } else {
                            AppUtil2.showShortToast(activity, "发送成功");
                        }
                        dismissLoading();
                        // Builds the same result bean as postPaperRecord: the uploaded URL or else
                        // imagePath, the value, and the time parsed from timeText.
                        Intent intent = new Intent();
                        PaperRecordBean data = new PaperRecordBean();
                        if (!TextUtils.isEmpty(uploadedImageUrl)) {
                            data.imgs = uploadedImageUrl;
                        } else {
                            data.imgs = imagePath;
                        }
                        data.val = value;
                        data.sj_date = AppUtil.parseDateMinute(timeText.getText().toString()) / 1000l;
                        intent.putExtra("paper_pic_info", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        lastZaozaoResponse = response;
                        dismissLoading();
                        if (lastResponse != null) {
                            AppUtil2.showShortToast(activity, lastResponse.msg);
                        } else {
                            AppUtil2.showShortToast(activity, "发送失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        AppUtil2.showShortToast(activity,
                                activity.getResources().getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Confirming calls deleteRecord before dismissing; cancelling only dismisses the dialog.
     */
    private void showDeleteDialog() {
        confirmDialog = new ConfirmDialog(this) {

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteRecord();
                confirmDialog.dismiss();
            }
        };
        confirmDialog.setMessage("确定删除？");
        confirmDialog.setConfirmText("是");
        confirmDialog.setCancelText("否");
        confirmDialog.show();
    }

    /**
     * Sends t as 10 or 8 to match the flag and adds the id only when one exists. On success it
     * removes the local copy and finishes.
     */
    private void deleteRecord() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        if(fromFlag == 1){
            params.put("t", "10");
        }else{
            params.put("t", "8");
        }
        if(!TextUtils.isEmpty(recordId)){
            params.put("id", recordId);
        }
        RequestManager.request(BaseFeed.class, mContext,
                UrlBuilder.build("api/new/user_action/daily_record_delete"), params,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The local lookup uses the sjDate field, which holds the record's own
                        // time or presetTime, not whatever is shown in timeText.
                        deleteLocalRecord(sjDate, imagePath);
                        AppConstants.counterL = 1;
                        dismissLoading();
                        if (response != null) {
                            AppUtil2.showShortToast(activity, response.msg);
                        } else {
                            AppUtil2.showShortToast(activity, "删除成功");
                        }
                        // Finishes without calling setResult, so the caller receives the default
                        // cancelled result.
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        dismissLoading();
                        if (response != null) {
                            AppUtil2.showShortToast(activity, response.msg);
                        } else {
                            AppUtil2.showShortToast(activity, "删除失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        AppUtil2.showShortToast(activity,
                                activity.getResources().getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Handles the back buttons, the delete button, the time row and Save (right_btn2).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn_layout:
            case R.id.left_btn:
                // Leaving removes whatever file imagePath names, if one exists there, before
                // finishing.
                if (!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                finish();
                break;
            case R.id.delete_paper:
                showDeleteDialog();
                break;
            case R.id.selete_paper_time_layout:
                // 时间
                timePicker = PickerFactory.createDateTimePicker(this, sjDate);
                timePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour,
                                                 String minute) {
                        // Produces the "date time" text that the post methods later parse with
                        // parseDateMinute.
                        String dateTime = year + "-" + month + "-" + day;
                        String time = hour + ":" + minute;
                        timeText.setText(dateTime + " " + time);
                    }
                });
                timePicker.show();
                break;
            case R.id.right_btn2:
                // This local variable hides the field of the same name; the adapter holds the
                // current choice.
                int selectedIndex = adapter.getSelectedIndex();
                String result = "";
                // With nothing chosen the result is "". Since any list size is greater than -1,
                // the check below still passes and an empty value is saved.
                if (selectedIndex < 0) {
                    result = "";
                } else {
                    if (choiceTitles != null && choiceTitles.size() > selectedIndex) {
                        result = choiceTitles.get(selectedIndex);
                    }
                }

                if (choiceTitles != null && choiceTitles.size() > selectedIndex) {
                    if (fromFlag == 1) {// zaozaoyun
                        uploadAndSave(result);
                    } else {
                        // On the four-choice path, if today's stored result is the first title
                        // (强阳), the user is asked whether the result has dropped for the first
                        // time.
                        String todayShizhi = UserPrefs.getString3(activity, "user_today_shizhi", "");
                        selectedValue = result;
                        if ("强阳".equals(todayShizhi)) {// create dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            // Neither dialog can be cancelled, so the user must press one of its
                            // buttons. Every path through them ends in uploadAndSave with the same
                            // chosen result.
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                            View view = LayoutInflater.from(activity).inflate(R.layout.delete_dialog_layout, null);
                            dialog.getWindow().setContentView(view);
                            TextView titleText = (TextView) view.findViewById(R.id.title_text);
                            TextView rightText = (TextView) view.findViewById(R.id.tv_right_btn);
                            rightText.setText("是");
                            rightText.setTextColor(getResources().getColor(R.color.pinktogary_text_select));
                            TextView centerText = (TextView) view.findViewById(R.id.cancle_btn);
                            centerText.setText("否");

                            titleText.setText("您的测试结果是否首次由强转弱？");
                            // Kept in a final variable so the nested listeners can pass the result
                            // on.
                            final String chosen = result;
                            rightText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // "是" replaces the question with a second notice; saving
                                    // happens only after its single button is pressed.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setCancelable(false);
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    View view = LayoutInflater.from(activity).inflate(R.layout.delete_dialog_layout, null);
                                    dialog.getWindow().setContentView(view);
                                    TextView titleText = (TextView) view.findViewById(R.id.title_text);
                                    TextView bottomText = (TextView) view.findViewById(R.id.bottom_text);
                                    bottomText.setVisibility(View.VISIBLE);
                                    bottomText.setText("我知道啦～");
                                    ((LinearLayout) view.findViewById(R.id.bottom_layout)).setVisibility(View.GONE);
                                    titleText.setText("恭喜你，卵子要破壳而出啦，请抓紧时间~");
                                    // 我知道啦
                                    bottomText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            uploadAndSave(chosen);
                                        }
                                    });
                                }
                            });
                            // "否" closes the question and saves at once.
                            centerText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    uploadAndSave(chosen);
                                }
                            });
                        } else {
                            uploadAndSave(result);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Looks up the local records of shizhiDay and recordType, then finds the one whose imgs equals
     * the given image. It updates that record or inserts a new one, and syncs the day when online.
     */
    private void saveLocalRecord(String date, String val, long sjDate, String imgs) {
        DailyRecord dailyRecord = new DailyRecord();
        List<DailyRecord> dailyRecords = DailyRecordDb.queryByDay(this, shizhiDay, recordType);
        if (!AppUtil.isEmpty(dailyRecords)) {
            int index = -1;
            if (dailyRecords.size() > 0) {
                for (int i = 0; i < dailyRecords.size(); i++) {
                    // There is no break here, so when several records share the image the last one
                    // in the list is used.
                    if (dailyRecords.get(i) != null && !TextUtils.isEmpty(dailyRecords.get(i).getImgs()) && dailyRecords.get(i).getImgs().equals(imgs)) {
                        index = i;
                        dailyRecord = dailyRecords.get(i);
                    }
                }
            }

            // No record with this image exists that day, so a full new record is inserted with the
            // current user's id.
            if(index == -1){// new
                dailyRecord.setVal(val);
                dailyRecord.setRecord_date(date);
                dailyRecord.setSj_date(sjDate);
                dailyRecord.setImgs(imgs);
                dailyRecord.setType(recordType);
                dailyRecord.setYear_mouth(yearMonth);
                // Every record id is created with the same "pailuan" argument for both paper
                // types.
                dailyRecord.setRecord_id(DailyRecordDb.createRecordId(activity, "pailuan"));
                dailyRecord.setUser_id(UserPrefs2.getStringPref(this, "user_id", ""));
                DailyRecordDb.insert(this, dailyRecord);
            }else{// update
                dailyRecord.setRecord_date(date);
                dailyRecord.setRecord_id(DailyRecordDb.createRecordId(activity, "pailuan"));
                dailyRecord.setSj_date(sjDate);
                dailyRecord.setType(recordType);
                dailyRecord.setVal(val);
                dailyRecord.setServer_id("");
                DailyRecordDb.update(this, dailyRecord);
            }
        } else {
            dailyRecord.setVal(val);
            dailyRecord.setRecord_date(date);
            dailyRecord.setSj_date(sjDate);
            dailyRecord.setImgs(imgs);
            dailyRecord.setType(recordType);
            dailyRecord.setYear_mouth(yearMonth);
            dailyRecord.setRecord_id(DailyRecordDb.createRecordId(activity, "pailuan"));
            dailyRecord.setUser_id(UserPrefs2.getStringPref(this, "user_id", ""));
            DailyRecordDb.insert(this, dailyRecord);
        }
        // Re-queries the day after the write, so the sync sends the record just inserted or
        // updated along with the others.
        if(AppUtil.isNetworkAvailable(activity)){
            List<DailyRecord> syncDayRecords = DailyRecordDb.queryByDay(activity, shizhiDay, recordType);
            if (!AppUtil.isEmpty(syncDayRecords)) {
                CalendarSyncUtil.syncRecords(mContext, syncDayRecords);
            }
        }
    }

    /**
     * Looks up local records by the exact time and type. A single hit is deleted without checking
     * its image; with several, the last one whose imgs matches is chosen.
     */
    private void deleteLocalRecord(long sjDate, String imgs) {
        DailyRecord dailyRecord = new DailyRecord();
        List<DailyRecord> dailyRecords = DailyRecordDb.queryBySjDate(this, sjDate, recordType);
        if (!AppUtil.isEmpty(dailyRecords)) {
            if(dailyRecords.size() == 1){
                dailyRecord = dailyRecords.get(0);
            }else{
                for (int i = 0; i < dailyRecords.size(); i++) {
                    if (dailyRecords.get(i) != null && !TextUtils.isEmpty(dailyRecords.get(i).getImgs()) && dailyRecords.get(i).getImgs().equals(imgs)) {
                        dailyRecord = dailyRecords.get(i);
                    }
                }
            }
            // If none of several records matches the image, the empty DailyRecord created at the
            // top is what gets passed to delete.
            DailyRecordDb.delete(this, dailyRecord);
        }
    }

    /**
     * The hardware back key removes the image file the same way the back buttons do, then the base
     * class handles the key as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds one row's views, stored as the row's tag so a recycled row skips findViewById; image2
     * is a second illustration shown only on some rows.
     */
    static class ViewHolder {
        CheckBox checkBox;
        TextView title;
        TextView titleContent;
        ImageView image;
        ImageView image2;
    }

    /**
     * Keeps its own selectedIndex, separate from the activity field, and that index decides which
     * checkbox is checked whenever a row is bound.
     */
    private class ChoiceAdapter extends BaseAdapter {
        List<String> list = new ArrayList<String>();
        List<CheckBox> list2 = new ArrayList<CheckBox>();
        List<Boolean> states;
        private Context context;
        private int selectedIndex = -1;

        public ChoiceAdapter(Context context, List<String> list, List<Boolean> option) {
            this.context = context;
            this.list = list;
            this.states = option;
        }

        public void setSelectedIndex(int ind) {
            selectedIndex = ind;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.shizhi_list_item,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                // Only a freshly inflated row uses the initial state, and the selectedIndex check
                // below overrides it straight away.
                viewHolder.checkBox.setChecked(states.get(position));
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.title.setText(list.get(position));

                viewHolder.titleContent = (TextView) convertView.findViewById(R.id.title_content);
                // Relies on contentList having at least as many entries as the title list, since
                // both are indexed by the same position.
                viewHolder.titleContent.setText(contentList.get(position));

                viewHolder.image = (ImageView) convertView.findViewById(R.id.item_imageview);
                viewHolder.image2 = (ImageView) convertView.findViewById(R.id.item_imageview2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows can carry another row's check state, so every bind sets the checkbox
            // again from selectedIndex.
            if(selectedIndex == position){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
            // Row pictures depend on the flag: positions 0 to 2 under flag 1, 0 to 3 otherwise.
            // Each case sets image2's visibility because recycled rows keep their last value.
            if (fromFlag == 1) {// set image
                switch (position) {
                    case 0:// 阳性
                        viewHolder.image.setImageResource(R.drawable.shizhi_yang);
                        viewHolder.image2.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.image.setImageResource(R.drawable.shizhi_ruoyang);
                        viewHolder.image2.setImageResource(R.drawable.shizhi_yin);
                        viewHolder.image2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.image.setImageResource(R.drawable.shizhi_wuxiao1);
                        viewHolder.image2.setImageResource(R.drawable.shizhi_wuxiao2);
                        viewHolder.image2.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                switch (position) {
                    case 0:// 强阳
                        viewHolder.image.setImageResource(R.drawable.shizhi_qiangyang);
                        viewHolder.image2.setVisibility(View.GONE);
                        break;
                    case 1:// 阳性
                        viewHolder.image.setImageResource(R.drawable.shizhi_yang);
                        viewHolder.image2.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewHolder.image.setImageResource(R.drawable.shizhi_ruoyang);
                        viewHolder.image2.setImageResource(R.drawable.shizhi_yin);
                        viewHolder.image2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewHolder.image.setImageResource(R.drawable.shizhi_wuxiao1);
                        viewHolder.image2.setImageResource(R.drawable.shizhi_wuxiao2);
                        viewHolder.image2.setVisibility(View.VISIBLE);
                        break;
                }
            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's resume call, paired with its pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request still pending under TAG when the screen stops.
        RequestManager.cancelAll(mContext, TAG);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that holds the view ids looked up in doInitViews.
        return R.layout.paper_select_layout;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }
}
