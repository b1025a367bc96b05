/*
 * Binds KeZiXunYiShengActivity's doctor list and refresh layout: bind finds each required view by
 * id in source and casts it into the target's field, failing with the quoted field name if the
 * view is absent. unbind clears both fields so the target releases the views.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class KeZiXunYiShengActivity$$ViewBinder<T extends KeZiXunYiShengActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_yisheng, "field 'lv_yisheng'");
    target.lv_yisheng = finder.castView(view, R.id.lv_yisheng, "field 'lv_yisheng'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override public void unbind(T target) {
    target.lv_yisheng = null;
    target.refresh_Layout = null;
  }
}
