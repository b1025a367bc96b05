/*
 * Binds the music library layout's views to a MusicLibraryActivity. bind looks up the list and the
 * refresh layout by id and stores them in the target's fields, then wires the back button and the
 * local music entry to target.onViewClicked through debouncing click listeners, which ignore rapid
 * repeat taps. findRequiredView throws when an id is missing, with the quoted field or method name
 * in its message. unbind clears only the two view fields; the click listeners stay on their views.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MusicLibraryActivity$$ViewBinder<T extends MusicLibraryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_music, "field 'rvMusic'");
        target.rvMusic = finder.castView(view, R.id.rv_music, "field 'rvMusic'");
        view = finder.findRequiredView(source, R.id.hyb_refresh, "field 'hybRefresh'");
        target.hybRefresh = finder.castView(view, R.id.hyb_refresh, "field 'hybRefresh'");
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_local_music, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.rvMusic = null;
        target.hybRefresh = null;
    }
}
