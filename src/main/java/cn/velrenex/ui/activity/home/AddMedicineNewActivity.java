/*
 * Lets the user create or edit one medication plan: the drug, a start and end date, which of four
 * daily slots (早, 中, 晚, 睡前) it is taken in, and a dose text for each slot. A record passed in the
 * launch bundle is read in readArguments and, in initViews, spread over the row texts and slot
 * visibility; without one the screen starts empty and the delete button is hidden. onLineClick
 * opens the drug picker, two date pickers or the usage dialog, whose results arrive in
 * onActivityResult and applyUsageText. A right_btn2 click leads to submitRecord and tv_delete to
 * deleteRecord; both post to the server and, on success, post a refresh event and finish.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BingchengBean;
import cn.velrenex.dao.KVBean;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.MedicineTimeDialog;
import cn.velrenex.view.layout.MyLineView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用药方案添加
 */
public class AddMedicineNewActivity extends BaseTSwipActivity {

    /**
     * TAG is also passed as the tag for both network requests.
     */
    public final static String TAG = "AddMedicineNewActivity";
    /**
     * Bundle key under which the caller passes a parcelable BingchengBean to edit.
     */
    public final static String EXTRA_MEDICINE_RECORD = "medicine_record";
    /**
     * Request code matched in onActivityResult so that only the drug picker's result is accepted.
     */
    private final static int REQUEST_CODE_PICK_MEDICINE = 0x65;

    @Bind(R.id.mlv_medicine_name)
    MyLineView mlv_medicine_name;
    @Bind(R.id.mlv_eat_start)
    MyLineView mlv_eat_start;
    @Bind(R.id.mlv_eat_end)
    MyLineView mlv_eat_end;
    @Bind(R.id.mlv_medicine_usage)
    MyLineView mlv_medicine_usage;
    @Bind(R.id.ll_usage)
    LinearLayout ll_usage;

    @Bind(R.id.rl_morning)
    RelativeLayout rl_morning;
    @Bind(R.id.rl_noon)
    RelativeLayout rl_noon;
    @Bind(R.id.rl_night)
    RelativeLayout rl_night;
    @Bind(R.id.rl_sleep)
    RelativeLayout rl_sleep;

    @Bind(R.id.et_morning)
    EditText et_morning;
    @Bind(R.id.et_noon)
    EditText et_noon;
    @Bind(R.id.et_night)
    EditText et_night;
    @Bind(R.id.et_sleep)
    EditText et_sleep;
    @Bind(R.id.tv_delete)
    TextView tv_delete;

    /**
     * The record being edited, or null when adding a new plan; whether it has an _id decides
     * whether requests carry one.
     */
    BingchengBean record;
    /**
     * optId is the chosen drug's id and the first thing submitRecord requires. medicineName and
     * resultImage come from the picker, and resultImage, when non-empty, is sent as a one-element
     * JSON array.
     */
    private String optId = "";
    private String medicineName = "";
    private String resultImage = "";

    /**
     * Set when a save request goes out and cleared only on failure or error, so repeated save taps
     * send a single request; on success the activity finishes instead of clearing it.
     */
    private boolean submitting = false;


