/*
 * Binds the eight views of a hospital list row into the fields of HospatalListAdapter's
 * ViewHolder, and clears them again. bind looks up each id in the source view through the finder,
 * then casts the result to the field's declared type. The ViewHolder constructor starts this
 * through ButterKnife.bind. unbind sets the same eight fields to null, so the holder no longer
 * keeps the row's views.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;

public class HospatalListAdapter$ViewHolder$$ViewBinder<T extends HospatalListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id names the target field, so an error about a missing
   * or wrongly typed view says which field failed. findRequiredView throws when the id is not in
   * the source. Every field after the failing one stays unbound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hos_title, "field 'tv_hos_title'");
    target.tv_hos_title = finder.castView(view, R.id.tv_hos_title, "field 'tv_hos_title'");
    view = finder.findRequiredView(source, R.id.tv_hos_tag, "field 'tv_hos_tag'");
    target.tv_hos_tag = finder.castView(view, R.id.tv_hos_tag, "field 'tv_hos_tag'");
    view = finder.findRequiredView(source, R.id.rb_hos_ratingbar, "field 'rb_hos_ratingbar'");
    target.rb_hos_ratingbar = finder.castView(view, R.id.rb_hos_ratingbar, "field 'rb_hos_ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.sd_hos_img, "field 'sd_hos_img'");
    target.sd_hos_img = finder.castView(view, R.id.sd_hos_img, "field 'sd_hos_img'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
    view = finder.findRequiredView(source, R.id.fl_hospital_item, "field 'fl_hospital_item'");
    target.fl_hospital_item = finder.castView(view, R.id.fl_hospital_item, "field 'fl_hospital_item'");
  }

  /**
   * Clears exactly the fields that bind assigns. A field added to bind must also be nulled here,
   * or the holder keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.tv_hos_title = null;
    target.tv_hos_tag = null;
    target.rb_hos_ratingbar = null;
    target.tv_detail = null;
    target.ll_tag = null;
    target.sd_hos_img = null;
    target.iv_tag = null;
    target.fl_hospital_item = null;
  }
}
