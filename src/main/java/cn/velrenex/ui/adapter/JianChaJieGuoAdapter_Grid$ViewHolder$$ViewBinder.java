/*
 * Binds the three views of a grid cell into JianChaJieGuoAdapter_Grid's ViewHolder. These are the
 * tv_title and tv_content text views and the iv_duigou image. Each view is looked up and cast
 * through the finder, which throws when one is missing. unbind nulls all three fields.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class JianChaJieGuoAdapter_Grid$ViewHolder$$ViewBinder<T extends JianChaJieGuoAdapter_Grid.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_duigou, "field 'iv_duigou'");
    target.iv_duigou = finder.castView(view, R.id.iv_duigou, "field 'iv_duigou'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
    target.iv_duigou = null;
  }
}
