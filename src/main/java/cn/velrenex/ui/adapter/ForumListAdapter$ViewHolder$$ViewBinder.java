/*
 * Connects the fields of ForumListAdapter.ViewHolder to the views of an inflated forum row. bind
 * looks up six views by id and assigns them to the holder. unbind clears the same six fields, so
 * the holder stops referring to that row.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ForumListAdapter$ViewHolder$$ViewBinder<T extends ForumListAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup uses findRequiredView, so a row missing any of these ids makes bind fail
		// with the field named by the description string. castView then gives the found view the
		// field's declared type.
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
		target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.tv_type_left, "field 'tv_type_left'");
		target.tv_type_left = finder.castView(view, R.id.tv_type_left, "field 'tv_type_left'");
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
		target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
		view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
		target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
		view = finder.findRequiredView(source, R.id.tv_type_right, "field 'tv_type_right'");
		target.tv_type_right = finder.castView(view, R.id.tv_type_right, "field 'tv_type_right'");
	}

	@Override
	public void unbind(T target) {
		target.iv_avatar = null;
		target.tv_title = null;
		target.tv_type_left = null;
		target.tv_content = null;
		target.tv_number = null;
		target.tv_type_right = null;
	}
}
