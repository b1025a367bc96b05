/*
 * Binds DiaryMyListActivity's views from a layout source. lv_diary and refresh_Layout are looked
 * up as required views and cast into the fields, and right_btn gets a click listener. unbind
 * clears the two fields but leaves the listener on the button.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DiaryMyListActivity$$ViewBinder<T extends DiaryMyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_diary, "field 'lv_diary'");
    target.lv_diary = finder.castView(view, R.id.lv_diary, "field 'lv_diary'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    // right_btn is looked up as required too, so binding fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onViewClick'");
    view.setOnClickListener(new RightButtonClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.lv_diary = null;
    target.refresh_Layout = null;
  }
}
