/*
 * Screen for adding or editing one ultrasound follicle-monitoring record. It is an add form when
 * no record arrives in the launch bundle, and an edit form with a delete button when one does.
 * initViews builds the picture strip and the follicle and intima pickers, then fillFromRecord
 * copies a stored record into the views and lists. onClick changes the two follicle lists, the
 * ovulate flag and the view texts. saveRecord and buildOtherJson read them back into the
 * MedicalRecord, which is inserted or updated locally and announced on EventBus before the screen
 * closes.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BTestPostBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.event.BUltrasonicEvent;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.feed.BTestPostFeed;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.view.dialog.FoliiculiDialog;
import cn.velrenex.view.dialog.NumberFloatDialog;
import cn.velrenex.view.layout.FollicleLineView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;
import cn.qqtheme.framework.picker.DateTimePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 *     B超测排编辑页面
 * </p>
 * @ClassName BUltrasonicEditActivity
 * @PackageName cn.velrenex.ui.activity.home
 */


public class BUltrasonicEditActivity extends BaseTSwipActivity {
    /**
     * Bundle key under which a MedicalRecord parcel is passed in; readBundle reads it to choose
     * add or edit mode.
     */
    public static String ITEM_INFO = "item_info";

    @Bind(R.id.mlv_date)
    MyLineView mlv_date;
    @Bind(R.id.mlv_hospital)
    MyLineView mlv_hospital;
    @Bind(R.id.flv_left)
    FollicleLineView flv_left;
    @Bind(R.id.flv_right)
    FollicleLineView flv_right;
    @Bind(R.id.mlv_intima)
    MyLineView mlv_intima;
    @Bind(R.id.tb_ovulate)
    ToggleButton tb_ovulate;

    @Bind(R.id.ll_img)
    LinearLayout ll_img;//图片区域容器
    @Bind(R.id.et_remark)
    EditText et_remark;
    @Bind(R.id.ll_remark)
    LinearLayout ll_remark;//备注区域

    @Bind(R.id.tv_delete)
    TextView tv_delete;//删除按钮

    /**
     * Picture strip built in initViews with room for 8 images; saveRecord reads its paths back
     * when saving.
     */
    private AddPicLayout picLayout;

    private FoliiculiDialog leftDialog;
    private FoliiculiDialog rightDialog;
    private NumberFloatDialog intimaDialog;

    /**
     * The record being edited, or null in add mode until saveRecord creates one.
     */
    private MedicalRecord record;
    private ConfirmDialog deleteDialog;

