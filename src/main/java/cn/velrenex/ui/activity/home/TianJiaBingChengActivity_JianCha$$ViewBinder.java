/*
 * Wires the add-check screen's views and clicks through ButterKnife. bind looks up seven required
 * views by id and casts them into the activity's fields. It sends clicks on four containers and
 * the title-bar button to the activity's one onViewClick method, which tells them apart by view
 * id. unbind clears the same fields so the activity no longer holds those views.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TianJiaBingChengActivity_JianCha$$ViewBinder<T extends TianJiaBingChengActivity_JianCha> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is missing from the layout, so every id bound here must
    // exist in the activity's layout; the quoted text only names the field in that error.
    target.tv_xiangmu = finder.castView((View) finder.findRequiredView(source, R.id.tv_xiangmu, "field 'tv_xiangmu'"), R.id.tv_xiangmu, "field 'tv_xiangmu'");
    target.tv_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.tv_yiyuan = finder.castView((View) finder.findRequiredView(source, R.id.tv_yiyuan, "field 'tv_yiyuan'"), R.id.tv_yiyuan, "field 'tv_yiyuan'");
    target.tv_jieguo = finder.castView((View) finder.findRequiredView(source, R.id.tv_jieguo, "field 'tv_jieguo'"), R.id.tv_jieguo, "field 'tv_jieguo'");
    target.et_beizhu = finder.castView((View) finder.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'"), R.id.et_beizhu, "field 'et_beizhu'");
    target.ll_tupian = finder.castView((View) finder.findRequiredView(source, R.id.ll_tupian, "field 'll_tupian'"), R.id.ll_tupian, "field 'll_tupian'");
    target.sv_main = finder.castView((View) finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'"), R.id.sv_main, "field 'sv_main'");
    View view;
    // Each listener is a DebouncingOnClickListener, which ignores further clicks until the current
    // one has been handled. All five share onViewClick and differ only in the id they are attached
    // to.
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_xiangmu, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_yiyuan, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_jieguo, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the seven fields are nulled; the click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.tv_xiangmu = null;
    target.tv_time = null;
    target.tv_yiyuan = null;
    target.tv_jieguo = null;
    target.et_beizhu = null;
    target.ll_tupian = null;
    target.sv_main = null;
  }
}
