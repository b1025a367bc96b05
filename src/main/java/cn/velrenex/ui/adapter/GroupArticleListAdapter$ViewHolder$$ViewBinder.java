/*
 * Connects the thirteen fields of GroupArticleListAdapter.ViewHolder to the views of an inflated
 * article row. bind resolves each id in turn from the source. unbind nulls every field that bind
 * set, so a holder released through it keeps no reference to the row.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GroupArticleListAdapter$ViewHolder$$ViewBinder<T extends GroupArticleListAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// line_article and top_while are declared as plain View, so the found view is assigned
		// directly. The remaining fields go through castView to reach their declared types.
		view = finder.findRequiredView(source, R.id.line_article, "field 'line_article'");
		target.line_article = view;
		view = finder.findRequiredView(source, R.id.top_while, "field 'top_while'");
		target.top_while = view;
		// Each lookup is required, so the bound row must contain every one of these ids, or bind
		// fails with the description string naming the field.
		view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top'");
		target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
		target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
		view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
		target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
		view = finder.findRequiredView(source, R.id.iv_yonghuming, "field 'iv_yonghuming'");
		target.iv_yonghuming = finder.castView(view, R.id.iv_yonghuming, "field 'iv_yonghuming'");
		view = finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'");
		target.tv_chakan = finder.castView(view, R.id.tv_chakan, "field 'tv_chakan'");
		view = finder.findRequiredView(source, R.id.tv_huifu, "field 'tv_huifu'");
		target.tv_huifu = finder.castView(view, R.id.tv_huifu, "field 'tv_huifu'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
		target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
		target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
		view = finder.findRequiredView(source, R.id.jinghua_tag, "field 'jinghua_tag'");
		target.jinghua_tag = finder.castView(view, R.id.jinghua_tag, "field 'jinghua_tag'");
		view = finder.findRequiredView(source, R.id.hot_tag, "field 'hot_tag'");
		target.hot_tag = finder.castView(view, R.id.hot_tag, "field 'hot_tag'");
	}

	@Override
	public void unbind(T target) {
		// Clears the fields in the same order bind set them; the holder's views are usable again
		// only after another bind.
		target.line_article = null;
		target.top_while = null;
		target.iv_top = null;
		target.tv_title = null;
		target.iv_tag = null;
		target.iv_img = null;
		target.iv_yonghuming = null;
		target.tv_chakan = null;
		target.tv_huifu = null;
		target.tv_time = null;
		target.ll_bottom = null;
		target.jinghua_tag = null;
		target.hot_tag = null;
	}
}
