/*
 * Shows a ranking of RankBean entries as rows of item_paihang_shu, in list order. getView fills
 * the avatar, name, score and the topic, essence and check-in counts, then marks the rank. The
 * first three positions show a trophy image, and later positions show their one-based rank as
 * text. GroupRankViewHolder finds the row's views once per inflation and stays in the row's tag
 * for reuse.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.RankBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GroupRankAdapter extends BaseAdapter {
	private List<RankBean> list;
	private Activity activity;

	public GroupRankAdapter(Activity activity, List<RankBean> list) {
		this.activity = activity;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		// The bean is read before the row is prepared, so the position must be inside the list or
		// get throws.
		RankBean bean = list.get(position);
		GroupRankViewHolder groupRankViewHolder;
		if (convertView != null) {
			groupRankViewHolder = (GroupRankViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.item_paihang_shu, null);
			groupRankViewHolder = new GroupRankViewHolder(convertView);
			convertView.setTag(groupRankViewHolder);
		}

		ImageLoader.loadImage(groupRankViewHolder.avatar, bean.getAvatar());
		// Each value is concatenated with an empty string, so numbers become text rather than
		// resource ids and a null value shows as the text null.
		groupRankViewHolder.name.setText(bean.getName() + "");
		groupRankViewHolder.score.setText(bean.getScore() + "");
		groupRankViewHolder.topic.setText(bean.getTopic() + "");
		groupRankViewHolder.essence.setText(bean.getTopic_jing() + "");
		groupRankViewHolder.checkin.setText(bean.getCheckin() + "");

		// The rank comes from the position, not from the bean, so the list order is the ranking.
		// Positions 0, 1 and 2 map to the first, second and third trophy drawables.
		if (position < 3) {
			groupRankViewHolder.rankLayout.setVisibility(View.GONE);
			// Both branches set the visibility of both rank views, because a recycled row may
			// arrive styled by the other branch.
			groupRankViewHolder.rankIcon.setVisibility(View.VISIBLE);
			switch (position) {
			case 0:
				groupRankViewHolder.rankIcon.setImageResource(R.drawable.ico_jiangbei_one);
				break;
			case 1:
				groupRankViewHolder.rankIcon.setImageResource(R.drawable.ico_jiangbei_two);
				break;
			case 2:
				groupRankViewHolder.rankIcon.setImageResource(R.drawable.ico_jiangbei_three);
				break;
			}
		} else {
			groupRankViewHolder.rankIcon.setVisibility(View.GONE);
			groupRankViewHolder.rankLayout.setVisibility(View.VISIBLE);
			// Example: position 3 shows "4". Since + is left-associative, position + 1 is added
			// before the concatenation with the empty string.
			groupRankViewHolder.rank.setText(position + 1 + "");
		}

		return convertView;
	}

	/**
	 * Keeps the row's views found by id so recycled rows skip findViewById. Each cast assumes the
	 * layout's view type at that id.
	 */
	private class GroupRankViewHolder {
		SimpleDraweeView avatar;
		TextView name;
		TextView score;
		TextView topic;
		TextView essence;
		TextView checkin;
		TextView rank;
		ImageView rankIcon;
		LinearLayout rankLayout;

		public GroupRankViewHolder(View view) {
			avatar = (SimpleDraweeView) view.findViewById(R.id.iv_touxiang);
			name = (TextView) view.findViewById(R.id.tv_name);
			score = (TextView) view.findViewById(R.id.tv_gongxian);
			topic = (TextView) view.findViewById(R.id.tv_huati);
			essence = (TextView) view.findViewById(R.id.tv_jinghua);
			checkin = (TextView) view.findViewById(R.id.tv_qiandao);
			rank = (TextView) view.findViewById(R.id.tv_paiming);
			rankIcon = (ImageView) view.findViewById(R.id.iv_paiming);
			rankLayout = (LinearLayout) view.findViewById(R.id.ll_paiming);
		}
	}
}
