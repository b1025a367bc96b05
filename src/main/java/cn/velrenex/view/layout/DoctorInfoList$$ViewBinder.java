/*
 * Fills a DoctorInfoList's tv_title, lv_main and tv_article fields with views looked up in the
 * given source, and sends taps on tv_article to the target's onClick. unbind nulls the same three
 * fields, so it belongs after bind once the views are no longer used.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class DoctorInfoList$$ViewBinder<T extends cn.velrenex.view.layout.DoctorInfoList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // source, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tv_article' and method 'onClick'");
    target.tv_article = finder.castView(view, R.id.tv_article, "field 'tv_article'");
    // The debouncing listener ignores rapid repeat taps, so a quick double tap starts one screen,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.lv_main = null;
    target.tv_article = null;
  }
}
