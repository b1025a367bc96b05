/*
 * Binds the four views of the message card into TubeExtraFragment's fields: bind finds each
 * required id in the source and casts it to the field's type, failing with the quoted description
 * if the id is absent. unbind sets the same four fields back to null. No click listeners are
 * attached here.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TubeExtraFragment$$ViewBinder<T extends TubeExtraFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tv_unread'");
    target.tv_unread = finder.castView(view, R.id.tv_unread, "field 'tv_unread'");
  }

  @Override public void unbind(T target) {
    target.ll_root = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_unread = null;
  }
}
