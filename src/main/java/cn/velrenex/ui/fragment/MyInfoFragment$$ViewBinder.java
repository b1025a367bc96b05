/*
 * Connects MyInfoFragment's annotated fields and its two click handlers to the views of its
 * inflated layout. bind looks up each view by resource id in source through the Finder, casts it
 * into the matching field where there is one, and attaches a debouncing listener that forwards
 * clicks to onViewClick or onLineClick, where the handler tells views apart by id. unbind later
 * clears the sixteen view fields. bind needs a layout that contains every listed id before any
 * field is read, and unbind undoes only the field assignments.
 */
package cn.velrenex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.MyHasPointOptionView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.UserMedalView;
import cn.velrenex.view.pullscrollview.PullScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type bound T lets one binder serve MyInfoFragment or a subclass of it, writing the
 * fragment's package-visible fields directly.
 */
public class MyInfoFragment$$ViewBinder<T extends MyInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the description string when the id is
        // absent, and castView fails with a message when the view is not of the field's type, so a
        // layout change shows up here rather than as a later null field.
        target.iv_topbg = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_topbg, "field 'iv_topbg'"), R.id.iv_topbg, "field 'iv_topbg'");

        // One local is reused for every view that needs both a field and a listener, so the
        // listener goes onto the same instance that was stored in the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onViewClick'");
        target.iv_avatar = (SimpleDraweeView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        // DebouncingOnClickListener drops further clicks, on this or any other debounced view,
        // until a runnable posted on the first click re-enables them, so a quick double tap opens
        // one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can capture it; the listener still
                // refers to the fragment after unbind, because unbind removes no listeners.
                target.onViewClick(view);
            }
        });
        target.iv_pendant = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pendant, "field 'iv_pendant'"), R.id.iv_pendant, "field 'iv_pendant'");
        // tv_lv and tv_name share onViewClick with the avatar; the handler, not this binder, picks
        // the destination from the view id.
        view = (View) finder.findRequiredView(source, R.id.tv_lv, "field 'tv_lv' and method 'onViewClick'");
        target.tv_lv = (TextView) finder.castView(view, R.id.tv_lv, "field 'tv_lv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClick'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // Fields bound without a listener are only displayed or driven by the fragment; no clicks
        // are wired for them here.
        target.psl_main = (PullScrollView) finder.castView((View) finder.findRequiredView(source, R.id.psl_main, "field 'psl_main'"), R.id.psl_main, "field 'psl_main'");
        target.tv_balance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'"), R.id.tv_balance, "field 'tv_balance'");
        target.tv_coupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'"), R.id.tv_coupon, "field 'tv_coupon'");
        target.tv_source = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'"), R.id.tv_source, "field 'tv_source'");
        target.view_medal = (UserMedalView) finder.castView((View) finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'"), R.id.view_medal, "field 'view_medal'");
        // The MyLineView rows go to onLineClick instead of onViewClick, and each id must match a
        // case in the switch of the handler it is sent to.
        view = (View) finder.findRequiredView(source, R.id.mlv_medical, "field 'mlv_medical' and method 'onLineClick'");
        target.mlv_medical = (MyLineView) finder.castView(view, R.id.mlv_medical, "field 'mlv_medical'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_state, "field 'mlv_state' and method 'onLineClick'");
        target.mlv_state = (MyLineView) finder.castView(view, R.id.mlv_state, "field 'mlv_state'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_state_info, "field 'mlv_state_info' and method 'onLineClick'");
        target.mlv_state_info = (MyLineView) finder.castView(view, R.id.mlv_state_info, "field 'mlv_state_info'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_dresser, "field 'mlv_dresser' and method 'onLineClick'");
        target.mlv_dresser = (MyLineView) finder.castView(view, R.id.mlv_dresser, "field 'mlv_dresser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        // fl_consult and fl_doctor are the two entries whose badges updateMsgCount sets, which is
        // why they need fields as well as listeners.
        view = (View) finder.findRequiredView(source, R.id.fl_consult, "field 'fl_consult' and method 'onViewClick'");
        target.fl_consult = (MyHasPointOptionView) finder.castView(view, R.id.fl_consult, "field 'fl_consult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_doctor, "field 'fl_doctor' and method 'onViewClick'");
        target.fl_doctor = (MyHasPointOptionView) finder.castView(view, R.id.fl_doctor, "field 'fl_doctor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // From here on the views only need a listener: the description string names just the
        // method and no field is assigned.
        view = (View) finder.findRequiredView(source, R.id.iv_dresser, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_balance, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_coupon, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_source, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_order, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // The remaining rows also go to onLineClick; mlv_conllection is spelled as its R.id
        // constant and must stay that way to resolve.
        view = (View) finder.findRequiredView(source, R.id.mlv_diary, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_experience, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_group, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_conllection, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_prop, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_cash_ticket, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_gift, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_share, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
        // mlv_setting is the last lookup; because every lookup is required, a missing id here
        // throws after all earlier fields and listeners are already set, leaving the target partly
        // bound.
        view = (View) finder.findRequiredView(source, R.id.mlv_setting, "method 'onLineClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLineClick(view);
            }
        });
    }

    /**
     * Nulls exactly the sixteen fields bind assigned, so the fragment drops its view references;
     * the click listeners bind set stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.iv_topbg = null;
        target.iv_avatar = null;
        target.iv_pendant = null;
        target.tv_lv = null;
        target.tv_name = null;
        target.psl_main = null;
        target.tv_balance = null;
        target.tv_coupon = null;
        target.tv_source = null;
        target.view_medal = null;
        target.mlv_medical = null;
        target.mlv_state = null;
        target.mlv_state_info = null;
        target.mlv_dresser = null;
        target.fl_consult = null;
        target.fl_doctor = null;

    }
}
