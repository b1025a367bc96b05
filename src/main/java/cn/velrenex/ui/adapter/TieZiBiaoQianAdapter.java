/*
 * Shows a list of tag beans, each by its name. The item whose position equals the public select
 * field is drawn with a pink frame and pink text, and every other item is drawn in gray. Row views
 * are reused through a ViewHolder stored as the view's tag. A change to select shows only when the
 * rows are redrawn, because nothing here calls notifyDataSetChanged.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.TieZiBiaoQianBean;

import java.util.List;

public class TieZiBiaoQianAdapter extends BaseAdapter {
	private Context mContext;
	private List<TieZiBiaoQianBean> list;
	/**
	 * Position of the highlighted tag; the default of -1 matches no position, so at first nothing
	 * is highlighted.
	 */
	public int select = -1;

	public TieZiBiaoQianAdapter(Context mContext,List<TieZiBiaoQianBean> list) {
		this.mContext = mContext;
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
	public View getView(final int position, View view, ViewGroup parent) {
		// The cast requires an Activity context. Each time a row is drawn, the view that currently
		// has focus loses it.
		View currentFocus = ((Activity) mContext).getCurrentFocus();
		if (currentFocus != null)
			currentFocus.clearFocus();
		ViewHolder holder = null;
		final TieZiBiaoQianBean bean = list.get(position);
		// A recycled view already carries its holder as its tag; otherwise item_tag is inflated
		// and a new holder is attached.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(mContext, R.layout.item_tag, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
	
		
		holder.tv_name.setText(bean.getName());
		if(select == position){
			holder.rl_main.setBackgroundResource(R.drawable.frame_circular_pink);
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.pink));
		}else{
			holder.rl_main.setBackgroundResource(R.drawable.frame_circular_gray);
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.new_color_gary_66));
		}
		return view;
	}
	class ViewHolder  {
        @Bind(R.id.rl_main)        RelativeLayout rl_main;
        @Bind(R.id.tv_name)        TextView tv_name;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
	}

	
	
}
