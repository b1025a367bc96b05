/*
 * Binds and releases the eleven view fields of the seek-help row holder. bind looks up each id in
 * the row through the ButterKnife finder, which fails when the id is missing, and casts the view
 * to the field's declared type. unbind clears the same fields, so the holder stops referencing the
 * row's views.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

public class SeekHelpListAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.SeekHelpListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the holder's constructor calls ButterKnife.bind with the row view as source. Each
   * step pairs findRequiredView with castView. The quoted field name only labels the error raised
   * when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    // gv_imgs is cast to the custom grid type, so the row layout must declare that exact class at
    // this id or the cast fails.
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gv_imgs'");
    target.gv_imgs = finder.castView(view, R.id.gv_imgs, "field 'gv_imgs'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tv_see'");
    target.tv_see = finder.castView(view, R.id.tv_see, "field 'tv_see'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
    view = finder.findRequiredView(source, R.id.iv_score, "field 'iv_score'");
    target.iv_score = finder.castView(view, R.id.iv_score, "field 'iv_score'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the holder is unusable until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_title = null;
    target.tv_tag = null;
    target.gv_imgs = null;
    target.tv_see = null;
    target.tv_reply = null;
    target.iv_score = null;
    target.tv_score = null;
  }
}
