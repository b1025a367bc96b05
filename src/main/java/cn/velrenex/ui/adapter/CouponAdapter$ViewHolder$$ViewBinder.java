/*
 * Looks up each view a CouponAdapter row holder needs by its resource id and stores it, cast to
 * its declared widget type, in the holder's matching field. ButterKnife.bind on a
 * CouponAdapter.ViewHolder finds this class by its name and calls bind, so the fields are filled
 * before getView touches them.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when an id is absent from the row
   * layout, and castView fails the same way when the view is not the declared TextView,
   * LinearLayout or ImageView, so a layout change that drops or retypes one of these ids breaks
   * here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = (TextView) finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'll_left'");
    view = (View) finder.findRequiredView(source, R.id.icon_select, "field 'icon_select'");
    target.icon_select = (ImageView) finder.castView(view, R.id.icon_select, "field 'icon_select'");
  }

  /**
   * Clears all eight fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_price = null;
    target.tv_type = null;
    target.tv_name = null;
    target.tv_company = null;
    target.tv_content = null;
    target.tv_time = null;
    target.ll_left = null;
    target.icon_select = null;
  }
}
