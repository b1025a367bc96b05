/*
 * ButterKnife binder for CommixtureDetailActivity. bind looks up each view by id in the source,
 * stores it in the matching target field and attaches click listeners that all call
 * target.onViewClick. unbind clears the stored fields. Every field here must be non-private on the
 * activity, and bind must run after the layout is set.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.velrenex.R;

/**
 * Connects the activity's bound fields and click handlers to views found by id.
 */
public class CommixtureDetailActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.CommixtureDetailActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required: a missing id makes findRequiredView throw, and the quoted
   * description goes into the error message to name the field or method.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One variable is reused for each lookup, so it always holds the view most recently found.
    View view;
    // castView casts to the field's declared type, so a layout view of the wrong class fails here
    // instead of at first use.
    view = finder.findRequiredView(source, R.id.ct_tv_num, "field 'ctTvNum'");
    target.ctTvNum = finder.castView(view, R.id.ct_tv_num, "field 'ctTvNum'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    // v_black is stored as a plain View with no cast, and it also gets a click listener.
    view = finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
    target.v_black = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onViewClick
    // only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All clickable views share this one method, which must tell them apart by the view
          // passed in.
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_page_list, "field 'll_page_list'");
    target.ll_page_list = finder.castView(view, R.id.ll_page_list, "field 'll_page_list'");
    // The field name differs from the layout id; lv_page is bound to dialog_listview.
    view = finder.findRequiredView(source, R.id.dialog_listview, "field 'lv_page'");
    target.lv_page = finder.castView(view, R.id.dialog_listview, "field 'lv_page'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.article_reply_author_level, "field 'article_reply_author_level'");
    target.article_reply_author_level = finder.castView(view, R.id.article_reply_author_level, "field 'article_reply_author_level'");
    view = finder.findRequiredView(source, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
    target.article_reply_author_pendant = finder.castView(view, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'");
    target.view_medal = finder.castView(view, R.id.view_medal, "field 'view_medal'");
    // tvFollow is both stored and clickable, so the activity can change it and also receive its
    // taps.
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClick'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The content views are also required. A layout without any one of them cannot bind, even if
    // the activity never shows it.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.tcv_content, "field 'tcv_content'");
    target.tcv_content = finder.castView(view, R.id.tcv_content, "field 'tcv_content'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.tv_subject_title, "field 'tv_subject_title'");
    target.tv_subject_title = finder.castView(view, R.id.tv_subject_title, "field 'tv_subject_title'");
    // fl_pregnant is stored and also sends its clicks to onViewClick.
    view = finder.findRequiredView(source, R.id.fl_pregnant, "field 'fl_pregnant' and method 'onViewClick'");
    target.fl_pregnant = finder.castView(view, R.id.fl_pregnant, "field 'fl_pregnant'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reply_bottom, "field 'll_reply_bottom'");
    target.ll_reply_bottom = finder.castView(view, R.id.ll_reply_bottom, "field 'll_reply_bottom'");
    view = finder.findRequiredView(source, R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
    target.iv_collect_bottom = finder.castView(view, R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.ll_tab = finder.castView(view, R.id.ll_tab, "field 'll_tab'");
    // The bottom reply text is stored and clickable.
    view = finder.findRequiredView(source, R.id.tv_reply_bottom, "field 'tv_reply_bottom' and method 'onViewClick'");
    target.tv_reply_bottom = finder.castView(view, R.id.tv_reply_bottom, "field 'tv_reply_bottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
    target.iv_flower_bottom = finder.castView(view, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
    // The flower area container is clickable, while iv_flower_bottom above is only stored.
    view = finder.findRequiredView(source, R.id.ll_flower_bottom, "field 'llFlowerBottom' and method 'onViewClick'");
    target.llFlowerBottom = finder.castView(view, R.id.ll_flower_bottom, "field 'llFlowerBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The views from fab_btn through omp_view are bound as fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.fab_btn, "field 'fab_btn'");
    target.fab_btn = finder.castView(view, R.id.fab_btn, "field 'fab_btn'");
    view = finder.findRequiredView(source, R.id.tv_pregnant_reply, "field 'tv_pregnant_reply'");
    target.tv_pregnant_reply = finder.castView(view, R.id.tv_pregnant_reply, "field 'tv_pregnant_reply'");
    view = finder.findRequiredView(source, R.id.rv_adopt_reply, "field 'rv_adopt_reply'");
    target.rv_adopt_reply = finder.castView(view, R.id.rv_adopt_reply, "field 'rv_adopt_reply'");
    view = finder.findRequiredView(source, R.id.ll_adopt_reply, "field 'll_adopt_reply'");
    target.ll_adopt_reply = finder.castView(view, R.id.ll_adopt_reply, "field 'll_adopt_reply'");
    view = finder.findRequiredView(source, R.id.rv_good_reply, "field 'rv_good_reply'");
    target.rv_good_reply = finder.castView(view, R.id.rv_good_reply, "field 'rv_good_reply'");
    view = finder.findRequiredView(source, R.id.ll_good_reply, "field 'll_good_reply'");
    target.ll_good_reply = finder.castView(view, R.id.ll_good_reply, "field 'll_good_reply'");
    view = finder.findRequiredView(source, R.id.ll_top_reply, "field 'll_top_reply'");
    target.ll_top_reply = finder.castView(view, R.id.ll_top_reply, "field 'll_top_reply'");
    view = finder.findRequiredView(source, R.id.rv_top_reply, "field 'rv_top_reply'");
    target.rv_top_reply = finder.castView(view, R.id.rv_top_reply, "field 'rv_top_reply'");
    view = finder.findRequiredView(source, R.id.ll_relevant, "field 'll_relevant'");
    target.ll_relevant = finder.castView(view, R.id.ll_relevant, "field 'll_relevant'");
    view = finder.findRequiredView(source, R.id.rv_relevant, "field 'rvRelevant'");
    target.rvRelevant = finder.castView(view, R.id.rv_relevant, "field 'rvRelevant'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.ll_topic_head, "field 'll_topic_head'");
    target.ll_topic_head = finder.castView(view, R.id.ll_topic_head, "field 'll_topic_head'");
    view = finder.findRequiredView(source, R.id.omp_view, "field 'omp_view'");
    target.omp_view = finder.castView(view, R.id.omp_view, "field 'omp_view'");
    // These last views are bound for clicks only: they are looked up, given a listener and not
    // stored on the activity.
    view = finder.findRequiredView(source, R.id.ct_rl_reply, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The back arrow also goes through onViewClick, so closing the page is handled there.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The share button sends its clicks to the shared handler.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The user info row is bound for clicks only.
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The collect button's container gets the click, while iv_collect_bottom inside it is only
    // stored.
    view = finder.findRequiredView(source, R.id.ll_collect_bottom, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Sets every stored field back to null so the activity no longer points at its views. Listeners
   * already set on the views are not removed.
   */
  @Override public void unbind(T target) {
    target.ctTvNum = null;
    target.sl_root = null;
    target.mt_title = null;
    target.vp_main = null;
    // v_black and the other clickable stored views are cleared like the rest. The click-only views
    // were never stored, so there is nothing to clear for them.
    target.v_black = null;
    target.ll_page_list = null;
    target.lv_page = null;
    target.iv_avatar = null;
    target.article_reply_author_level = null;
    target.article_reply_author_pendant = null;
    target.tv_username = null;
    target.tv_time = null;
    target.view_medal = null;
    target.tvFollow = null;
    target.tv_title = null;
    target.wvContent = null;
    target.tcv_content = null;
    target.video_player = null;
    target.tv_subject_title = null;
    target.fl_pregnant = null;
    target.ll_reply_bottom = null;
    target.iv_collect_bottom = null;
    target.ll_tab = null;
    target.tv_reply_bottom = null;
    target.iv_flower_bottom = null;
    target.llFlowerBottom = null;
    target.fab_btn = null;
    target.tv_pregnant_reply = null;
    target.rv_adopt_reply = null;
    target.ll_adopt_reply = null;
    target.rv_good_reply = null;
    target.ll_good_reply = null;
    target.ll_top_reply = null;
    target.rv_top_reply = null;
    target.ll_relevant = null;
    target.rvRelevant = null;
    target.refresh_Layout = null;
    target.ll_topic_head = null;
    // After unbind, any use of these fields sees null until bind runs again.
    target.omp_view = null;
  }
}
