/*
 * Finds the list, the text input and the picture container through ButterKnife's Finder, stores
 * them in the activity, and wires the right_btn2 title button to onViewClick. unbind clears the
 * three view fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollListView;

public class TuBeEditMsgActivity$$ViewBinder<T extends TuBeEditMsgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView fails if the layout lacks that id. The quoted text names the field
        // in that error.
        target.lv_list = (NoScrollListView) finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'"), R.id.lv_list, "field 'lv_list'");
        target.ed_input = (EditText) finder.castView(finder.findRequiredView(source, R.id.ed_input, "field 'ed_input'"), R.id.ed_input, "field 'ed_input'");
        target.addpic_layout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.addpic_layout, "field 'addpic_layout'"), R.id.addpic_layout, "field 'addpic_layout'");

        View view2 = (View) finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
        // Clicks go through ButterKnife's debouncing listener, so a quick double tap does not call
        // onViewClick twice and start two uploads or submissions.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lv_list = null;
        target.ed_input = null;
        target.addpic_layout = null;
    }
}
