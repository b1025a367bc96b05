/*
 * Connects the fragment's annotated view fields and its shared click handler to the inflated
 * layout. bind finds each view by id, casts it into the matching field, and puts a debouncing
 * click listener on the search box and five entry views; every listener forwards to onViewClick.
 * unbind sets the seven fields back to null so the fragment stops holding the old views.
 */
package cn.velrenex.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GroupFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.GroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is either stored in a field, given a
    // listener, or both, before the next lookup replaces it.
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    // et_search is the only view that is both stored in a field and given a click listener, which
    // is why its description names both uses.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // Each listener is a Butter Knife DebouncingOnClickListener, so repeated taps in quick
    // succession are collapsed into one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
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
    // The five entry views from here on get only a listener and no field, so onViewClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_songzimiao, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_live, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_good_experience, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pregnancy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.refresh_Layout = null;
    target.sl_root = null;
    target.et_search = null;
    target.sdv_chatroom = null;
    target.mt_title = null;
    target.vp_main = null;
    target.rv_group = null;
  }
}
