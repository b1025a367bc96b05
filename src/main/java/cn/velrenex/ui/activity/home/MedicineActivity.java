/*
 * Drives a screen for adding, editing or completing one medication entry in the user's record. The
 * int extra EXTRA_MEDICINE_SELECT_FROM picks the mode. In add mode the user picks a medicine from
 * ProjectsListActivity. In edit and completed mode the intent supplies the medicine, the date and
 * one reminder as JSON, and the activity fetches the medicine detail and then, when an entry id is
 * present, the saved entry. Saving posts the form to opt_update and broadcasts a BingChengEvent on
 * the EventBus. Requests carry TAG and are cancelled in onStop.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.dao.MedicineDetailBean;
import cn.velrenex.dao.db.MedicineDB;
import cn.velrenex.dao.db.MedicineNotDB;
import cn.velrenex.dao.event.BingChengEvent;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.CensorResultFeed;
import cn.velrenex.feed.MedicineDetailFeed;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.widget.TextView.ExpandableTextView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Implements the reminder-picker callback: AddMedAlertActivity hands the chosen weekdays and time
 * back through onWeekTimeSelected after this activity registers itself.
 */
public class MedicineActivity extends BaseTSwipActivity implements AddMedAlertActivity.OnMedAlertListener{
    /**
     * Request code for the medicine picker, matched in onActivityResult before its result is read.
     */
    private static final int REQUEST_SELECT_MEDICINE = 101;
    public static final String TAG = "MedicineActivity";
    /**
     * medicine_id is the catalogue id of the medicine, sent as key and opt_id; medicine_iid is the
     * id of the saved entry, sent as _id when updating, fetching or deleting.
     */
    public static final String EXTRA_MEDICINE_ID = "medicine_id";
    public static final String EXTRA_MEDICINE_IID = "medicine_iid";
    public static final String EXTRA_MEDICINE_NAME = "medicine_name";
    public static final String EXTRA_MEDICINE_SELECT_FROM = "medicine_select_from";
    public static final String EXTRA_ALERTS_INFO = "alerts_info";
    public static final String EXTRA_ALERTS_DATE = "alerts_date";

    /**
     * Mode values read from EXTRA_MEDICINE_SELECT_FROM. Any other value, including the default 0,
     * skips all mode setup, and the save and delete branches in onClick do nothing for it.
     */
    public static final int SOURCE_ADD = 1;
    public static final int SOURCE_COMPLETED = 21;
    public static final int SOURCE_EDIT = 3;

    private RelativeLayout selectMedicineLayout;
    private RelativeLayout eatTimeLayout;
    private TextView eatTimeText;
    private TextView medicineNameText;
    private TextView deleteMedText;
    private LinearLayout useLayout;
    private LinearLayout careLayout;
    private LinearLayout alertLayout;
    private ExpandableTextView useExpandText;
    private ExpandableTextView careExpandText;
    private RelativeLayout dateLayout;
    private TextView selectTimeText;

    private MedicineDetailFeed medicineDetailFeed;
    private CensorResultFeed censorResultFeed;
    /**
     * Last response of the delete request; the MSG_DELETE_FAILED handler branch reads its msg.
     */
    private BaseFeed deleteResult;
    private ConfirmDialog dialog;
    /**
     * Date of the entry as shown in selectTimeText. It comes from the intent, the date picker
     * (year-month-day) or the saved entry, and is sent as opt_date only when non-empty.
     */
    private String dateText = "";
    /**
     * Set to a fixed completion text only by the delete button in completed mode, so submitUpdate
     * adds result_info only for that action.
     */
    private String resultInfo = "";
    /**
     * Attention text of the fetched medicine detail, reset on each detail load and sent (at most
     * 40 characters) as opt_info.
     */
    private String attention = "";
    private MedicineActivity activity;

