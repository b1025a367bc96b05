/*
 * Copies three views from an inflated layout into the matching fields of a MySaveFoundFragment,
 * and clears those fields again. bind looks up each view by resource id and casts it to the
 * field's type. unbind sets all three fields to null, so the fragment no longer reaches the views
 * afterwards.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class MySaveFoundFragment$$ViewBinder<T extends MySaveFoundFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup: a layout that lacks this id fails here with the quoted field
        // name, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.found_dayread_article_list, "field 'customListView'");
        target.customListView = finder.castView(view, R.id.found_dayread_article_list, "field 'customListView'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        view = finder.findRequiredView(source, R.id.rl_null, "field 'nothing_alert_layout'");
        target.nothing_alert_layout = finder.castView(view, R.id.rl_null, "field 'nothing_alert_layout'");
    }

    @Override
    public void unbind(T target) {
        target.customListView = null;
        target.refresh_Layout = null;
        target.nothing_alert_layout = null;
    }
}
