/*
 * Binds the views of TianJiaBingChengActivity_BTest and later releases them. bind looks up each
 * required view in source through the ButterKnife finder and casts it into the matching target
 * field. It then attaches a separate listener object, built from this binder and the target, to
 * five clickable rows and the right title button. unbind clears the twelve view fields so the
 * target no longer holds them; the click listeners set in bind stay on their views.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TianJiaBingChengActivity_BTest$$ViewBinder<T extends TianJiaBingChengActivity_BTest> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup reuses the local view variable. findRequiredView throws, naming the quoted
   * description, when an id is absent from the layout, so a layout missing any of these ids fails
   * here instead of later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_yiyuan, "field 'tv_yiyuan'");
    target.tv_yiyuan = finder.castView(view, R.id.tv_yiyuan, "field 'tv_yiyuan'");
    view = finder.findRequiredView(source, R.id.tv_luanpao_l, "field 'tv_luanpao_l'");
    target.tv_luanpao_l = finder.castView(view, R.id.tv_luanpao_l, "field 'tv_luanpao_l'");
    view = finder.findRequiredView(source, R.id.tv_luanpao_r, "field 'tv_luanpao_r'");
    target.tv_luanpao_r = finder.castView(view, R.id.tv_luanpao_r, "field 'tv_luanpao_r'");
    view = finder.findRequiredView(source, R.id.tv_neimo, "field 'tv_neimo'");
    target.tv_neimo = finder.castView(view, R.id.tv_neimo, "field 'tv_neimo'");
    // castView converts to the declared field type, so the view with this id must be a
    // HoloCircularProgressBar or binding fails at this point.
    view = finder.findRequiredView(source, R.id.holoCircularProgressBar, "field 'holoCircularProgressBar'");
    target.holoCircularProgressBar = finder.castView(view, R.id.holoCircularProgressBar, "field 'holoCircularProgressBar'");
    view = finder.findRequiredView(source, R.id.maturity_text, "field 'maturity_text'");
    target.maturity_text = finder.castView(view, R.id.maturity_text, "field 'maturity_text'");
    view = finder.findRequiredView(source, R.id.tv_yuce, "field 'tv_yuce'");
    target.tv_yuce = finder.castView(view, R.id.tv_yuce, "field 'tv_yuce'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'");
    target.et_beizhu = finder.castView(view, R.id.et_beizhu, "field 'et_beizhu'");
    view = finder.findRequiredView(source, R.id.ll_tupian, "field 'll_tupian'");
    target.ll_tupian = finder.castView(view, R.id.ll_tupian, "field 'll_tupian'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    // The description strings for these six lookups name onViewClick, and that name is what an
    // error about a missing id reports.
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new RightBtnClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new TimeClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_yiyuan, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new YiyuanClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_luanpao_l, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new LuanpaoLClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_luanpao_r, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new LuanpaoRClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_neimo, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new NeimoClickListener(this, target)
    );
  }

  /**
   * Expects bind to have run for the same target; it only nulls fields, so a second call changes
   * nothing.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_yiyuan = null;
    target.tv_luanpao_l = null;
    target.tv_luanpao_r = null;
    target.tv_neimo = null;
    target.holoCircularProgressBar = null;
    target.maturity_text = null;
    target.tv_yuce = null;
    target.ll_bottom = null;
    target.et_beizhu = null;
    target.ll_tupian = null;
    target.sv_main = null;
  }
}
