/*
 * Shows one stage of the cached tube configuration as up to four step icons with labels and
 * joining lines, marks finished steps from step records, and opens the stage home screen for a
 * tapped step. newInstance puts the stage index into the arguments and keeps a direct reference to
 * the period fragment. initData reads the cached config, picks the entry at that index, loads
 * icons through updateStageIcons and hides the slots the entry does not use. Records passed to
 * setSteps only change the icons when updateStageIcons runs, which then posts the stage index and
 * furthest finished step on the default EventBus.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.TubeConfigBean;
import cn.velrenex.dao.TubeConfigChildBean;
import cn.velrenex.dao.TubeStepRecordBean;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.ui.activity.home.tubebaby.TubeStageHomeActivity;
import cn.velrenex.util.UserPrefs2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TubeStageFragment extends BaseHaoFragment {

    /**
     * Rows 3 and 4 are kept as fields so initData can hide them when the config entry has fewer
     * than four children.
     */
    @Bind(R.id.ll_tube_stage3)
    TextView ll_tube_stage3;
    @Bind(R.id.ll_tube_stage4)
    TextView ll_tube_stage4;

    @Bind(R.id.iv_stage1)
    SimpleDraweeView iv_stage1;
    @Bind(R.id.iv_stage2)
    SimpleDraweeView iv_stage2;
    @Bind(R.id.iv_stage3)
    SimpleDraweeView iv_stage3;
    @Bind(R.id.iv_stage4)
    SimpleDraweeView iv_stage4;

    @Bind(R.id.tv_stage1)
    TextView tv_stage1;
    @Bind(R.id.tv_stage2)
    TextView tv_stage2;
    @Bind(R.id.tv_stage3)
    TextView tv_stage3;
    @Bind(R.id.tv_stage4)
    TextView tv_stage4;

    /**
     * v_line_n sits between steps n and n+1 and turns pink in updateStageIcons when both of those
     * steps are marked.
     */
    @Bind(R.id.v_line_1)
    View v_line_1;
    @Bind(R.id.v_line_2)
    View v_line_2;
    @Bind(R.id.v_line_3)
    View v_line_3;


    public static final String BUNDLE_INDEX_KEY = "bundle_index";
    /**
     * Chooses the entry of the cached config list. It stays 0 when the fragment has no arguments,
     * and it is also passed to the home activity and put into the posted event.
     */
    private int stageIndex = 0;

    private TubeConfigBean config;
    /**
     * Owned by this fragment: setSteps copies into it rather than keeping the caller's list.
     */
    private List<TubeStepRecordBean> stepRecords = new ArrayList<>();

    /**
     * Only set by newInstance, so after the fragment is recreated without it, onViewClick falls
     * back to the parent fragment.
     */
    private TubePeriodFragment periodFragment;

    public static TubeStageFragment newInstance(int stageIndex, TubePeriodFragment periodFragment) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_INDEX_KEY, stageIndex);
        TubeStageFragment fragment = new TubeStageFragment();
        fragment.setArguments(bundle);
        fragment.periodFragment = periodFragment;
        return fragment;
    }


    /**
     * Clears and then copies, so later changes to the caller's list do not leak in. A null list
     * makes addAll throw.
     */
    public void setSteps(List<TubeStepRecordBean> stepRecords) {
        this.stepRecords.clear();
        this.stepRecords.addAll(stepRecords);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tube_stage;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {

        Bundle args = getArguments();
        if (args != null) {
            stageIndex = args.getInt(BUNDLE_INDEX_KEY);
        }

        TubeConfigFeed configFeed = UserPrefs2.getTubeConfig(activity);
        // Bounds check on the stage index. For example, with two config entries and stageIndex 2,
        // config stays null and the layout is left as inflated.
        if (configFeed != null && !ListUtil.isEmpty(configFeed.data) && configFeed.data.size() > stageIndex) {
            config = configFeed.data.get(stageIndex);
        }

        // Without children there is nothing to label. Returning here also keeps updateStageIcons
        // from reading child 0 of an empty list.
        if (config == null || ListUtil.isEmpty(config.childs)) {
            return;
        }

        updateStageIcons();


        switch (config.childs.size()) {
            case 2:
                // INVISIBLE rather than GONE keeps the hidden rows' space, so the remaining slots
                // keep their positions.
                ll_tube_stage3.setVisibility(View.INVISIBLE);
                ll_tube_stage4.setVisibility(View.INVISIBLE);


                iv_stage3.setVisibility(View.INVISIBLE);
                tv_stage3.setVisibility(View.INVISIBLE);
                iv_stage4.setVisibility(View.INVISIBLE);
                tv_stage4.setVisibility(View.INVISIBLE);

                v_line_2.setVisibility(View.INVISIBLE);
                v_line_3.setVisibility(View.INVISIBLE);

                TubeConfigChildBean stage1 = config.childs.get(0);
                TubeConfigChildBean stage2 = config.childs.get(1);
                tv_stage1.setText(stage1.name);
                tv_stage2.setText(stage2.name);
                break;
            case 3:
                ll_tube_stage4.setVisibility(View.INVISIBLE);

                iv_stage4.setVisibility(View.INVISIBLE);
                tv_stage4.setVisibility(View.INVISIBLE);

                v_line_3.setVisibility(View.INVISIBLE);

                TubeConfigChildBean stage3_stage1 = config.childs.get(0);
                TubeConfigChildBean stage3_stage2 = config.childs.get(1);
                TubeConfigChildBean stage3_stage3 = config.childs.get(2);
                tv_stage1.setText(stage3_stage1.name);
                tv_stage2.setText(stage3_stage2.name);
                tv_stage3.setText(stage3_stage3.name);
                break;
            case 4:
                TubeConfigChildBean stage4_stage1 = config.childs.get(0);
                TubeConfigChildBean stage4_stage2 = config.childs.get(1);
                TubeConfigChildBean stage4_stage3 = config.childs.get(2);
                TubeConfigChildBean stage4_stage4 = config.childs.get(3);
                tv_stage1.setText(stage4_stage1.name);
                tv_stage2.setText(stage4_stage2.name);
                tv_stage3.setText(stage4_stage3.name);
                tv_stage4.setText(stage4_stage4.name);
                break;
        }


    }

    /**
     * Needs config set with at least one child, because child 0 is read without a size check;
     * initData only calls it after checking this. Plain icons are loaded first, then the selected
     * icon replaces them for each step that has a matching record.
     */
    public void updateStageIcons() {
        if (config.childs.get(0).icons != null) {
            ImageLoader.displayImage(iv_stage1, config.childs.get(0).icons.big);
        }

        if (config.childs.size() > 1 && config.childs.get(1).icons != null) {
            ImageLoader.displayImage(iv_stage2, config.childs.get(1).icons.big);
        }

        if (config.childs.size() > 2 && config.childs.get(2).icons != null) {
            ImageLoader.displayImage(iv_stage3, config.childs.get(2).icons.big);
        }

        if (config.childs.size() > 3 && config.childs.get(3).icons != null) {
            ImageLoader.displayImage(iv_stage4, config.childs.get(3).icons.big);
        }

        // Highest index among steps 2 to 4 that has a matching record. Step 1 never raises it, so
        // 0 means only step 1 or nothing was found. With records for steps 1 and 3, maxPos ends at
        // 2.
        int maxPos = 0;
        for (TubeStepRecordBean stepRecordBean : stepRecords
                ) {
            // A record counts only when its value is 1 and its step id equals the child's id. Each
            // record is checked against every slot in turn.
            if (stepRecordBean.getValue() == 1 && stepRecordBean.getStep_id().equals(config.childs.get(0).id)) {
                if (config.childs.get(0).icons != null) {
                    ImageLoader.displayImage(iv_stage1, config.childs.get(0).icons.big_select);
                    tv_stage1.setSelected(true);
                }
            }

            if (config.childs.size() > 1 && config.childs.get(1).icons != null && stepRecordBean.getValue() == 1 && stepRecordBean.getStep_id().equals(config.childs.get(1).id)) {
                ImageLoader.displayImage(iv_stage2, config.childs.get(1).icons.big_select);
                tv_stage2.setSelected(true);
                if (maxPos < 1) {
                    maxPos = 1;
                }
                // A line is colored only if the earlier step was already marked when the later
                // step's record is reached. If the record for step 2 comes before the one for step
                // 1, v_line_1 keeps its default color.
                if (tv_stage1.isSelected()) {
                    v_line_1.setBackgroundColor(Color.parseColor("#FFC7E0"));
                }
            }

            if (config.childs.size() > 2 && config.childs.get(2).icons != null && stepRecordBean.getValue() == 1 && stepRecordBean.getStep_id().equals(config.childs.get(2).id)) {
                ImageLoader.displayImage(iv_stage3, config.childs.get(2).icons.big_select);
                tv_stage3.setSelected(true);
                if (maxPos < 2) {
                    maxPos = 2;
                }
                if (tv_stage2.isSelected()) {
                    v_line_2.setBackgroundColor(Color.parseColor("#FFC7E0"));
                }
            }

            if (config.childs.size() > 3 && config.childs.get(3).icons != null && stepRecordBean.getValue() == 1 && stepRecordBean.getStep_id().equals(config.childs.get(3).id)) {
                ImageLoader.displayImage(iv_stage4, config.childs.get(3).icons.big_select);
                tv_stage4.setSelected(true);
                if (maxPos < 3) {
                    maxPos = 3;
                }

                if (tv_stage3.isSelected()) {
                    v_line_3.setBackgroundColor(Color.parseColor("#FFC7E0"));
                }
            }
        }

        // Payload is "stageIndex-maxPos"; for example, stage 1 with step 4 finished gives "1-3".
        HaoEvent event = new HaoEvent("tube_stage_index", stageIndex + "-" + maxPos);
        EventBus.getDefault().post(event);
    }

    @OnClick({R.id.ll_tube_stage1, R.id.ll_tube_stage2, R.id.ll_tube_stage3, R.id.ll_tube_stage4})
    public void onViewClick(View view) {

        // Before initData has found a config entry, taps are ignored.
        if (config == null) {
            return;
        }

        if (periodFragment == null && getParentFragment() instanceof TubePeriodFragment) {
            periodFragment = (TubePeriodFragment) getParentFragment();
        }
        // The period fragment decides whether a stage may be opened, and without one no tap opens
        // anything.
        if (periodFragment == null || !periodFragment.canEnterStage()) {
            return;
        }

        Intent intent = new Intent(activity, TubeStageHomeActivity.class);
        intent.putExtra(TubeStageHomeActivity.EXTRA_STAGE_INDEX, stageIndex);

        // Maps rows 1 to 4 onto step indexes 0 to 3 for the activity.
        switch (view.getId()) {
            case R.id.ll_tube_stage1:
                intent.putExtra(TubeStageHomeActivity.EXTRA_STEP_INDEX, 0);
                break;
            case R.id.ll_tube_stage2:
                intent.putExtra(TubeStageHomeActivity.EXTRA_STEP_INDEX, 1);
                break;
            case R.id.ll_tube_stage3:
                intent.putExtra(TubeStageHomeActivity.EXTRA_STEP_INDEX, 2);
                break;
            case R.id.ll_tube_stage4:
                intent.putExtra(TubeStageHomeActivity.EXTRA_STEP_INDEX, 3);
                break;
        }
        startActivity(intent);

    }
}
