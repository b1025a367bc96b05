/*
 * Wires the views of a TopicRelyFloorActivity to its fields and its click handler. bind looks up
 * each view by id in source and stores four of them in the activity's fields. It then gives four
 * views debouncing click listeners that all call the activity's single onViewClick method. unbind
 * later clears the four fields. The activity's fields are only usable after bind has run.
 */
package cn.velrenex.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class TopicRelyFloorActivity$$ViewBinder<T extends TopicRelyFloorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source) {
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field in that failure; castView then checks the view against the field's type.
        t.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        t.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        // One lookup serves both the field and the click listener, so the same view object is
        // reused below.
        View view = (View) finder.findRequiredView(source, R.id.tv_reply_bottom, "field 'tv_reply_bottom' and method 'onViewClick'");
        t.tv_reply_bottom = (TextView) finder.castView(view, R.id.tv_reply_bottom, "field 'tv_reply_bottom'");
        // The debouncing listener keeps a quick double tap from reaching onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                t.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_flower_bottom, "field 'iv_flower_bottom' and method 'onViewClick'");
        t.iv_flower_bottom = (ImageView) finder.castView(view, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                t.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // iv_left and iv_share get no field; only their clicks are routed to onViewClick.
            public void doClick(View v) {
                t.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                t.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the click listeners set in bind stay on the
        // views.
        target.refresh_Layout = null;
        target.rv_main = null;
        target.tv_reply_bottom = null;
        target.iv_flower_bottom = null;
    }
}
