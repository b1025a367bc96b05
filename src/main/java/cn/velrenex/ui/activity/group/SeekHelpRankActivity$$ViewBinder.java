/*
 * ButterKnife binder for SeekHelpRankActivity that puts the layout's lv_main into the activity's
 * field on bind and clears it on unbind. The activity may use lv_main only between those two
 * calls.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 * findRequiredView fails at bind time if the layout has no lv_main.
 */
public class SeekHelpRankActivity$$ViewBinder<T extends SeekHelpRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    // castView checks the found view against the field's type, so a layout view of another class
    // fails here instead of later.
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
  }

  @Override public void unbind(T target) {
    // After unbind, lv_main is null.
    target.lv_main = null;
  }
}
