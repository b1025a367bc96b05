/*
 * Binds the level screen's refresh layout and list to the activity's fields by resource id;
 * findRequiredView fails when either view is absent. unbind nulls both fields, which lets later
 * callbacks in the activity detect a torn-down screen.
 */
package cn.velrenex.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MyLevelNewActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.MyLevelNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
