/*
 * Copies the recycler view and refresh layout out of the inflated layout into the activity's
 * fields, and clears them on unbind. Each lookup is required, so a layout lacking either id fails
 * inside bind and names the field.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class HybVideoDetailActivity$$ViewBinder<T extends HybVideoDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.detailsBrv = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.details_brv, "field 'detailsBrv'"), R.id.details_brv, "field 'detailsBrv'");
        target.detailsRefresh = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.details_refresh, "field 'detailsRefresh'"), R.id.details_refresh, "field 'detailsRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the activity's hold on the views after unbind.
        target.detailsBrv = null;
        target.detailsRefresh = null;
    }
}
