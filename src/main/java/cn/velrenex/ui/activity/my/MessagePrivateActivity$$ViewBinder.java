/*
 * Binds MessagePrivateActivity's layout views. bind looks up each required id in source, casts it
 * and stores it in the activity's fields, and sends clicks on the read and delete buttons to
 * onViewClick through debounced listeners. unbind clears the three view fields but leaves the
 * click listeners attached.
 */
package cn.velrenex.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MessagePrivateActivity$$ViewBinder<T extends MessagePrivateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout, so every id bound here must exist in the activity's layout.
        view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
        view = (View) finder.findRequiredView(source, R.id.ll_my_latter_edit, "field 'll_my_latter_edit'");
        target.ll_my_latter_edit = (LinearLayout) finder.castView(view, R.id.ll_my_latter_edit, "field 'll_my_latter_edit'");
        view = (View) finder.findRequiredView(source, R.id.cb_letter_all, "field 'cb_letter_all'");
        target.cb_letter_all = (CheckBox) finder.castView(view, R.id.cb_letter_all, "field 'cb_letter_all'");
        view = (View) finder.findRequiredView(source, R.id.tv_letter_read, "method 'onViewClick'");
        // DebouncingOnClickListener drops further clicks that arrive before the main thread has
        // handled the first one, so a quick double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_letter_delete, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv_main = null;
        target.ll_my_latter_edit = null;
        target.cb_letter_all = null;
    }
}
