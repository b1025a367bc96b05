/*
 * Wires a GroupRecommendTagAdapter.ViewHolder to its row layout. bind looks up each required view
 * by id in the source, casts it and stores it in the matching holder field. For the five tag text
 * views it also sets a DebouncingOnClickListener that forwards to the holder's onViewClick. unbind
 * nulls the same seven fields, so the holder drops its view references.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GroupRecommendTagAdapter$ViewHolder$$ViewBinder<T extends GroupRecommendTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for each lookup, so each listener below attaches to the view
        // found just before it; the description string names the field and method when the id is
        // missing.
        view = finder.findRequiredView(source, R.id.tag_1, "field 'tag_1' and method 'onViewClick'");
        target.tag_1 =  finder.castView(view, R.id.tag_1, "field 'tag_1'");
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has been handled, so a quick double tap toggles a tag once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tag_2, "field 'tag_2' and method 'onViewClick'");
        target.tag_2 =  finder.castView(view, R.id.tag_2, "field 'tag_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The two LinearLayout rows get no listener; only the five tags react to clicks.
        target.ll_tag1 =  finder.castView(finder.findRequiredView(source, R.id.ll_tag1, "field 'll_tag1'"), R.id.ll_tag1, "field 'll_tag1'");
        view = finder.findRequiredView(source, R.id.tag_3, "field 'tag_3' and method 'onViewClick'");
        target.tag_3 =  finder.castView(view, R.id.tag_3, "field 'tag_3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tag_4, "field 'tag_4' and method 'onViewClick'");
        target.tag_4 =  finder.castView(view, R.id.tag_4, "field 'tag_4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tag_5, "field 'tag_5' and method 'onViewClick'");
        target.tag_5 =  finder.castView(view, R.id.tag_5, "field 'tag_5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.ll_tag2 =  finder.castView(finder.findRequiredView(source, R.id.ll_tag2, "field 'll_tag2'"), R.id.ll_tag2, "field 'll_tag2'");
    }

    /**
     * Clears exactly the fields bind set, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.tag_1 = null;
        target.tag_2 = null;
        target.ll_tag1 = null;
        target.tag_3 = null;
        target.tag_4 = null;
        target.tag_5 = null;
        target.ll_tag2 = null;
    }
}
