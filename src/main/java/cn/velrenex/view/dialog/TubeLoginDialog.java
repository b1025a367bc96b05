/*
 * Centered dialog that gathers a phase, city, hospital, number of past cycles and stage into a
 * TubePeriodDialogBean and passes it to the subclass's onSubmit. Phase and cycle count are chosen
 * in ListDialogs built once in initPickers, and city is chosen through CityPickerTask. Hospital
 * and stage are picked in separate activities, and their results must be handed back through
 * setHospital and setStage. Stage choices come from a config fetched over the network and cached
 * as JSON in preferences. Every change calls updateBottomButton, which recolours the bottom button
 * depending on whether any visible row still shows the unset marker text.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.commonhyb.widget.wheelpicker.CityPickerTask;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.ItemSelectBean;
import cn.velrenex.dao.TubeConfigBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.other.ItemSelectActivity;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.layout.MyLineView;

import com.android.volley.VolleyError;

import java.util.ArrayList;

public abstract class TubeLoginDialog extends BaseDialog {
    private Activity activity;
    @Bind(R.id.mlv_phase)
    MyLineView mlv_phase;
    @Bind(R.id.mlv_hos)
    MyLineView mlv_hos;
    @Bind(R.id.mlv_city)
    MyLineView mlv_city;
    @Bind(R.id.mlv_num)
    MyLineView mlv_num;
    @Bind(R.id.mlv_stage)
    MyLineView mlv_stage;
    @Bind(R.id.ll_tubein)
    LinearLayout ll_tubein;
    @Bind(R.id.bottom_text)
    TextView bottom_text;

    /**
     * Province and city pair passed to CityPickerTask when the picker opens. It is replaced only
     * by a two-element result in setCity.
     */
    private String[] city = {"北京市", "北京市"};
    private ListDialog phaseDialog;
    private ListDialog periodDialog;
    /**
     * Rebuilt from the cached config on each stage-row tap. setStage treats its id as an index
     * into this list, so the order here must match the order the selection activity received.
     */
    private ArrayList<ItemSelectBean> stageItems = new ArrayList<>();

    /**
     * Replaced with a fresh bean in onCreate, so values set before creation are not kept.
     */
    TubePeriodDialogBean periodBean = new TubePeriodDialogBean();

    protected TubeLoginDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tubelogin_info);
        ButterKnife.bind(this);

        periodBean = new TubePeriodDialogBean();
        // The in-progress section starts hidden and is shown only after a phase other than the
        // first is picked.
        ll_tubein.setVisibility(View.GONE);
        initPickers();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.stagedialogstyle);
    }

    private void initPickers() {
        // Fetches when nothing is cached yet or AnalyticsUtil reports the config as due for
        // update; otherwise the cached copy is used as it is.
        if (TextUtils.isEmpty(UserPrefs2.getStringPref(context, "tube_config_info", "")) || AnalyticsUtil.isUpdateNeeded(context.getApplicationContext(), AnalyticsUtil.TUBE_CONFIG)) {
            fetchTubeConfig();
        }

        final ArrayList<String> phaseItems = new ArrayList<>();
        phaseItems.add("想要做试管");
        phaseItems.add("正在做试管");
        // The title is empty and the two phase entries are fixed. dismiss inside this anonymous
        // class closes the list dialog, not the outer dialog.
        phaseDialog = new ListDialog(activity, "", phaseItems, true) {
            @Override
            public void onItemClick(int i) {
                // onItemClick numbers items from 1, hence i - 1. An i of 1 picks the first entry
                // and hides ll_tubein; any other i shows it.
                mlv_phase.setRightText(phaseItems.get(i - 1));
                if (i == 1) {//想要进行试管
                    ll_tubein.setVisibility(View.GONE);
                } else {//正在试管
                    ll_tubein.setVisibility(View.VISIBLE);
                }
                periodBean.setPhase_second(phaseItems.get(i - 1));
                updateBottomButton();
                dismiss();
            }

            @Override
            public void onCancelClick() {
                dismiss();
            }
        };
        final ArrayList<String> periodNums = new ArrayList<>();
        // Cycle counts from 0 through 20, giving 21 entries.
        for (int i = 0; i < 21; i++) {
            periodNums.add("" + i);
        }
        periodDialog = new ListDialog(context, "已经历周期数", periodNums, true) {
            @Override
            public void onItemClick(int i) {
                mlv_num.setRightText(periodNums.get(i - 1) + "");
                // Parsing cannot fail here, because every entry was built from an int.
                periodBean.setPeriod_num(Integer.parseInt(periodNums.get(i - 1)));
                updateBottomButton();
            }

            @Override
            public void onCancelClick() {
                // Cancelling resets the row text but leaves the last period_num in the bean.
                mlv_num.setRightText("请选择");
                updateBottomButton();
            }
        };
    }

    private void fetchTubeConfig() {
        RequestManager.get(TubeConfigFeed.class, context.getApplicationContext(), "http://s.app.example/public/app/res/shiguan_flow.json", requestTag, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                TubeConfigFeed tubeConfigFeed = (TubeConfigFeed) baseFeed;
                if (tubeConfigFeed != null) {
                    // Marks the config as fetched only for a non-null feed. Failures and errors do
                    // nothing, so an empty cache triggers another fetch the next time the dialog
                    // is created.
                    AnalyticsUtil.markUpdated(context, AnalyticsUtil.TUBE_CONFIG);//只获取一次，存入本地
                    UserPrefs2.putStringPref(context, "tube_config_info", JsonUtil.toJson2(tubeConfigFeed));
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {

            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    @OnClick({R.id.mlv_phase, R.id.mlv_hos, R.id.mlv_city, R.id.mlv_num, R.id.mlv_stage, R.id.bottom_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_text:
                // Submits the bean as collected so far; the button colour does not block the call.
                onSubmit(periodBean);
                break;
            case R.id.mlv_city:
                // The current pair seeds the picker, and its result comes back through setCity.
                new CityPickerTask(activity, true, selectedIndex -> setCity(selectedIndex)).execute(city[0], city[1]);
                break;
            case R.id.mlv_hos:
                Intent intent1 = new Intent(activity, HospitalSelectActivity.class);
                // The hospital screen is started without a result request, so the chosen hospital
                // must be delivered back through setHospital.
                intent1.putExtra("tube_period_hos", 1);
                activity.startActivity(intent1);
                break;
            case R.id.mlv_num:
                periodDialog.show();
                break;
            case R.id.mlv_phase:
                phaseDialog.show();
                break;
            case R.id.mlv_stage:
                Intent intent = new Intent(activity, ItemSelectActivity.class);
                intent.putExtra("type_single", true);
                stageItems.clear();
                TubeConfigFeed tubeConfigFeed = UserPrefs2.getTubeConfig(context);
                // A missing or empty cached config leaves stageItems empty, and the selection
                // screen then receives an empty list.
                if (tubeConfigFeed != null && !ListUtil.isEmpty(tubeConfigFeed.data)) {
                    for (TubeConfigBean tubeConfigBean : tubeConfigFeed.data) {
                        ItemSelectBean itemSelectBean = new ItemSelectBean();
                        itemSelectBean.setTitle(tubeConfigBean.name);
                        itemSelectBean.setContent(tubeConfigBean.desc);
                        itemSelectBean.setId(tubeConfigBean.id);
                        stageItems.add(itemSelectBean);
                    }
                }
                intent.putParcelableArrayListExtra("select_items", stageItems);
                intent.putExtra("item_select_title", "当前阶段");
                activity.startActivity(intent);
                break;
        }
    }

    private void setCity(String[] cities) {
        // Anything other than a two-element array is ignored, leaving the row, the bean and the
        // button unchanged.
        if (cities == null || cities.length != 2) {
            return;
        }
        this.city = cities;
        mlv_city.setRightText(city[0] + " " + city[1]);
        periodBean.setProvince(city[0]);
        periodBean.setCity(city[1]);
        updateBottomButton();
    }

    public void setHospital(HospitalBean bean) {
        // A null bean, or one without a name, changes nothing, but the button state is still
        // refreshed.
        if (bean != null && !TextUtils.isEmpty(bean.getHospital_name())) {
            mlv_hos.setRightText(bean.getHospital_name());
            periodBean.setHospital(bean.getHospital_name());
            periodBean.setHospital_id(bean.getHospital_id());
        }
        updateBottomButton();
    }

    public void setStage(String id) {
        if (!TextUtils.isEmpty(id)) {
            try {
                // The id is read as a position in stageItems, so with three items "2" picks the
                // third. A non-numeric, negative or too large id is ignored, because get or
                // valueOf throws into the empty catch.
                int index = Integer.valueOf(id);
                if (stageItems.size() > index) {
                    ItemSelectBean e = stageItems.get(index);
                    mlv_stage.setRightText(e.getTitle());
                    periodBean.setStage_id(e.getId());
                    periodBean.setStage(e.getTitle());
                }
            } catch (Exception e) {
            }
        }
        updateBottomButton();

    }

    private void updateBottomButton() {
        // Sets the first colour up front so that any early return below leaves it in place. Only
        // when no shown row still has the compared right-hand text does the colour switch to
        // font_white.
        bottom_text.setTextColor(Color.parseColor("#ff92ab"));
        // isShown is false for a row that is hidden or sits under a hidden parent, so such rows do
        // not hold the button back.
        if (mlv_phase.isShown() && "选择".equals(mlv_phase.getRightText())) {
            return;
        }
        if (mlv_hos.isShown() && "选择".equals(mlv_hos.getRightText())) {
            return;
        }
        if (mlv_num.isShown() && "选择".equals(mlv_num.getRightText())) {
            return;
        }
        if (mlv_city.isShown() && "选择".equals(mlv_city.getRightText())) {
            return;
        }
        if (mlv_stage.isShown() && "选择".equals(mlv_stage.getRightText())) {
            return;
        }
        bottom_text.setTextColor(ContextCompat.getColor(activity, R.color.font_white));
    }

    /**
     * Receives the shared periodBean itself, so later edits made in this dialog keep changing the
     * same object.
     */
    public abstract void onSubmit(TubePeriodDialogBean bean);
}