    @Override
    protected void initViews() {
        setTitle("管理用药方案");
        setRightButtonText("保存");

        // In edit mode, each row is filled only from a non-empty record value, so a missing value
        // leaves that row as the layout set it. optId is restored so that submitRecord's drug
        // check passes without picking the drug again.
        if (record != null) {
            tv_delete.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(record.opt_name)) {
                mlv_medicine_name.setRightText(record.opt_name);
            }
            if (!TextUtils.isEmpty(record.opt_id)) {
                optId = record.opt_id;
            }
            if (!TextUtils.isEmpty(record.opt_date)) {
                mlv_eat_start.setRightText(record.opt_date);
            }
            if (!TextUtils.isEmpty(record.opt_end_date)) {
                mlv_eat_end.setRightText(record.opt_end_date);
            }
            if (!TextUtils.isEmpty(record.opt_info)) {
                mlv_medicine_usage.setRightText(record.opt_info);

                // Slot rows follow opt_info by substring: an info of 早/睡前 shows the morning and
                // sleep rows and hides noon and evening. This relies on the joined text that
                // applyUsageText writes, because that same text is saved as opt_info.
                ll_usage.setVisibility(View.VISIBLE);
                String info = record.opt_info;
                if (info.contains("早")) {
                    rl_morning.setVisibility(View.VISIBLE);
                } else {
                    rl_morning.setVisibility(View.GONE);
                }
                if (info.contains("中")) {
                    rl_noon.setVisibility(View.VISIBLE);
                } else {
                    rl_noon.setVisibility(View.GONE);
                }
                if (info.contains("晚")) {
                    rl_night.setVisibility(View.VISIBLE);
                } else {
                    rl_night.setVisibility(View.GONE);
                }
                if (info.contains("睡前")) {
                    rl_sleep.setVisibility(View.VISIBLE);
                } else {
                    rl_sleep.setVisibility(View.GONE);
                }

                // opt_other holds the JSON array of key/value pairs written by submitRecord. Each
                // pair keyed by a slot name fills that slot's EditText and puts the cursor at the
                // end of the text; other keys are skipped. Doses are restored only when opt_info
                // is non-empty.
                if (!TextUtils.isEmpty(record.opt_other)) {
                    KVBean [] list = JsonUtil.fromJson(record.opt_other, KVBean[].class);
                    for (KVBean kv : list) {
                        if ("早".equals(kv.getKey())){
                            et_morning.setText(kv.getValue());
                            et_morning.setSelection(kv.getValue().length());
                        }

                        if ("中".equals(kv.getKey())){
                            et_noon.setText(kv.getValue());
                            et_noon.setSelection(kv.getValue().length());
                        }

                        if ("晚".equals(kv.getKey())){
                            et_night.setText(kv.getValue());
                            et_night.setSelection(kv.getValue().length());
                        }

                        if ("睡前".equals(kv.getKey())){
                            et_sleep.setText(kv.getValue());
                            et_sleep.setSelection(kv.getValue().length());
                        }
                    }
                }
            }
        } else {
            tv_delete.setVisibility(View.GONE);
        }

    }

    /**
     * 保存用药方案
     */
    private void submitRecord() {
        // The checks run in a fixed order and stop at the first failure with a toast: drug, start
        // date, end date, usage, then a dose for each visible slot in the order morning, noon,
        // evening, sleep. Hidden slots need no dose.
        if (TextUtils.isEmpty(optId)){
            showToast("请选择药物");
            return;
        }
        if (TextUtils.isEmpty(mlv_eat_start.getRightText())){
            showToast("请选择开始服药时间");
            return;
        }
        if (TextUtils.isEmpty(mlv_eat_end.getRightText())){
            showToast("请选择结束服药时间");
            return;
        }
        if (TextUtils.isEmpty(mlv_medicine_usage.getRightText())){
            showToast("请选择药物用法");
            return;
        }
        if (rl_morning.getVisibility()==View.VISIBLE && TextUtils.isEmpty(et_morning.getText())){
            showToast("请填写吃药数量");
            return;
        }
        if (rl_noon.getVisibility()==View.VISIBLE && TextUtils.isEmpty(et_noon.getText())){
            showToast("请填写吃药数量");
            return;
        }
        if (rl_night.getVisibility()==View.VISIBLE && TextUtils.isEmpty(et_night.getText())){
            showToast("请填写吃药数量");
            return;
        }
        if (rl_sleep.getVisibility()==View.VISIBLE && TextUtils.isEmpty(et_sleep.getText())){
            showToast("请填写吃药数量");
            return;
        }

        // The network check comes after validation, so input errors are reported even when
        // offline.
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // _id is added only when editing a record that has one; a new plan is posted to the same
        // update endpoint without it.
        if (record != null && !TextUtils.isEmpty(record._id)) {
            paramsMap.put("_id", record._id);
        }
        paramsMap.put("opt_id",optId);
        paramsMap.put("opt_date",mlv_eat_start.getRightText());
        paramsMap.put("opt_end_date",mlv_eat_end.getRightText());
        // opt_type and opt_tag are fixed for every plan saved here; opt_type matches the drug type
        // used when opening the picker.
        paramsMap.put("opt_type","drug");
        paramsMap.put("opt_name",mlv_medicine_name.getRightText());
        paramsMap.put("opt_info",mlv_medicine_usage.getRightText());
        paramsMap.put("opt_tag","pcos");
        if (!TextUtils.isEmpty(resultImage)) {
            List<String> list = new ArrayList<>();
            list.add(resultImage);
            JsonArray array = new JsonArray();
            array.add(resultImage);
            paramsMap.put("result_imgs", array.toString());
        }
        // opt_other gets one pair per visible slot, in slot order, with the EditText text as the
        // value. For example, with morning shown holding 1 and sleep shown holding 2, it gets two
        // pairs keyed 早 and 睡前, which initViews reads back.
        List<KVBean> otherList = new ArrayList<>();
        if (rl_morning.getVisibility()==View.VISIBLE){
            KVBean kv = new KVBean();
            kv.setKey("早");
            kv.setValue(et_morning.getText().toString());
            otherList.add(kv);
        }
        if (rl_noon.getVisibility()==View.VISIBLE){
            KVBean kv = new KVBean();
            kv.setKey("中");
            kv.setValue(et_noon.getText().toString());
            otherList.add(kv);
        }
        if (rl_night.getVisibility()==View.VISIBLE){
            KVBean kv = new KVBean();
            kv.setKey("晚");
            kv.setValue(et_night.getText().toString());
            otherList.add(kv);
        }
        if (rl_sleep.getVisibility()==View.VISIBLE){
            KVBean kv = new KVBean();
            kv.setKey("睡前");
            kv.setValue(et_sleep.getText().toString());
            otherList.add(kv);
        }
        paramsMap.put("opt_other", JsonUtil.toJson(otherList));

        // The guard sits after the map is built, so a repeated tap still validates and builds the
        // map but sends nothing while a request is outstanding.
        if (submitting) {
            return;
        }
        submitting = true;

        RequestManager.post(BaseFeed.class, activity, ApiEndpoints.buildApiUrl("/bingcheng/bl_opt/update"), paramsMap,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T baseFeeds) {
                        dismissLoading();
                        if (baseFeeds != null && baseFeeds.msg != null) {
                            ToastUtil.showTitleToast(context, baseFeeds.msg);
                        } else {
                            showToast("添加成功");
                        }

                        // Posts refresh_medicine_record on the default EventBus before finishing,
                        // so subscribers can reload; submitting stays set because the screen
                        // closes.
                        EventBus.getDefault().post(new HaoEvent("refresh_medicine_record"));
                        AddMedicineNewActivity.this.finish();
                    }


                    @Override
                    public <T extends BaseFeed> void onFailure(T baseFeeds) {
                        // Clearing the flag here and in onError lets the user retry after a failed
                        // save.
                        submitting = false;

                        dismissLoading();
                        if (baseFeeds != null && baseFeeds.msg != null) {
                            showToast(baseFeeds.msg);
                        } else {
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        submitting = false;

                        dismissLoading();
                        showToast("添加失败");
                    }
                });
    }

    /**
     * 删除用药方案
     */
    private void deleteRecord(){

        // Deletion does not check submitting and sends only the access token and _id. tv_delete is
        // shown only when a record was passed in.
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        if (record != null && !TextUtils.isEmpty(record._id)) {
            paramsMap.put("_id", record._id);
        }

        RequestManager.post(BaseFeed.class, activity, ApiEndpoints.buildApiUrl("/bingcheng/bl_opt/delete"), paramsMap,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T baseFeeds) {
                        dismissLoading();
                        if (baseFeeds != null && baseFeeds.msg != null) {
                            ToastUtil.showTitleToast(context, baseFeeds.msg);
                        } else {
                            showToast("删除成功");
                        }

                        // Posts the same refresh event and finishes, as after a save.
                        EventBus.getDefault().post(new HaoEvent("refresh_medicine_record"));
                        AddMedicineNewActivity.this.finish();
                    }


                    @Override
                    public <T extends BaseFeed> void onFailure(T baseFeeds) {
                        dismissLoading();
                        if (baseFeeds != null && baseFeeds.msg != null) {
                            showToast(baseFeeds.msg);
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        showToast("删除失败");
                    }
                });
    }

    @OnClick({R.id.mlv_medicine_name, R.id.mlv_eat_start, R.id.mlv_eat_end, R.id.mlv_medicine_usage, R.id.tv_delete})
    public void onLineClick(View view) {
        // Every bound row and tv_delete arrive here, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.mlv_medicine_name:
                // Opens the picker for drug items with a fixed item id. The picker returns id,
                // name and image through onActivityResult under REQUEST_CODE_PICK_MEDICINE.
                Intent intent = new Intent(this, TianJiaBingChengActivity_XiangMu.class);
                intent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_TYPE, "drug");
                intent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_TITLE, "请选择药物");
                intent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_ITEM_ID, "29a3800359c74ec79f4b3017d439e1dc");
                startActivityForResult(intent, REQUEST_CODE_PICK_MEDICINE);
                break;
            case R.id.mlv_eat_start:
                // The picker opens at the current start text. A picked date is joined as
                // year-month-day and rejected with a toast if it parses later than a set end date.
                // An equal date is accepted, and on rejection the old start text stays.
                DatePicker picker = PickerFactory.createDatePicker(this, mlv_eat_start.getRightText());
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date =year + "-" + month + "-" + day;

                        if (!TextUtils.isEmpty(mlv_eat_end.getRightText())) {
                            if (AppUtil.parseDateFlexible(date) > AppUtil.parseDateFlexible(mlv_eat_end.getRightText())) {
                                showToast("开始服药时间不能大于结束服药时间");
                                return;
                            }
                        }

                        mlv_eat_start.setRightText(date);
                    }
                });
                picker.show();
                break;
            case R.id.mlv_eat_end:
                // Mirror of the start picker: an end date that parses earlier than a set start is
                // rejected, and with no start set any date is taken.
                picker = PickerFactory.createDatePicker(this, mlv_eat_end.getRightText());
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date =year + "-" + month + "-" + day;

                        if (!TextUtils.isEmpty(mlv_eat_start.getRightText())) {
                            if (AppUtil.parseDateFlexible(date) < AppUtil.parseDateFlexible(mlv_eat_start.getRightText())) {
                                showToast("结束服药时间不能小于开始服药时间");
                                return;
                            }
                        }
                        mlv_eat_end.setRightText(date);
                    }
                });
                picker.show();
                break;
            case R.id.mlv_medicine_usage:
                // The dialog is seeded with the current usage text and hands its selection to
                // applyUsageText, which rewrites the row text and toggles the slot rows.
                MedicineTimeDialog medicineTimeDialog = new MedicineTimeDialog(context) {
                    @Override
                    public void onTimesSelected(String result) {
                        applyUsageText(result);
                    }
                };
                medicineTimeDialog.setTimeText(mlv_medicine_usage.getRightText());
                medicineTimeDialog.show();
                break;
            case R.id.tv_delete:
                deleteRecord();
                break;
        }
    }

    /**
     * Reads the dialog result as four comma-separated flags for morning, noon, evening and sleep,
     * where 1 means taken. For 1,0,1,1 it shows the dose block and the morning, evening and sleep
     * rows, hides noon, and sets the row text to 早/晚/睡前. For 0,0,0,0 the block and all rows are
     * hidden and the text becomes empty. An empty result changes nothing. Any other count of parts
     * leaves the rows and text unchanged, though the block still follows whether a 1 appears
     * anywhere.
     */
    private void applyUsageText(String usageText) {
        if (!TextUtils.isEmpty(usageText)) {
            if (usageText.contains("1")){
                ll_usage.setVisibility(View.VISIBLE);
            }else{
                ll_usage.setVisibility(View.GONE);
            }
            String[] result= usageText.split(",");
            String info ="";
            if (result != null && result.length == 4) {
                if ("1".equals(result[0])) {
                    rl_morning.setVisibility(View.VISIBLE);
                    info = info+"早";
                }else{
                    rl_morning.setVisibility(View.GONE);
                }
                if ("1".equals(result[1])) {
                    // The slash is added only after an earlier slot, so the text never starts with
                    // a separator.
                    if (info.length() > 0) {
                        info = info + "/中";
                    } else {
                        info = info + "中";
                    }
                    rl_noon.setVisibility(View.VISIBLE);
                }else{
                    rl_noon.setVisibility(View.GONE);
                }
                if ("1".equals(result[2])) {
                    if (info.length() > 0) {
                        info = info + "/晚";
                    } else {
                        info = info + "晚";
                    }
                    rl_night.setVisibility(View.VISIBLE);
                }else{
                    rl_night.setVisibility(View.GONE);
                }
                if ("1".equals(result[3])) {
                    if (info.length() > 0) {
                        info = info + "/睡前";
                    } else {
                        info = info + "睡前";
                    }
                    rl_sleep.setVisibility(View.VISIBLE);
                }else{
                    rl_sleep.setVisibility(View.GONE);
                }
                mlv_medicine_usage.setRightText(info);
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Only right_btn2 is handled here; every click first goes through the base class's
            // onClick.
            case R.id.right_btn2:
                submitRecord();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data keeps the previous drug; a successful pick replaces
        // optId, name and image together.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PICK_MEDICINE) {
                optId = data.getStringExtra(TianJiaBingChengActivity_XiangMu.RESULT_ID);
                medicineName = data.getStringExtra(TianJiaBingChengActivity_XiangMu.RESULT_NAME);
                resultImage = data.getStringExtra(TianJiaBingChengActivity_XiangMu.RESULT_IMAGE);
                mlv_medicine_name.setRightText(medicineName);
            }
        }

    }


    @Override
    protected void readArguments(Bundle bundle) {
        // getParcelable yields null when the bundle has no entry under EXTRA_MEDICINE_RECORD,
        // which leaves initViews in add mode.
        record = bundle.getParcelable(EXTRA_MEDICINE_RECORD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_medicinenew;
    }

    @Override
    protected boolean hasExtraOption() {
        // The screen uses no extra option view, so getExtraView returns null.
        return false;
    }

    @Override
    protected View getExtraView() {
        return null;
    }

}
