/*
 * Menstruation analysis page. It only sets the title and places a MensesAnalyFragment into the
 * content frame, and that fragment draws the charts and advice.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.fragment.home.chart.MensesAnalyFragment;

/**
 * 月经分析：周期、经期的柱状图和建议，由 MensesAnalyFragment 显示
 */
public class MensesAnalysis extends BaseTitleActivity {
    /**
     * Public extra keys; this class does not read them itself.
     */
    public static final String EXTRA_SHOW_SLOGIN = "show_slogin";
    public static final String EXTRA_MENSES_STATUS = "menses_status";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_menses_analysis;
    }

    @Override
    protected void initViews() {
        setTitleText("月经分析");
        // replace rather than add, so the frame holds only this one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, MensesAnalyFragment.newInstance(0, this))
                .commit();
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * No event bus subscription, which is why onEventComming does nothing.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }
}
