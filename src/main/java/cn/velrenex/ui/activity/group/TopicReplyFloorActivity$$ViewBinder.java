/*
 * Connects TopicReplyFloorActivity to its layout. bind looks up each required view by id in the
 * source and casts it into the matching activity field. Clicks on the reply text, the flower icon,
 * the back icon and the share icon all go to the single onViewClick method through debouncing
 * listeners. unbind afterwards clears the four view fields so the activity stops holding those
 * views.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TopicReplyFloorActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.TopicReplyFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    // This one view is both stored in tv_reply_bottom and wired for clicks, so its lookup
    // description names the field and the handler.
    view = finder.findRequiredView(source, R.id.tv_reply_bottom, "field 'tv_reply_bottom' and method 'onViewClick'");
    target.tv_reply_bottom = finder.castView(view, R.id.tv_reply_bottom, "field 'tv_reply_bottom'");
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a burst
    // of taps reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flower_bottom, "field 'iv_flower_bottom' and method 'onViewClick'");
    target.iv_flower_bottom = finder.castView(view, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The back and share icons are looked up only to attach listeners; no field receives them,
    // which is why unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls exactly the four fields that bind assigned; the click listeners stay set on the views.
   */
  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.rv_main = null;
    target.tv_reply_bottom = null;
    target.iv_flower_bottom = null;
  }
}
