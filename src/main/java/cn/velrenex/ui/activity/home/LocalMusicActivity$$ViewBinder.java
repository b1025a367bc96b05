/*
 * Connects LocalMusicActivity's list and empty-state views to its fields and forwards back-icon
 * taps to onViewClicked, which takes no view argument. unbind clears both fields, while the
 * listener stays on the icon.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class LocalMusicActivity$$ViewBinder<T extends LocalMusicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here, and the message includes the quoted field name.
        view = (View) finder.findRequiredView(source, R.id.rv_local_music, "field 'rvLocalMusic'");
        target.rvLocalMusic = (RecyclerView) finder.castView(view, R.id.rv_local_music, "field 'rvLocalMusic'");
        view = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutEmpty = (RelativeLayout) finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps before forwarding them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvLocalMusic = null;
        target.layoutEmpty = null;
    }
}
