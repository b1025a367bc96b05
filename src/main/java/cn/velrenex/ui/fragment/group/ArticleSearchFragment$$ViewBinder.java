/*
 * Binds the four views that ArticleSearchFragment uses, from an inflated source into its
 * package-visible fields, and clears them on unbind. bind looks up each id with findRequiredView,
 * then castView converts the view to the field's type.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ArticleSearchFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.group.ArticleSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails bind instead of leaving the field null; the
    // quoted string only names the field in that failure.
    view = finder.findRequiredView(source, R.id.group_article_list, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.group_article_list, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.nothing_alerttitle_text, "field 'nothing_alerttitle_text'");
    target.nothing_alerttitle_text = finder.castView(view, R.id.nothing_alerttitle_text, "field 'nothing_alerttitle_text'");
    view = finder.findRequiredView(source, R.id.nothing_alert_layout, "field 'nothing_alert_layout'");
    target.nothing_alert_layout = finder.castView(view, R.id.nothing_alert_layout, "field 'nothing_alert_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same four fields that bind set, so the fragment keeps no view references after
    // its view is torn down.
    target.customListView = null;
    target.refresh_Layout = null;
    target.nothing_alerttitle_text = null;
    target.nothing_alert_layout = null;
  }
}
