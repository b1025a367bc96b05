/*
 * Wires the views of the recharge screen to its fields and its click handler. bind looks up six
 * views by id and stores them on the target. It then attaches a debouncing click listener to five
 * more views, and each listener forwards to the single onViewClick method, where the view id picks
 * the action. unbind clears only the six fields, so the listeners stay on their views.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AddBankActivity$$ViewBinder<T extends AddBankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,final Object source) {
        // Each required lookup fails with the quoted field name when the layout lacks the id, so a
        // view id that is renamed here must also be renamed in the layout.
        target.et_money = finder.castView((View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'"), R.id.et_money, "field 'et_money'");
        target.tv_money=finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
        target.zhifubao_select = finder.castView((View) finder.findRequiredView(source, R.id.zhifubao_select, "field 'zhifubao_select'"), R.id.zhifubao_select, "field 'zhifubao_select'");
        target.wechat_select = finder.castView((View) finder.findRequiredView(source, R.id.wechat_select, "field 'wechat_select'"), R.id.wechat_select, "field 'wechat_select'");
        target.bank_select = finder.castView((View) finder.findRequiredView(source, R.id.bank_select, "field 'bank_select'"), R.id.bank_select, "field 'bank_select'");
        target.cmb_select = finder.castView((View) finder.findRequiredView(source, R.id.cmb_select, "field 'cmb_select'"), R.id.cmb_select, "field 'cmb_select'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
        // The debouncing listener drops a click that arrives right after another one, so a quick
        // double tap on submit does not reach onViewClick twice.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.fl_alipay, "method 'onViewClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view1 = (View) finder.findRequiredView(source, R.id.fl_wechatpay, "method 'onViewClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.fl_yeepay, "method 'onViewClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The order of these registrations does not matter, since every one calls the same
        // onViewClick and the switch there dispatches on the clicked view's id.
        View view =(View) finder.findRequiredView(source, R.id.fl_cmbpay, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_money = null;
        target.tv_money = null;
        target.zhifubao_select = null;
        target.wechat_select = null;
        target.bank_select = null;
        target.cmb_select = null;
    }
}
