/*
 * Supplies list rows for a list of GroupArticleBean posts, one inflated item_tiezi view per row.
 * getView reuses a recycled row through the ViewHolder kept in its tag. It then sets the texts and
 * toggles the badges, image and divider from the bean's fields. Pinned posts get a compact look
 * with the bottom bar and badges hidden. The constructor keeps the caller's list reference, so
 * changes to that list show only after the adapter is told to refresh.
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
import cn.velrenex.dao.ArticleAuthorBean;
import cn.velrenex.dao.GroupArticleBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TieZiAdapter extends BaseAdapter {


	private List<GroupArticleBean> groupArticleBeans = new ArrayList<>();
	private Activity context;

	public TieZiAdapter(Activity context, List<GroupArticleBean> groupArticleBeans) {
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
		// The id is the row index, so it changes whenever items before a row are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View focusedView = context.getCurrentFocus();
		if (null != focusedView) {
			focusedView.clearFocus();
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null parent means the root layout params from the item XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tiezi, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A position past the end of the list returns the view unchanged, showing whatever it held
		// before.
		if (groupArticleBeans.size() > position) {
			GroupArticleBean articleBean = groupArticleBeans.get(position);
			if (articleBean != null) {
				//更新文章作者名字
				ArticleAuthorBean authorBean = articleBean.author;
				if (authorBean != null && !TextUtils.isEmpty(authorBean.loginname)) {
					viewHolder.iv_yonghuming.setText(authorBean.loginname);
				}
				//更新文章标题
				viewHolder.tv_title.setText(articleBean.title);
				//更新文章访问次数
				viewHolder.tv_chakan.setText("" + articleBean.visit_count);

				// The good flag controls jinghua_tag only; the fire check below always decides
				// hot_tag, so a good post with fire 3 shows both badges.
				if (articleBean.good) {
					viewHolder.jinghua_tag.setVisibility(View.VISIBLE);
					viewHolder.hot_tag.setVisibility(View.GONE);
				} else {
					viewHolder.jinghua_tag.setVisibility(View.GONE);
					viewHolder.hot_tag.setVisibility(View.GONE);
				}


				if (articleBean.fire > 0) {
					viewHolder.hot_tag.setVisibility(View.VISIBLE);
				} else {
					viewHolder.hot_tag.setVisibility(View.GONE);
				}

				//设置是否有图显示
				viewHolder.iv_img.setVisibility(articleBean.have_img ? View.VISIBLE : View.GONE);
				// Only row 0 hides the divider, so the first row has no line above it.
				viewHolder.line_article.setVisibility((position == 0) ? View.GONE : View.VISIBLE);

				//判断是否置顶显示
				//true--置顶
				viewHolder.top_while.setVisibility(View.VISIBLE);
				// Pinned rows override the earlier image, badge and divider choices, and top_while
				// stays visible only at position 0. For example, a pinned post at position 2 shows
				// neither top_while nor line_article. The else branch restores iv_top, ll_bottom
				// and the size-16 title for recycled views.
				if (articleBean.top) {
					viewHolder.top_while.setVisibility((position == 0) ? View.VISIBLE : View.GONE);
					viewHolder.iv_top.setVisibility(View.VISIBLE);
					viewHolder.iv_img.setVisibility(View.GONE);
					viewHolder.ll_bottom.setVisibility(View.GONE);
					viewHolder.jinghua_tag.setVisibility(View.GONE);
					viewHolder.hot_tag.setVisibility(View.GONE);
					viewHolder.line_article.setVisibility(View.GONE);
					viewHolder.tv_title.setTextSize(14f);
				} else {
					viewHolder.iv_top.setVisibility(View.GONE);
					viewHolder.ll_bottom.setVisibility(View.VISIBLE);
					viewHolder.tv_title.setTextSize(16f);
				}


				// The type icon appears only when t_type is nonzero and the image URI is
				// non-empty; otherwise it is hidden, so a recycled row drops its old icon.
				if (articleBean.t_type != 0 && !TextUtils.isEmpty(articleBean.t_type_img)) {
					viewHolder.iv_tag.setImageURI(Uri.parse(articleBean.t_type_img));
					viewHolder.iv_tag.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_tag.setVisibility(View.GONE);
				}
				// The empty-string concatenation passes a String, because TextView.setText(int)
				// would treat a bare int as a resource id.
				viewHolder.tv_huifu.setText("" + articleBean.reply_count);
				viewHolder.tv_time.setText(articleBean.friendly_date);
			}

		}

		return convertView;
	}

	/**
	 * Holds the row's views, which ButterKnife fills in the constructor through the generated
	 * binder, so getView avoids repeated lookups.
	 */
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
