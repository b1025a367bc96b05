/*
 * Binder that ButterKnife.bind uses for GroupListItemView. bind looks up the three required child
 * views by id, casts them into the target's fields, and wires the fl_main container so that clicks
 * reach target.onClick through a debouncing listener. unbind sets the three fields back to null.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;

import com.facebook.drawee.view.SimpleDraweeView;

public class GroupListItemView$$ViewBinder<T extends GroupListItemView> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		target.iv_logo = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'"), R.id.iv_logo, "field 'iv_logo'");
		target.tv_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
		target.mgr_content = (LazyMerryGoRoundView) finder.castView(finder.findRequiredView(source, R.id.mgr_content, "field 'mgr_content'"), R.id.mgr_content, "field 'mgr_content'");

		// findRequiredView fails if fl_main is absent; the description string names the method
		// being bound.
		View view = finder.findRequiredView(source, R.id.fl_main, "method 'onClick'");

		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target)
	{
		target.iv_logo = null;
		target.tv_name = null;
		target.mgr_content = null;
	}
}
