/*
 * Wires the fields of CouncillorAdapter.ViewHolder to the views of one row. bind looks up each id
 * in the source with findRequiredView, which fails with the quoted field name when an id is
 * absent, and casts the view to the field's type. unbind clears the same seven fields so the
 * holder no longer references the views.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.RotateTextview;

import com.facebook.drawee.view.SimpleDraweeView;

public class CouncillorAdapter$ViewHolder$$ViewBinder<T extends CouncillorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The id v_group fills the field v_left, and because that field is a plain View it is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.v_group, "field 'v_left'");
    target.v_left = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.iv_right_top, "field 'iv_right_top'");
    target.iv_right_top = finder.castView(view, R.id.iv_right_top, "field 'iv_right_top'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tv_right_text'");
    target.tv_right_text = finder.castView(view, R.id.tv_right_text, "field 'tv_right_text'");
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; bind sets no listeners, so there is nothing else to undo.
    target.v_left = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_number = null;
    target.iv_right = null;
    target.iv_right_top = null;
    target.tv_right_text = null;
  }
}