    private int selectFrom = 0;
    private String medicineId = "";
    private String medicineIid = "";
    private String medicineName = "";
    /**
     * Three parallel lists that describe reminders: index i holds the time, the display text and
     * the weekday numbers of one reminder. Every writer clears all three and adds one entry, so
     * they stay the same length, and submitUpdate reads only index 0.
     */
    private List<String> timeList = new ArrayList<String>();
    private List<String> weekTextList = new ArrayList<String>();
    private List<List<Integer>> weekList = new ArrayList<List<Integer>>();
    private ImageView alertImageView;
    private RelativeLayout alertImageViewLayout;
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_HIDE_PROGRESS = 2;
    private static final int MSG_DETAIL_LOADED = 3;
    private static final int MSG_DETAIL_FAILED = 4;
    private static final int MSG_ADD_SUCCESS = 5;
    private static final int MSG_ADD_FAILED = 6;
    private static final int MSG_CENSOR_LOADED = 7;
    private static final int MSG_DISMISS_PROGRESS = 8;
    private static final int MSG_DELETE_SUCCESS = 9;
    private static final int MSG_DELETE_FAILED = 10;
    /**
     * Moves progress and result handling onto the thread that created the handler. submitUpdate
     * uses it for its success and failure outcomes, and the request methods use it to show the
     * progress indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    showProgress();
                    break;
                case MSG_HIDE_PROGRESS:
                    dismissProgress();
                    break;
                case MSG_DETAIL_LOADED:
                    dismissProgress();
                    // In this branch the entry itself is shown only when an entry id exists, since
                    // a new entry has nothing saved to display.
                    showMedicineDetail();
                    if (!TextUtils.isEmpty(medicineIid)) {
                        showCensorResult();
                    }
                    break;
                case MSG_DETAIL_FAILED:
                    dismissProgress();
                    AppUtil2.showShortToast(activity, "获取药品详情信息失败");
                    break;
                // After a save, counterF is set to 1, the server message is preferred over the
                // default toast, and RESULT_OK is returned with bingli_marktag set to drug so the
                // caller can tell what kind of item was saved.
                case MSG_ADD_SUCCESS:
                    dismissProgress();
                    AppConstants.counterF = 1;
                    if (bcBackFeed == null || bcBackFeed.msg == null) {
                        AppUtil2.showShortToast(activity, "添加成功");
                    } else {
                        ToastUtil.showTitleToast(activity, bcBackFeed.msg);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("bingli_marktag", "drug");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case MSG_ADD_FAILED:
                    dismissProgress();
                    // bcBackFeed holds the failure response when the server answered. After a
                    // network error it still holds whatever an earlier request left there,
                    // possibly null, so both cases fall back to the default text.
                    if (bcBackFeed == null || bcBackFeed.msg == null) {
                        AppUtil2.showShortToast(activity, "添加失败");
                    } else {
                        AppUtil2.showShortToast(activity, bcBackFeed.msg);
                    }
                    break;
                case MSG_CENSOR_LOADED:
                    dismissProgress();
                    showCensorResult();
                    break;
                case MSG_DISMISS_PROGRESS:
                    dismissProgress();
                    break;
                case MSG_DELETE_SUCCESS:
                    dismissProgress();
                    AppConstants.counterF = 1;
                    finish();
                    break;
                case MSG_DELETE_FAILED:
                    dismissProgress();
                    if (deleteResult == null || deleteResult.msg == null) {
                        AppUtil2.showShortToast(activity, "删除失败");
                    } else {
                        AppUtil2.showShortToast(activity, deleteResult.msg);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Becomes true on the first click on any view other than left_btn_layout; confirmExit asks for
     * confirmation only once it is true.
     */
    boolean hasUserChanged = false;
    /**
     * Copies of the first reminder, filled just before AddMedAlertActivity is opened so the picker
     * starts with the current choice.
     */
    private String selectedWeekText = "";
    private String selectedTime = "";
    private List<Integer> selectedWeeks = new ArrayList<Integer>();
    private BcBackFeed bcBackFeed = null;
    /**
     * Built up in saveAlertsAndSubmit as a comma-separated list of per-reminder JSON objects.
     */
    private String alertsJson = "";

