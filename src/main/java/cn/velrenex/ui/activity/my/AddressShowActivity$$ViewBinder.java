/*
 * Binds AddressShowActivity's views. bind finds each of the six required views by id and casts it
 * into its field, and the set-default text view also gets a debouncing click listener that calls
 * onViewClick. unbind nulls the same six fields so the activity holds no view references after it.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AddressShowActivity$$ViewBinder<T extends AddressShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'");
    target.tv_address_detail = finder.castView(view, R.id.tv_address_detail, "field 'tv_address_detail'");
    view = finder.findRequiredView(source, R.id.tv_mail_code, "field 'tv_mail_code'");
    target.tv_mail_code = finder.castView(view, R.id.tv_mail_code, "field 'tv_mail_code'");
    // tv_default is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tv_default' and method 'onViewClick'");
    target.tv_default = finder.castView(view, R.id.tv_default, "field 'tv_default'");
    ((android.view.View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_city = null;
    target.tv_address_detail = null;
    target.tv_mail_code = null;
    target.tv_default = null;
  }
}
