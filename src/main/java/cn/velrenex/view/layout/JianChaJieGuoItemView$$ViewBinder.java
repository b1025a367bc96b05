/*
 * Fills JianChaJieGuoItemView's title, content and check-icon fields from its inflated view, and
 * nulls them again on unbind.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class JianChaJieGuoItemView$$ViewBinder<T extends JianChaJieGuoItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so the item layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_duigou, "field 'iv_duigou'");
    target.iv_duigou = finder.castView(view, R.id.iv_duigou, "field 'iv_duigou'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, setContent and setTitle on the target return without doing anything,
    // because of their null checks.
    target.tv_title = null;
    target.tv_content = null;
    target.iv_duigou = null;
  }
}
