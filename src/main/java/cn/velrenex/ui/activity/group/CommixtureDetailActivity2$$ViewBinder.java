/*
 * Binds the views of the mixed-content detail screen into CommixtureDetailActivity2's fields
 * through the ButterKnife Finder. For each field it finds the view by id as a required view, casts
 * it to the field's declared type and assigns it. Six of the views also get a debounced click
 * listener, and every one of those listeners calls target.onViewClicked. unbind nulls the same
 * thirteen fields, so a view reached after unbinding is null.
 */
package cn.velrenex.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Type parameter T lets the binder fill subclasses of CommixtureDetailActivity2 as well; it writes
 * package-visible fields directly, so the field names here must match those in the activity.
 */
public class CommixtureDetailActivity2$$ViewBinder<T extends CommixtureDetailActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener is attached to the view found in
    // the line just before it.
    View view;
    // The description string is only used in the failure message when the id is missing from the
    // inflated layout; findRequiredView fails rather than returning null.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // DebouncingOnClickListener drops clicks that come in rapid succession before handing one on,
    // so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ct_user_icon, "field 'ctUserIcon' and method 'onViewClicked'");
    target.ctUserIcon = finder.castView(view, R.id.ct_user_icon, "field 'ctUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_user_name, "field 'ctUserName' and method 'onViewClicked'");
    target.ctUserName = finder.castView(view, R.id.ct_user_name, "field 'ctUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_daren, "field 'ctDaren' and method 'onViewClicked'");
    target.ctDaren = finder.castView(view, R.id.ct_daren, "field 'ctDaren'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id keeps its trailing underscore (ct_rv_), and it must match the layout resource
    // exactly.
    view = finder.findRequiredView(source, R.id.ct_rv_, "field 'ctRv'");
    target.ctRv = finder.castView(view, R.id.ct_rv_, "field 'ctRv'");
    view = finder.findRequiredView(source, R.id.ct_tv_more, "field 'ctTvMore' and method 'onViewClicked'");
    target.ctTvMore = finder.castView(view, R.id.ct_tv_more, "field 'ctTvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_rlv_comment, "field 'ctRlvComment'");
    target.ctRlvComment = finder.castView(view, R.id.ct_rlv_comment, "field 'ctRlvComment'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'slRoot'");
    target.slRoot = finder.castView(view, R.id.sl_root, "field 'slRoot'");
    view = finder.findRequiredView(source, R.id.ct_refresh, "field 'ctRefresh'");
    target.ctRefresh = finder.castView(view, R.id.ct_refresh, "field 'ctRefresh'");
    view = finder.findRequiredView(source, R.id.ct_cv, "field 'ctCv'");
    target.ctCv = finder.castView(view, R.id.ct_cv, "field 'ctCv'");
    view = finder.findRequiredView(source, R.id.ct_ll_comment, "field 'ctLlComment'");
    target.ctLlComment = finder.castView(view, R.id.ct_ll_comment, "field 'ctLlComment'");
  }

  /**
   * Clears exactly the fields set in bind; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.ctUserIcon = null;
    target.ctUserName = null;
    target.ctDaren = null;
    target.ctRv = null;
    target.ctTvMore = null;
    target.ctRlvComment = null;
    target.slRoot = null;
    target.ctRefresh = null;
    target.ctCv = null;
    target.ctLlComment = null;
  }
}
