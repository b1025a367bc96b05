/*
 * Wires the withdrawal screen's views to the activity. bind looks up each required view in the
 * source by id and casts it into the matching field on the target. It also gives the submit view
 * and the help view each a debounced click listener, and both listeners forward to onViewClick.
 * unbind nulls the six view fields but leaves the listeners on the views. bind has to run before
 * the activity reads any of these fields.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BalanceHoldAcitivity$$ViewBinder<T extends BalanceHoldAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is missing from the layout or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.ed_balance_money, "field 'ed_balance_money'");
    target.ed_balance_money = finder.castView(view, R.id.ed_balance_money, "field 'ed_balance_money'");
    view = finder.findRequiredView(source, R.id.ed_user_phone, "field 'ed_user_phone'");
    target.ed_user_phone = finder.castView(view, R.id.ed_user_phone, "field 'ed_user_phone'");
    view = finder.findRequiredView(source, R.id.ed_card_name, "field 'ed_card_name'");
    target.ed_card_name = finder.castView(view, R.id.ed_card_name, "field 'ed_card_name'");
    view = finder.findRequiredView(source, R.id.ed_card_number, "field 'ed_card_number'");
    target.ed_card_number = finder.castView(view, R.id.ed_card_number, "field 'ed_card_number'");
    view = finder.findRequiredView(source, R.id.sv_bank_name, "field 'sv_bank_name'");
    target.sv_bank_name = finder.castView(view, R.id.sv_bank_name, "field 'sv_bank_name'");
    view = finder.findRequiredView(source, R.id.sv_card_type, "field 'sv_card_type'");
    target.sv_card_type = finder.castView(view, R.id.sv_card_type, "field 'sv_card_type'");
    view = finder.findRequiredView(source, R.id.submit_apply, "method 'onViewClick'");
    // DebouncingOnClickListener collapses taps that arrive in quick succession into one call, so a
    // double tap on submit reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.help_ico, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ed_balance_money = null;
    target.ed_user_phone = null;
    target.ed_card_name = null;
    target.ed_card_number = null;
    target.sv_bank_name = null;
    target.sv_card_type = null;
  }
}
