/*
 * Connects GroupTypeAdapter.ViewHolder's three fields to the views of a group type row and clears
 * them on unbind. v_pink is a plain View assigned without a cast, while tv_content and ll_main are
 * cast to their declared types.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GroupTypeAdapter$ViewHolder$$ViewBinder<T extends GroupTypeAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.v_pink, "field 'v_pink'");
		target.v_pink = view;
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
		target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
		view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
		target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
	}

	@Override
	public void unbind(T target) {
		target.v_pink = null;
		target.tv_content = null;
		target.ll_main = null;
	}
}
