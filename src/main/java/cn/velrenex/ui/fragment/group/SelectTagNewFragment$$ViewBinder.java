/*
 * ButterKnife binder that finds the required rv_main view in source and assigns it to the
 * fragment's field; unbind nulls the field again. findRequiredView fails when the layout lacks
 * that id.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SelectTagNewFragment$$ViewBinder<T extends SelectTagNewFragment> implements ButterKnife.ViewBinder<T> {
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
