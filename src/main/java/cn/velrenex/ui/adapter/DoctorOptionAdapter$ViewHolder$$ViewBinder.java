/*
 * Looks up the text, image and state views of a DoctorOptionAdapter cell by resource id and stores
 * them in the holder's fields, failing with a message naming the field if an id is missing or the
 * view has another type; unbind clears all three fields.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DoctorOptionAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.DoctorOptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = (TextView) finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = (SimpleDraweeView) finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) finder.castView(view, R.id.tv_state, "field 'tv_state'");
  }

  @Override public void unbind(T target) {
    target.tv_text = null;
    target.iv_img = null;
    target.tv_state = null;
  }
}
