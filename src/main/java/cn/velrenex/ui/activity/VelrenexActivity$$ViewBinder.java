/*
 * Binds the activity's views by resource id into its fields, casting each one to the field's type,
 * and attaches a click handler to four of them that forwards to onViewClick. unbind clears those
 * fields again, so bind must run before any bound field is read.
 */
package cn.velrenex.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Fills the bound view fields of VelrenexActivity and wires onViewClick. findRequiredView throws
 * when an id is absent from the inflated layout, so every id here must exist there.
 */
public class VelrenexActivity$$ViewBinder<T extends VelrenexActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is cast straight into its field before
        // the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.hyb_help_imageview, "field 'hyb_help_imageview'");
        target.hyb_help_imageview = finder.castView(view, R.id.hyb_help_imageview, "field 'hyb_help_imageview'");
        view = (View) finder.findRequiredView(source, R.id.iv_hand1, "field 'iv_hand1'");
        target.iv_hand1 = finder.castView(view, R.id.iv_hand1, "field 'iv_hand1'");
        view = (View) finder.findRequiredView(source, R.id.iv_hand2, "field 'iv_hand2'");
        target.iv_hand2 = finder.castView(view, R.id.iv_hand2, "field 'iv_hand2'");
        view = (View) finder.findRequiredView(source, R.id.iv_hand3, "field 'iv_hand3'");
        target.iv_hand3 = finder.castView(view, R.id.iv_hand3, "field 'iv_hand3'");
        view = (View) finder.findRequiredView(source, R.id.fl_baby_yd, "field 'fl_baby_yd'");
        target.fl_baby_yd = finder.castView(view, R.id.fl_baby_yd, "field 'fl_baby_yd'");
        view = (View) finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
        target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");

        // The description names both the field and the method, so a missing id produces an error
        // that mentions both.
        view = (View) finder.findRequiredView(source, R.id.fl_main_elves, "field 'fl_main_elves' and method 'onViewClick'");
        target.fl_main_elves = finder.castView(view, R.id.fl_main_elves, "field 'fl_main_elves'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled on the main thread, so a double tap cannot open ElvesHomeActivity twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_main_elves, "field 'rl_main_elves'");
        target.rl_main_elves = finder.castView(view, R.id.rl_main_elves, "field 'rl_main_elves'");

        // Tapping the message text or the icon beside it both go to the same handler branch.
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onViewClick'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_enter, "field 'tv_enter'");
        target.tv_enter = finder.castView(view, R.id.tv_enter, "field 'tv_enter'");

        view = (View) finder.findRequiredView(source, R.id.iv_tangtang, "field 'iv_tangtang' and method 'onViewClick'");
        target.iv_tangtang = finder.castView(view, R.id.iv_tangtang, "field 'iv_tangtang'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // iv_close has no field, only a click handler, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views.
        target.hyb_help_imageview = null;
        target.iv_hand1 = null;
        target.iv_hand2 = null;
        target.iv_hand3 = null;
        target.fl_baby_yd = null;
        target.fl_main = null;
        target.fl_main_elves = null;

        target.rl_main_elves = null;
        target.tv_content = null;
        target.tv_enter = null;
        target.iv_tangtang = null;
    }
}
