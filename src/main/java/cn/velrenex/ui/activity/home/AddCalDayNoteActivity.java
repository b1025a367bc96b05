/*
 * Shows one calendar day's records as rows and lets the user add, change or delete them. The day
 * string and note arrive as intent extras. loadDayRecords posts the day to the list_status_day
 * endpoint, and applyDayRecords redraws the rows from the returned items, caching values in
 * IntPrefs and, when the day is today, in StringPrefs. The sleepTogether and yesuan rows toggle
 * directly through their own requests. The other record rows open an editor screen, or a
 * modify/delete menu once noteIds holds an id for their type. After any click, onResume fetches
 * the day again so edits made in the opened screens appear.
 */
package cn.velrenex.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.DayAddItemBean;
import cn.velrenex.dao.db.UserDayDataDB;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DayRecordFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.IntPrefs;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 日历页日事件添加Activity
 */
public class AddCalDayNoteActivity extends BaseTSwipActivity {

    /**
     * Intent extra key for the selected day. The string is sent unchanged as the date or day
     * parameter of every request and compared with CommonUtils.getToday(), so it must use the same
     * format as that value for the today caches to be written.
     */
    public static final String EXTRA_SELECT_DAY = "cal_select_day";
    /**
     * Intent extra key for the day's note; bindViews reads it once into noteText.
     */
    public static final String EXTRA_SELECT_DAY_NOTE = "cal_select_day_note";

    /**
     * Self-reference assigned in initViews and used as the Context for prefs, requests, dialogs
     * and intents, so it is null until initViews runs.
     */
    AddCalDayNoteActivity activity;

    /**
     * One clickable row per record kind; updateLayoutByType shows or hides them depending on the
     * user status.
     */
    private RelativeLayout sleepTogetherLayout, yesuanLayout, bbtLayout, shizhiLayout, baidaiLayout, btestLayout, zaozaoyunLayout, zhengzhuangLayout,
            fanseLayout;
    private TextView bbtContentText, shizhiContentText, baidaiContentText, btestContentText, zaozaoyunContentText, zhengzhuangContentText, fanseContentText;
    TextView sleepTogetherContentText, yesuanContentText;
    ImageView sleepTogetherSelectImage, yesuanSelectImage;
    private ImageView bbtSelectImage, shizhiSelectImage, baidaiSelectImage, btestSelectImage, zaozaoyunSelectImage, zhengzhuangSelectImage,
            fanseSelectImage;
    /**
     * Divider lines under the rows, hidden together with their rows for some statuses; fanse has
     * no line.
     */
    private View sleepTogetherLine, yesuanLine, bbtLine, shizhiLine, baidaiLine, btestLine, zaozaoyunLine, zhengzhuangLine;

    BaseFeed feedSync;
    BaseFeed feedStatus;
    BaseFeed feedData;
    String selectedDay = ""; // 日历选择的日期
    private String noteText = ""; // 日历选择的日期时间备注
    /**
     * Items from the last list_status_day response, replaced wholesale by applyDayRecords.
     */
    private List<DayAddItemBean> dayItems = new ArrayList<>();
    /**
     * Maps record type to the server id of that day's record and is rebuilt on every load. A
     * non-null entry makes a row click open the modify/delete menu instead of the editor, and that
     * id is what deleteRecord sends. If two items share a type, the later one in the list wins.
     */
    private Map<Integer, String> noteIds = new HashMap<>();
    /**
     * Value sent as "val" by submitDailyRecord: 1 sets the record, and 0 is sent as an empty
     * string.
     */
    int selectedValue = 0; // 叶酸是否服用
    /**
     * Labels for showEditMenu; index 0 opens the editor and index 1 deletes, so this order must
     * match onItemPressed.
     */
    private String[] menuItems = {"修改", "删除"};
    ListDialog actionDialog;
    /**
     * Set on the first click of any view and never reset. onResume reloads the day only while it
     * is true, so the first resume after creation does not repeat the load that bindViews already
     * started.
     */
    public boolean clicked = false;


    @Override
    protected int getLayoutId() {
        return R.layout.cal_add_daynote_layout;
    }

    @Override
    protected void initViews() {
        // Assigned before bindViews because the load started there reads this field.
        activity = this;
        bindViews();
    }

