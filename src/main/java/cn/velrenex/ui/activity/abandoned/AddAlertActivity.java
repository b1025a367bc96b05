/*
 * Screen for creating or editing one reminder and sending it to the server. An optional AlertBean
 * from the intent prefills the type, date, note and a JSON time and week schedule; the user then
 * changes them through the itemSelect, onDateChosen and onAlertTimeSelected callbacks. times,
 * weekTexts and weekLists are parallel lists holding at most one schedule, always cleared before a
 * new one is added. Saving posts everything to opt_update, deleting posts the id to opt_delete,
 * each with its own callback object.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.AlertBean;
import cn.velrenex.dao.db.AlertNotDB;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.home.AddMedAlertActivity;
import cn.velrenex.ui.activity.home.ChoseGroupActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class AddAlertActivity extends BaseTSwipActivity implements AddMedAlertActivity.OnAlertTimeSelectListener,
        ChoseGroupActivity.ItemSelectListener, StartDialogActivity.DialogCallback {


    private RelativeLayout selectAlertLayout, eatTimeLayout, alertDateLayout;
    private TextView selectAlertNameText, eatTimeText, alertDateText, timeText, deleteText;
    private EditText contentEdit;
    BcBackFeed bcBackFeed;
    BaseFeed baseFeed;

    private LinearLayout contentLayout;

    /**
     * Set only when editing; a null bean leaves every saved field empty, so the screen starts as a
     * new reminder with the delete button hidden.
     */
    private AlertBean alertBean;
    Activity activity;
    private List<String> times = new ArrayList<String>();
    private List<String> weekTexts = new ArrayList<String>();
    private List<List<Integer>> weekLists = new ArrayList<List<Integer>>();

    /**
     * Copies of the first schedule entry, taken when the time picker is opened.
     */
    private String eatTimeLabel = "", eatTime = "";
    private List<Integer> selectedWeeks = new ArrayList<Integer>();
    /**
     * Holds the display label, not the server code; doInitView maps code to label and saveAlert
     * maps it back, so both tables must stay in step.
     */
    private String alertType = "";
    String alertId = "";
    /**
     * The saved values come from the incoming bean; currentDate starts as savedDate, is replaced
     * by onDateChosen, and is what saveAlert sends.
     */
    private String savedAlertJson = "", savedDate = "", currentDate = "", savedType = "", savedInfo = "";

    ConfirmDialog deleteDialog = null;

    /**
     * Intent extra key under which callers pass the AlertBean to edit.
     */
    public static final String ALERT_INFO_KEY = "alert_info";
    @Override
    protected int getLayoutId() {
        return R.layout.add_alert_layout;
    }

    @Override
    protected void initData() {
        activity = this;
        doInitView();
    }

    private void doInitView(){

        setTitleText("添加提醒");
        setRightButtonText("保存");

        alertBean = getIntent().getParcelableExtra(ALERT_INFO_KEY);
        if(alertBean != null){
            alertId = alertBean._id;
            savedDate = alertBean.opt_date;
            currentDate = savedDate;
            savedAlertJson = alertBean.opt_alert;
            savedInfo = alertBean.opt_info;
            savedType = alertBean.opt_type;
        }
        // The listener is a static field on ChoseGroupActivity, so it is set here and again on
        // each click to point at this instance.
        ChoseGroupActivity.itemSelectListener = this;
        selectAlertLayout = (RelativeLayout) findViewById(R.id.select_which_alert);
        eatTimeLayout = (RelativeLayout) findViewById(R.id.alert_eattime_layout);
        alertDateLayout = (RelativeLayout) findViewById(R.id.alert_date_layout);
        selectAlertNameText = (TextView) findViewById(R.id.select_alert_name);
        eatTimeText = (TextView) findViewById(R.id.select_eattime_text);
        deleteText = (TextView) findViewById(R.id.delete_alert_text);
        contentEdit = (EditText) findViewById(R.id.result_info_content_text);
        alertDateText = (TextView) findViewById(R.id.alert_date_time);
        timeText = (TextView) findViewById(R.id.select_time_text);
        contentLayout = (LinearLayout) findViewById(R.id.alert_content_layout);

        alertDateLayout.setOnClickListener(this);

        selectAlertLayout.setOnClickListener(this);
        eatTimeLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        if(!TextUtils.isEmpty(savedInfo)){
            contentEdit.setText(savedInfo);
            contentEdit.setSelection(savedInfo.length());
        }
        if (!TextUtils.isEmpty(currentDate)) {
            timeText.setText(currentDate);
        }
        if(!TextUtils.isEmpty(alertId)){
            deleteText.setVisibility(View.VISIBLE);
        }else{
            deleteText.setVisibility(View.GONE);
        }
        // An empty or unknown savedType leaves alertType empty, so saveAlert refuses until a type
        // is picked.
        if (savedType.equals("yesuan")) {
            alertType = "服用叶酸";
        } else if (savedType.equals("tiwen")) {
            alertType = "基础体温";
        } else if(savedType.equals("tongfang")){
            alertType = "同房提醒";
        } else if(savedType.equals("other")){
            alertType = "自定义";
        }
        if(!TextUtils.isEmpty(alertType)){
            selectAlertNameText.setText(alertType);
        }
        contentLayout.setVisibility(View.VISIBLE);

        loadSavedAlertTime();
    }

    private void loadSavedAlertTime() {
        // currentDate is reset to savedDate here as well, and the date row shows it.
        if (!TextUtils.isEmpty(savedDate)) {
            currentDate = savedDate;
            alertDateText.setText(currentDate);
        }
        // 解析已存在的服药时间周期
        if (!TextUtils.isEmpty(savedAlertJson)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(savedAlertJson);
                // A missing "time" or "week" key throws before the lists are cleared, leaving them
                // as they were.
                String savedTime = jsonObject.getString("time");
                String weekString = jsonObject.getString("week");

                times.clear();
                weekTexts.clear();
                weekLists.clear();
                // Example: week "0,2,6" gives selectRoles [0,2,6] and weekText "一 三 日"; 0 to 6
                // label the days in order, and any other number is kept in the list without a
                // label.
                String[] weeks = weekString.split(",");
                String weekText = "";
                List<Integer> selectRoles = new ArrayList<>();
                for (String week : weeks) {
                    int w = Integer.valueOf(week);
                    selectRoles.add(w);
                    switch (w) {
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
                    }
                }
                // Exactly one entry is stored, matching the single schedule saveAlert sends.
                times.add(savedTime);
                weekTexts.add(weekText);
                weekLists.add(selectRoles);

                eatTimeText.setText(savedTime + "   " + weekText);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAlertTimeSelected(List<Integer> roleIndexesList, String time) {
        // Clearing first keeps the lists to one entry, so a new pick replaces the old schedule
        // instead of adding a second.
        times.clear();
        weekTexts.clear();
        weekLists.clear();

        String weekText = "";
        for (int week : roleIndexesList) {
            switch (week) {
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

            }
        }
        times.add(time);
        weekTexts.add(weekText);
        weekLists.add(roleIndexesList);
        eatTimeText.setText(time + "   " + weekText);
    }

    private void saveAlert(){

        // The type is the one field that is checked before anything else; without it nothing is
        // sent.
        if(TextUtils.isEmpty(alertType)){
            ToastUtil.show(activity, "请先选择提醒类型");
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String accesstoken = UserPrefs.getString(activity, "user_accesstoken", "");
        map.put("accesstoken", accesstoken);
        if(!TextUtils.isEmpty(alertId)){
            map.put("_id", alertId);
        }
        // With no chosen date the request falls back to CommonUtils.getCurrentDate().
        if(!TextUtils.isEmpty(currentDate)){
            map.put("opt_date", currentDate);
        }else{
            // 使用当前日期作为默认值
            map.put("opt_date", CommonUtils.getCurrentDate());
        }
        
        // Reverse of the mapping in doInitView; a label outside these four sends no opt_type.
        if (alertType.equals("基础体温")) {
            map.put("opt_type", "tiwen");
        } else if (alertType.equals("服用叶酸")) {
            map.put("opt_type", "yesuan");
        } else if (alertType.equals("同房提醒")) {
            map.put("opt_type", "tongfang");
        } else if (alertType.equals("自定义")) {
            map.put("opt_type", "other");
        }
        map.put("opt_alert_enable", "true");
        // Only the first schedule is sent: time "08:00" with weeks [1,3] becomes
        // {"time":"08:00","week":"1,3"} in opt_alert; with no schedule the user is told to pick a
        // time and nothing is sent.
        if (!CommonUtils.isEmpty(weekLists)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("time", times.get(0));
            String weekString = "";
            for (int i = 0; i < weekLists.get(0).size(); i++) {
                if (i == 0) {
                    weekString += String.valueOf(weekLists.get(0).get(i));
                } else {
                    weekString += ("," + String.valueOf(weekLists.get(0).get(i)));
                }
            }
            jsonObject.addProperty("week", weekString);
            map.put("opt_alert", jsonObject.toString());
            // The note is optional and left out when empty.
            String content = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                map.put("opt_info", content);
            }
            // The loading indicator is shown only when a request really goes out;
            // SaveAlertCallback receives the reply.
            showLoading();

            HttpRequest.request(BcBackFeed.class, activity, HttpRequest.buildUrl("api/new/bingli/opt_update"), map, new SaveAlertCallback(this));
        } else {
            ToastUtil.show(activity, "请选择提醒时间");
        }
    }

    /**
     * Rewrites the local rows for one alert: every AlertNotDB with that alert_id is deleted, then
     * one row is saved per weekLists entry, with i pairing it with the time at the same index in
     * times.
     */
    void saveAlertNotifications(String alertId) {

        JsonObject jsonObject = new JsonObject();
        DataSupport.deleteAll(AlertNotDB.class, "alert_id=?", alertId);
        int i = 0;
        for (List<Integer> list : weekLists) {
            try {
                String weekString = "";
                for (int j = 0; j < list.size(); j++) {
                    if (j == 0) {
                        weekString += list.get(j);
                    } else {
                        weekString += ("," + list.get(j));
                    }
                }
                jsonObject = new JsonObject();
                jsonObject.addProperty("week", weekString);
                jsonObject.addProperty("time", times.get(i));

                AlertNotDB alertNotDB = new AlertNotDB();
                alertNotDB.setAlert_id(alertId);
                alertNotDB.setAlert_name(alertType);
                alertNotDB.setIsalart(0);
                alertNotDB.setAlerts(jsonObject.toString());
                alertNotDB.setIsclose(0);
                alertNotDB.setWeekstring(weekString);
                alertNotDB.setAlarthour(times.get(i));
                alertNotDB.save();

                ++i;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the access token and, when editing, the id to opt_delete; DeleteAlertCallback receives
     * the reply.
     */
    final void deleteAlert() {
        HashMap<String, String> params = new HashMap<String, String>();
        String accesstoken = UserPrefs.getString(activity, "user_accesstoken", "");
        params.put("accesstoken", accesstoken);
        if(!TextUtils.isEmpty(alertId)){
            params.put("_id", alertId);
        }
        HttpRequest.request(BaseFeed.class, activity, HttpRequest.buildUrl("api/new/bingli/opt_delete"), params, new DeleteAlertCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn2:
                saveAlert();
                break;
            case R.id.select_which_alert:
                ChoseGroupActivity.itemSelectListener = this;
                Intent intent = new Intent(activity, ChoseGroupActivity.class);
                // The options travel as one comma-separated string; their labels must match the
                // ones saveAlert maps to opt_type.
                intent.putExtra("select_group", "基础体温,服用叶酸,同房提醒,自定义");
                intent.putExtra("titlevar_name", "提醒类型");
                intent.putExtra("chose_from", 3);
                startActivity(intent);
                break;
            case R.id.alert_date_layout:

                Intent dialogIntent = new Intent(this, StartDialogActivity.class);
                dialogIntent.putExtra(StartDialogActivity.START_FLAG_KEY, 8);
                dialogIntent.putExtra(StartDialogActivity.EDIT_DATE_KEY, "");
                startActivity(dialogIntent);
                break;
            case R.id.alert_eattime_layout:

                Intent intent4 = new Intent(activity, AddMedAlertActivity.class);
                // When a schedule exists, its weeks (as "1,3") and time are passed so the picker
                // opens with them preselected; otherwise it opens empty.
                if (!CommonUtils.isEmpty(weekTexts)) {
                    eatTimeLabel = weekTexts.get(0);
                    eatTime = times.get(0);
                    selectedWeeks = weekLists.get(0);
                    //将已选中的日期告诉AddMedAlertActivity
                    String weekString = "";
                    for (int i = 0; i < selectedWeeks.size(); i++) {
                        if (i == 0) {
                            weekString += String.valueOf(selectedWeeks.get(i));
                        } else {
                            weekString += ("," + String.valueOf(selectedWeeks.get(i)));
                        }
                    }
                    intent4.putExtra("add_week_list", weekString);
                    intent4.putExtra("add_med_time", eatTime);
                }
                startActivity(intent4);
                // startActivity returns before the new screen runs, so registering the static
                // listener right after still catches its result.
                AddMedAlertActivity.setOnAlertTimeSelectListener(this);
                break;
            case R.id.delete_alert_text:
                // Nothing is deleted here; only the confirmation dialog is shown.
                deleteDialog = new DeleteConfirmDialog2(this, activity);
                deleteDialog.setMessage("确定删除？");
                deleteDialog.show();
                break;
        }
    }

    @Override
    public void itemSelect(int index, String content) {
        // alertType is replaced even by empty content while the label changes only for non-empty
        // content, so an empty pick blocks saving.
        alertType = content;
        if(!TextUtils.isEmpty(content)){
            selectAlertNameText.setText(alertType);
        }
    }

    @Override
    public void onDateChosen(int index, String date) {
        // Only non-empty dates are taken; the new date shows in timeText and is sent by the next
        // save.
        if(!TextUtils.isEmpty(date)){
            timeText.setText(date);
            currentDate = date;
        }

    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onEventReceived(HaoEvent event) {

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Base-class hooks: no toolbar, no transition mode, no swipe, no full screen or immersive
     * mode, no empty view.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests made for this activity are cancelled through HttpRequest whenever it stops.
        HttpRequest.cancelRequests(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
