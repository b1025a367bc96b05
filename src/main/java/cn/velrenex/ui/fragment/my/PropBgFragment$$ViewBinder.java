/*
 * Butter Knife binder that fills the fragment's list and refresh-layout fields from an inflated
 * view. bind looks up each id as a required view and casts it to the field's type, and unbind sets
 * both fields back to null.
 */
package cn.velrenex.ui.fragment.my;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class PropBgFragment$$ViewBinder<T extends PropBgFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rv_main = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");

    }

    @Override
    public void unbind(T target){
        // The fragment's callbacks check refresh_Layout for null because of this step.
        target.rv_main = null;
        target.refresh_Layout = null;
    }
}
