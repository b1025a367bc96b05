/*
 * Connects GroupActivity's annotated fields and its click handler to views in the inflated layout.
 * bind looks up each id in the source, casts it into the matching target field, and for seven ids
 * attaches a ButterKnife DebouncingOnClickListener that forwards to onViewClick. unbind clears the
 * seven fields again.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GroupActivity$$ViewBinder<T extends GroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    // et_search is both a field and a click target, so the same looked-up view is cast into the
    // field and also receives the listener.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_chatroom, "field 'sdv_chatroom'");
    target.sdv_chatroom = finder.castView(view, R.id.sdv_chatroom, "field 'sdv_chatroom'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.rv_group, "field 'rv_group'");
    target.rv_group = finder.castView(view, R.id.rv_group, "field 'rv_group'");
    // From here on the ids are click-only and no field keeps them; the handler tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.ll_songzimiao, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_live, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_good_experience, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pregnancy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the seven fields are set to null. The click listeners attached in bind stay on their
   * views and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.sl_root = null;
    target.et_search = null;
    target.sdv_chatroom = null;
    target.mt_title = null;
    target.vp_main = null;
    target.rv_group = null;
  }
}
