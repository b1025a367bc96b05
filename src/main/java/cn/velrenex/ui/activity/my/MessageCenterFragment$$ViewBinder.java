package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

public class MessageCenterFragment$$ViewBinder<T extends MessageCenterFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both views are required: a layout without either id fails here, and the field name
        // appears in the error.
        target.rv_main = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        target.rmfRefresh = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rmf_Refresh, "field 'rmfRefresh'"), R.id.rmf_Refresh, "field 'rmfRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Nulled on unbind, so callbacks arriving after the view is destroyed must check for null.
        target.rv_main = null;
        target.rmfRefresh = null;
    }
}
