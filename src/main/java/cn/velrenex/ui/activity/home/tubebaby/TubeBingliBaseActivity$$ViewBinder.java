/*
 * Wires the activity's tl_diary field to the required view with id tl_diary when bind runs, so a
 * layout without that view fails at bind time, and sets the field back to null in unbind.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.linearlayout.TubeDiaryLayout;

public class TubeBingliBaseActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.tubebaby.TubeBingliBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_diary, "field 'tl_diary'");
    target.tl_diary = finder.<TubeDiaryLayout>castView(view, R.id.tl_diary, "field 'tl_diary'");
  }

  @Override
  public void unbind(T target) {
    target.tl_diary = null;
  }
}
