/*
 * Shows diary entries as list rows, each built from a DiaryListBean. getView reuses or inflates
 * item_diary_list and keeps a ButterKnife-bound ViewHolder in the row tag. The isCollection flag
 * chosen at construction decides where the avatar and name come from. Image URLs are split onto a
 * disabled grid, so taps on the grid fall through to the list item.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.DiaryListBean;
import cn.velrenex.util.AppConfig;
import cn.velrenex.view.gridview.HaoGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

public class DiaryListAdapter extends BaseAdapter {

	private Context mContext;
	private  List<DiaryListBean> mList;
	/**
	 * When true and the bean has an author object, the avatar and name come from that object.
	 * Otherwise they come from the bean's flat author_avatar and author_name fields.
	 */
	private boolean isCollection;
	
	public DiaryListAdapter(Context context,List<DiaryListBean> mList,boolean isCollection) {
		this.mContext  = context;
		this.mList = mList;
		this.isCollection = isCollection;
		
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// A recycled row already holds its ViewHolder in the tag, so views are only inflated and
		// bound for a new row.
		if(convertView != null){
			viewHolder = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(mContext, R.layout.item_diary_list,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		
		DiaryListBean bean = mList.get(position);
		// A collection bean whose author is null also takes the else branch and uses the flat
		// fields.
		if (isCollection && bean.getAuthor() != null) {
			if (!TextUtils.isEmpty(bean.getAuthor().avatar)) {
				
				viewHolder.iv_logo.setImageURI(Uri.parse(bean.getAuthor().avatar + AppConfig.AVATAR_SUFFIX));
			} else {
				// Clears the image when there is no avatar, so a recycled row does not keep the
				// previous author's picture.
				viewHolder.iv_logo.setImageURI((Uri) null);
			}
			viewHolder.tv_name.setText(bean.getAuthor().loginname);
		} else {
			if (!TextUtils.isEmpty(bean.getAuthor_avatar())) {
				viewHolder.iv_logo.setImageURI(Uri.parse(bean.getAuthor_avatar() + AppConfig.AVATAR_SUFFIX));
			} else {
				viewHolder.iv_logo.setImageURI((Uri) null);
			}
			viewHolder.tv_name.setText(bean.getAuthor_name());
		}
		viewHolder.tv_time.setText(bean.getFriendly_date());
		viewHolder.tv_content.setText(bean.getContent());
		viewHolder.tv_title.setText(bean.getTitle());
		viewHolder.tv_tag.setText(bean.getTags());
		if (!TextUtils.isEmpty(bean.getImgs())) {
			// Splits on a single comma, so "a.jpg,b.jpg" becomes a two-item list for the grid
			// adapter.
			List<String> imgs = Arrays.asList(bean.getImgs().split("[,]"));
			ItemImgsAdapter imgsAdapter = new ItemImgsAdapter(mContext, imgs, 3);
			viewHolder.gv_imgs.setAdapter(imgsAdapter);
			viewHolder.gv_imgs.setVisibility(View.VISIBLE);
		} else {
			viewHolder.gv_imgs.setVisibility(View.GONE);
		}
		// Concatenating with "" turns the counts into text, so setText does not treat them as
		// resource ids.
		viewHolder.tv_see.setText(bean.getVisit_count() + "" );
		viewHolder.tv_reply.setText(bean.getReply_count() + "" );
		viewHolder.gv_imgs.setClickable(false);
		// 禁用图片网格，使点击事件交给列表项处理
		viewHolder.gv_imgs.setPressed(false);
		viewHolder.gv_imgs.setEnabled(false);
		
		return convertView;
	}

	class ViewHolder{

		@Bind(R.id.iv_logo) SimpleDraweeView iv_logo;
		@Bind(R.id.tv_name) TextView tv_name;
		@Bind(R.id.tv_time) TextView tv_time;
		@Bind(R.id.tv_content) TextView tv_content;
		@Bind(R.id.tv_title) TextView tv_title;
		@Bind(R.id.tv_tag) TextView tv_tag;
		@Bind(R.id.gv_imgs) HaoGridView gv_imgs;
		@Bind(R.id.tv_see) TextView tv_see;
		@Bind(R.id.tv_reply) TextView tv_reply;

		ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id of 0.
		return 0;
	}

}
