/*
 * Binds the header fragment's views to its fields and its click handler, and clears those fields
 * again on unbind. bind looks up each id through the finder and casts the view into the matching
 * field. For three of the ids it also attaches a listener that forwards clicks to onViewClick.
 * unbind sets exactly the seven fields that bind assigned back to null, so the fragment must treat
 * them as absent after unbinding.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.github.lzyzsd.circleprogress.ArcProgress;

import pl.droidsonroids.gif.GifImageView;

/**
 * Generic in T so that subclasses of the fragment reuse the same bindings.
 */
public class NewHomeHeaderFragment$$ViewBinder<T extends NewHomeHeaderFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the description string in its message, when the id is
        // missing from the layout, so every id looked up here must exist in the header layout.
        view = (View) finder.findRequiredView(source, R.id.gif_pregnancy, "field 'gif_pregnancy' and method 'onViewClick'");
        target.gif_pregnancy = (GifImageView) finder.castView(view, R.id.gif_pregnancy, "field 'gif_pregnancy'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
        // reach onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_pregnancy_rate, "field 'fl_pregnancy_rate' and method 'onViewClick'");
        target.fl_pregnancy_rate = (FrameLayout) finder.castView(view, R.id.fl_pregnancy_rate, "field 'fl_pregnancy_rate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
        target.dp_progress = (ArcProgress) finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
        view = (View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_top = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'll_top'");
        view = (View) finder.findRequiredView(source, R.id.tv_percent, "field 'tv_percent'");
        target.tv_percent = (TextView) finder.castView(view, R.id.tv_percent, "field 'tv_percent'");
        view = (View) finder.findRequiredView(source, R.id.tv_menst_alert, "field 'tv_menst_alert'");
        target.tv_menst_alert = (TextView) finder.castView(view, R.id.tv_menst_alert, "field 'tv_menst_alert'");
        view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        // ll_menst has no field; it is looked up only to receive the click listener.
        view = (View) finder.findRequiredView(source, R.id.ll_menst, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are cleared; the click listeners stay on their views.
        target.gif_pregnancy = null;
        target.fl_pregnancy_rate = null;
        target.dp_progress = null;
        target.ll_top = null;
        target.tv_percent = null;
        target.tv_menst_alert = null;
        target.tv_hint = null;
    }

}
