/*
 * Looks up the two ring images, the advice button and the back button of the service screen and
 * stores them in the target's fields; unbind sets all four fields back to null.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HyKeFuActivity$$ViewBinder<T extends HyKeFuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a layout without any of the four ids fails at bind time, and
        // the description names the field.
        view = finder.findRequiredView(source, R.id.yuanquan, "field 'yuanquan'");
        target.yuanquan = finder.castView(view, R.id.yuanquan, "field 'yuanquan'");
        view = finder.findRequiredView(source, R.id.yuanquan_er, "field 'yuanquan_er'");
        target.yuanquan_er = finder.castView(view, R.id.yuanquan_er, "field 'yuanquan_er'");
        view = finder.findRequiredView(source, R.id.go_advise, "field 'go_advise'");
        target.go_advise = finder.castView(view, R.id.go_advise, "field 'go_advise'");
        view = finder.findRequiredView(source, R.id.my_left_btn, "field 'my_left_btn'");
        target.my_left_btn = finder.castView(view, R.id.my_left_btn, "field 'my_left_btn'");
    }

    @Override
    public void unbind(T target) {
        target.yuanquan = null;
        target.yuanquan_er = null;
        target.go_advise = null;
        target.my_left_btn = null;
    }
}