    private void bindViews() {
        sleepTogetherLayout = (RelativeLayout) findViewById(R.id.sleeptogether_icon_layout);
        yesuanLayout = (RelativeLayout) findViewById(R.id.yesuan_icon_layout);
        bbtLayout = (RelativeLayout) findViewById(R.id.bbt_icon_layout);
        shizhiLayout = (RelativeLayout) findViewById(R.id.shizhi_icon_layout);
        baidaiLayout = (RelativeLayout) findViewById(R.id.baidai_icon_layout);
        btestLayout = (RelativeLayout) findViewById(R.id.btest_icon_layout);
        zaozaoyunLayout = (RelativeLayout) findViewById(R.id.zaozaoyun_icon_layout);
        zhengzhuangLayout = (RelativeLayout) findViewById(R.id.zhengzhuang_icon_layout);
        fanseLayout = (RelativeLayout) findViewById(R.id.fanse_icon_layout);
        sleepTogetherLayout.setOnClickListener(this);
        yesuanLayout.setOnClickListener(this);
        bbtLayout.setOnClickListener(this);
        shizhiLayout.setOnClickListener(this);
        baidaiLayout.setOnClickListener(this);
        btestLayout.setOnClickListener(this);
        zaozaoyunLayout.setOnClickListener(this);
        zhengzhuangLayout.setOnClickListener(this);
        fanseLayout.setOnClickListener(this);

        bbtContentText = (TextView) findViewById(R.id.bbt_content_text);
        shizhiContentText = (TextView) findViewById(R.id.shizhi_content_text);
        baidaiContentText = (TextView) findViewById(R.id.baidai_content_text);
        btestContentText = (TextView) findViewById(R.id.btest_content_text);
        zaozaoyunContentText = (TextView) findViewById(R.id.zaozaoyun_content_text);
        zhengzhuangContentText = (TextView) findViewById(R.id.zhengzhuang_content_text);
        fanseContentText = (TextView) findViewById(R.id.fanse_content_text);
        sleepTogetherContentText = (TextView) findViewById(R.id.sleeptogether_content_text);
        yesuanContentText = (TextView) findViewById(R.id.yesuan_content_text);

        sleepTogetherSelectImage = (ImageView) findViewById(R.id.sleeptogether_icon_select_image);
        yesuanSelectImage = (ImageView) findViewById(R.id.yesuan_icon_select_image);
        bbtSelectImage = (ImageView) findViewById(R.id.bbt_icon_select_image);
        shizhiSelectImage = (ImageView) findViewById(R.id.shizhi_icon_select_image);
        baidaiSelectImage = (ImageView) findViewById(R.id.baidai_icon_select_image);
        btestSelectImage = (ImageView) findViewById(R.id.btest_icon_select_image);
        zaozaoyunSelectImage = (ImageView) findViewById(R.id.zaozaoyun_icon_select_image);
        zhengzhuangSelectImage = (ImageView) findViewById(R.id.zhengzhuang_icon_select_image);
        fanseSelectImage = (ImageView) findViewById(R.id.fanse_icon_select_image);

        sleepTogetherLine = findViewById(R.id.sleeptogether_icon_line);
        yesuanLine = findViewById(R.id.yesuan_icon_line);
        bbtLine = findViewById(R.id.bbt_icon_line);
        shizhiLine = findViewById(R.id.shizhi_icon_line);
        baidaiLine = findViewById(R.id.baidai_icon_line);
        btestLine = findViewById(R.id.btest_icon_line);
        zaozaoyunLine = findViewById(R.id.zaozaoyun_icon_line);
        zhengzhuangLine = findViewById(R.id.zhengzhuang_icon_line);

        // If the extra is missing, selectedDay is null and the equals calls in resetSelections and
        // applyDayRecords would throw, so callers must supply EXTRA_SELECT_DAY.
        selectedDay = getIntent().getStringExtra(EXTRA_SELECT_DAY);
        // 初始化日备注
        noteText = getIntent().getStringExtra(EXTRA_SELECT_DAY_NOTE);
        // 拉取当日备注状态
        loadDayRecords(0);
        // The raw day string doubles as the screen title.
        setTitleText(selectedDay);

        setRightButtonText("保存");
    }

