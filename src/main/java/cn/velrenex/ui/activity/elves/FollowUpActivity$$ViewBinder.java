/*
 * Binds FollowUpActivity's layout views to its fields and routes the send button's clicks to
 * onViewClick, then clears those fields on unbind. ButterKnife calls bind with a finder that looks
 * each view up in the source. unbind is meant to follow bind once the views are no longer needed.
 */
package cn.velrenex.ui.activity.elves;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class FollowUpActivity$$ViewBinder<T extends FollowUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView throws if the id is absent from source, and the
   * quoted text names the field (and method) in that error. castView casts to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_frame, "field 'input_frame'");
    target.input_frame = finder.castView(view, R.id.input_frame, "field 'input_frame'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.v_voice, "field 'v_voice'");
    // v_voice takes the plain View with no cast, so its field accepts any view type.
    target.v_voice = view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji'");
    target.iv_emoji = finder.castView(view, R.id.iv_emoji, "field 'iv_emoji'");
  }

  /**
   * Nulls every field set in bind so the target keeps no view references; btn_send's click
   * listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.input_frame = null;
    target.refresh_Layout = null;
    target.rv_main = null;
    target.et_input = null;
    target.btn_send = null;
    target.iv_voice = null;
    target.v_voice = null;
    target.iv_photo = null;
    target.iv_camera = null;
    target.iv_emoji = null;
  }
}
