/*
 * Wires the views of a BaseWebActivity layout into the activity's fields and connects clicks to
 * its onViewClick method. bind looks up each view by id, casts it to the field's type and stores
 * it. It then gives four controls (iv_share, iv_article_share, tv_close and iv_left) listeners
 * that forward to onViewClick. unbind clears the same fields so the activity stops holding its
 * views.
 */
package cn.velrenex.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Generic over T so that subclasses of BaseWebActivity reuse this binder and keep their own type
 * in the onViewClick calls.
 */
public class BaseWebActivity$$ViewBinder<T extends BaseWebActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is not in the layout, and the description string
		// becomes part of that error, so every bound view here must exist in the layout.
		view = finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'");
		target.pwv_WebView = finder.castView(view, R.id.pwv_WebView, "field 'pwv_WebView'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.iv_question, "field 'iv_question'");
		target.iv_question = finder.castView(view, R.id.iv_question, "field 'iv_question'");
		view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
		target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
		// DebouncingOnClickListener ignores further clicks until the current one has been
		// dispatched, so a double tap does not, for example, open the share dialog twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override public void doClick(View view) {
		       ((T) target).onViewClick(view);
		    }
		});
		view = finder.findRequiredView(source, R.id.iv_article_share, "field 'iv_article_share' and method 'onViewClick'");
		target.iv_article_share = finder.castView(view, R.id.iv_article_share, "field 'iv_article_share'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override public void doClick(View view) {
		       ((T) target).onViewClick(view);
		    }
		});
		view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
		target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
		target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
		view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClick'");
		target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override public void doClick(View view) {
		       ((T) target).onViewClick(view);
		    }
		});
		view = finder.findRequiredView(source, R.id.omp_view, "field 'omp_view'");
		target.omp_view = finder.castView(view, R.id.omp_view, "field 'omp_view'");
		// iv_left has no field, only a listener, which is why unbind does not touch it.
		view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override public void doClick(View view) {
		       ((T) target).onViewClick(view);
		    }
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; listeners set in bind stay on the views and still reference
		// the target.
		target.pwv_WebView = null;
		target.tv_title = null;
		target.iv_question = null;
		target.iv_share = null;
		target.iv_article_share = null;
		target.iv_phone = null;
		target.tv_right = null;
		target.tv_close = null;
		target.omp_view = null;
	}
}
