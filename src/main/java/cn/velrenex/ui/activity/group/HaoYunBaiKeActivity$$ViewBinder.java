/*
 * Wires HaoYunBaiKeActivity's two view fields to the layout. bind looks up each view by ID and
 * casts it into its field, and unbind sets both fields back to null.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class HaoYunBaiKeActivity$$ViewBinder<T extends HaoYunBaiKeActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // ButterKnife's findRequiredView fails with an error naming the field when the ID is not
        // in the inflated layout.
        target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.lv_baike = finder.castView((View) finder.findRequiredView(source, R.id.lv_baike, "field 'lv_baike'"), R.id.lv_baike, "field 'lv_baike'");
    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.lv_baike = null;
    }


}
