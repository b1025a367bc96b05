/*
 * Binds NewLoginActivity's annotated view fields and its one click handler to the inflated layout.
 * bind looks up each id through the Finder on the given source, casts the view to the field's
 * declared type and stores it on the target. For each clickable id it also attaches a debouncing
 * listener that forwards to target.onViewClick. unbind clears the same ten fields, so they read as
 * null until the next bind.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.edittext.EditTextLayout;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is missing from source, and
     * castView fails the same way when the view has another class. A layout edit that drops or
     * retypes one of these ids therefore breaks here at bind time, not later as a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.et_phone = (EditTextLayout) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.et_yanzhengma = (EditTextLayout) finder.castView((View) finder.findRequiredView(source, R.id.et_yanzhengma, "field 'et_yanzhengma'"), R.id.et_yanzhengma, "field 'et_yanzhengma'");
        // One View local serves both the field and its listener, and it is reassigned for each
        // clickable id below.
        View view = (View) finder.findRequiredView(source, R.id.tv_getmms, "field 'tv_getmms' and method 'onViewClick'");
        target.tv_getmms = (TextView) finder.castView(view, R.id.tv_getmms, "field 'tv_getmms'");
        // Every listener here forwards to the same onViewClick, which tells the views apart by id.
        // The debouncing base class filters rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_getphone, "field 'tv_getphone' and method 'onViewClick'");
        target.tv_getphone = (TextView) finder.castView(view, R.id.tv_getphone, "field 'tv_getphone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_phone_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_hint, "field 'tv_phone_hint'"), R.id.tv_phone_hint, "field 'tv_phone_hint'");
        view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClick'");
        target.tv_login = (TextView) finder.castView(view, R.id.tv_login, "field 'tv_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu' and method 'onViewClick'");
        target.tv_kefu = (TextView) finder.castView(view, R.id.tv_kefu, "field 'tv_kefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ll_phone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'"), R.id.ll_phone, "field 'll_phone'");
        target.wnebenkuang_ma = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.wnebenkuang_ma, "field 'wnebenkuang_ma'"), R.id.wnebenkuang_ma, "field 'wnebenkuang_ma'");
        target.yuyin_yanzhengma = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yuyin_yanzhengma, "field 'yuyin_yanzhengma'"), R.id.yuyin_yanzhengma, "field 'yuyin_yanzhengma'");
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // iv_back, password_login and tv_agreement get a listener but no field, so unbind has
            // nothing to clear for them.
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.password_login, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only fields are nulled; the listeners set in bind stay on their views and still capture
     * target.
     */
    @Override
    public void unbind(T target) {
        target.et_phone = null;
        target.et_yanzhengma = null;
        target.tv_getmms = null;
        target.tv_getphone = null;
        target.tv_phone_hint = null;
        target.tv_login = null;
        target.tv_kefu = null;
        target.ll_phone = null;
        target.wnebenkuang_ma = null;
        target.yuyin_yanzhengma = null;
    }
}
