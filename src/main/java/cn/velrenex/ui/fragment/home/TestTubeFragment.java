/*
 * Shows the user's current tube stage from the stored user_phase_second id, and offers static
 * lookups between stage ids, their order and their names. STAGE_IDS and STAGE_NAMES are parallel:
 * index i in each describes the same stage, so any reorder or addition must change both arrays
 * together.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.UserPrefs2;

/**
 * 首页试管阶段头部：显示用户当前所处的试管阶段。
 * 阶段以 id 保存（user_phase_second），这里给出各阶段 id 的先后次序和阶段名对应的 id。
 */
public class TestTubeFragment extends BaseHaoFragment {

    /** 各阶段的 id，按先后次序 */
    private static final String[] STAGE_IDS = {"480f480f6f156f15", "5e795e79be52be52", "5a885a88a6bba6bb",
            "1a1d1a1d61066106", "14ea14ea6c276c27", "8c688c687d367d36"};
    /** 各阶段的名字，与 STAGE_IDS 同序 */
    private static final String[] STAGE_NAMES = {"前期准备", "降调", "促排", "取卵", "胚胎移植", "验孕"};

    private TextView tv_tube_stage;

    public static TestTubeFragment newInstance() {
        return new TestTubeFragment();
    }

    /**
     * 阶段 id 在先后次序中的位置，不认识的 id 返回 -1
     */
    public static int getStageIndex(String stageId) {
        // The scan calls equals on each array entry, so a null stageId gives -1 instead of
        // throwing.
        for (int i = 0; i < STAGE_IDS.length; i++) {
            if (STAGE_IDS[i].equals(stageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 阶段名对应的阶段 id，不认识的名字返回 ""
     */
    public static String getStageId(String stageName) {
        // Only an exact name matches, and the id comes from the same index. For example, 促排 sits
        // at index 2 and gives the third id.
        for (int i = 0; i < STAGE_NAMES.length; i++) {
            if (STAGE_NAMES[i].equals(stageName)) {
                return STAGE_IDS[i];
            }
        }
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_test_tube_stage;
    }

    @Override
    protected void initViews(View rootView) {
        tv_tube_stage = (TextView) rootView.findViewById(R.id.tv_tube_stage);
    }

    @Override
    protected void initData() {
        int index = getStageIndex(UserPrefs2.getUserPhaseSecond(activity));
        // An unknown or missing id gives -1, and the not-selected text is shown instead.
        if (index >= 0) {
            tv_tube_stage.setText("当前阶段：" + STAGE_NAMES[index]);
        } else {
            tv_tube_stage.setText("还没有选择试管阶段");
        }
    }
}
