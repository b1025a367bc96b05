/*
 * Connects ChartRoundBar's view fields to the child views of its inflated layout and later drops
 * those references. bind looks up each of the eleven ids in source through the Finder, casts the
 * view it finds to the field's declared type and stores it on the target. unbind sets the same
 * eleven fields back to null. ChartRoundBar.init calls ButterKnife.bind right after inflating
 * chart_round_layout, so every field is filled before setDate or setRoundText touch it.
 */
package cn.velrenex.widget.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import io.feeeei.circleseekbar.CircleSeekBar;

/**
 * The bound T extends ChartRoundBar, and this class sits in the same package, so it can assign
 * that class's package-private view fields for ChartRoundBar or any subclass.
 */
public class ChartRoundBar$$ViewBinder<T extends ChartRoundBar> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when the id is missing from source,
     * and castView fails when the view has a different type. A layout that drops or retypes one of
     * these views therefore breaks here at bind time instead of later with a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_round_title = finder.castView(finder.findRequiredView(source, R.id.tv_round_title, "field 'tv_round_title'"), R.id.tv_round_title, "field 'tv_round_title'");
        target.tv_round_content = finder.castView(finder.findRequiredView(source, R.id.tv_round_content, "field 'tv_round_content'"), R.id.tv_round_content, "field 'tv_round_content'");
        target.tv_content_value = finder.castView(finder.findRequiredView(source, R.id.tv_content_value, "field 'tv_content_value'"), R.id.tv_content_value, "field 'tv_content_value'");
        target.ll_round = finder.castView(finder.findRequiredView(source, R.id.ll_round, "field 'll_round'"), R.id.ll_round, "field 'll_round'");
        target.ll_bottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
        target.tv_bottom_left_t = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_left_t, "field 'tv_bottom_left_t'"), R.id.tv_bottom_left_t, "field 'tv_bottom_left_t'");
        target.tv_bottom_left_b = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_left_b, "field 'tv_bottom_left_b'"), R.id.tv_bottom_left_b, "field 'tv_bottom_left_b'");
        target.tv_bottom_right_t = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_right_t, "field 'tv_bottom_right_t'"), R.id.tv_bottom_right_t, "field 'tv_bottom_right_t'");
        target.tv_bottom_right_b = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_right_b, "field 'tv_bottom_right_b'"), R.id.tv_bottom_right_b, "field 'tv_bottom_right_b'");
        // The cast only succeeds if the layout declares a CircleSeekBar, or a subclass of it,
        // under this id.
        target.circle_seekbar = finder.castView(finder.findRequiredView(source, R.id.circle_seekbar, "field 'circle_seekbar'"), R.id.circle_seekbar, "field 'circle_seekbar'");
        target.iv_goneline = finder.castView(finder.findRequiredView(source, R.id.iv_goneline, "field 'iv_goneline'"), R.id.iv_goneline, "field 'iv_goneline'");
    }

    /**
     * Clears exactly the fields bind assigned, in the same order. The target must not touch its
     * views afterwards, because each of them is now null.
     */
    @Override
    public void unbind(T target) {
        target.tv_round_title = null;
        target.tv_round_content = null;
        target.tv_content_value = null;
        target.ll_round = null;
        target.ll_bottom = null;
        target.tv_bottom_left_t = null;
        target.tv_bottom_left_b = null;
        target.tv_bottom_right_t = null;
        target.tv_bottom_right_b = null;
        target.circle_seekbar = null;
        target.iv_goneline = null;
    }
}
