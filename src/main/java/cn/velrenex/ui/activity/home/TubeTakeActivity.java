/*
 * Shows the tube baby record as five stage tabs, one TakeChildFragment at a time. The tabs are
 * built in code, and selecting one calls showTab. loadTake fetches all stages once and then
 * redraws the tab currently shown. The latest response and the shown index are the state shared
 * between the tab listener and the network callback.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.TubeTakeBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TubeTakaFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.home.TakeChildFragment;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

/**
 * 试管记录：按阶段（前期准备、降调、促排、取卵、移植）分页，每页是该阶段的 TakeChildFragment
 */
public class TubeTakeActivity extends BaseTSwipActivity {

    public static final String TAG = "TubeTakeActivity";
    /** 各阶段记录项的接口；代码里没有写出它的路径，按其他试管接口的样子取名 */
    public static final String TAKE_URL = "api/new/bingcheng/tubebaby_take";

    /**
     * Parallel to TAB_TYPES: tab i shows stage name i and fragment type i, so both arrays must
     * keep the same order and length.
     */
    private static final String[] TAB_NAMES = {"前期准备", "降调", "促排", "取卵", "移植"};
    private static final TakeChildFragment.TAKE_TYPE[] TAB_TYPES = {TakeChildFragment.TAKE_TYPE.BEFORE,
            TakeChildFragment.TAKE_TYPE.JIANGDIAO, TakeChildFragment.TAKE_TYPE.CUPAI,
            TakeChildFragment.TAKE_TYPE.QULUAN, TakeChildFragment.TAKE_TYPE.YIZHI};

    private RadioGroup rg_tube_take;
    /**
     * Holds the last successful response, or null before one arrives; showTab checks this.
     */
    private TubeTakaFeed takeFeed;
    /**
     * Lets the network callback redraw whichever tab the user has selected by then.
     */
    private int shownIndex = 0;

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
            // The tab's index is stored as its tag, and the change listener reads it back to
            // choose the stage.
            tab.setTag(i);
            tab.setText(TAB_NAMES[i]);
            // Width 0 with weight 1 gives the five tabs equal shares of the row.
            rg_tube_take.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        rg_tube_take.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab((Integer) group.findViewById(checkedId).getTag());
            }
        });
        // Checking the first tab fires the listener, so tab 0 is first shown without data, then
        // redrawn once loadTake succeeds.
        rg_tube_take.check(rg_tube_take.getChildAt(0).getId());
        loadTake();
    }

    /**
     * 取各阶段的记录项、完成度和试管期 id，取到后重建当前页
     */
    private void loadTake() {
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        RequestManager.requestWithParams(TubeTakaFeed.class, context, UrlBuilder.build(TAKE_URL), param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                takeFeed = (TubeTakaFeed) response;
                showTab(shownIndex);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // On failure takeFeed stays as it was, so the shown tab keeps its fallback
                // content.
                ToastUtil.show(context, "加载失败，请检查网络重试");
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(context, "加载失败，请检查网络重试");
            }
        });
    }

    /**
     * 换成第 index 个阶段的页。接口的第 index 项是这一阶段：页里是它的记录项和类型、接口给的试管期 id；
     * 开始这一阶段要先把上一阶段填到 40%，所以页里的完成度是上一项的（第一阶段前面没有阶段，用它自己的）。
     * 接口没有这一阶段时，页里只有阶段横幅，试管期 id 取自 tube_take_begin
     */
    private void showTab(int index) {
        shownIndex = index;
        TakeChildFragment fragment = TakeChildFragment.newInstance(TAB_TYPES[index]);
        // The list may be shorter than the tab count; here data index i is assumed to be stage i.
        if (takeFeed != null && takeFeed.data != null && index < takeFeed.data.size()) {
            TubeTakeBean stage = takeFeed.data.get(index);
            fragment.updateData(stage.getChildren() == null ? new ArrayList<TubeTakeBean.ChildrenBean>() : stage.getChildren(),
                    takeFeed.period_id, stage.getType(), takeFeed.data.get(Math.max(index - 1, 0)).getCompletion());
        } else {
            fragment.updateData(new ArrayList<TubeTakeBean.ChildrenBean>(),
                    UserPrefs2.getStringPref(context, "tube_take_begin", ""), "", 0);
        }
        // A response can arrive after the activity's state is saved; allowing state loss avoids an
        // exception there, at the cost of the swap possibly being lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tube_take, fragment).commitAllowingStateLoss();
    }
}
