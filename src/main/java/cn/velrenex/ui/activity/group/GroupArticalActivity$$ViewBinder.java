/*
 * Binds nine view fields of GroupArticalActivity to the views with matching ids, then releases
 * them. bind runs first: it looks up each id in the source, fails through the finder if a view is
 * missing, and casts the view to the field's type. unbind sets the same nine fields back to null.
 * Any field bound here must also be cleared in unbind.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GroupArticalActivity$$ViewBinder<T extends GroupArticalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found as a required view, then cast to the field's declared type. The quoted field
   * name labels the finder's error for that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.double_tap_alert, "field 'double_tap_alert'");
    target.double_tap_alert = finder.castView(view, R.id.double_tap_alert, "field 'double_tap_alert'");
    view = finder.findRequiredView(source, R.id.only_see_author, "field 'only_see_author'");
    target.only_see_author = finder.castView(view, R.id.only_see_author, "field 'only_see_author'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.group_article_list, "field 'group_article_list'");
    target.group_article_list = finder.castView(view, R.id.group_article_list, "field 'group_article_list'");
    view = finder.findRequiredView(source, R.id.reply_text_layout, "field 'reply_text_layout'");
    target.reply_text_layout = finder.castView(view, R.id.reply_text_layout, "field 'reply_text_layout'");
    view = finder.findRequiredView(source, R.id.page_text, "field 'page_text'");
    target.page_text = finder.castView(view, R.id.page_text, "field 'page_text'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.back_top_click_ico, "field 'back_top_click_ico'");
    target.back_top_click_ico = finder.castView(view, R.id.back_top_click_ico, "field 'back_top_click_ico'");
  }

  /**
   * Clears every field set in bind, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_left = null;
    target.double_tap_alert = null;
    target.only_see_author = null;
    target.iv_share = null;
    target.group_article_list = null;
    target.reply_text_layout = null;
    target.page_text = null;
    target.ll_content = null;
    target.back_top_click_ico = null;
  }
}