    @Override
    protected int getLayoutId() {
        return R.layout.medicine_layout;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Keeps a reference to the activity so the anonymous callbacks and the dialog can reach
        // it.
        activity = this;
        doInitViews();
    }

    /**
     * Reads the mode and ids from the intent, binds the views and their click handling, then sets
     * up the mode. When a medicine id is given, the title comes first from the locally stored
     * MedicineDB row's parent name. Edit and completed mode then replace that title with the
     * medicine name and start the detail request. Usage and caution sections start hidden until
     * detail text arrives.
     */
    private void doInitViews() {
        setHeaderTitle(R.string.save);
        Intent intent = getIntent();
        medicineIid = intent.getStringExtra(EXTRA_MEDICINE_IID);
        medicineId = intent.getStringExtra(EXTRA_MEDICINE_ID);
        medicineName = intent.getStringExtra(EXTRA_MEDICINE_NAME);
        selectFrom = intent.getIntExtra(EXTRA_MEDICINE_SELECT_FROM, 0);
        // getStringExtra returns null when the extra is absent; TextUtils.isEmpty treats null as
        // empty, so the local lookup runs only for a real id.
        if (!TextUtils.isEmpty(medicineId)) {
            List<MedicineDB> list = DataSupport.where("medicineid =?", medicineId).find(MedicineDB.class);
            if (!AppUtil.isEmpty(list)) {
                MedicineDB medicineDB = list.get(0);
                String fatherName = medicineDB.getMedicine_fathername();
                if (!TextUtils.isEmpty(fatherName)) {
                    setTitleText(fatherName);
                }
            }
        }
        alertImageView = (ImageView) findViewById(R.id.medicine_alertimageview);
        alertImageViewLayout = (RelativeLayout) findViewById(R.id.medicine_alertimageview_layout);
        alertImageView.setOnClickListener(this);
        alertImageView.setSelected(false);
        medicineNameText = (TextView) findViewById(R.id.select_medicine_name);
        if (medicineName != null) {
            medicineNameText.setText(medicineName);
        }
        selectMedicineLayout = (RelativeLayout) findViewById(R.id.select_which_medicine);
        selectMedicineLayout.setOnClickListener(this);
        dateLayout = (RelativeLayout) findViewById(R.id.medicine_date_layout);
        dateLayout.setOnClickListener(this);
        alertLayout = (LinearLayout) findViewById(R.id.medicine_alert_layout);
        selectTimeText = (TextView) findViewById(R.id.select_time_text);
        deleteMedText = (TextView) findViewById(R.id.delete_med_text);
        deleteMedText.setOnClickListener(this);
        useLayout = (LinearLayout) findViewById(R.id.medicine_use_layout);
        careLayout = (LinearLayout) findViewById(R.id.medicine_care_layout);
        eatTimeLayout = (RelativeLayout) findViewById(R.id.medicine_eattime_layout);
        eatTimeLayout.setOnClickListener(this);
        eatTimeText = (TextView) findViewById(R.id.select_eattime_text);
        useExpandText = (ExpandableTextView) findViewById(R.id.medicine_use_expand_text_view);
        careExpandText = (ExpandableTextView) findViewById(R.id.medicine_care_expand_text_view);
        useLayout.setVisibility(View.GONE);
        careLayout.setVisibility(View.GONE);
        switch (selectFrom) {
            case SOURCE_ADD:
                setTitleTextRes(R.string.medicine);
                deleteMedText.setVisibility(View.GONE);
                break;
            // Completed mode reuses the delete button as the completion action: it keeps the
            // button visible, relabels it, and hides the medicine selector because the medicine is
            // fixed.
            case SOURCE_COMPLETED:
                setTitleText(medicineName);
                deleteMedText.setVisibility(View.VISIBLE);
                deleteMedText.setText("已完成服药");
                selectMedicineLayout.setVisibility(View.GONE);
                // The reminder from the intent is loaded before the detail request, so the form
                // shows the passed values while the network call runs.
                loadAlertsFromIntent();
                requestMedicineDetail();
                break;
            case SOURCE_EDIT:
                setTitleText(medicineName);
                deleteMedText.setVisibility(View.VISIBLE);
                deleteMedText.setText("删除");
                selectMedicineLayout.setVisibility(View.GONE);
                loadAlertsFromIntent();
                requestMedicineDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the date and the single reminder from the intent. The alert extra is JSON with string
     * fields time and week, where week is a comma-separated list of weekday numbers 0 to 6.
     * Example: time 08:00, week 0,2,6 gives weekList [[0,2,6]], the Monday, Wednesday and Sunday
     * characters as week text, and eatTimeText 08:00 followed by three spaces and that text. A
     * missing key throws JSONException, which is logged, and the reminder lists are left
     * untouched.
     */
    private void loadAlertsFromIntent() {
        String alertInfo = getIntent().getStringExtra(EXTRA_ALERTS_INFO);
        String date = getIntent().getStringExtra(EXTRA_ALERTS_DATE);
        if (!TextUtils.isEmpty(date)) {
            dateText = date;
            selectTimeText.setText(dateText);
        }
        if (!TextUtils.isEmpty(alertInfo)) {
            try {
                JSONObject object = new JSONObject(alertInfo);
                String time = object.getString("time");
                String week = object.getString("week");
                // All three lists are cleared together so index 0 stays the one reminder parsed
                // here.
                timeList.clear();
                weekTextList.clear();
                weekList.clear();
                String weekText = "";
                String[] weeks = week.split(",");
                List<Integer> mList = new ArrayList<Integer>();
                // This guard covers an empty week string, which would otherwise split into one
                // empty token; the reminder then keeps an empty weekday list and empty week text.
                if (!TextUtils.isEmpty(week)) {
                    for (String s : weeks) {
                        int weekInt;
                        try {
                            weekInt = Integer.valueOf(s);
                        } catch (Exception e) {
                            // A token that does not parse as an integer becomes 0 and is shown as
                            // Monday instead of failing the whole reminder.
                            weekInt = 0;
                        }
                        mList.add(weekInt);
                        switch (weekInt) {
                            case 0:
                                weekText += "一 ";
                                break;
                            case 1:
                                weekText += "二 ";
                                break;
                            case 2:
                                weekText += "三 ";
                                break;
                            case 3:
                                weekText += "四 ";
                                break;
                            case 4:
                                weekText += "五 ";
                                break;
                            case 5:
                                weekText += "六 ";
                                break;
                            case 6:
                                // Sunday gets no trailing space because it is always the last
                                // value in the 0 to 6 range.
                                weekText += "日";
                                break;
                            default:
                                break;
                        }
                    }
                }
                timeList.add(time);
                weekTextList.add(weekText);
                weekList.add(mList);
                eatTimeText.setText(time + "   " + weekText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the first detail item. attention is reset first so a medicine without cautions does
     * not send the previous medicine's text. Each section appears only when its text is non-empty.
     * The reminder toggle row is made visible even when no detail data arrived.
     */
    private void showMedicineDetail() {
        if (medicineDetailFeed != null && !AppUtil.isEmpty(medicineDetailFeed.data)) {
            MedicineDetailBean bean = medicineDetailFeed.data.get(0);
            attention = "";
            careLayout.setVisibility(View.GONE);
            useLayout.setVisibility(View.GONE);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.attention)) {
                    attention = bean.attention;
                    careExpandText.setText(bean.attention);
                    careLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(bean.usage_info)){
                    useExpandText.setText(bean.usage_info);
                    useLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        alertImageViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the catalogue detail for medicineId (t=drug, key=id). On success it shows the detail
     * and then, if an entry id exists, chains the request for the saved entry. The entry's date,
     * name and toggle therefore arrive after the detail and overwrite the intent values. No
     * request is made offline; only a toast is shown.
     */
    private void requestMedicineDetail() {
        if (!AppUtil.isNetworkAvailable(MedicineActivity.this)) {
            AppUtil2.showShortToast(MedicineActivity.this, getResources().getString(R.string.no_net_connet));
        } else {
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("t", "drug");
            params.put("key", medicineId);
            RequestManager.get(MedicineDetailFeed.class, context, UrlBuilder.buildUrl("api/v1/categorys/detail"),
                    params, TAG, new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            medicineDetailFeed = (MedicineDetailFeed) response;
                            dismissProgress();
                            showMedicineDetail();
                            if (!TextUtils.isEmpty(medicineIid)) {
                                requestCensorResult();
                            }

                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T error) {
                            // The failure response is stored as the current feed. Nothing is
                            // rendered from it here, so the detail sections keep their previous
                            // state.
                            medicineDetailFeed = (MedicineDetailFeed) error;
                            dismissProgress();
                            AppUtil2.showShortToast(activity, "获取药品详情信息失败");
                        }

                        @Override
                        public void onError(VolleyError error) {
                            dismissProgress();
                            AppUtil2.showShortToast(activity,
                                    activity.getResources().getString(R.string.post_fail));
                        }
                    });
        }
    }

    /**
     * Loads the saved entry by its id using the stored access token, or an empty string when none
     * is stored, and renders it through showCensorResult. On a failure response the server message
     * is shown only when present.
     */
    private void requestCensorResult() {
        if (!AppUtil.isNetworkAvailable(MedicineActivity.this)) {
            AppUtil2.showShortToast(MedicineActivity.this, getResources().getString(R.string.no_net_connet));
        } else {
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
            params.put("_id", medicineIid);
            RequestManager.get(CensorResultFeed.class, context, UrlBuilder.buildUrl("api/new/bingli/opt_detail"),
                    params, TAG, new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            censorResultFeed = (CensorResultFeed) response;
                            dismissProgress();
                            showCensorResult();
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T error) {
                            censorResultFeed = (CensorResultFeed) error;
                            dismissProgress();
                            if (censorResultFeed != null) {
                                if (!TextUtils.isEmpty(censorResultFeed.msg)) {
                                    AppUtil2.showShortToast(activity, censorResultFeed.msg);
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            dismissProgress();
                            AppUtil2.showShortToast(activity,
                                    activity.getResources().getString(R.string.post_fail));
                        }
                    });
        }
    }

    /**
     * Deletes the saved entry by id. On a success response it posts BingChengEvent code 2 with the
     * entry id so listeners can drop the entry, then sets counterF to 1 and finishes without
     * returning a result.
     */
    private void requestDelete() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        params.put("_id", medicineIid);
        RequestManager.get(BaseFeed.class, context, UrlBuilder.buildUrl("api/new/bingli/opt_delete"),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        deleteResult = (BaseFeed) response;
                        dismissProgress();
                        if (deleteResult != null) {
                            BingChengEvent event = new BingChengEvent(2);
                            event.setId(medicineIid);
                            EventBus.getDefault().post(event);
                        }
                        AppConstants.counterF = 1;
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T error) {
                        deleteResult = (BaseFeed) error;
                        dismissProgress();
                        // deleteResult is dereferenced directly, so this relies on a failure
                        // callback always receiving a response object.
                        if (!TextUtils.isEmpty(deleteResult.msg)) {
                            AppUtil2.showShortToast(activity, deleteResult.msg);
                        } else {
                            AppUtil2.showShortToast(activity, "删除失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissProgress();
                        AppUtil2.showShortToast(activity,
                                activity.getResources().getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Copies the saved entry into the form. The medicine id is replaced together with the name,
     * and only when the name is non-empty, so a name-less entry keeps the id from the intent. The
     * alert toggle mirrors opt_alert_enable.
     */
    private void showCensorResult() {
        if (censorResultFeed != null && censorResultFeed.data != null) {
            CensorResultBean bean = censorResultFeed.data;
            if (!TextUtils.isEmpty(bean.opt_date)) {
                selectTimeText.setText(bean.opt_date);
                dateText = bean.opt_date;
            }
            if (!TextUtils.isEmpty(bean.opt_name)) {
                medicineNameText.setText(bean.opt_name);
                medicineName = bean.opt_name;
                medicineId = bean.opt_id;
            }
            if (bean.opt_alert_enable) {
                alertImageView.setSelected(true);
            } else {
                alertImageView.setSelected(false);
            }
        }
    }

    /**
     * Routes clicks after the base class has handled them. Every click on a view other than
     * left_btn_layout, including left_btn, marks the form as changed before the switch runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.left_btn_layout) {
            hasUserChanged = true;
        }
        switch (v.getId()) {
            case R.id.medicine_alertimageview:
                if (alertImageView.isSelected()) {
                    alertImageView.setSelected(false);
                } else {
                    alertImageView.setSelected(true);
                }
                break;
            case R.id.medicine_date_layout:
                // The picker opens at the current dateText, and the chosen date is written back
                // both to the label and to dateText, which is what gets submitted.
                DatePicker picker = PickerFactory.createDatePicker(this, dateText);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String time = year + "-" + month + "-" + day;
                        selectTimeText.setText(time);
                        dateText = time;
                    }
                });
                picker.show();
                break;
            // Save button. It checks that a medicine is chosen and that requireLogin passes, then
            // saves by mode. Add mode first stores the reminders locally; edit and completed mode
            // post the update directly.
            case R.id.right_btn2:
                if (medicineId == null || "".equals(medicineId)) {
                    AppUtil2.showShortToast(this, getResources().getString(R.string.add_medicine_prompt));
                } else if (!UserUtil.requireLogin(this)) {
                    AppUtil2.showShortToast(this, getResources().getString(R.string.please_login));
                    return;
                } else {
                    switch (selectFrom) {
                        case SOURCE_ADD:
                            // In add mode, turning the reminder on without choosing a time and
                            // weekdays blocks the save, because there would be nothing to
                            // schedule.
                            if(AppUtil.isEmpty(weekList)&&alertImageView.isSelected()){
                                AppUtil2.showShortToast(this,"请添加吃药时间及日期!");
                                return;
                            }
                            saveAlertsAndSubmit();
                            break;
                        case SOURCE_COMPLETED:
                            submitUpdate();
                            break;
                        case SOURCE_EDIT:
                            submitUpdate();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.medicine_eattime_layout:
                // The current first reminder, if any, is passed as a comma-joined weekday string
                // and a time. For example weeks [1,3] and time 20:00 give add_week_list 1,3 and
                // add_med_time 20:00.
                Intent addAlert = new Intent(this, AddMedAlertActivity.class);
                if (!AppUtil.isEmpty(weekTextList)) {
                    selectedWeekText = weekTextList.get(0);
                    selectedTime = timeList.get(0);
                    selectedWeeks = weekList.get(0);
                    String weekStr = "";
                    for (int i=0;i<selectedWeeks.size();i++) {
                        if (i == 0) {
                            weekStr += String.valueOf(selectedWeeks.get(i));
                        } else {
                            weekStr += ("," + String.valueOf(selectedWeeks.get(i)));
                        }
                    }
                    addAlert.putExtra("add_week_list", weekStr);
                    addAlert.putExtra("add_med_time", selectedTime);
                }
                startActivity(addAlert);
                // The listener is registered through a static setter after startActivity, so the
                // picker reports back to this instance through onWeekTimeSelected instead of a
                // result intent.
                AddMedAlertActivity.setOnMedAlertListener(this);
                break;
            case R.id.select_which_medicine:
                Intent intent = new Intent(this, ProjectsListActivity.class);
                intent.putExtra("project_from_list", 2);
                startActivityForResult(intent, REQUEST_SELECT_MEDICINE);
                break;
            case R.id.delete_med_text:
                switch (selectFrom) {
                    case SOURCE_ADD:
                        break;
                    // Marking as completed is an update carrying result_info, not a delete; only
                    // edit mode removes the entry.
                    case SOURCE_COMPLETED:
                        resultInfo = "已完成吃药";
                        submitUpdate();
                        break;
                    case SOURCE_EDIT:
                        requestDelete();
                        break;
                }
                break;
            case R.id.left_btn_layout:
            case R.id.left_btn:
                confirmExit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked medicine replaces the name and id. A non-empty id triggers a detail load; an
        // empty id shows the detail failure toast through the handler.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_SELECT_MEDICINE) {
            String name = data.getStringExtra("medicine_name");
            medicineNameText.setText(name);
            medicineId = data.getStringExtra("medicine_id");
            medicineName = name;
            if(medicineId!=null&&!"".equals(medicineId)){
                requestMedicineDetail();
            }else{
                handler.sendEmptyMessage(MSG_DETAIL_FAILED);
            }
        }
    }

    @Override
    public void onWeekTimeSelected(List<Integer> weeds, String time) {
        timeList.clear();
        weekTextList.clear();
        weekList.clear();
        String weekText = "";
        for (int i : weeds) {
            switch (i) {
                case 0:
                    weekText += "一 ";
                    break;
                case 1:
                    weekText += "二 ";
                    break;
                case 2:
                    weekText += "三 ";
                    break;
                case 3:
                    weekText += "四 ";
                    break;
                case 4:
                    weekText += "五 ";
                    break;
                case 5:
                    weekText += "六 ";
                    break;
                case 6:
                    weekText += "日";
                    break;
                default:
                    break;
            }
        }
        timeList.add(time);
        weekTextList.add(weekText);
        weekList.add(weeds);
        eatTimeText.setText(time + "   " + weekText);
    }

    /**
     * Posts the whole form to opt_update. _id is included only for an existing entry, so its
     * absence makes the request a create. Optional fields are added only when non-empty, and the
     * alert toggle is sent as a boolean. The result is handled through the handler messages, and
     * on success a BingChengEvent is posted: code 3 when an entry id exists, 1 otherwise.
     */
    private void submitUpdate() {
        if (!UserUtil.requireLogin(this)) {
            return;
        }
        if (!AppUtil.isNetworkAvailable(MedicineActivity.this)) {
            AppUtil2.showShortToast(MedicineActivity.this, getResources().getString(R.string.no_net_connet));
        } else {
            showProgress();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("accesstoken", UserPrefs2.getStringPref(MedicineActivity.this, "user_accesstoken", ""));
            if (!TextUtils.isEmpty(medicineIid)) {
                params.put("_id", medicineIid);
            }
            params.put("opt_id", medicineId);
            params.put("opt_name", medicineName);
            if (!TextUtils.isEmpty(attention)) {
                // opt_info is capped at 40 characters; for example a 55-character caution is sent
                // as its first 40 characters.
                if (attention.length() > 40) {
                    params.put("opt_info", attention.substring(0, 40));
                } else {
                    params.put("opt_info", attention);
                }
            }
            if (!TextUtils.isEmpty(dateText)) {
                params.put("opt_date", dateText);
            }
            params.put("opt_type", "drug");
            if (alertImageView.isSelected()) {
                params.put("opt_alert_enable", true);
            } else {
                params.put("opt_alert_enable", false);
            }
            // Only the first reminder is sent, as a JSON string such as
            // {"time":"08:00","week":"0,2,6"}, with the weekday numbers joined by commas.
            if (!AppUtil.isEmpty(weekList)) {
                JsonObject object = new JsonObject();
                object.addProperty("time", timeList.get(0));
                String weekStr = "";
                for (int j = 0; j < weekList.get(0).size(); j++) {
                    if (j == 0) {
                        weekStr += String.valueOf(weekList.get(0).get(j));
                    } else {
                        weekStr += ("," + String.valueOf(weekList.get(0).get(j)));
                    }
                }
                object.addProperty("week", weekStr);
                params.put("opt_alert", object.toString());
            }
            if (!TextUtils.isEmpty(resultInfo)) {
                params.put("result_info", resultInfo);
            }
            RequestManager.post(BcBackFeed.class, context, UrlBuilder.buildUrl("api/new/bingli/opt_update"),
                    params, TAG, new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            dismissProgress();
                            bcBackFeed = (BcBackFeed) response;
                            // The handler message runs after this callback returns, and bcBackFeed
                            // is already assigned, so MSG_ADD_SUCCESS reads the response's msg.
                            handler.sendEmptyMessage(MSG_ADD_SUCCESS);
                            if (bcBackFeed != null) {
                                BingChengEvent bevent;
                                if (!TextUtils.isEmpty(medicineIid)) {
                                    bevent = new BingChengEvent(3);
                                } else {
                                    bevent = new BingChengEvent(1);
                                }
                                bevent.setBingchengBean(bcBackFeed.data1);
                                EventBus.getDefault().post(bevent);
                            }
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T error) {
                            bcBackFeed = (BcBackFeed) error;
                            handler.sendEmptyMessage(MSG_ADD_FAILED);
                        }

                        @Override
                        public void onError(VolleyError error) {
                            handler.sendEmptyMessage(MSG_ADD_FAILED);
                        }
                    });
        }
    }

    /**
     * Before submitting a new entry, replaces the locally stored reminder rows for this medicine
     * id. Old rows are deleted first, so saving twice never leaves duplicates. One MedicineNotDB
     * row is saved per reminder; its isclose is 0 when the alert toggle is on and 1 when off. An
     * exception in one reminder is logged and the loop moves on to the next. submitUpdate always
     * runs afterwards.
     */
    private void saveAlertsAndSubmit() {
        JsonObject object = new JsonObject();
        DataSupport.deleteAll(MedicineNotDB.class, "medicine_id=?", medicineId);
        int j = 0;
        for (List i : weekList) {
            try {
                String weekStr = "";
                for (int k=0;k<i.size();k++) {
                    if (k == 0) {
                        weekStr += i.get(k);
                    } else {
                        weekStr += ("," + i.get(k));
                    }
                }
                JsonObject mobject = new JsonObject();
                mobject.addProperty("week", weekStr);
                // j is the shared index into the parallel lists, so the time at j pairs with the
                // weekday list being read. It advances only after a reminder is processed without
                // an exception.
                mobject.addProperty("time", timeList.get(j));
                MedicineNotDB notDB = new MedicineNotDB();
                notDB.setMedicine_id(medicineId);
                notDB.setMedicine_name(medicineName);
                notDB.setIsalart(0);
                notDB.setAlerts(mobject.toString());
                notDB.setIsclose(alertImageView.isSelected() ? 0 : 1);
                notDB.setWeekstring(weekStr);
                notDB.setAlarthour(timeList.get(j));
                notDB.save();
                if(j==0){
                    alertsJson = alertsJson + mobject.toString();
                }else{
                    alertsJson = alertsJson + "," + mobject.toString();
                }
                j++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        submitUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to MobclickAgent so the screen's sessions are tracked.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Leaves at once when nothing was clicked; otherwise asks for confirmation before discarding
     * the form. The dialog's handlers return early if the field is null.
     */
    private void confirmExit() {
        if (!hasUserChanged) {
            finish();
        } else {
            dialog = new ConfirmDialog(activity) {
                @Override
                public void onConfirm() {
                    if (dialog == null) {
                        return;
                    }
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    if (dialog == null) {
                        return;
                    }
                    dialog.dismiss();
                }
            };
            dialog.setMessage("确定返回吗？");
            dialog.setPositiveButton("确定");
            dialog.setNegativeButton("取消");
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is always consumed here so it goes through the same confirmation
        // as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels this screen's pending requests by TAG when it stops, so their callbacks do not
        // run against a screen that is no longer visible.
        RequestManager.cancel(context,TAG);
    }
}
