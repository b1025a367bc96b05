/*
 * Shows one treatment stage's checklist of child items, plus a banner button that lets the user
 * enter that stage. newInstance fixes the stage type, initData builds the list adapter over the
 * shared items list and draws the banner, and updateData replaces the items and the period
 * context. Tapping an item opens one of two edit activities, passing the item's identity as
 * extras. Tapping the banner, once completion reaches 40, opens a confirm dialog that asks
 * UserUtil to change the stage and shows loading. The "event_tube_updata" event then hides loading
 * and redraws the banner.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.TubeTakeBean;
import cn.velrenex.ui.activity.home.TuBeEditMsgActivity;
import cn.velrenex.ui.activity.home.TubeEditListActivity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeChildFragment extends BaseHaoFragment {

    /**
     * Keys for the extras that onChildClick puts on the intents it starts.
     */
    public static final String EXTRA_CURRENT_NAME = "tube_currentName";
    public static final String EXTRA_CURRENT_KEY = "tube_currentkey";
    public static final String EXTRA_PERIOD_ID = "tube_period_id";
    public static final String EXTRA_FATHER_TYPE = "tube_father_type";
    public static final String EXTRA_DETAIL_EDIT = "tube_detail_edit";//有值表示在修改状态

    /**
     * Each constant holds a code string that refreshStageBanner passes to
     * TestTubeFragment.getStageIndex to find this stage's position in the stage order.
     */
    public enum TAKE_TYPE {
        BEFORE("480f480f6f156f15"), JIANGDIAO("5e795e79be52be52"), CUPAI("5a885a88a6bba6bb"),
        QULUAN("1a1d1a1d61066106"), YIZHI("14ea14ea6c276c27");

        private String code;

        TAKE_TYPE(String s) {
            code = s;

        }
    }


    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.fl_begin_plash)
    FrameLayout fl_begin_plash;
    @Bind(R.id.tv_current_plase)
    TextView tv_current_plase;

    /**
     * Assigned only by newInstance; while it is null, refreshStageBanner leaves the banner as it
     * is.
     */
    private TAKE_TYPE takeType;
    private UniversalAdapter<TubeTakeBean.ChildrenBean> adapter;
    /**
     * Owned by this fragment and shared by reference with the adapter, so updateData changes it in
     * place instead of replacing it.
     */
    private List<TubeTakeBean.ChildrenBean> items = new ArrayList<>();
    private String periodId;//试管期
    /**
     * Set by updateData and forwarded unchanged as EXTRA_FATHER_TYPE.
     */
    private String fatherType;
    /**
     * Stays 0 until updateData sets it, so the banner button refuses with a toast until data
     * arrives.
     */
    private int completion;//完成度 40才可以开始下一阶段

    public static TakeChildFragment newInstance(TAKE_TYPE takeType) {

        TakeChildFragment fragment = new TakeChildFragment();
        fragment.takeType = takeType;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_take_layout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // convert delegates to bindItem, which sets the item name and marks the check icon
        // selected only when the record flag equals 1; for example, record 0 leaves it unselected.
        adapter = new UniversalAdapter<TubeTakeBean.ChildrenBean>(activity, items, R.layout.item_take_layout) {
            @Override
            public void convert(ViewHolder holder, TubeTakeBean.ChildrenBean datum, int position) {
                bindItem(holder, datum, position);
            }

            public void bindItem(ViewHolder holder, TubeTakeBean.ChildrenBean datum, int position) {
                holder.setText(R.id.tv_title, datum.getName());

                holder.getView(R.id.iv_isselsect).setSelected(datum.getRecord() == 1);
            }
        };
        lv_main.setAdapter(adapter);
        // Needed when updateData filled items before the adapter existed, because updateData only
        // notifies a non-null adapter.
        adapter.notifyDataSetChanged();
        lv_main.setOnItemClickListener((parent, view, position, id) -> onChildClick(parent, view, position, id));

        refreshStageBanner();

    }

    /**
     * An item whose type is "list" opens TubeEditListActivity, and every other type opens
     * TuBeEditMsgActivity. Both intents carry the item's name and key, the period id and the
     * parent type.
     */
    private void onChildClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        switch (items.get(position).getType()) {
            case "list":
                intent = new Intent(activity, TubeEditListActivity.class);
                intent.putExtra(EXTRA_CURRENT_NAME, items.get(position).getName());
                intent.putExtra(EXTRA_CURRENT_KEY, items.get(position).getKey());
                intent.putExtra(EXTRA_FATHER_TYPE, fatherType);
                intent.putExtra(EXTRA_PERIOD_ID, periodId);
                startActivity(intent);
                break;
            default:
                intent = new Intent(activity, TuBeEditMsgActivity.class);
                intent.putExtra(EXTRA_CURRENT_NAME, items.get(position).getName());
                intent.putExtra(EXTRA_CURRENT_KEY, items.get(position).getKey());
                intent.putExtra(EXTRA_PERIOD_ID, periodId);
                intent.putExtra(EXTRA_FATHER_TYPE, fatherType);
                // Only the detail editor is told the item already has a record, and only when
                // record equals 1.
                int recode = items.get(position).getRecord();
                if (recode == 1) {
                    intent.putExtra(EXTRA_DETAIL_EDIT, "yes");
                }
                startActivity(intent);
                break;

        }
    }

    /**
     * Compares this fragment's stage index with the index of the user's current stage, which is
     * read from UserPrefs2. If this stage is at or before the current one, the banner is hidden.
     * Otherwise the banner shows this stage's start label, and the button is pink and enabled only
     * when this stage is exactly the next one. Example: with current 1, stage 2 is enabled, while
     * stage 3 is gray and disabled.
     */
    public void refreshStageBanner() {

        // Without an attached activity there is no context for reading the stored stage, so
        // nothing changes.
        if (activity == null) {
            return;
        }
        String currentStage = UserPrefs2.getUserPhaseSecond(activity);
        int current = TestTubeFragment.getStageIndex(currentStage);
        if (takeType != null) {
            switch (takeType) {
                case BEFORE:
                    int op = TestTubeFragment.getStageIndex(TAKE_TYPE.BEFORE.code);
                    if (op <= current) {
                        fl_begin_plash.setVisibility(View.GONE);
                    } else {
                        if (op - current > 1) {
                            tv_current_plase.setBackgroundResource(R.drawable.corners_gray_solid_360);
                            tv_current_plase.setFocusable(false);
                            tv_current_plase.setEnabled(false);
                        }else{
                            tv_current_plase.setBackgroundResource(R.drawable.corners_pink2_solid_360);
                            tv_current_plase.setFocusable(true);
                            tv_current_plase.setEnabled(true);
                        }
                        tv_current_plase.setText("开始前期准备");
                        fl_begin_plash.setVisibility(View.VISIBLE);
                    }
                    break;
                // The remaining cases repeat the BEFORE logic, each with its own code and label.
                case JIANGDIAO:
                    int jiangdiaos = TestTubeFragment.getStageIndex(TAKE_TYPE.JIANGDIAO.code);
                    if (jiangdiaos <= current) {
                        fl_begin_plash.setVisibility(View.GONE);
                    }else {
                        if (jiangdiaos - current > 1) {
                            tv_current_plase.setBackgroundResource(R.drawable.corners_gray_solid_360);
                            tv_current_plase.setFocusable(false);
                            tv_current_plase.setEnabled(false);
                        }  else{
                            tv_current_plase.setBackgroundResource(R.drawable.corners_pink2_solid_360);
                            tv_current_plase.setFocusable(true);
                            tv_current_plase.setEnabled(true);
                        }
                        tv_current_plase.setText("开始降调阶段");
                        fl_begin_plash.setVisibility(View.VISIBLE);
                    }
                    break;
                case CUPAI:
                    int cuppaies = TestTubeFragment.getStageIndex(TAKE_TYPE.CUPAI.code);
                    if (cuppaies <= current) {
                        fl_begin_plash.setVisibility(View.GONE);
                    }else {
                        if (cuppaies - current > 1) {
                            tv_current_plase.setBackgroundResource(R.drawable.corners_gray_solid_360);
                            tv_current_plase.setFocusable(false);
                            tv_current_plase.setEnabled(false);
                        }  else{
                            tv_current_plase.setBackgroundResource(R.drawable.corners_pink2_solid_360);
                            tv_current_plase.setFocusable(true);
                            tv_current_plase.setEnabled(true);
                        }
                        tv_current_plase.setText("开始促排阶段");
                        fl_begin_plash.setVisibility(View.VISIBLE);
                    }
                    break;
                case QULUAN:
                    int qulane = TestTubeFragment.getStageIndex(TAKE_TYPE.QULUAN.code);
                    if (qulane <= current) {
                        fl_begin_plash.setVisibility(View.GONE);
                    }else {
                        if (qulane - current > 1) {
                            tv_current_plase.setBackgroundResource(R.drawable.corners_gray_solid_360);
                            tv_current_plase.setFocusable(false);
                            tv_current_plase.setEnabled(false);
                        }  else{
                            tv_current_plase.setBackgroundResource(R.drawable.corners_pink2_solid_360);
                            tv_current_plase.setFocusable(true);
                            tv_current_plase.setEnabled(true);
                        }
                        tv_current_plase.setText("开始取卵阶段");
                        fl_begin_plash.setVisibility(View.VISIBLE);
                    }
                    break;
                case YIZHI:
                    int yizhies = TestTubeFragment.getStageIndex(TAKE_TYPE.YIZHI.code);
                    if (yizhies <= current) {
                        fl_begin_plash.setVisibility(View.GONE);
                    }else {
                        if (yizhies - current > 1) {
                            tv_current_plase.setBackgroundResource(R.drawable.corners_gray_solid_360);
                            tv_current_plase.setFocusable(false);
                            tv_current_plase.setEnabled(false);
                        }  else{
                            tv_current_plase.setBackgroundResource(R.drawable.corners_pink2_solid_360);
                            tv_current_plase.setFocusable(true);
                            tv_current_plase.setEnabled(true);
                        }
                        tv_current_plase.setText("开始移植阶段");
                        fl_begin_plash.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }

    /**
     * Stores the period id, parent type and completion that later clicks and the banner check
     * read, then refills the shared list. It does not redraw the banner.
     */
    public void updateData(List<TubeTakeBean.ChildrenBean> tubeTakeBeanList, String tubePeriodId, String parentType, int completionVal) {
        items.clear();
        periodId = tubePeriodId;
        completion = completionVal;
        fatherType = parentType;
        items.addAll(tubeTakeBeanList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a dialog whose title names the target phase and whose text names the previous phase.
     * On confirm, the stage name sent to UserUtil.updateTubeStage comes from takeType, not from
     * the phase argument shown in the title. The loading dialog shown here stays up until
     * onHaoEvent receives "event_tube_updata". Cancel only closes the dialog.
     */
    private void showStageConfirm(String lastPhase, String phase) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                String str = "";
                switch (takeType) {
                    case BEFORE:
                        str = "前期准备";
                        break;
                    case JIANGDIAO:
                        str = "降调";
                        break;
                    case CUPAI:
                        str = "促排";
                        break;
                    case QULUAN:
                        str = "取卵";
                        break;
                    case YIZHI:
                        str = "胚胎移植";
                        break;
                }
                UserUtil.updateTubeStage(activity, str, periodId);
                // Qualified so the call reaches the fragment from inside the anonymous dialog
                // subclass.
                TakeChildFragment.this.showLoadingDialog();
                dismiss();

            }

            @Override
            public void onCancel() {
                this.dismiss();
            }
        };

        confirmDialog.setTitleText("进入" + phase + "阶段?");
        confirmDialog
                .setContentText("请确认您已完成" + lastPhase + "，进入" + phase + "阶段后好孕建议及诊疗记录将更新~");
        confirmDialog.show();
    }

    /**
     * Reached through the ViewBinder's debounced listener as well as this annotation. A completion
     * below 40 shows a toast and stops, so 39 refuses and 40 proceeds. Otherwise the previous and
     * target phase labels are chosen from takeType and the confirm dialog opens.
     */
    @OnClick({R.id.tv_current_plase})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_current_plase://修改阶段

                if (completion < 40) {
                    showShortToast("开启当前阶段，请先将上一阶段填写至40%");
                    return;
                }
                switch (takeType) {
                    case BEFORE:
                        showStageConfirm("前期准备", "");
                        break;
                    case JIANGDIAO:
                        showStageConfirm("前期准备", "降调");
                        break;
                    case CUPAI:
                        showStageConfirm("降调", "促排");
                        break;
                    case QULUAN:
                        showStageConfirm("促排", "取卵");
                        break;
                    case YIZHI:
                        showStageConfirm("取卵", "移植");
                        break;
                }
                break;
        }
    }

    /**
     * Delivered because isEventBusEnabled returns true. Hiding the banner first keeps it hidden
     * when takeType is null, since refreshStageBanner then changes nothing. Otherwise the banner
     * is recomputed from the stored stage.
     */
    @Override
    protected void onHaoEvent(HaoEvent event) {
        switch (event.getEventType()) {
            case "event_tube_updata":
                dismissLoadingDialog();
                fl_begin_plash.setVisibility(View.GONE);
                refreshStageBanner();
                break;
        }


    }

}
