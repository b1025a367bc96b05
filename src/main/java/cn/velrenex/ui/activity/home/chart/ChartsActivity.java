/*
 * Shows activity_charts_layout on a BaseTSwipActivity. Every hook it overrides is either empty or
 * returns a fixed value: it reads no extras, builds no views, answers false to useEventBus and
 * returns null as the target view.
 */
package cn.velrenex.ui.activity.home.chart;

import android.os.Bundle;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

public class ChartsActivity extends BaseTSwipActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_charts_layout;
    }

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
}
