/*
 * Binds VideoFragment's recycler view and refresh layout to their views by id, and sets both
 * fields back to null on unbind so the fragment no longer holds those views.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error raised when no view with this id is found.
    view = finder.findRequiredView(source, R.id.video_rlv, "field 'videoRlv'");
    target.videoRlv = finder.castView(view, R.id.video_rlv, "field 'videoRlv'");
    view = finder.findRequiredView(source, R.id.video_refresh, "field 'videoRefresh'");
    target.videoRefresh = finder.castView(view, R.id.video_refresh, "field 'videoRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.videoRlv = null;
    target.videoRefresh = null;
  }
}
