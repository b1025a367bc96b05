/*
 * Binds the two views that DoctorSayActivity marks with @Bind. bind looks up each required view by
 * id in the source and casts it into the activity's field. unbind sets both fields back to null,
 * and DoctorSayActivity.updateRefreshState checks for that null.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class DoctorSayActivity$$ViewBinder<T extends DoctorSayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
  }

  @Override public void unbind(T target) {
    target.refresh_Layout = null;
    target.lv_main = null;
  }
}
