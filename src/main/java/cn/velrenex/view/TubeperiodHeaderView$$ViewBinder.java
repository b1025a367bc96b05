/*
 * Connects a TubeperiodHeaderView to its inflated layout. bind looks up seven views by id in the
 * source, stores five of them in the target's fields, and gives all seven a click listener that
 * forwards to target.onViewClicked; unbind clears those five fields. bind must run once the layout
 * exists and before any field is used. After unbind the fields are null, and the target's null
 * checks depend on that.
 */
package cn.velrenex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.edittext.ExpandLongTextView;

import pl.droidsonroids.gif.GifImageView;

public class TubeperiodHeaderView$$ViewBinder<T extends TubeperiodHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder,
                               final T target, Object source) {
        View view;
        // findRequiredView does not return null when the id is absent; it fails instead. The text
        // names the field and method so that the failure points at this binding.
        view = (View) finder.findRequiredView(source, R.id.tv_day, "field 'tv_day' and method 'onViewClicked'");
        target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap reaches
        // onViewClicked only once. All seven listeners share that one handler, which tells the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary' and method 'onViewClicked'");
        target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tube_gif, "field 'tube_gif' and method 'onViewClicked'");
        target.tube_gif = finder.castView(view, R.id.tube_gif, "field 'tube_gif'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_begin_tube, "field 'iv_begin_tube' and method 'onViewClicked'");
        target.iv_begin_tube = finder.castView(view, R.id.iv_begin_tube, "field 'iv_begin_tube'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_reload, "field 'iv_reload' and method 'onViewClicked'");
        target.iv_reload = finder.castView(view, R.id.iv_reload, "field 'iv_reload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_learntube and tv_tubeprob are bound only for clicks. The target keeps no field for
        // them, so unbind has nothing to clear for these two.
        view = (View) finder.findRequiredView(source, R.id.tv_learntube, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tubeprob, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears only the five fields set in bind; the click listeners attached there are not removed.
     */
    @Override public void unbind(T target) {
        target.tv_day = null;
        target.tv_summary = null;
        target.tube_gif = null;
        target.iv_begin_tube = null;
        target.iv_reload = null;
    }
}
