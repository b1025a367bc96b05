/*
 * Lists option beans, each shown as an image loaded from the bean's image URI and its name. The
 * text is dimmed when the bean is marked invalid. setData swaps the whole list and asks the
 * attached view to redraw. getView reuses row views through a ViewHolder tag and hides the row
 * container for any position past the end of the list.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.BingChengXuanXiangBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class YiYuanOptionAdapter extends BaseAdapter {
	private Context mContext;
	private List<BingChengXuanXiangBean> list;

	public YiYuanOptionAdapter(Context mContext,List<BingChengXuanXiangBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Replaces the list reference; notifyDataSetChanged makes the view query getCount again and
	 * redraw its rows.
	 */
	public void setData(List<BingChengXuanXiangBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
		View currentFocus = ((Activity) mContext).getCurrentFocus();
		if (currentFocus != null)
			currentFocus.clearFocus();
		ViewHolder holder = null;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(mContext, R.layout.item_tianjiaxuanxiang, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		// A position beyond the list still returns a row, but its ll_main is set to GONE instead
		// of reading past the end.
		if(position < list.size()){

			BingChengXuanXiangBean bean = list.get(position);

			holder.ll_main.setVisibility(View.VISIBLE);
			// A null image string clears the image, so a recycled row does not keep its old
			// picture.
			if(bean.getObj_img()!=null)
				holder.iv_img.setImageURI(Uri.parse(bean.getObj_img()));
			else
				holder.iv_img.setImageURI((Uri) null);

			holder.tv_text.setText(bean.getObj_name());
			// An is_valid of 0 uses the lighter gray; any other value uses the notes color.
			if(bean.getIs_valid()==0){
				holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.font_lighter_gray));
			}else{
				holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.light_notes_color));
			}
		}else {
			holder.ll_main.setVisibility(View.GONE);
		}
	
		
	
		return view;
	}
	class ViewHolder  {
        @Bind(R.id.iv_img)     SimpleDraweeView iv_img;
        @Bind(R.id.tv_text)	    TextView tv_text;
        @Bind(R.id.ll_main)	    LinearLayout ll_main;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
	}

	
	
}
