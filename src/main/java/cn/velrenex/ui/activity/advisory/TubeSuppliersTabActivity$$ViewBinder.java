/*
 * Binds the tab strip and pager of a TubeSuppliersTabActivity. It also wires left_btn to the
 * activity's onViewClick through a DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TubeSuppliersTabActivity$$ViewBinder<T extends TubeSuppliersTabActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mt_title = finder.castView((View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'"), R.id.mt_title, "field 'mt_title'");
        target.vp_main = finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
        ((View) finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mt_title = null;
        target.vp_main = null;
    }
}
