/*
 * Gathers four required answers (current stage, number of cycles already gone through, home city
 * and hospital) into a TubePeriodDialogBean and passes it to the subclass's onConfirm. Stage and
 * hospital are chosen in separate activities whose answers come back over the default EventBus, so
 * the dialog registers in onCreate, registers again in onStart if needed and unregisters when
 * dismissed. The cycle count comes from an in-dialog ListDialog, and the city from
 * CityPickerTask's callback. Each selection handler writes both the visible label and the bean,
 * and the ok button checks the bean before confirming.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.widget.wheelpicker.CityPickerTask;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.ItemSelectBean;
import cn.velrenex.dao.TubeConfigBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.other.ItemSelectActivity;
import cn.velrenex.util.UserPrefs2;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试管周期信息输入
 */
public abstract class TubePeriodDialog extends BaseDialog {
    @Bind(R.id.rl_stage)
    RelativeLayout rl_stage;//当前阶段
    @Bind(R.id.tv_stage)
    TextView tv_stage;//当前阶段
    @Bind(R.id.rl_period_num)
    RelativeLayout rl_period_num;//周期数
    @Bind(R.id.tv_period_num)
    TextView tv_period_num;//周期数
    @Bind(R.id.rl_city)
    RelativeLayout rl_city;//选择城市
    @Bind(R.id.tv_city)
    TextView tv_city;//选择城市
    @Bind(R.id.rl_hospital)
    RelativeLayout rl_hospital;//医院
    @Bind(R.id.tv_hospital)
    TextView tv_hospital;//医院
    /**
     * Province and city last picked, passed to CityPickerTask as its starting position; it begins
     * at the default pair above.
     */
    private String[] cityNames = new String[]{"北京市", "北京市"};
    /**
     * Stage options in the order sent to ItemSelectActivity; the index returned by the item_choice
     * event is looked up here, so the list is rebuilt each time the stage list is opened.
     */
    private ArrayList<ItemSelectBean> stageItems = new ArrayList<>();
    private ListDialog periodPicker;
    /**
     * Gate for the ok button: true only after a cycle count was picked and false again after a
     * reset, so "0" counts as an answer only when actually picked.
     */
    private boolean periodPicked;
    private Activity activity;

    public TubePeriodDialog(Activity context) {
        super(context);
        this.context = context;
        this.activity = context;
    }

