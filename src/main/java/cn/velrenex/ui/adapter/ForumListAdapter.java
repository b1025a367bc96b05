/*
 * Feeds a ListView with forum rooms from a caller-owned list of ForumListBean, drawing each row
 * from item_forum_list. getView reuses a recycled row through the ViewHolder kept in its tag. It
 * then fills the avatar, title, notice and online count, and picks the label texts, badge
 * background and number colors from the room state. The list is held by reference, so edits to it
 * appear only after the adapter is refreshed.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.ForumListBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ForumListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ForumListBean> mList;

	public ForumListAdapter(Context context, List<ForumListBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row drawn takes focus away from whatever view holds it in the host activity.
		// mContext must be an Activity, or this cast throws.
		View currentFocus = ((Activity) mContext).getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		ViewHolder holder;
		// A non-null convertView came from an earlier call, so its tag already holds the bound
		// ViewHolder. Only new rows inflate the layout and run the view lookups.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_forum_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ForumListBean bean = (ForumListBean) getItem(position);
		// An empty URL clears the image instead of parsing an empty Uri.
		if (!TextUtils.isEmpty(bean.getShow_img())) {
			holder.iv_avatar.setImageURI(Uri.parse(bean.getShow_img()));
		} else {
			holder.iv_avatar.setImageURI((Uri) null);
		}
		holder.tv_title.setText(bean.getRoom_name());
		holder.tv_content.setText(bean.getRoom_notice());
		// Appending an empty string turns the count into text; an int passed alone would go to the
		// setText overload that expects a string resource id.
		holder.tv_number.setText(bean.getOnline_user_count() + "");
		// States 1, 2 and 3 each set both labels, the left badge background, and one color shared
		// by the count and the right label. States 1 and 2 share the right label text, and state 3
		// uses a different one.
		switch (bean.getState()) {
		case 1:
			holder.tv_type_left.setText("进行中");
			holder.tv_type_right.setText("在线");
			holder.tv_type_left.setBackgroundResource(R.drawable.corners_pink_solid_360);
			holder.tv_number.setTextColor(ContextCompat.getColor(mContext, R.color.pink_center));
			holder.tv_type_right.setTextColor(ContextCompat.getColor(mContext, R.color.pink_center));
			break;
		case 2:
			holder.tv_type_left.setText("预热中");
			holder.tv_type_right.setText("在线");
			holder.tv_type_left.setBackgroundResource(R.drawable.corners_yellow_solid_360);
			holder.tv_number.setTextColor(ContextCompat.getColor(mContext, R.color.forum_bg_yellow));
			holder.tv_type_right.setTextColor(ContextCompat.getColor(mContext, R.color.forum_bg_yellow));
			break;
		case 3:
			holder.tv_type_left.setText("已结束");
			holder.tv_type_right.setText("参与");
			holder.tv_type_left.setBackgroundResource(R.drawable.corners_gray_solid_360);
			holder.tv_number.setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
			holder.tv_type_right.setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
			break;
		}
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.iv_avatar)
		SimpleDraweeView iv_avatar;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_type_left)
		TextView tv_type_left;
		@Bind(R.id.tv_content)
		TextView tv_content;
		@Bind(R.id.tv_number)
		TextView tv_number;
		@Bind(R.id.tv_type_right)
		TextView tv_type_right;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
