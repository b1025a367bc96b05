/*
 * Binds the results screen's single required view, v_jieguo, into the activity through
 * ButterKnife, and clears that field again in unbind.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TianJiaBingChengActivity_JieGuo$$ViewBinder<T extends TianJiaBingChengActivity_JieGuo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.v_jieguo = finder.castView((View) finder.findRequiredView(source, R.id.v_jieguo, "field 'v_jieguo'"), R.id.v_jieguo, "field 'v_jieguo'");
  }

  @Override public void unbind(T target) {
    target.v_jieguo = null;
  }
}
