/*
 * Connects a TopicListFragment to its views. bind finds each required view by id in the source,
 * casts it to RecyclerView or HybRefreshLayout and stores it on the target's field. unbind sets
 * both fields back to null, so the fragment no longer holds its views.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class TopicListFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.group.TopicListFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
		target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
		view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
		target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
	}

	@Override
	public void unbind(T target) {
		target.rv_main = null;
		target.refresh_Layout = null;
	}
}
