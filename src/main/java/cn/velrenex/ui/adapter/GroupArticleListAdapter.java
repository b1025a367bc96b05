/*
 * Lists forum topics (TopicInfoBean) in rows inflated from item_tiezi. getView recycles rows
 * through the ViewHolder stored in the view tag and copies in the author name, title, visit and
 * reply counts and date. It also toggles the tag icons, the image marker and the separator line
 * from the bean's flags. The list is the caller's own instance, so the adapter shows whatever it
 * holds at the next redraw.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.TopicInfoBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GroupArticleListAdapter extends BaseAdapter {

	private List<TopicInfoBean> groupArticleBeans = new ArrayList<>();
	private Activity context;

	public GroupArticleListAdapter(Activity context, List<TopicInfoBean> groupArticleBeans) {
		this.context = context;
		this.groupArticleBeans = groupArticleBeans;
	}

	@Override
	public int getCount() {
		return groupArticleBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return groupArticleBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Clears focus from the activity's focused view before each row is drawn.
		View currentFocus = context.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}

		ViewHolder holder;
		// Only a fresh row inflates the layout and binds the holder; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tiezi, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When the position is past the list end or the entry is null, the row is returned without
		// any of its fields being set.
		if (groupArticleBeans.size() > position) {
			TopicInfoBean bean = groupArticleBeans.get(position);
			if (bean != null) {
				AuthorBean authorBean = bean.author;
				if (authorBean != null && !TextUtils.isEmpty(authorBean.loginname)) {// 作者
					holder.iv_yonghuming.setText(authorBean.loginname);
				}

				holder.tv_title.setText(bean.title);
				// Concatenating with an empty string yields text for any field type, which avoids
				// setText's int resource-id overload.
				holder.tv_chakan.setText(bean.visit_count + "");

				// 精华、热帖标签
				if (bean.good) {
					// jinghua_tag follows good. The fire check just below sets hot_tag again in
					// every case, so fire alone decides it. For example, good true with fire 3
					// shows both tags.
					holder.jinghua_tag.setVisibility(View.VISIBLE);
					holder.hot_tag.setVisibility(View.GONE);
				} else {
					holder.jinghua_tag.setVisibility(View.GONE);
					holder.hot_tag.setVisibility(View.GONE);
				}
				if (bean.fire > 0) {
					holder.hot_tag.setVisibility(View.VISIBLE);
				} else {
					holder.hot_tag.setVisibility(View.GONE);
				}

				if (bean.have_img) {
					holder.iv_img.setVisibility(View.VISIBLE);
				} else {
					holder.iv_img.setVisibility(View.GONE);
				}

				// Only the first row hides the separator line: position 0 shows none, while
				// position 1 and later show it.
				if (position == 0) {
					holder.line_article.setVisibility(View.GONE);
				} else {
					holder.line_article.setVisibility(View.VISIBLE);
				}

				// The type icon needs both a non-zero t_type and a non-empty image URL, and either
				// one missing hides it. This way an empty string is never parsed as a Uri.
				if (bean.t_type != 0 && !TextUtils.isEmpty(bean.t_type_img)) {
					holder.iv_tag.setImageURI(Uri.parse(bean.t_type_img));
					holder.iv_tag.setVisibility(View.VISIBLE);
				} else {
					holder.iv_tag.setVisibility(View.GONE);
				}
				holder.tv_huifu.setText(bean.reply_count + "");
				holder.tv_time.setText(bean.friendly_date);
			}
		}
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.line_article)
		View line_article;
		@Bind(R.id.top_while)
		View top_while;
		@Bind(R.id.iv_top)
		ImageView iv_top;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.iv_tag)
		SimpleDraweeView iv_tag;
		@Bind(R.id.iv_img)
		ImageView iv_img;
		@Bind(R.id.iv_yonghuming)
		TextView iv_yonghuming;
		@Bind(R.id.tv_chakan)
		TextView tv_chakan;
		@Bind(R.id.tv_huifu)
		TextView tv_huifu;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.ll_bottom)
		LinearLayout ll_bottom;
		@Bind(R.id.jinghua_tag)
		ImageView jinghua_tag;
		@Bind(R.id.hot_tag)
		ImageView hot_tag;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
