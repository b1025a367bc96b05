/*
 * Binds the tv_text view of a TiXingXiangMuAdapter_L row holder by id for ButterKnife. unbind
 * clears it again, so the holder drops its view reference.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TiXingXiangMuAdapter_L$ViewHolder$$ViewBinder<T extends TiXingXiangMuAdapter_L.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override
  public void unbind(T target) {
    target.tv_text = null;
  }
}
