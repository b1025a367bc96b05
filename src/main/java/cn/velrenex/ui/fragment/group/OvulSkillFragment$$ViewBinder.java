/*
 * Binds OvulSkillFragment's two layout fields from the inflated view by id, and clears them again
 * in unbind. Both lookups are required, so the layout must contain both ids or binding fails.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class OvulSkillFragment$$ViewBinder<T extends OvulSkillFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_paishejiqiao, "field 'll_paishejiqiao'");
        target.ll_paishejiqiao = finder.castView(view, R.id.ll_paishejiqiao, "field 'll_paishejiqiao'");
        view = finder.findRequiredView(source, R.id.fl_buttom_btn, "field 'fl_buttom_btn'");
        target.fl_buttom_btn = finder.castView(view, R.id.fl_buttom_btn, "field 'fl_buttom_btn'");
    }

    @Override
    public void unbind(T target) {
        // Only the two field references are released.
        target.ll_paishejiqiao = null;
        target.fl_buttom_btn = null;
    }
}
