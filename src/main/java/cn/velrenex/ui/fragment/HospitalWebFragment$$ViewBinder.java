/*
 * Binds the fragment's layout views to its fields, sends clicks on four of them to one handler,
 * and clears the fields again on unbind. bind looks up each view by resource id through the
 * finder, casts it to the field's type and stores it on the target. unbind nulls the same ten
 * fields, so the fragment keeps no view references once its layout is gone.
 */
package cn.velrenex.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HospitalWebFragment$$ViewBinder<T extends HospitalWebFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails during binding, and
   * the quoted description names the field. A null field is never left for later code to run into.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'");
    target.pwv_WebView = finder.castView(view, R.id.pwv_WebView, "field 'pwv_WebView'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // The view is stored in its field before it gets the listener. The debouncing listener filters
    // out rapid repeated clicks and passes the rest to onViewClick, which tells the four clickable
    // views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_question, "field 'iv_question'");
    target.iv_question = finder.castView(view, R.id.iv_question, "field 'iv_question'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_article_share, "field 'iv_article_share' and method 'onViewClick'");
    target.iv_article_share = finder.castView(view, R.id.iv_article_share, "field 'iv_article_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
    target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClick'");
    target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.omp_view, "field 'omp_view'");
    target.omp_view = finder.castView(view, R.id.omp_view, "field 'omp_view'");
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.pwv_WebView = null;
    target.iv_left = null;
    target.tv_title = null;
    target.iv_question = null;
    target.iv_share = null;
    target.iv_article_share = null;
    target.iv_phone = null;
    target.tv_right = null;
    target.tv_close = null;
    target.omp_view = null;
  }
}
