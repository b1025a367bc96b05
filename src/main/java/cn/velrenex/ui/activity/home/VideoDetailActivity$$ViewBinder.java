/*
 * Binds the video detail screen's views to its activity. It assigns the player and reply list
 * fields, then routes clicks from six views to the single onViewClick method through debouncing
 * listeners. bind must run after the layout is inflated, because findRequiredView looks each id up
 * in the source and fails if the id is absent. unbind clears only the two fields; the click
 * listeners stay on their views.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.jzvd.JzvdStd;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's type. The quoted description names the
    // field in the error thrown when the view is missing or of the wrong type.
    target.video_player = finder.castView(finder.findRequiredView(source, R.id.video_player,
      "field 'video_player'"), R.id.video_player, "field 'video_player'");
    target.rv_main = finder.castView(finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    // One local is reused for all six click targets, and each view gets its own listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reply_bottom, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_reply_bottom, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_flower_bottom, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect_bottom, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulling the fields stops the target from holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.video_player = null;
    target.rv_main = null;
  }
}