    /**
     * Each list holds the pair picked in the matching FoliiculiDialog (first value, then second)
     * or the pair parsed from an edited record; refreshFollicles, the dialogs' preselection and
     * buildOtherJson all read them.
     */
    private List<Integer> leftFollicles = new ArrayList();
    private List<Integer> rightFollicles = new ArrayList();
    private boolean ovulate = false;//是否排卵  默认 不排卵
    private boolean editMode = false;//是否编辑模式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_ultrasonic_add;
    }

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        // A missing key gives null here, which leaves the screen in add mode and makes saveRecord
        // create a new record.
        record = bundle.getParcelable(ITEM_INFO);
        editMode = (record != null);//不为null就是编辑模式
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {
        // The picked name is also cached under bingcheng_yiyuan, which initViews reads as the
        // default hospital the next time the form opens.
        mlv_hospital.setRightText(bean.getHospital_name());
        DataCache.putString4(mContext,"bingcheng_yiyuan",bean.getHospital_name());
    }

    @Override
    protected void initViews() {
        if (editMode) {//编辑模式
            setTitleText("编辑记录");
            tv_delete.setVisibility(View.VISIBLE);//显示删除按钮
        } else {
            setTitleText("添加记录");
            tv_delete.setVisibility(View.GONE);
        }
        setRightButtonText("保存");
        ll_remark.setFocusable(false);
        ll_remark.setFocusableInTouchMode(false);
        ll_remark.requestFocus();

        picLayout = new AddPicLayout(this, new ArrayList<String>(), new ArrayList<String>());
        picLayout.setImgNumber(8);//设置图片张数
        ll_img.addView(picLayout);

        mlv_date.setRightText(AppUtil.getCurrentDateTime());//默认为当前时间

        leftDialog = new FoliiculiDialog(mContext) {
            @Override
            public void onSelected(int one, int two) {
                leftFollicles.clear();
                leftFollicles.add(one);
                leftFollicles.add(two);
                refreshFollicles();
            }
        };

        rightDialog = new FoliiculiDialog(mContext) {
            @Override
            public void onSelected(int one, int two) {
                rightFollicles.clear();
                rightFollicles.add(one);
                rightFollicles.add(two);
                refreshFollicles();
            }
        };

        // Intima thickness runs from 0 to 20 with one decimal; a picked 7.5 is shown as "7.5 mm",
        // the text that buildOtherJson later strips.
        intimaDialog = NumberFloatDialog.create(mContext)
                .setMinValue(0)
                .setMaxValue(20)
                .setValue(0.0F)
                .setDecimalPlaces(1)
                .setTitle("内膜厚度")
                .setListener(new NumberFloatDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelected(float value) {
                        mlv_intima.setRightText(value + " mm");
                    }
                });

        // Falls back to an empty hospital text when nothing was cached; edit mode then overwrites
        // it with the record's hospital.
        mlv_hospital.setRightText(DataCache.getString4(mContext,"bingcheng_yiyuan",""));

        //编辑模式填充记录信息
        if (editMode) {
            fillFromRecord();
        }
    }

    /**
     * 编辑模式填充记录信息
     */
    private void fillFromRecord() {
        mlv_date.setRightText(record.getOpt_date());
        mlv_hospital.setRightText(record.getHospital());
        if (!TextUtils.isEmpty(record.getResult_info())) {
            et_remark.setText(record.getResult_info());
            et_remark.setSelection(record.getResult_info().length());
        } else {
            et_remark.setText("");
        }
        // The stored other-info text is wrapped under a data key so the JSON helper can parse it
        // into BTestPostFeed, which supplies the intima text, the ovulate flag and both follicle
        // lists.
        BTestPostFeed feed = JsonUtil.fromJson2("{\"data\":" + record.getOpt_other() + "}", BTestPostFeed.class);
        //内膜厚度
        mlv_intima.setRightText(feed.getIntima());

        if (feed.isOvulate()) {
            flv_left.setEnabled(ovulate);
            flv_right.setEnabled(ovulate);
            ovulate = true;
            // An ovulated record also sets the flag and switches the toggle on, so later follicle
            // clicks return early and saving stores "1".
            tb_ovulate.setToggleOn();
        }
        //设置左右两边卵泡
        leftFollicles.clear();
        // The lists are cleared before filling so the record's values replace, rather than extend,
        // anything already held.
        leftFollicles.addAll(feed.getLeftFolliclesList());
        rightFollicles.clear();
        rightFollicles.addAll(feed.getRightFolliclesList());

        if (AppUtil.isNotEmpty(record.getResult_imgsArray())) {
            // Remote and local image paths are handed to the picture layout through separate
            // calls, each only when the record has some.
            picLayout.setPicPath(record.getResult_imgsArray());
        }

        if (AppUtil.isNotEmpty(record.getLocal_imgsArray())) {
            picLayout.addPics(record.getLocal_imgsArray());
        }
        //刷新卵泡显示文字
        refreshFollicles();
    }

    /**
     * 卵泡最大值
     */
    private void refreshFollicles() {
        // Takes the largest value across both lists, starting from 0, so two empty lists give 0;
        // left [12, 18] and right [20, 9] give 20.
        int max = 0;//卵泡MAX
        for (int value : leftFollicles) {
            if (max < value) {
                max = value;
            }
        }
        for (int value : rightFollicles) {
            if (max < value) {
                max = value;
            }
        }
        flv_left.setDataIntList(leftFollicles);
        flv_right.setDataIntList(rightFollicles);
        // The max text goes to the left view first; only when its setSelectText returns false is
        // it offered to the right view.
        if (!flv_left.setSelectText("" + max)) {
            flv_right.setSelectText("" + max);
        }
    }

    @OnClick({R.id.mlv_date, R.id.mlv_hospital, R.id.flv_left, R.id.flv_right, R.id.mlv_intima, R.id.v_ovulate, R.id.left_btn, R.id.right_btn2, R.id.tv_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mlv_date://时间
                //默认为当前时间
                long default_time = AppUtil.getCurrentTimeSeconds();
                // An edited record opens the picker at its stored local_second time instead of
                // now.
                if (record != null) {
                    default_time = record.getLocal_second();
                }
                //时间选择控件
                DateTimePicker picker = PickerFactory.createDateTimePicker(this, default_time);
                //监听时间控件点击事件
                picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        String date = year + "-" + month + "-" + day;
                        String time = hour + ":" + minute;
                        //当前选中的时间戳
                        long current_timestamp = DateCompareUtil.parseToMillis(date + " " + time);
                        // A pick later than the current clock is refused with a toast and leaves
                        // the shown date unchanged; otherwise the text becomes year-month-day
                        // hour:minute as the picker supplies the parts.
                        if (System.currentTimeMillis() < current_timestamp) {
                            showToast("不能选择未来的时间哦");
                            return;
                        }
                        mlv_date.setRightText(date + " " + time);
                    }
                });
                picker.show();
                break;
            case R.id.mlv_hospital://医院
                // No result is read here; onHospitalEvent updates the hospital text when a
                // HospitalBean is delivered.
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.flv_left://左侧卵泡(卵泡大小事件)
                // Once ovulation is marked the follicle sizes are locked, so the dialog does not
                // open.
                if (ovulate) {
                    return;
                }
                if (leftFollicles != null) {
                    String one = "";
                    String two = "";

                    // Only the first two entries preselect the dialog: [12, 18] gives
                    // setSelectedLeft "12" and setSelectedRight "18", while an empty list leaves
                    // the dialog's previous selection.
                    for (int i = 0; i < leftFollicles.size(); i++) {
                        switch (i) {
                            case 0:
                                one += String.valueOf(leftFollicles.get(i));
                                break;
                            case 1:
                                two += String.valueOf(leftFollicles.get(i));
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(one)) {
                        leftDialog.setSelectedLeft(one);
                    }
                    if (!TextUtils.isEmpty(two)) {
                        leftDialog.setSelectedRight(two);
                    }
                }
                leftDialog.show();
                break;
            case R.id.flv_right://右侧卵泡(卵泡大小事件)
                if (ovulate) {
                    return;
                }
                if (rightFollicles != null) {
                    String one = "";
                    String two = "";

                    // Same preselection as the left side, using the right list and dialog.
                    for (int i = 0; i < rightFollicles.size(); i++) {
                        switch (i) {
                            case 0:
                                one += String.valueOf(rightFollicles.get(i));
                                break;
                            case 1:
                                two += String.valueOf(rightFollicles.get(i));
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(one)) {
                        rightDialog.setSelectedLeft(one);
                    }
                    if (!TextUtils.isEmpty(two)) {
                        rightDialog.setSelectedRight(two);
                    }
                }
                rightDialog.show();
                break;
            case R.id.mlv_intima://内膜
                String value = mlv_intima.getRightText();
                // Only text containing a decimal point is parsed back into the dialog; when
                // parsing throws, the dialog keeps its last value.
                if (!TextUtils.isEmpty(value) && value.contains(".")) {
                    try {
                        float f = Float.valueOf(value);
                        intimaDialog.setValue(f);
                    } catch (Exception e) {
                    }
                }
                intimaDialog.show();
                break;
            case R.id.v_ovulate://是否排卵
                if (ovulate) {//不排卵

                    tb_ovulate.setToggleOff();
                } else {//排卵
                    tb_ovulate.setToggleOn();
                    // Marking ovulation shows 0 and 0 in both follicle views; the follicle lists
                    // themselves keep their values.
                    flv_left.setData(Arrays.asList(new String[]{"0", "0"}));
                    flv_right.setData(Arrays.asList(new String[]{"0", "0"}));
                }
                // setEnabled reads the flag before it is flipped below, so turning ovulation on
                // disables both follicle views and turning it off enables them again.
                flv_left.setEnabled(ovulate);
                flv_right.setEnabled(ovulate);
                ovulate = !ovulate;
                break;
            case R.id.left_btn://返回
                finish();
                break;
            case R.id.right_btn2://保存
                // Saving needs either the ovulate flag or at least one follicle list with entries.
                if (ovulate || !AppUtil.isEmpty(leftFollicles) || !AppUtil.isEmpty(rightFollicles)) {
                    showLoading();//加载框
                    saveRecord();//保存记录
                } else {
                    showToast("请添加您的卵泡信息~");
                }
                break;
            case R.id.tv_delete://删除记录
                deleteDialog = new ConfirmDialog(mContext) {
                    @Override
                    public void onConfirm() {
                        if (deleteDialog == null) {
                            return;
                        }
                        // The delete button is visible only in edit mode, so record here is the
                        // one loaded from the bundle.
                        MedicalRecordHelper.delete(context,record);//删除记录
                        EventBus.getDefault().post(BUltrasonicEvent.newDeleteInstance());//删除通知
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        if (deleteDialog == null) {
                            return;
                        }
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setMessage("删除后无法恢复,确定要删除？");
                deleteDialog.setConfirmText("确定");//确定按钮
                deleteDialog.setCancelText("取消");//取消按钮
                deleteDialog.show();
                break;
        }
    }

    private void saveRecord() {
        // Without a network, the loading dialog shown by onClick is dismissed and nothing is
        // written.
        if (!AppUtil.isNetworkAvailable(this)) {//判断网络可用性
            dismissLoading();//取消加载框
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }

        // In add mode a fresh MedicalRecord is built; in edit mode the loaded record is changed in
        // place and later updated.
        if (record == null) {
            record = new MedicalRecord();
        }
        record.setOpt_name("B超测排");//记录名称
        record.setOpt_date(mlv_date.getRightText());//设置记录时间
        record.setHospital(mlv_hospital.getRightText());//就诊医院
        record.setOpt_type("bc");//记录类型
        String remark = et_remark.getText().toString();//备注消息
        record.setResult_info(remark);
        record.setOpt_other(buildOtherJson());//记录其他信息(存储B超排卵显示数据)

        String pathUrl = "";//网络图片路径
        String pathLocal = "";//本地图片路径
        // Each picture path goes to the remote list when getUrlPics contains it and to the local
        // list otherwise, joined by commas: remote a, local b, remote c give pathUrl "a,c" and
        // pathLocal "b".
        for (String url : picLayout.getPics()) {
            if (picLayout.getUrlPics().contains(url)) {
                if (TextUtils.isEmpty(pathUrl)) {
                    pathUrl += url;
                    continue;
                }
                pathUrl += "," + url;
                continue;
            }
            if (TextUtils.isEmpty(pathLocal)) {
                pathLocal += url;
                continue;
            }
            pathLocal += "," + url;
        }

        record.setResult_imgs(pathUrl);//保存网络图片路径
        record.setLocal_imgs(pathLocal);//设置本地图片路径

        // editMode, fixed in readBundle, chooses update or insert, and the matching
        // BUltrasonicEvent tells listeners which one happened.
        if (editMode) {
            MedicalRecordHelper.update(mContext,record);//记录编辑更新
            EventBus.getDefault().post(BUltrasonicEvent.newUpdateBUltrasonicInstance());//更新通知
        } else {
            MedicalRecordHelper.insert(mContext,record);//插入新纪录
            EventBus.getDefault().post(BUltrasonicEvent.newInsertInstance());//插入新记录通知
        }
        EventUtil.sendEvent(mActivity, 1);
        EventBus.getDefault().post(new HaoEvent("bingli_success"));//保存成功消息通知

        StatisticsUtil.track(this, "tool_bc", "click", "", "", "", "bc_complete");
        finish();//结束当前Activity
    }

    /**
     * 构建其他json
     */
    private String buildOtherJson() {
        List<BTestPostBean> postBeanList = new ArrayList<>();//B超排存储bean
        // Each side's list becomes its values joined by *, so [12, 18] gives "12*18", while an
        // empty list keeps "0*0".
        String left = "0*0";
        for (int i = 0; i < leftFollicles.size(); i++) {
            if (i == 0) {
                left = "" + String.valueOf(leftFollicles.get(i));
                continue;
            }
            left += "*" + String.valueOf(leftFollicles.get(i));
        }
        String right = "0*0";
        for (int i = 0; i < rightFollicles.size(); i++) {
            if (i == 0) {
                right = "" + String.valueOf(rightFollicles.get(i));
                continue;
            }
            right += "*" + String.valueOf(rightFollicles.get(i));
        }
        postBeanList.add(new BTestPostBean("左侧卵泡大小(mm)", left));
        postBeanList.add(new BTestPostBean("右侧卵泡大小(mm)", right));
        // Removes the mm unit from the intima text, so "7.5 mm" is stored as "7.5 " with the space
        // kept.
        postBeanList.add(new BTestPostBean("内膜厚度(mm)", mlv_intima.getRightText().replace("mm", "")));
        // The flag is stored as "1" or "0"; the four labelled entries are serialised into one JSON
        // string for opt_other, which fillFromRecord reads back.
        postBeanList.add(new BTestPostBean("是否已排卵", ovulate ? "1" : "0"));
        return JsonUtil.toJson2(postBeanList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//用于获取相册返回的图片集合
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 3 are handled; their SELECTED_PHOTOS path list
        // is appended to the picture layout when it has entries.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {//请求图片
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (!AppUtil.isEmpty(list)) {
                    picLayout.addPics(list);//添加图片
                }
            }
        }
    }
}
