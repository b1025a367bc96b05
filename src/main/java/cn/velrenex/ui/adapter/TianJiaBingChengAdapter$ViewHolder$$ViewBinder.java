/*
 * Attaches a TianJiaBingChengAdapter.ViewHolder to its row layout for ButterKnife. bind finds
 * iv_img, tv_text and ll_main by id in source, casts each to the holder's field type and assigns
 * it. unbind sets the three fields back to null.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TianJiaBingChengAdapter$ViewHolder$$ViewBinder<T extends TianJiaBingChengAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the field named in its message.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
  }

  @Override
  public void unbind(T target) {
    target.iv_img = null;
    target.tv_text = null;
    target.ll_main = null;
  }
}
