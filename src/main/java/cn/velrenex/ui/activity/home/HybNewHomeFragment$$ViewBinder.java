/*
 * Binds the home fragment's seven view fields to views found by resource id in the inflated
 * layout, and clears them again on unbind. bind looks up each required view, casts it to the
 * field's type and stores it. Four of those views also get a click listener that passes the
 * clicked view to the fragment's onViewClicked, which picks the action by view id. unbind nulls
 * every field so the fragment holds no views after they are torn down.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.FloatBtn;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class HybNewHomeFragment$$ViewBinder<T extends cn.velrenex.ui.activity.home.HybNewHomeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout instead of returning null;
    // the description string names the field in that error message.
    view = finder.findRequiredView(source, R.id.rmf_rcv, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rmf_rcv, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.rmf_refresh, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.rmf_refresh, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.icon_elves, "field 'iconElves' and method 'onViewClicked'");
    target.iconElves = finder.castView(view, R.id.icon_elves, "field 'iconElves'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first, so a double tap opens one screen only; the next three views repeat this pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onViewClicked'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sd_envelopes, "field 'sdEnvelopes' and method 'onViewClicked'");
    target.sdEnvelopes = finder.castView(view, R.id.sd_envelopes, "field 'sdEnvelopes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
    target.iconElves = null;
    target.etSearch = null;
    target.tvMsg = null;
    target.sdEnvelopes = null;
    target.tvPoint = null;
  }
}