    /**
     * Chooses visible rows from UserPrefs.getUserStatus. Statuses 1 and 2 hide yesuan and fanse,
     * status 3 also hides bbt and shizhi with their lines, and status 4 shows every row but fanse.
     * Any other status leaves visibility unchanged. The method runs from onResume, so it is
     * reapplied each time the screen returns.
     */
    @SuppressLint("NewApi")
    private void updateLayoutByType() {
        switch (UserPrefs.getUserStatus(activity)) {
            case 1:
            case 2:
                sleepTogetherLayout.setVisibility(View.VISIBLE);
                bbtLayout.setVisibility(View.VISIBLE);
                btestLayout.setVisibility(View.VISIBLE);
                baidaiLayout.setVisibility(View.VISIBLE);
                zhengzhuangLayout.setVisibility(View.VISIBLE);
                shizhiLayout.setVisibility(View.VISIBLE);
                zaozaoyunLayout.setVisibility(View.VISIBLE);
                yesuanLayout.setVisibility(View.GONE);
                fanseLayout.setVisibility(View.GONE);
                yesuanLine.setVisibility(View.GONE);
                break;
            case 3:
                sleepTogetherLayout.setVisibility(View.VISIBLE);
                btestLayout.setVisibility(View.VISIBLE);
                baidaiLayout.setVisibility(View.VISIBLE);
                zhengzhuangLayout.setVisibility(View.VISIBLE);
                zaozaoyunLayout.setVisibility(View.VISIBLE);
                bbtLayout.setVisibility(View.GONE);
                yesuanLayout.setVisibility(View.GONE);
                shizhiLayout.setVisibility(View.GONE);
                fanseLayout.setVisibility(View.GONE);
                yesuanLine.setVisibility(View.GONE);
                shizhiLine.setVisibility(View.GONE);
                bbtLine.setVisibility(View.GONE);
                break;
            case 4:
                sleepTogetherLayout.setVisibility(View.VISIBLE);
                yesuanLayout.setVisibility(View.VISIBLE);
                bbtLayout.setVisibility(View.VISIBLE);
                baidaiLayout.setVisibility(View.VISIBLE);
                zhengzhuangLayout.setVisibility(View.VISIBLE);
                shizhiLayout.setVisibility(View.VISIBLE);
                btestLayout.setVisibility(View.VISIBLE);
                zaozaoyunLayout.setVisibility(View.VISIBLE);
                fanseLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the yesuan state for the day with t=9, the same type code that applyDayRecords reads
     * for yesuan. The row is not changed locally; it is redrawn by a silent reload. Example: the
     * row is unselected, so onClick sets selectedValue to 1 and val becomes "1". If the reload
     * returns a type 9 item with a non-empty msg, the row then shows selected.
     */
    private void submitDailyRecord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("t", "9");
        // Zero is sent as an empty string rather than "0".
        if (selectedValue == 0) {
            params.put("val", "");
        } else {
            params.put("val", "" + selectedValue);
        }
        params.put("date", selectedDay);
        HttpRequest.request(BaseFeed.class, activity, HttpRequest.getUrl("api/new/user_action/daily_record"), params, new Response.Listener<BaseFeed>() {

                    @Override
                    public void onResponse(BaseFeed response) {
                        loadDayRecords(1);
                    }
                }
        );
    }

    //同房
    private void toggleTongfang() {
        // Sends the opposite of the row's current selected state: ismake empty to clear it, or "1"
        // to set it. Unlike yesuan, the row is updated directly in the listener with no reload, so
        // noteIds and the caches are not refreshed for type 7 here.
        if (sleepTogetherSelectImage.isSelected()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            params.put("date", selectedDay);
            params.put("ismake", "");
            HttpRequest.request(BaseFeed.class, activity, HttpRequest.getUrl("api/new/user_action/tongfang"), params, new Response.Listener<BaseFeed>() {

                        @Override
                        public void onResponse(BaseFeed response) {
                            // The row flips only after a response arrives; until then it keeps its
                            // old state.
                            sleepTogetherSelectImage.setSelected(false);
                            sleepTogetherContentText.setText("");
                        }
                    }
            );
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            params.put("date", selectedDay);
            params.put("ismake", "1");
            HttpRequest.request(BaseFeed.class, activity, HttpRequest.getUrl("api/new/user_action/tongfang"), params, new Response.Listener<BaseFeed>() {

                        @Override
                        public void onResponse(BaseFeed response) {
                            sleepTogetherSelectImage.setSelected(true);
                            // Uses the same "是" text that applyDayRecords shows for a set type 7
                            // item, so both paths render alike.
                            sleepTogetherContentText.setText("是");
                        }
                    }
            );
        }
    }

    /**
     * Routes clicks. For record rows the choice depends on noteIds: with no id for the type, the
     * editor opens; with an id, the modify/delete menu opens. Example: tapping the baidai row
     * after a load that returned a type 3 item with id "abc" shows the menu, and choosing delete
     * sends id "abc" with t=3.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Set before dispatch so that the next onResume, after returning from an editor or a menu
        // action, reloads the day.
        clicked = true;
        switch (v.getId()) {
            case R.id.right_btn2:
                finish();
                break;
            case R.id.sleeptogether_icon_layout:
                toggleTongfang();
                break;
            case R.id.yesuan_icon_layout:
                // A selected row means clear, so it sends 0; otherwise it sends 1.
                if (yesuanSelectImage.isSelected()) {
                    selectedValue = 0;
                } else {
                    selectedValue = 1;
                }
                submitDailyRecord();
                break;
            case R.id.bbt_icon_layout:
                if (noteIds.get(1) == null) {
                    openRecordEditor(1);
                } else {
                    showEditMenu(1, noteIds.get(1));
                }
                break;
            case R.id.shizhi_icon_layout:
                if (noteIds.get(8) == null) {
                    openRecordEditor(8);
                } else {
                    showEditMenu(8, noteIds.get(8));
                }
                break;
            case R.id.baidai_icon_layout:
                if (noteIds.get(3) == null) {
                    openRecordEditor(3);
                } else {
                    showEditMenu(3, noteIds.get(3));
                }
                break;
            case R.id.btest_icon_layout:
                if (noteIds.get(2) == null) {
                    openRecordEditor(2);
                } else {
                    showEditMenu(2, noteIds.get(2));
                }
                break;
            case R.id.zaozaoyun_icon_layout:
                if (noteIds.get(10) == null) {
                    openRecordEditor(10);
                } else {
                    showEditMenu(10, noteIds.get(10));
                }
                break;
            case R.id.zhengzhuang_icon_layout:
                if (noteIds.get(4) == null) {
                    openRecordEditor(4);
                } else {
                    showEditMenu(4, noteIds.get(4));
                }
                break;
            case R.id.fanse_icon_layout:
                // fanse opens its own screen without the day and is never looked up in noteIds.
                startActivity(new Intent(activity, FanseActivity.class));
                break;
        }
    }

    /**
     * Mode 0 shows the progress indicator, and any other mode refreshes silently; the listener
     * dismisses it either way. Because the response replaces all row state, callers reload through
     * this method after a change rather than patching individual rows.
     */
    private void loadDayRecords(int mode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("day", selectedDay);
        if (mode == 0) {
            showProgress();
        }
        HttpRequest.request(DayRecordFeed.class, activity, HttpRequest.getUrl("api/new/user_action/list_status_day"), params, new Response.Listener<DayRecordFeed>() {

                    @Override
                    public void onResponse(DayRecordFeed response) {
                        dismissProgress();
                        applyDayRecords(response);
                    }
                }
        );
    }

    /**
     * Clears every record row's selected state and text before a new list is applied, so a record
     * removed on the server disappears on the next load. For today it also clears the today cache
     * in StringPrefs, which applyDayRecords then refills only for the types still present.
     */
    final void resetSelections() {
        sleepTogetherSelectImage.setSelected(false);
        yesuanSelectImage.setSelected(false);
        bbtSelectImage.setSelected(false);
        shizhiSelectImage.setSelected(false);
        baidaiSelectImage.setSelected(false);
        btestSelectImage.setSelected(false);
        zaozaoyunSelectImage.setSelected(false);
        zhengzhuangSelectImage.setSelected(false);

        bbtContentText.setText("");
        shizhiContentText.setText("");
        baidaiContentText.setText("");
        btestContentText.setText("");
        zaozaoyunContentText.setText("");
        zhengzhuangContentText.setText("");
        sleepTogetherContentText.setText("");
        yesuanContentText.setText("");
        // 当日事件清空
        if (selectedDay.equals(CommonUtils.getToday())) {
            StringPrefs.clearToday(activity);
        }
    }

    /**
     * Replaces dayItems with result.data, resets the rows, rebuilds noteIds, then draws each item
     * by type: 1 bbt, 2 btest, 3 baidai, 4 zhengzhuang, 7 sleepTogether, 8 shizhi, 9 yesuan, 10
     * zaozaoyun. Other types go into noteIds only. Non-empty messages are cached in IntPrefs under
     * cal_day_note_* keys and, for today, in StringPrefs. A null data list would fail in the loop.
     */
    private void applyDayRecords(DayRecordFeed result) {
        dayItems = result.data;
        //清空事件选择状态
        resetSelections();

        noteIds.clear();
        for (DayAddItemBean item : dayItems) {
            // Every item is recorded, even one with an empty msg, so its row offers the menu as
            // long as the server returns the item.
            noteIds.put(item.type, item._id);
            switch (item.type) {
                case 1:
                    if (!TextUtils.isEmpty(item.msg)) {
                        // Example: msg "36.5" is shown as "36.5℃", while both caches keep the bare
                        // "36.5".
                        bbtContentText.setText(item.msg + "℃");
                        IntPrefs.putString(activity, "cal_day_note_bbt", item.msg);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_temperature", item.msg);
                        }
                    }
                    // For these types the row is selected whenever an item exists, even with an
                    // empty message; types 7 and 9 are selected only when the message is
                    // non-empty.
                    bbtSelectImage.setSelected(true);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(item.msg)) {
                        btestContentText.setText(item.msg);
                        IntPrefs.putString(activity, "cal_day_note_btest", item.msg);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_btest", item.msg);
                        }
                    }
                    btestSelectImage.setSelected(true);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(item.msg)) {
                        baidaiContentText.setText(item.msg);
                        IntPrefs.putString(activity, "cal_day_note_baidai", item.msg);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_cervical", item.msg);
                        }
                    }
                    baidaiSelectImage.setSelected(true);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(item.msg)) {
                        zhengzhuangContentText.setText(item.msg);
                        IntPrefs.putString(activity, "cal_day_note_zhengzhuang", item.msg);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_symptom", item.msg);
                        }

                    }
                    zhengzhuangSelectImage.setSelected(true);
                    break;
                case 7:
                    if (!TextUtils.isEmpty(item.msg)) {
                        sleepTogetherContentText.setText("是");
                        sleepTogetherSelectImage.setSelected(true);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_tongfang", item.msg);
                        }
                    } else {
                        sleepTogetherSelectImage.setSelected(false);
                    }
                    break;
                case 8:
                    if (!TextUtils.isEmpty(item.msg)) {
                        shizhiContentText.setText(item.msg);
                        IntPrefs.putString(activity, "cal_day_note_shizhi", item.msg);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_shizhi", item.msg);
                        }
                    }
                    shizhiSelectImage.setSelected(true);
                    break;
                case 9:
                    if (!TextUtils.isEmpty(item.msg)) {
                        // yesuan shows a fixed label and caches "1" instead of the message text.
                        yesuanContentText.setText("已服用");
                        yesuanSelectImage.setSelected(true);
                        IntPrefs.putString(activity, "cal_day_note_yesuan", "1");
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_yesuan", "1");
                        }
                    } else {
                        yesuanSelectImage.setSelected(false);
                    }
                    break;
                case 10:
                    if (!TextUtils.isEmpty(item.msg)) {
                        zaozaoyunContentText.setText(item.msg);
                        IntPrefs.putString(activity, "cal_day_note_zaozaoyun", item.msg);
                        // 刷新当日事件状态
                        if (selectedDay.equals(CommonUtils.getToday())) {
                            StringPrefs.putString(activity, "user_today_zaozaoyun", item.msg);
                        }
                    }
                    zaozaoyunSelectImage.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Builds a new ListDialog on each call, with the type and id captured for its callback, and
     * keeps it in actionDialog. Modify opens the same editor used for adding, and delete goes
     * through deleteRecord.
     */
    private void showEditMenu(final int type, final String id) {
        actionDialog = new ListDialog(activity, activity) {
            @Override
            public void onItemPressed(int index) {
                switch (index) {
                    case 0:
                        openRecordEditor(type);
                        break;
                    case 1:
                        deleteRecord(type, id);
                        break;
                }
            }
        };
        actionDialog.setItems(menuItems);
        actionDialog.show();
    }

    /**
     * Opens the editor for a type and passes the day under an extra key specific to each screen.
     * bbt goes through StartDialogActivity with START_FLAG_KEY 4. Types 8 and 10 both open
     * PaperSelectActivity with add_shizhi_day, and 10 adds add_shizhi_from_flag 1. Any other type
     * does nothing. Results appear after the reload in onResume, since onClick has already set
     * clicked.
     */
    private void openRecordEditor(int type) {
        Intent i;
        switch (type) {
            case 1:
                i = new Intent(activity, StartDialogActivity.class);
                i.putExtra(StartDialogActivity.START_FLAG_KEY, 4);
                i.putExtra("add_bbt_day", selectedDay);
                startActivity(i);
                break;
            case 2:
                i = new Intent(activity, BTestActivity.class);
                i.putExtra("add_btest_day", selectedDay);
                startActivity(i);
                break;
            case 3:
                i = new Intent(activity, CervicalMucusActivity.class);
                i.putExtra("add_baidai_day", selectedDay);
                startActivity(i);
                break;
            case 4:
                i = new Intent(activity, NewSymptomActivity.class);
                i.putExtra("add_symptom_day", selectedDay);
                startActivity(i);
                break;
            case 8:
                i = new Intent(activity, PaperSelectActivity.class);
                i.putExtra("add_shizhi_day", selectedDay);
                startActivity(i);
                break;
            case 10:
                i = new Intent(activity, PaperSelectActivity.class);
                i.putExtra("add_shizhi_from_flag", 1); //从增加日事件页面跳转标记
                i.putExtra("add_shizhi_day", selectedDay);
                startActivity(i);
                break;
        }
    }

    /**
     * Clears the IntPrefs cache for a deleted type. Type 1 also deselects its row immediately, and
     * type 4 deletes the day's UserDayDataDB rows through LitePal. Types 7 and 9 have no case
     * because onClick only opens the menu for 1, 2, 3, 4, 8 and 10.
     */
    final void clearRecord(int type) {
        switch (type) {
            case 1:
                IntPrefs.putString(activity, "cal_day_note_bbt", "");
                bbtSelectImage.setSelected(false);
                break;
            case 2:
                IntPrefs.putString(activity, "cal_day_note_btest", "");
                break;
            case 3:
                IntPrefs.putString(activity, "cal_day_note_baidai", "");
                break;
            case 4:
                // With an empty day, the date=? delete is skipped rather than run against an empty
                // value.
                if (!TextUtils.isEmpty(selectedDay)) {
                    DataSupport.deleteAll(UserDayDataDB.class, "date=?", selectedDay);
                }
                IntPrefs.putString(activity, "cal_day_note_zhengzhuang", "");
                break;
            case 8:
                IntPrefs.putString(activity, "cal_day_note_shizhi", "");
                break;
            case 10:
                IntPrefs.putString(activity, "cal_day_note_zaozaoyun", "");
                break;
        }
    }

    /**
     * Sends the record id with the type as a decimal string, for example t="8" for a shizhi
     * record.
     */
    private void deleteRecord(final int type, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("id", id);
        params.put("t", "" + type);

        HttpRequest.request(BaseFeed.class, activity,
                HttpRequest.getUrl("api/new/user_action/daily_record_delete"),
                params,
                new Response.Listener<BaseFeed>() {
                    @Override
                    public void onResponse(BaseFeed response) {
                        // The local cached value for the type is cleared, then the day list is
                        // fetched again so rows and noteIds match the server.
                        clearRecord(type);
                        loadDayRecords(1);
                    }
                });
    }
    /**
     * Reapplies row visibility on every resume. Once any click has happened, every later resume
     * also reloads the day silently. The analytics resume call pairs with the one in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateLayoutByType();
        if (clicked) {
            loadDayRecords(1);
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Base-class hooks: this screen reads nothing from the bundle and ignores events.
     */
    @Override
    protected void onReadBundle(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    /**
     * The header, swipe, transition and toolbar features of the base class are all turned off for
     * this screen.
     */
    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        // A null mode goes with isTransitionEnabled returning false.
        return null;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Asks HttpRequest to cancel this activity's requests on stop. If clicked is set, the next
     * resume reloads the day, which replaces a refresh that was cancelled.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HttpRequest.cancel(this, this);
    }

    /**
     * Pairs with MobclickAgent.onResume in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
