/*
 * Connects a DiaryDetailAdapter.ViewHolder to the views of one reply row. bind looks up each
 * required view by id in the source, casts it to the holder field's type and stores it. It then
 * puts debounced click listeners on three views, and each one forwards to the holder's
 * onViewClick. unbind clears the view fields again, and the ViewHolder constructor's
 * ButterKnife.bind call is what runs bind.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class DiaryDetailAdapter$ViewHolder$$ViewBinder<T extends DiaryDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the described field when the id is missing
   * from the layout. A layout change that drops one of these ids therefore breaks the whole row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_reply_author_icon, "field 'article_reply_author_icon'");
    // castView converts the found View to the declared type of the target field, such as
    // SimpleDraweeView or TextView.
    target.article_reply_author_icon = finder.castView(view, R.id.article_reply_author_icon, "field 'article_reply_author_icon'");
    view = finder.findRequiredView(source, R.id.article_reply_author_name, "field 'article_reply_author_name'");
    target.article_reply_author_name = finder.castView(view, R.id.article_reply_author_name, "field 'article_reply_author_name'");
    view = finder.findRequiredView(source, R.id.article_reply_send_time, "field 'article_reply_send_time'");
    target.article_reply_send_time = finder.castView(view, R.id.article_reply_send_time, "field 'article_reply_send_time'");
    view = finder.findRequiredView(source, R.id.reply_floor, "field 'reply_floor'");
    target.reply_floor = finder.castView(view, R.id.reply_floor, "field 'reply_floor'");
    view = finder.findRequiredView(source, R.id.reply_author_content, "field 'reply_author_content'");
    target.reply_author_content = finder.castView(view, R.id.reply_author_content, "field 'reply_author_content'");
    view = finder.findRequiredView(source, R.id.content_image_gridview, "field 'content_image_gridview'");
    target.content_image_gridview = finder.castView(view, R.id.content_image_gridview, "field 'content_image_gridview'");
    view = finder.findRequiredView(source, R.id.reply_who_name_text, "field 'reply_who_name_text'");
    target.reply_who_name_text = finder.castView(view, R.id.reply_who_name_text, "field 'reply_who_name_text'");
    view = finder.findRequiredView(source, R.id.reply_who_time_text, "field 'reply_who_time_text'");
    target.reply_who_time_text = finder.castView(view, R.id.reply_who_time_text, "field 'reply_who_time_text'");
    view = finder.findRequiredView(source, R.id.reply_who_content_text, "field 'reply_who_content_text'");
    target.reply_who_content_text = finder.castView(view, R.id.reply_who_content_text, "field 'reply_who_content_text'");
    view = finder.findRequiredView(source, R.id.reply_who_layout, "field 'reply_who_layout'");
    target.reply_who_layout = finder.castView(view, R.id.reply_who_layout, "field 'reply_who_layout'");
    view = finder.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
    // v_line_bottom is declared as a plain View, so it is assigned without a cast.
    target.v_line_bottom = view;
    view = finder.findRequiredView(source, R.id.detail_jubao, "method 'onViewClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a fast double tap on the report view runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The user-info area and the reply button use the same handler. onViewClick tells the three
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ll_userinfo, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply_floor_btn_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled here. The click listeners stay attached to the views, and the
   * holder's reply and position fields are left as they are.
   */
  @Override public void unbind(T target) {
    target.article_reply_author_icon = null;
    target.article_reply_author_name = null;
    target.article_reply_send_time = null;
    target.reply_floor = null;
    target.reply_author_content = null;
    target.content_image_gridview = null;
    target.reply_who_name_text = null;
    target.reply_who_time_text = null;
    target.reply_who_content_text = null;
    target.reply_who_layout = null;
    target.v_line_bottom = null;
  }
}
