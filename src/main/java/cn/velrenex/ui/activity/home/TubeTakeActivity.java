package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import cn.velrenex.R;
import cn.velrenex.dao.TubeTakeBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.home.TakeChildFragment;
import cn.velrenex.util.UserPrefs2;

/**
 * 试管记录：按阶段（前期准备、降调、促排、取卵、移植）分页，每页是该阶段的 TakeChildFragment
 */
public class TubeTakeActivity extends BaseTSwipActivity {

    private static final String[] TAB_NAMES = {"前期准备", "降调", "促排", "取卵", "移植"};
    private static final TakeChildFragment.TAKE_TYPE[] TAB_TYPES = {TakeChildFragment.TAKE_TYPE.BEFORE,
            TakeChildFragment.TAKE_TYPE.JIANGDIAO, TakeChildFragment.TAKE_TYPE.CUPAI,
            TakeChildFragment.TAKE_TYPE.QULUAN, TakeChildFragment.TAKE_TYPE.YIZHI};

    private RadioGroup rg_tube_take;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tube_take_tabs;
    }

    @Override
    protected void initView() {
        setTitleText("试管记录");
        rg_tube_take = (RadioGroup) findViewById(R.id.rg_tube_take);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            RadioButton tab = new RadioButton(this);
            tab.setId(View.generateViewId());
            tab.setTag(i);
            tab.setText(TAB_NAMES[i]);
            rg_tube_take.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        rg_tube_take.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab((Integer) group.findViewById(checkedId).getTag());
            }
        });
        rg_tube_take.check(rg_tube_take.getChildAt(0).getId());
    }

    /**
     * 换成第 index 个阶段的页；试管期 id 取自 tube_take_begin。各阶段的记录项没有接口可取，页里只有阶段横幅
     */
    private void showTab(int index) {
        TakeChildFragment fragment = TakeChildFragment.newInstance(TAB_TYPES[index]);
        fragment.updateData(new ArrayList<TubeTakeBean.ChildrenBean>(),
                UserPrefs2.getStringPref(context, "tube_take_begin", ""), "", 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tube_take, fragment).commitAllowingStateLoss();
    }
}
