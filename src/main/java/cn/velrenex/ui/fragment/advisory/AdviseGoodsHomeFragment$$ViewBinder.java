/*
 * Wires the views of an AdviseGoodsHomeFragment to its fields. bind looks up iv_top and rv_main in
 * the given source and casts them to their field types, then gives iv_top a debounced click
 * handler that calls the fragment's onClick. unbind clears both fields again.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AdviseGoodsHomeFragment$$ViewBinder<T extends AdviseGoodsHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain both views.
        view = (View) finder.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
        target.iv_top = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_top, "field 'iv_top'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick();
            }
        });
        target.rv_main = (android.support.v7.widget.RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.iv_top = null;
        target.rv_main = null;
    }
}
