/*
 * Copies the activity's three required views out of the inflated layout into its fields. The
 * finder looks up each id and casts the view, and the quoted field name labels the error if that
 * view is missing or has another type.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GroupHotTagActivity$$ViewBinder<T extends GroupHotTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.lv_left = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_left, "field 'lv_left'"), R.id.lv_left, "field 'lv_left'");
    target.gv_right = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_right, "field 'gv_right'"), R.id.gv_right, "field 'gv_right'");
    target.ll_main = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
  }

  /**
   * Drops the three view references so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv_left = null;
    target.gv_right = null;
    target.ll_main = null;
  }
}
