/*
 * Bridges actions from a web page to native Android screens and dialogs for editing record
 * entries, then sends each user choice back to the page. execute() stores the caller's
 * CallbackContext and dispatches on the action name: it opens an activity for a result, shows a
 * picker or dialog, or refreshes the static BingliActivity instance. Answers arrive later, either
 * in dialog callbacks or in onActivityResult, and all go to the stored callback with keepCallback
 * set, so one JavaScript callback can receive many results. Image additions merge the page's
 * existing URLs with new camera or album picks into selectedPaths. uploadImages() then uploads
 * them from a worker thread, and the Handler turns upload completion into a URL array for the page
 * and a screen reload.
 */
package cn.velrenex.widget.cordova;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BingliPickerBean;
import cn.velrenex.ui.activity.home.CensorActivity;
import cn.velrenex.ui.activity.home.MedicineActivity;
import cn.velrenex.ui.activity.home.NewSymptomActivity;
import cn.velrenex.ui.activity.home.PreCheckActivity;
import cn.velrenex.ui.activity.home.SurgeryActivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.activity.other.MoreSelectActivity;
import cn.velrenex.ui.activity.other.ProvinceChooseActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.MenstruationDaysDialog;
import cn.velrenex.view.dialog.ValueInputDialog;
import cn.velrenex.widget.numberpicker.NumberPicker;
import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDVBingli extends CordovaPlugin {
    /**
     * Rebuilt from scratch by showZoomableImage as a comma-joined list of image sources, then
     * passed to the viewer activity.
     */
    private String imageUrls = "";
    /**
     * Held in a field so the anonymous callbacks below can dismiss the same dialog instance they
     * belong to.
     */
    MenstruationDaysDialog cycleDialog;
    /**
     * Only the most recent execute() context is kept, and every later dialog, activity or upload
     * result is sent to it. If a new action arrives while an earlier result is still pending, that
     * result reaches the newer JavaScript callback.
     */
    private CallbackContext callbackContext;
    /**
     * The full list for the current upload batch: existing page images plus new picks. Its size is
     * the target count that uploadImage compares against to detect the end of the batch.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    private ActionSheetDialog sheetDialog;
    /**
     * Item order is relied on by showPhotoSourceDialog: index 0 starts the camera and index 1
     * opens the album picker.
     */
    private String[] photoSourceItems = {"拍照", "从相册中选取"};
    public final static int MAX_PHOTO_COUNT = 10;//照片的数量
    /**
     * URLs the page already holds, replaced on every addImage call. They are put ahead of new
     * picks so each batch re-sends them, and their count lowers the album picker's limit.
     */
    private List<String> initialImages = new ArrayList<>();
    /**
     * Each screen opened for a result uses a distinct request code so onActivityResult can route
     * the reply; REQUEST_CAMERA must stay different from all the others.
     */
    public final static int REQUEST_PHOTO_PICKER = 0;
    public final int REQUEST_CAMERA = 2;
    public final static int REQUEST_SHOW_IMAGE = 5;
    public final static int REQUEST_DETAIL = 6;
    public final static int REQUEST_MORE_SELECT = 7;
    public final static int REQUEST_DATE = 8;
    public final static int REQUEST_HOSPITAL = 9;
    /**
     * 最多选择照片的数量
     */
    public final static int MAX_SELECT_COUNT = 10;
    /**
     * Created in the constructor without an explicit Looper, so it is bound to the constructing
     * thread's Looper; the upload thread posts to it and its handleMessage runs there.
     */
    private Handler handler;
    public final static int MSG_UPLOAD_DONE = 1;
    public final static int MSG_UPLOAD_FAILED = 2;
    /**
     * Works out to 18, and MSG_SHOW_RESULT to 19, which keeps both distinct from DONE (1) and
     * FAILED (2).
     */
    public final static int MSG_UPLOAD_START = MSG_UPLOAD_FAILED + 16;
    public final static int MSG_SHOW_RESULT = MSG_UPLOAD_START + 1;
    /**
     * Set by takePhoto to the MediaStore row the camera writes into, and read back when the
     * REQUEST_CAMERA result arrives.
     */
    private Uri photoUri;
    /**
     * Replaced with a new list at the start of each batch. URLs are appended in the order uploads
     * finish, not in selection order.
     */
    private List<String> uploadedResults;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        // Grants the request when the marker substring appears anywhere in the URL text; all other
        // URLs fall back to Cordova's own allow-list decision.
        if (url.contains("samplehealth")) {
            return true;
        }
        return super.shouldAllowRequest(url);
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        if (url.contains("samplehealth")) {
            return true;
        }
        return super.shouldAllowNavigation(url);
    }

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        // Unlike the request and navigation checks, bridge access is granted only when the parsed
        // host contains the marker.
        if (isSampleHealthHost(url)) {
            return true;
        }
        return super.shouldAllowBridgeAccess(url);
    }

    /**
     * A null URL, or one whose host cannot be parsed, yields false. A URL that carries the marker
     * only in its path or query also yields false, because only the host is tested.
     */
    private static boolean isSampleHealthHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.contains("samplehealth");
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // Stored before dispatching so that every branch's asynchronous answer is sent to this
        // call's callback.
        this.callbackContext = callbackContext;
        if ("showImage".equals(action)) {
            // Argument 0 is not read here; the position and the source array come from indices 1
            // and 2.
            int imgPos = args.getInt(1);
            JSONArray imgSrcArray = args.getJSONArray(2);
            showZoomableImage(imgPos, imgSrcArray);
            return true;
        } else if ("addOpts".equals(action)) {
            String addOpts = args.getString(0);
            startDetailActivity(addOpts);
            return true;
        } else if ("showOpt".equals(action)) {
            String showOpt = args.getString(0);
            String iid = args.getString(1);
            startDetailActivityWithIid(showOpt, iid);
            return true;
        } else if ("setDate".equals(action)) {
            // The string at index 2 only selects the boolean flag passed on; any value other than
            // the exact marker gives false.
            boolean showDay = args.getBoolean(1);
            String menst_pre = args.getString(2);
            if ("menst_pre".equals(menst_pre)) {
                showDatePicker(showDay, true);
            } else {
                showDatePicker(showDay, false);
            }
            return true;
        } else if ("setSelecter".equals(action)) {
            // Index 0 is read twice: once as the current content for the multi-select screen and
            // once as select1 in the bean.
            String currentContent = args.getString(0);
            BingliPickerBean data = new BingliPickerBean();
            JSONObject param = args.getJSONObject(2);
            data.select1 = args.getString(0);
            data.select2 = args.getString(1);
            // These keys are required; getString throws JSONException when one is missing, and
            // that exception leaves execute() before any picker is shown.
            data.title = param.getString("title");
            data.minval = param.getString("minval");
            data.maxval = param.getString("maxval");
            data.unit = param.getString("unit");
            data.items1 = param.getString("items1");
            data.items2 = param.getString("items2");
            // Optional keys are read one at a time in separate try blocks, so a missing key leaves
            // only that field unset and the rest are still read.
            try {
                data.multi = param.getString("multi");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                data.items1Def = param.getString("items1Def");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                data.items2Def = param.getString("items2Def");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                data.unit2 = param.getString("unit2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showPicker(currentContent, data);
            return true;
        } else if ("addImage".equals(action)) {
            // The source sheet is shown first, and the existing URL list is then replaced; the
            // list is read only after the user taps an item.
            showPhotoSourceDialog();
            JSONArray imgArray = args.getJSONArray(0);
            initialImages.clear();
            for (int i = 0; i < imgArray.length(); i++) {
                String url = imgArray.getString(i);
                initialImages.add(url);
            }
            return true;
        } else if ("setHospital".equals(action)) {
            //我的碎片：选择医院
            chooseHospital();
            return true;
        } else if ("saved".equals(action)) {
            // Defaults of -1 remain for any value not parsed. If msg and actFlag parse but index 2
            // is missing, respStatus stays -1, which handleSavedResult treats like 0.
            String msg = "";
            int respStatus = -1;
            int actFlag = -1;
            try {
                msg = args.getString(0);
                actFlag = args.getInt(1);
                respStatus = args.getInt(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleSavedResult(respStatus, actFlag, msg);
            return true;
        }
        return false;
    }

    /**
     * Subclasses the sheet so a tap maps straight to the matching source by index. The sheet is
     * dismissed after any tap, including indices outside 0 and 1.
     */
    private void showPhotoSourceDialog() {
        sheetDialog = new ActionSheetDialog(cordova.getActivity()) {

            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        pickPhotos();
                        break;
                }
                sheetDialog.dismiss();
            }
        };
        sheetDialog.setItems(photoSourceItems);
        sheetDialog.show();
    }

    private void showZoomableImage(int picPos, JSONArray imgSrcArray) {
        // Reset first so an earlier call's list does not carry over; sources ["a","b","c"] become
        // "a,b,c", and an empty array gives "".
        imageUrls = "";
        for (int i = 0; i < imgSrcArray.length(); i++) {
            if (i != 0) {
                imageUrls = imageUrls + "," + imgSrcArray.optString(i);
            } else {
                imageUrls = imageUrls + imgSrcArray.optString(i);
            }
        }
        Intent intent = new Intent(cordova.getActivity(), ZoomableImageActivity.class);
        intent.putExtra("img_urls", imageUrls);
        intent.putExtra("img_position", picPos);
        // Registering this plugin as the result callback before the launch makes Cordova route the
        // viewer's reply to onActivityResult here.
        cordova.setActivityResultCallback(this);
        cordova.startActivityForResult(this, intent, REQUEST_SHOW_IMAGE);
    }

    /**
     * Maps each option string to a screen and a mode extra; the three PreCheckActivity options
     * differ only by flags 1, 2 and 3. An unknown option opens nothing, so the page gets no reply
     * for that call.
     */
    private void startDetailActivity(String addOpts) {
        if ("check".equals(addOpts)) {
            //检验报告
            Intent intent = new Intent(cordova.getActivity(), CensorActivity.class);
            intent.putExtra("detail_from_flag", 1);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("drug".equals(addOpts)) {
            //正用药品
            Intent intent = new Intent(cordova.getActivity(), MedicineActivity.class);
            intent.putExtra("medicine_select_from", 1);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("surgery".equals(addOpts)) {
            //手术记录
            Intent intent = new Intent(cordova.getActivity(), SurgeryActivity.class);
            intent.putExtra("detail_from_flag", 2);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);

        } else if ("zhiduan".equals(addOpts)) {
            Intent intent = new Intent(cordova.getActivity(), PreCheckActivity.class);
            intent.putExtra("detail_from_flag", 1);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);

        } else if ("shengyu".equals(addOpts)) {
            //生育史
            Intent intent = new Intent(cordova.getActivity(), PreCheckActivity.class);
            intent.putExtra("detail_from_flag", 2);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("symp".equals(addOpts)) {
            //身体不适
            Intent intent = new Intent(cordova.getActivity(), NewSymptomActivity.class);
            intent.putExtra("add_symptom_day", AppUtil.getCurrentDate());
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("nanfang".equals(addOpts)) {
            //男方
            Intent intent = new Intent(cordova.getActivity(), PreCheckActivity.class);
            intent.putExtra("detail_from_flag", 3);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        }
    }

    /**
     * Opens the same screens for an existing record by passing iid. The mode flags differ from the
     * add path (for example check uses 3 instead of 1 and surgery 4 instead of 2), while the symp
     * branch ignores iid and opens the same screen as adding.
     */
    private void startDetailActivityWithIid(String showOpt, String iid) {
        if ("check".equals(showOpt)) {
            //检验报告
            Intent intent = new Intent(cordova.getActivity(), CensorActivity.class);
            intent.putExtra("censor_iid", iid);
            intent.putExtra("detail_from_flag", 3);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("drug".equals(showOpt)) {
            //正用药品
            Intent intent = new Intent(cordova.getActivity(), MedicineActivity.class);
            intent.putExtra("medicine_select_from", 3);
            intent.putExtra("medicine_iid", iid);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("surgery".equals(showOpt)) {
            //手术记录
            Intent intent = new Intent(cordova.getActivity(), SurgeryActivity.class);
            intent.putExtra("censor_iid", iid);
            intent.putExtra("detail_from_flag", 4);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("zhiduan".equals(showOpt)) {
            Intent intent = new Intent(cordova.getActivity(), PreCheckActivity.class);
            intent.putExtra("detail_from_flag", 1);
            intent.putExtra("censor_iid", iid);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("shengyu".equals(showOpt)) {
            //生育史
            Intent intent = new Intent(cordova.getActivity(), PreCheckActivity.class);
            intent.putExtra("detail_from_flag", 2);
            intent.putExtra("censor_iid", iid);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("nanfang".equals(showOpt)) {
            //男方
            Intent intent = new Intent(cordova.getActivity(), PreCheckActivity.class);
            intent.putExtra("detail_from_flag", 3);
            intent.putExtra("censor_iid", iid);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        } else if ("symp".equals(showOpt)) {
            //身体不适
            Intent intent = new Intent(cordova.getActivity(), NewSymptomActivity.class);
            intent.putExtra("add_symptom_day", AppUtil.getCurrentDate());
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_DETAIL);
        }
    }

    private void notifyBingliRefresh() {
        // The static instance is null when that screen is not alive, in which case no refresh
        // happens.
        if (BingliActivity.instance != null) BingliActivity.instance.refresh();
    }

    public CDVBingli() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Queues the reload message first, then sends the URL array right away, so the
                    // page receives the URLs before the queued reload runs.
                    case MSG_UPLOAD_DONE: {
                        //上传成功
                        handler.sendEmptyMessage(MSG_SHOW_RESULT);
                        sendUploadedResults();
                    }
                    break;
                    case MSG_UPLOAD_FAILED: {
                        //上传失败
                        handler.sendEmptyMessage(MSG_SHOW_RESULT);
                    }
                    break;
                    // Sent by the upload thread just before uploads begin, so the record screen
                    // refreshes at the start of a batch.
                    case MSG_UPLOAD_START:
                        notifyBingliRefresh();
                        break;
                    case MSG_SHOW_RESULT:
                        // Status -1 with actFlag 0 and an empty message means no toast and a plain
                        // reload() of the record screen.
                        handleSavedResult(-1, 0, "");
                        break;
                }
            }
        };
        uploadedResults = new ArrayList<>();
    }

    /**
     * The toast is shown even when no record screen is alive. Then status -1 or 0 with actFlag 1
     * calls loadData, status 1 with actFlag 1 calls loadDetail, either status with any other
     * actFlag calls reload, and any other status does nothing.
     */
    private void handleSavedResult(int respStatus, int actFlag, String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtil.showTitleToast(cordova.getActivity(), msg);
        if (BingliActivity.instance == null) return;
        switch (respStatus) {
            case -1:
            case 0:
                if (actFlag == 1) {
                    BingliActivity.instance.loadData();
                } else {
                    BingliActivity.instance.reload();
                }
                break;
            case 1:
                if (actFlag == 1) {
                    BingliActivity.instance.loadDetail();
                } else {
                    BingliActivity.instance.reload();
                }
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void showDatePicker(boolean showDay, boolean isMenstPre) {
        // With showDay the page gets the year, month and day strings joined by hyphens; otherwise
        // it gets only year and month. The isMenstPre flag is not read in either branch.
        if (showDay) {
            final DatePicker picker = PickerFactory.createDatePicker(cordova.getActivity(), "");
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    String date = year + "-" + month + "-" + day;
                    PluginResult result = new PluginResult(PluginResult.Status.OK, date);
                    // Keeping the callback lets the same JavaScript callback receive this and any
                    // later pick.
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                }
            });
            picker.show();
        } else {
            final DatePicker picker = PickerFactory.createYearMonthPicker(cordova.getActivity(), "");
            picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    String date = year + "-" + month;
                    PluginResult result = new PluginResult(PluginResult.Status.OK, date);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                }
            });
            picker.show();
        }
    }

    /**
     * 选择器：多选时跳入列表页面，月经周期和月经天数使用专用对话框，其余使用数值选择对话框
     *
     * @param content 当前已选内容
     * @param picker  构建数据
     */
    private void showPicker(String content, BingliPickerBean picker) {
        // Multi-select ("1") goes to a list screen that answers through REQUEST_MORE_SELECT. The
        // two exact title strings get dedicated cycle and days dialogs, and every other case uses
        // the value input dialog built from the bean.
        if ("1".equals(picker.multi)) {
            Intent intent = new Intent(cordova.getActivity(), MoreSelectActivity.class);
            intent.putExtra("more_selected_content", content == null ? "" : content);
            intent.putExtra("more_select_bingli_data", picker);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_MORE_SELECT);
        } else if ("月经周期".equals(picker.title)) {
            showPeriodDialog();
        } else if ("月经天数".equals(picker.title)) {
            showPeriodDaysDialog();
        } else {
            ValueInputDialog inputDialog = new ValueInputDialog(cordova.getActivity(), picker) {
                @Override
                public void onConfirm(String val1, String val2, String unit) {
                    JSONObject jo = new JSONObject();
                    try {
                        if (unit != null) jo.put("unit", unit);
                        if (val1 != null) jo.put("val1", val1);
                        if (val2 != null) jo.put("val2", val2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                }

                @Override
                public void onClear() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("unit", "");
                        jo.put("val1", "");
                        jo.put("val2", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                }
            };
            inputDialog.show();
        }
    }

    MenstruationDaysDialog cycleDaysDialog;

    private void showPeriodDialog() {
        cycleDialog = new MenstruationDaysDialog(cordova.getActivity()) {
            @Override
            public void onCycleChosen(int min, int max, int single) {
                UserPrefs2.setMenstrualCycleSmall(cordova.getActivity(), min);
                UserPrefs2.setMenstrualCycleBig(cordova.getActivity(), max);
                UserPrefs2.setMenstrualCycle(cordova.getActivity(), single);
                try {
                    JSONObject jo = new JSONObject();
                    String val1 = (min == max ? single + "" : min + "-" + max);
                    jo.put("unit", "天");
                    jo.put("val1", val1);
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                } catch (Exception e) {

                }
                // Runs even if building or sending the result threw, because that exception is
                // swallowed above.
                cycleDialog.dismiss();
            }

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cycleDialog.dismiss();
            }
        };
        cycleDialog.setEditMode();
        cycleDialog.show();
    }

    private void showPeriodDaysDialog() {
        cycleDaysDialog = new MenstruationDaysDialog(cordova.getActivity(), 5, 4, 6, "天") {
            @Override
            public void onCycleChosen(int min, int max, int single) {
                // Same flow as the cycle dialog, but the values go to the days preferences, and
                // the dialog is built with fixed initial numbers and the day unit.
                UserPrefs2.setMenstrualDaysSmall(cordova.getActivity(), min);
                UserPrefs2.setMenstrualDaysBig(cordova.getActivity(), max);
                UserPrefs2.setMenstrualDays(cordova.getActivity(), single);
                try {
                    JSONObject jo = new JSONObject();
                    String val1 = (min == max ? single + "" : min + "-" + max);
                    jo.put("unit", "天");
                    jo.put("val1", val1);
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                } catch (Exception e) {

                }
                cycleDaysDialog.dismiss();
            }

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dismiss();
            }
        };
        cycleDaysDialog.setDialogTitle("月经天数");
        cycleDaysDialog.show();
    }

    //选择医院
    private void chooseHospital() {
        // The chosen hospital returns under the "user_hospital" extra and is handled in the
        // REQUEST_HOSPITAL case.
        Intent intent = new Intent(cordova.getActivity(), ProvinceChooseActivity.class);
        cordova.setActivityResultCallback(this);
        cordova.startActivityForResult(this, intent, REQUEST_HOSPITAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set on every returning result, including cancelled ones, before any checks.
        BingliActivity.editing = true;
        // Non-camera replies need RESULT_OK and an Intent. The camera writes to photoUri through
        // EXTRA_OUTPUT, so it is handled in its own branch that needs only RESULT_OK. A cancel
        // sends nothing to the page.
        if (requestCode != REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            JSONObject jo;
            String unit, val1, val2;
            switch (requestCode) {
                case REQUEST_PHOTO_PICKER://从相册选择
                    // The batch becomes existing URLs followed by the new picks, so 2 existing and
                    // 3 picked give 5 uploads, with completion expected at a count of 5.
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPaths.clear();
                    selectedPaths.addAll(initialImages);
                    selectedPaths.addAll(photos);
                    uploadImages();
                    break;
                case REQUEST_SHOW_IMAGE:
                    // The viewer returns the paths that remain after the user's edits; these go
                    // straight back to the page without any upload.
                    ArrayList<String> listPath = data.getStringArrayListExtra("select_pic_path");
                    selectedPaths.clear();
                    selectedPaths.addAll(listPath);
                    if (callbackContext != null) {
                        JSONArray imgPaths = new JSONArray();
                        for (int i = 0; i < listPath.size(); i++) {
                            try {
                                imgPaths.put(i, listPath.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        PluginResult result = new PluginResult(PluginResult.Status.OK, imgPaths);
                        result.setKeepCallback(true);
                        callbackContext.sendPluginResult(result);
                    }
                    break;
                case REQUEST_MORE_SELECT://选取
                    jo = new JSONObject();
                    unit = data.getStringExtra("unit");
                    val1 = data.getStringExtra("val1");
                    val2 = data.getStringExtra("val2");
                    try {
                        if (unit != null) jo.put("unit", unit);
                        if (val1 != null) jo.put("val1", val1);
                        if (val2 != null) jo.put("val2", val2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Declared inside this case but in scope for the whole switch, so the
                    // REQUEST_DATE and REQUEST_HOSPITAL cases reuse it. Moving the declaration
                    // breaks those cases.
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                    break;
                case REQUEST_DATE:
                    String bingli_date = data.getStringExtra("bingli_date");
                    result = new PluginResult(PluginResult.Status.OK, bingli_date);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                    break;
                case REQUEST_HOSPITAL:
                    Bundle extras = data.getExtras();
                    String hospital = null;
                    hospital = extras.getString("user_hospital");
                    result = new PluginResult(PluginResult.Status.OK, hospital);
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {//拍照返回
            try {
                selectedPaths.clear();
                selectedPaths.addAll(initialImages);
                // Resolves the MediaStore URI set in takePhoto to a file path and appends it after
                // the existing URLs. Any exception is swallowed, so no upload starts and the page
                // gets no reply.
                String photoPath = AppUtil.getFilePathFromUri(cordova.getActivity(), photoUri);
                selectedPaths.add(photoPath);
                uploadImages();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the URL array in completion order, always with keepCallback, and skips sending when no
     * callback is stored.
     */
    private void sendUploadedResults() {
        if (callbackContext != null) {
            JSONArray imgPaths = new JSONArray();
            for (int i = 0; i < uploadedResults.size(); i++) {
                try {
                    imgPaths.put(i, uploadedResults.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PluginResult result = new PluginResult(PluginResult.Status.OK, imgPaths);
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
        }
    }

    private void takePhoto() {
        // Runs only when external storage is mounted; otherwise nothing is launched and the page
        // gets no reply.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
            values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The MediaStore row is inserted before launching the camera so the camera has a URI
            // to write into; the same URI is kept for the result handler.
            photoUri = cordova.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cordova.setActivityResultCallback(this);
            cordova.startActivityForResult(this, intent, REQUEST_CAMERA);
        }
    }

    private void pickPhotos() {//从相册中选取
        PhotoPickerIntent intent = new PhotoPickerIntent(cordova.getActivity());
        // Requests max(0, 10 - existing): 3 existing give 7, and 12 existing give 0 rather than a
        // negative count.
        intent.setPhotoCount(Math.max(0, MAX_SELECT_COUNT - initialImages.size()));
        intent.setShowCamera(true);
        cordova.setActivityResultCallback(this);
        cordova.startActivityForResult(this, intent, REQUEST_PHOTO_PICKER);
    }

    /**
     * 上传选定的图片
     */
    private void uploadImages() {
        // A new list per batch keeps URLs from an earlier batch out of this one; completedCount is
        // reset on the worker thread just before uploads start.
        uploadedResults = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.sendEmptyMessage(MSG_UPLOAD_START);
                    completedCount = 0;
                    // With no selected paths nothing is uploaded, so MSG_UPLOAD_DONE never fires
                    // and the page receives no URL array.
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        uploadAll(cordova.getActivity(), selectedPaths, null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private int completedCount = 0;

    /**
     * Starts one upload per path in order without waiting for any of them; completion is counted
     * only inside uploadImage's callbacks.
     */
    public void uploadAll(Context context, List<String> paths, Handler handler, int size) {
        for (String path : paths) {
            uploadImage(context, path);
        }
    }

    /**
     * 上传一张图片，全部完成后在主线程发送上传完成消息
     *
     * @return 始终为空字符串
     */
    public String uploadImage(final Context context, final String path) {//上传的图片路径
        // Both callbacks switch to the UI thread, so completedCount and uploadedResults change on
        // one thread. A failure still counts toward completion but adds no URL, so 5 paths with 1
        // failure signal MSG_UPLOAD_DONE with 4 URLs.
        ImageUploader.getInstance(context).upload(path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(final String url) {
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completedCount++;
                        uploadedResults.add(url);
                        if (completedCount == selectedPaths.size()) {
                            handler.sendEmptyMessage(MSG_UPLOAD_DONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completedCount++;
                        if (completedCount == selectedPaths.size()) {
                            handler.sendEmptyMessage(MSG_UPLOAD_DONE);
                        }
                    }
                });
            }
        });
        return "";
    }
}
