/*
 * Fills the eight widget fields of HospitalPartListView from its inflated view tree, and clears
 * them again. bind looks up each id through the ButterKnife finder and casts the view into the
 * matching field on the target. unbind sets the same fields back to null so the target stops
 * holding the views.
 */
package cn.velrenex.view.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HospitalPartListView$$ViewBinder<T extends HospitalPartListView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using the description string in the message,
    // so the inflated layout must contain all eight ids before any field is assigned.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = finder.castView(view, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view = finder.findRequiredView(source, R.id.ll_more_h, "field 'll_more_h'");
    target.ll_more_h = finder.castView(view, R.id.ll_more_h, "field 'll_more_h'");
    view = finder.findRequiredView(source, R.id.iv_look_more, "field 'iv_look_more'");
    target.iv_look_more = finder.castView(view, R.id.iv_look_more, "field 'iv_look_more'");
    view = finder.findRequiredView(source, R.id.tv_look_more, "field 'tv_look_more'");
    target.tv_look_more = finder.castView(view, R.id.tv_look_more, "field 'tv_look_more'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every call into HospitalPartListView that touches these fields, such as any
    // init method, would hit a null field.
    target.ll_root = null;
    target.tv_title = null;
    target.iv_arrow_right = null;
    target.rv_main = null;
    target.tv_more = null;
    target.ll_more_h = null;
    target.iv_look_more = null;
    target.tv_look_more = null;
  }
}
