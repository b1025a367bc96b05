/*
 * Finds the list view and refresh layout in the given source through ButterKnife's Finder and
 * stores them in the activity's fields, then clears both fields on unbind. The activity reads
 * these fields in initViews and loadData, so bind must run before them.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

/**
 * Describe : 首页推荐商品列表页ViewBinder
 */
public class HomeGoodsListActivity$$ViewBinder<T extends HomeGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks this id, and the quoted text names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
        target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    }

    @Override
    public void unbind(T target) {
        target.lv_main = null;
        target.refresh_Layout = null;
    }
}
