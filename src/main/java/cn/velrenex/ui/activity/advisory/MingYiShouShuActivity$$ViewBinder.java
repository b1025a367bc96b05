/*
 * ButterKnife binding for MingYiShouShuActivity. bind finds four required views by id, casts them
 * into the activity's fields, and routes right_btn2 clicks to viewOnClick through a debouncing
 * listener. findRequiredView fails when an id is absent and names the field in its message.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MingYiShouShuActivity$$ViewBinder<T extends cn.velrenex.ui.activity.advisory.MingYiShouShuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stv_title, "field 'stv_title'");
    target.stv_title = finder.castView(view, R.id.stv_title, "field 'stv_title'");
    view = finder.findRequiredView(source, R.id.lv_ShouShu, "field 'lv_ShouShu'");
    target.lv_ShouShu = finder.castView(view, R.id.lv_ShouShu, "field 'lv_ShouShu'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'll_null'");
    target.ll_null = finder.castView(view, R.id.ll_null, "field 'll_null'");
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  /**
   * Clears only the four view fields; the click listener set on right_btn2 stays attached to that
   * view.
   */
  @Override
  public void unbind(T target) {
    target.stv_title = null;
    target.lv_ShouShu = null;
    target.refresh_Layout = null;
    target.ll_null = null;
  }
}
