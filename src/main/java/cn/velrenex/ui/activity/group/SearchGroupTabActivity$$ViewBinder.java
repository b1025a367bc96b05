/*
 * Connects SearchGroupTabActivity to its layout. tv_search, stl_title and vp_main are looked up by
 * id and cast into the target's fields. tv_search and tv_cancel get click listeners that forward
 * to target.onClick, and unbind clears the three fields. A missing id makes findRequiredView fail
 * with the quoted description.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SearchGroupTabActivity$$ViewBinder<T extends SearchGroupTabActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stl_title, "field 'stl_title'");
    target.stl_title = finder.castView(view, R.id.stl_title, "field 'stl_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    // tv_cancel only needs the listener, so no field is kept for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_search = null;
    target.stl_title = null;
    target.vp_main = null;
  }
}
