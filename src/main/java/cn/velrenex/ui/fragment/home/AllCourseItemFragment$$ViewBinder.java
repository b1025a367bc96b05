/*
 * Generated ButterKnife binder for AllCourseItemFragment: bind finds rv_main by id in the source
 * view and casts it into the field, and unbind sets that field back to null.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AllCourseItemFragment$$ViewBinder<T extends AllCourseItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.rv_main = null;
    }
}
