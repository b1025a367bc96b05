/*
 * Connects SignInRewardView to its layout through ButterKnife. bind casts four views into the
 * target's fields and routes clicks on tv_ok, ll_main, ll_layout and iv_title to target.onClick,
 * each through a debouncing listener. unbind nulls the four fields and leaves the listeners in
 * place.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SignInRewardView$$ViewBinder<T extends SignInRewardView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // tv_ok is needed both as a field and as a click source, so one lookup serves both, and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    // ll_main, ll_layout and iv_title are looked up only for their clicks and kept in no field.
    view = finder.findRequiredView(source, R.id.ll_main, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The target's onClick decides by id; iv_title and ll_layout match no case there, so their
    // clicks are taken without effect.
    view = finder.findRequiredView(source, R.id.iv_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields does not remove the listeners set in bind.
    target.tv_title = null;
    target.tv_content = null;
    target.tv_ok = null;
    target.iv_image = null;
  }
}
