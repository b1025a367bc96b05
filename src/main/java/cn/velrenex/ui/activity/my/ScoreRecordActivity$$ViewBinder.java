/*
 * Binds the list view of the exchange-record screen into the activity's lv_main field, and unbind
 * sets it back to null.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ScoreRecordActivity$$ViewBinder<T extends ScoreRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
  }

  @Override public void unbind(T target) {
    target.lv_main = null;
  }
}
