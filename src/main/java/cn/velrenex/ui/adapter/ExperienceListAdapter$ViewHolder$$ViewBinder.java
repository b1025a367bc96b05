/*
 * Looks up the nine views of an ExperienceListAdapter row by resource id and stores each, cast to
 * its declared type, in the holder's matching field; ButterKnife.bind on the holder finds this
 * class through its name.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ExperienceListAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.ExperienceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with a message naming the field when the id is missing or the view has
   * another type: the logo must be a SimpleDraweeView, the image grid a NoScrollGridView and the
   * rest TextViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = (SimpleDraweeView) finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = (View) finder.findRequiredView(source, R.id.gv_imgs, "field 'gv_imgs'");
    target.gv_imgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'gv_imgs'");
    view = (View) finder.findRequiredView(source, R.id.tv_see, "field 'tv_see'");
    target.tv_see = (TextView) finder.castView(view, R.id.tv_see, "field 'tv_see'");
    view = (View) finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = (TextView) finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
  }

  /**
   * Nulls all nine fields so the holder no longer references the row's views.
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
  }
}
