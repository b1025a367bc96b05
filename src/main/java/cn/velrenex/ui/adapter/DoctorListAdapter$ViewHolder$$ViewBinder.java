/*
 * Looks up the nine views of a doctor list row by resource id and stores each, cast to its
 * declared type, in the matching DoctorListAdapter.ViewHolder field. ButterKnife.bind on that
 * holder reaches this class through its name, so bind runs inside the holder's constructor before
 * getView reads any field.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DoctorListAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.DoctorListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with a message naming the field, and a view of
   * another type makes castView fail the same way; the avatar must be a SimpleDraweeView, the next
   * four views TextViews and the last four ImageViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.doctor_icon, "field 'doctor_icon'");
    target.doctor_icon = (SimpleDraweeView) finder.castView(view, R.id.doctor_icon, "field 'doctor_icon'");
    view = (View) finder.findRequiredView(source, R.id.doctor_name_text, "field 'doctor_name_text'");
    target.doctor_name_text = (TextView) finder.castView(view, R.id.doctor_name_text, "field 'doctor_name_text'");
    view = (View) finder.findRequiredView(source, R.id.doctor_positional_text, "field 'doctor_positional_text'");
    target.doctor_positional_text = (TextView) finder.castView(view, R.id.doctor_positional_text, "field 'doctor_positional_text'");
    view = (View) finder.findRequiredView(source, R.id.doctor_technical, "field 'doctor_technical'");
    target.doctor_technical = (TextView) finder.castView(view, R.id.doctor_technical, "field 'doctor_technical'");
    view = (View) finder.findRequiredView(source, R.id.doctor_expert, "field 'doctor_expert'");
    target.doctor_expert = (TextView) finder.castView(view, R.id.doctor_expert, "field 'doctor_expert'");
    view = (View) finder.findRequiredView(source, R.id.iv_zixun, "field 'iv_zixun'");
    target.iv_zixun = (ImageView) finder.castView(view, R.id.iv_zixun, "field 'iv_zixun'");
    view = (View) finder.findRequiredView(source, R.id.iv_shoushu, "field 'iv_shoushu'");
    target.iv_shoushu = (ImageView) finder.castView(view, R.id.iv_shoushu, "field 'iv_shoushu'");
    view = (View) finder.findRequiredView(source, R.id.iv_baodao, "field 'iv_baodao'");
    target.iv_baodao = (ImageView) finder.castView(view, R.id.iv_baodao, "field 'iv_baodao'");
    view = (View) finder.findRequiredView(source, R.id.iv_private, "field 'iv_private'");
    target.iv_private = (ImageView) finder.castView(view, R.id.iv_private, "field 'iv_private'");
  }

  /**
   * Nulls all nine fields so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.doctor_icon = null;
    target.doctor_name_text = null;
    target.doctor_positional_text = null;
    target.doctor_technical = null;
    target.doctor_expert = null;
    target.iv_zixun = null;
    target.iv_shoushu = null;
    target.iv_baodao = null;
    target.iv_private = null;
  }
}
