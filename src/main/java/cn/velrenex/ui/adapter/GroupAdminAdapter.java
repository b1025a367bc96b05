/*
 * Shows group administrators as avatar-and-name rows from a list of RankBean, reusing recycled
 * rows through an AdminViewHolder kept in each view's tag. getView rebinds both fields on every
 * call, so a recycled row never keeps the previous admin's avatar or name.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.RankBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 圈子管理员的头像和名字，点击由列表的 OnItemClickListener 处理。
 */
public class GroupAdminAdapter extends BaseAdapter {
	/**
	 * Stored as given; count and rows follow this list, so callers must notify the adapter after
	 * changing it.
	 */
	private List<RankBean> list;
	private Context context;

	public GroupAdminAdapter(Context context, List<RankBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankBean bean = list.get(position);
		AdminViewHolder holder;
		if (convertView != null) {
			// Rows reaching here were inflated and tagged in the else branch, so the tag is an
			// AdminViewHolder.
			holder = (AdminViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_group_admin, null);
			holder = new AdminViewHolder(convertView);
			convertView.setTag(holder);
		}
		ImageLoader.loadImage(holder.avatar, bean.getAvatar());
		holder.name.setText(bean.getName());
		return convertView;
	}

	private class AdminViewHolder {
		SimpleDraweeView avatar;
		TextView name;

		public AdminViewHolder(View view) {
			avatar = (SimpleDraweeView) view.findViewById(R.id.group_admin_avatar);
			name = (TextView) view.findViewById(R.id.group_admin_name);
		}
	}
}
