/*
 * Binds the single image view iv_img of an image-grid cell into ItemImgsAdapter's ViewHolder,
 * throwing if it is missing, and sets it back to null on unbind.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemImgsAdapter$ViewHolder$$ViewBinder<T extends ItemImgsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
  }

  @Override public void unbind(T target) {
    target.iv_img = null;
  }
}
