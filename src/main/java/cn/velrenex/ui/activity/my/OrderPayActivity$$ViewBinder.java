/*
 * Looks up every view of the order-payment layout, stores it in the activity's matching field, and
 * sends clicks on the payment rows, the balance row and the submit button to the activity's single
 * handler. Each lookup is required, so bind throws as soon as an id is missing from the inflated
 * layout; it must therefore run after the activity has set its content view. unbind undoes only
 * the field assignments.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Lives in the activity's package because the bound fields are package-private, which lets it
 * assign them directly instead of through reflection.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; only the cast result is kept, in the target's
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = finder.findRequiredView(source, R.id.tv_price_goods, "field 'tv_price_goods'");
    target.tv_price_goods = finder.castView(view, R.id.tv_price_goods, "field 'tv_price_goods'");
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'iv_zhifubao'");
    target.iv_zhifubao = finder.castView(view, R.id.iv_zhifubao, "field 'iv_zhifubao'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin'");
    target.iv_weixin = finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
    view = finder.findRequiredView(source, R.id.iv_bankcard, "field 'iv_bankcard'");
    target.iv_bankcard = finder.castView(view, R.id.iv_bankcard, "field 'iv_bankcard'");
    view = finder.findRequiredView(source, R.id.iv_cmb, "field 'iv_cmb'");
    target.iv_cmb = finder.castView(view, R.id.iv_cmb, "field 'iv_cmb'");
    // The description names both the field and the click method, so a missing id produces an error
    // that mentions both uses.
    view = finder.findRequiredView(source, R.id.fl_zhifubao, "field 'fl_zhifubao' and method 'onViewClick'");
    target.fl_zhifubao = finder.castView(view, R.id.fl_zhifubao, "field 'fl_zhifubao'");
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap on a row or on submit reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares onViewClick, which tells them apart by v.getId().
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_weixin, "field 'fl_weixin' and method 'onViewClick'");
    target.fl_weixin = finder.castView(view, R.id.fl_weixin, "field 'fl_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_bankcard, "field 'fl_bankcard' and method 'onViewClick'");
    target.fl_bankcard = finder.castView(view, R.id.fl_bankcard, "field 'fl_bankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onViewClick'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_balance, "field 'iv_balance'");
    target.iv_balance = finder.castView(view, R.id.iv_balance, "field 'iv_balance'");
    view = finder.findRequiredView(source, R.id.tv_price_order, "field 'tv_price_order'");
    target.tv_price_order = finder.castView(view, R.id.tv_price_order, "field 'tv_price_order'");
    view = finder.findRequiredView(source, R.id.tv_price_balance, "field 'tv_price_balance'");
    target.tv_price_balance = finder.castView(view, R.id.tv_price_balance, "field 'tv_price_balance'");
    view = finder.findRequiredView(source, R.id.tv_price_final, "field 'tv_price_final'");
    target.tv_price_final = finder.castView(view, R.id.tv_price_final, "field 'tv_price_final'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    // tv_submit and fl_cmb are looked up only to attach listeners; no field is assigned, which is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_cmb, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, so the activity stops referencing the views;
    // the click listeners stay attached to the views themselves.
    target.tv_goods_name = null;
    target.tv_price_goods = null;
    target.iv_zhifubao = null;
    target.iv_weixin = null;
    target.iv_bankcard = null;
    target.iv_cmb = null;
    target.fl_zhifubao = null;
    target.fl_weixin = null;
    target.fl_bankcard = null;
    target.ll_balance = null;
    target.iv_balance = null;
    target.tv_price_order = null;
    target.tv_price_balance = null;
    target.tv_price_final = null;
    target.tv_balance = null;
    target.ll_main = null;
  }
}
