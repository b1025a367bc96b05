/*
 * Binds the views of one reply row in the seek-help list to the fields of
 * SeekHelpDetailAdapter.ViewHolder, and connects that row's clickable views to its onViewClick.
 * The bind method looks up each view by id in source through the Finder, casts it to the field's
 * type and stores it. Six of the views get a click listener, and every listener forwards the
 * clicked view to target.onViewClick, which then branches on the view id. The unbind method nulls
 * the same seventeen fields that bind filled.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.view.layout.UserMedalView;

import com.facebook.drawee.view.SimpleDraweeView;

public class SeekHelpDetailAdapter$ViewHolder$$ViewBinder<T extends SeekHelpDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. The description string
    // names the field, or the method, that needed the view, so the failure message points at the
    // right binding.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (SimpleDraweeView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.article_reply_send_time, "field 'article_reply_send_time'");
    target.article_reply_send_time = (TextView) finder.castView(view, R.id.article_reply_send_time, "field 'article_reply_send_time'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tv_floor'");
    target.tv_floor = (TextView) finder.castView(view, R.id.tv_floor, "field 'tv_floor'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gv_imgs'");
    target.gv_imgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'gv_imgs'");
    view = finder.findRequiredView(source, R.id.reply_who_name_text, "field 'reply_who_name_text'");
    target.reply_who_name_text = (TextView) finder.castView(view, R.id.reply_who_name_text, "field 'reply_who_name_text'");
    view = finder.findRequiredView(source, R.id.reply_who_time_text, "field 'reply_who_time_text'");
    target.reply_who_time_text = (TextView) finder.castView(view, R.id.reply_who_time_text, "field 'reply_who_time_text'");
    view = finder.findRequiredView(source, R.id.reply_who_content_text, "field 'reply_who_content_text'");
    target.reply_who_content_text = (TextView) finder.castView(view, R.id.reply_who_content_text, "field 'reply_who_content_text'");
    view = finder.findRequiredView(source, R.id.reply_who_layout, "field 'reply_who_layout'");
    target.reply_who_layout = (LinearLayout) finder.castView(view, R.id.reply_who_layout, "field 'reply_who_layout'");
    view = finder.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
    // v_line_bottom is declared as a plain View, so the found view is stored without a castView
    // check.
    target.v_line_bottom = view;
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = (TextView) finder.castView(view, R.id.tv_like, "field 'tv_like'");
    // The description names both the field and 'onViewClick' because this view is stored and also
    // receives a click listener.
    view = finder.findRequiredView(source, R.id.ll_adopt_btn, "field 'll_adopt_btn' and method 'onViewClick'");
    target.ll_adopt_btn = (LinearLayout) finder.castView(view, R.id.ll_adopt_btn, "field 'll_adopt_btn'");
    // ButterKnife's DebouncingOnClickListener drops a second click delivered before it re-enables
    // itself on the next main-thread pass. This keeps a double tap from firing onViewClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // The view is passed on unchanged, because onViewClick chooses its action by calling
          // getId on it.
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reply_btn, "field 'll_reply_btn' and method 'onViewClick'");
    target.ll_reply_btn = (LinearLayout) finder.castView(view, R.id.ll_reply_btn, "field 'll_reply_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = (ImageView) finder.castView(view, R.id.iv_like, "field 'iv_like'");
    // ll_opinion is both a field and a click target, because the adapter toggles its visibility
    // per reply.
    view = finder.findRequiredView(source, R.id.ll_opinion, "field 'll_opinion' and method 'onViewClick'");
    target.ll_opinion = (LinearLayout) finder.castView(view, R.id.ll_opinion, "field 'll_opinion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'");
    target.view_medal = (UserMedalView) finder.castView(view, R.id.view_medal, "field 'view_medal'");
    // ll_report, ll_userinfo and ll_like_btn are click targets only, with no field. They are not
    // stored, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_report, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_userinfo, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    // This is the last lookup, so every required id must be present before the holder is usable. A
    // missing id aborts bind part-way, and the fields after it stay null.
    view = finder.findRequiredView(source, R.id.ll_like_btn, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * unbind clears each of the seventeen view fields. It does not touch the click listeners, which
   * remain attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_name = null;
    target.article_reply_send_time = null;
    target.tv_floor = null;
    target.tv_content = null;
    target.gv_imgs = null;
    target.reply_who_name_text = null;
    target.reply_who_time_text = null;
    target.reply_who_content_text = null;
    target.reply_who_layout = null;
    target.v_line_bottom = null;
    target.tv_like = null;
    target.ll_adopt_btn = null;
    target.ll_reply_btn = null;
    target.iv_like = null;
    target.ll_opinion = null;
    target.view_medal = null;
  }
}
