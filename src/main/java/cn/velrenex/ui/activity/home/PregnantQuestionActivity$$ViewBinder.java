/*
 * Connects the views of PregnantQuestionActivity's layout to the activity's fields and attaches
 * its click handler. bind looks up each id in the source through the Finder, casts the view to the
 * field's type and assigns it. For rv_q1_1, rv_q1_2 and tv_submit it also installs a listener that
 * forwards the click to target.onViewClick. unbind clears the seventeen stored fields, so bind
 * must run before the activity reads any of them.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.MoreChoiceView;

/**
 * T is bounded by PregnantQuestionActivity, so the same binder also serves subclasses; it writes
 * the activity's package-private fields directly.
 */
public class PregnantQuestionActivity$$ViewBinder<T extends PregnantQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception when the id is absent from the source, and the
        // quoted description names what was being bound in that error.
        target.ll_q23 = finder.castView(finder.findRequiredView(source, R.id.ll_q23, "field 'll_q23'"), R.id.ll_q23, "field 'll_q23'");
        // A single local is reused for each clickable view, because each listener is attached
        // right after its lookup.
        View view;
        // The description names both the field and the click method, so a missing view is reported
        // for both uses.
        view = (View) finder.findRequiredView(source, R.id.rv_q1_1, "field 'rv_q1_1' and method 'onViewClick'");
        target.rv_q1_1 = finder.castView(view, R.id.rv_q1_1, "field 'rv_q1_1'");
        // The debouncing listener drops a click that comes too soon after another, so a fast
        // double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rv_q1_2, "field 'rv_q1_2' and method 'onViewClick'");
        target.rv_q1_2 = finder.castView(view, R.id.rv_q1_2, "field 'rv_q1_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_q1_1 = finder.castView(finder.findRequiredView(source, R.id.iv_q1_1, "field 'iv_q1_1'"), R.id.iv_q1_1, "field 'iv_q1_1'");
        target.iv_q1_2 = finder.castView(finder.findRequiredView(source, R.id.iv_q1_2, "field 'iv_q1_2'"), R.id.iv_q1_2, "field 'iv_q1_2'");
        // The seven question-two option views are bound one by one; their order here does not
        // matter, because only the activity's list order decides their answer numbers.
        target.mcv_q2_1 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_1, "field 'mcv_q2_1'"), R.id.mcv_q2_1, "field 'mcv_q2_1'");
        target.mcv_q2_2 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_2, "field 'mcv_q2_2'"), R.id.mcv_q2_2, "field 'mcv_q2_2'");
        target.mcv_q2_3 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_3, "field 'mcv_q2_3'"), R.id.mcv_q2_3, "field 'mcv_q2_3'");
        target.mcv_q2_4 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_4, "field 'mcv_q2_4'"), R.id.mcv_q2_4, "field 'mcv_q2_4'");
        target.mcv_q2_5 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_5, "field 'mcv_q2_5'"), R.id.mcv_q2_5, "field 'mcv_q2_5'");
        target.mcv_q2_6 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_6, "field 'mcv_q2_6'"), R.id.mcv_q2_6, "field 'mcv_q2_6'");
        target.mcv_q2_7 = finder.castView(finder.findRequiredView(source, R.id.mcv_q2_7, "field 'mcv_q2_7'"), R.id.mcv_q2_7, "field 'mcv_q2_7'");
        target.mcv_q3_1 = finder.castView(finder.findRequiredView(source, R.id.mcv_q3_1, "field 'mcv_q3_1'"), R.id.mcv_q3_1, "field 'mcv_q3_1'");
        target.mcv_q3_2 = finder.castView(finder.findRequiredView(source, R.id.mcv_q3_2, "field 'mcv_q3_2'"), R.id.mcv_q3_2, "field 'mcv_q3_2'");
        target.mcv_q3_3 = finder.castView(finder.findRequiredView(source, R.id.mcv_q3_3, "field 'mcv_q3_3'"), R.id.mcv_q3_3, "field 'mcv_q3_3'");
        target.mcv_q3_4 = finder.castView(finder.findRequiredView(source, R.id.mcv_q3_4, "field 'mcv_q3_4'"), R.id.mcv_q3_4, "field 'mcv_q3_4'");
        target.mcv_q3_5 = finder.castView(finder.findRequiredView(source, R.id.mcv_q3_5, "field 'mcv_q3_5'"), R.id.mcv_q3_5, "field 'mcv_q3_5'");
        // tv_submit has no field, so it only gets a listener and is absent from unbind.
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only field references are cleared; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.ll_q23 = null;
        target.rv_q1_1 = null;
        target.rv_q1_2 = null;
        target.iv_q1_1 = null;
        target.iv_q1_2 = null;
        target.mcv_q2_1 = null;
        target.mcv_q2_2 = null;
        target.mcv_q2_3 = null;
        target.mcv_q2_4 = null;
        target.mcv_q2_5 = null;
        target.mcv_q2_6 = null;
        target.mcv_q2_7 = null;
        target.mcv_q3_1 = null;
        target.mcv_q3_2 = null;
        target.mcv_q3_3 = null;
        target.mcv_q3_4 = null;
        target.mcv_q3_5 = null;
    }
}