    /**
     * Replaced with a fresh bean in onCreate, so answers are gathered per creation of the dialog.
     */
    TubePeriodDialogBean dialogBean = new TubePeriodDialogBean();
    private HospitalBean selectedHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tube_period);
        ButterKnife.bind(this);
        // Registering here and unregistering on dismiss means events posted while the dialog is
        // closed are not delivered; onStart registers again when a dismissed dialog is shown once
        // more.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        dialogBean = new TubePeriodDialogBean();
        initPeriodPicker();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(TubePeriodDialog.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    private void initPeriodPicker() {
        final ArrayList<String> items = new ArrayList<>();
        // Options "0" through "20": 21 entries.
        for (int i = 0; i < 21; i++) {
            items.add(i + "");
        }
        periodPicker = new ListDialog(hostContext, "已经历周期数", items, true) {
            @Override
            public void onItemSelected(int i) {
                // The selected position is offset by one: i = 1 picks items[0], shown as "0".
                tv_period_num.setText(items.get(i - 1) + "");
                dialogBean.setPeriod_num(Integer.parseInt(items.get(i - 1)));
                periodPicked = true;
            }

            @Override
            public void onReset() {
                // Resetting restores the label and asks for a pick again.
                tv_period_num.setText("请选择");
                periodPicked = false;
            }
        };
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.stagedialogstyle);
    }

    /**
     * 选择医院
     *
     * @param e
     */
    public void onHospitalSelected(HospitalBean e) {
        // Ignores a null hospital or one without a name, leaving any earlier choice in place.
        if (e != null && !TextUtils.isEmpty(e.getHospital_name())) {
            selectedHospital = e;
            tv_hospital.setText(e.getHospital_name());
            dialogBean.setHospital(e.getHospital_name());
            dialogBean.setHospital_id(e.getHospital_id());
        }
    }

    /**
     * 选择当前阶段
     */
    public void onStageSelected(String indexs) {
        // Example: "2" with three stages shows the third stage's title and stores its id; "5" or a
        // non-number is ignored.
        if (!TextUtils.isEmpty(indexs)) {
            try {
                int index = Integer.valueOf(indexs);
                if (stageItems.size() > index) {
                    ItemSelectBean bean = stageItems.get(index);
                    tv_stage.setText(bean.getTitle());
                    dialogBean.setStage_id(bean.getId());
                    dialogBean.setStage(bean.getTitle());
                }
            } catch (Exception e) {
                // 非法的序号不处理
            }
        }
    }

    @OnClick({R.id.rl_stage, R.id.rl_period_num, R.id.rl_city, R.id.rl_hospital,
            R.id.btn_cancel, R.id.btn_ok})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Both the periodPicked flag and the bean are checked; the checks run in the order
                // cycles, stage, hospital, city, and only the first missing one is reported.
                String period_num = dialogBean.getPeriod_num() + "";
                if (!periodPicked || TextUtils.isEmpty(period_num)) {
                    showToast("请选择经历周期数");
                    return;
                }
                String stage = dialogBean.getStage();
                if (TextUtils.isEmpty(stage)) {
                    showToast("请选择当前阶段");
                    return;
                }
                String hospital = dialogBean.getHospital();
                if (TextUtils.isEmpty(hospital)) {
                    showToast("请选择建档医院");
                    return;
                }
                String province = dialogBean.getProvince();
                if (TextUtils.isEmpty(province)) {
                    showToast("请选择生活的城市");
                    return;
                }
                // The dialog is not dismissed here; that is up to onConfirm.
                onConfirm(dialogBean);
                break;
            case R.id.rl_stage://当前阶段
                Intent stageIntent = new Intent(context, ItemSelectActivity.class);
                stageIntent.putExtra("type_single", true);
                // The stage list is rebuilt from the stored config each time; with no config, an
                // empty list is sent.
                stageItems.clear();
                TubeConfigFeed tubeConfig = UserPrefs2.getTubeConfig(hostContext);
                if (tubeConfig != null && !ListUtil.isEmpty(tubeConfig.data)) {
                    for (TubeConfigBean config : tubeConfig.data) {
                        ItemSelectBean bean = new ItemSelectBean();
                        bean.setTitle(config.name);
                        bean.setContent(config.desc);
                        bean.setId(config.id);
                        stageItems.add(bean);
                    }
                }
                stageIntent.putParcelableArrayListExtra("select_items", stageItems);
                stageIntent.putExtra("item_select_title", "当前阶段");
                // onEventComin expects the chosen index back as a String in an item_choice event.
                context.startActivity(stageIntent);
                break;
            case R.id.rl_period_num://已经历周期数
                periodPicker.show();
                break;
            case R.id.rl_city://现在生活的城市
                new CityPickerTask(activity, true, cn -> {
                    onCitySelected(cn);
                }).execute(cityNames[0], cityNames[1]);
                break;
            case R.id.rl_hospital://建档医院
                Intent intent = new Intent(context, HospitalSelectActivity.class);
                // A HospitalBean posted on the bus reaches onHospitalEvent and fills in the
                // hospital.
                intent.putExtra("tube_period_hos", 1);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 选择了城市
     */
    private void onCitySelected(String[] cityName) {
        // Anything other than a two-element array is ignored; the pair is kept so the next picker
        // opens on it.
        if (cityName == null || cityName.length != 2) {
            return;
        }
        cityNames = cityName;
        tv_city.setText(cityName[0] + " " + cityName[1]);
        dialogBean.setProvince(cityName[0]);
        dialogBean.setCity(cityName[1]);
    }

    /**
     * Delivered on the main thread so the labels can be updated directly; other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HaoEvent event) {
        switch (event.getEventType()) {
            case "item_choice"://选择当前阶段
                onStageSelected((String) event.getData());
                break;
        }
    }

    /**
     * 选中了建档医院
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean event) {
        onHospitalSelected(event);
    }

    /**
     * 点击确定后执行
     *
     * @param dialogBean :该对象
     */
    public abstract void onConfirm(TubePeriodDialogBean dialogBean);
}
