/*
 * Wires two views from a layout into a fragment's fields. bind looks up each id through the finder
 * as a required view, casts it to the field's type and assigns it; unbind clears both fields back
 * to null.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class PregnancypreparationFragment$$ViewBinder<T extends PregnancypreparationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pregnancypreparation_rlv, "field 'pregnancypreparationRlv'");
        target.pregnancypreparationRlv = finder.castView(view, R.id.pregnancypreparation_rlv, "field 'pregnancypreparationRlv'");
        view = finder.findRequiredView(source, R.id.pregnancypreparation_refresh, "field 'pregnancypreparationRefresh'");
        target.pregnancypreparationRefresh = finder.castView(view, R.id.pregnancypreparation_refresh, "field 'pregnancypreparationRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields releases the bound views, so the target keeps no references to them
        // after unbind.
        target.pregnancypreparationRlv = null;
        target.pregnancypreparationRefresh = null;
    }
}
