/*
 * Binds the views of ArticleDetailedActivity's layout to its fields and routes their clicks to its
 * single onClick method. bind looks up each id as required, casts it to the field's type and, for
 * the four clickable ids, attaches a debouncing listener that forwards the clicked view. unbind
 * clears the fields again.
 */
package cn.velrenex.ui.activity.web;

import android.view.View;

public class ArticleDetailedActivity$$ViewBinder<T extends cn.velrenex.ui.activity.web.ArticleDetailedActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field or method when the id is
   * absent from the layout, so every id listed here must exist in the inflated view tree.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.velrenex.R.id.article_title_text, "field 'article_title_text'");
    target.article_title_text = finder.castView(view, cn.velrenex.R.id.article_title_text, "field 'article_title_text'");
    view = finder.findRequiredView(source, cn.velrenex.R.id.article_webview, "field 'article_webview'");
    target.article_webview = finder.castView(view, cn.velrenex.R.id.article_webview, "field 'article_webview'");
    view = finder.findRequiredView(source, cn.velrenex.R.id.loadingImageView, "field 'loadingImageView'");
    target.loadingImageView = finder.castView(view, cn.velrenex.R.id.loadingImageView, "field 'loadingImageView'");
    // The net_refreash view is both the nonet_layout field and a click target, so one lookup feeds
    // both.
    view = finder.findRequiredView(source, cn.velrenex.R.id.net_refreash, "field 'nonet_layout' and method 'onClick'");
    target.nonet_layout = finder.castView(view, cn.velrenex.R.id.net_refreash, "field 'nonet_layout'");
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.velrenex.R.id.article_fav_icon_image, "field 'article_fav_icon_image' and method 'onClick'");
    target.article_fav_icon_image = finder.castView(view, cn.velrenex.R.id.article_fav_icon_image, "field 'article_fav_icon_image'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.velrenex.R.id.article_bottom_layout, "field 'article_bottom_layout'");
    target.article_bottom_layout = finder.castView(view, cn.velrenex.R.id.article_bottom_layout, "field 'article_bottom_layout'");
    // The back and share views have no field; they are looked up only so they can carry the click
    // listener.
    view = finder.findRequiredView(source, cn.velrenex.R.id.article_back_image_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.velrenex.R.id.article_share_icon_image, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.article_title_text = null;
    target.article_webview = null;
    target.loadingImageView = null;
    target.nonet_layout = null;
    target.article_fav_icon_image = null;
    target.article_bottom_layout = null;
  }
}
