/*
 * Lists group types (QuanZiTypeBean) as rows of item_group_type and highlights one selected row.
 * selectItem holds the highlighted position, starting at 0. setPosition stores a new position and
 * redraws, while setSelectItem only stores it, so that change shows at the next redraw. getView
 * gives the selected row pink text, a visible v_pink marker and a white background, and gives
 * every other row the notes color, the background color and an invisible marker.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiTypeBean;

import java.util.List;

public class GroupTypeAdapter extends BaseAdapter {
	private List<QuanZiTypeBean> list;
	private Context mContext;
	private Resources mResources;
	/**
	 * Position of the highlighted row; a value outside 0 to count-1 matches no row, so nothing is
	 * highlighted.
	 */
	private int selectItem = 0;

	public GroupTypeAdapter(Context mContext, List<QuanZiTypeBean> list) {
		this.mContext = mContext;
		this.list = list;
		this.mResources = mContext.getResources();
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Selects the row and repaints the list.
	 */
	public void setPosition(int position) {
		setSelectItem(position);
		// notifyDataSetChanged makes the list call getView again, so the old and new selected rows
		// both repaint.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View currentFocus = ((Activity) mContext).getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		// getItem goes straight to list.get, so the position must be within the list.
		QuanZiTypeBean bean = (QuanZiTypeBean) getItem(position);
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_group_type, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder.tv_content.setText(bean.getName());
		// Both branches set the text color, marker visibility and background, because a recycled
		// row may carry the other state's styling.
		if (position == selectItem) {
			holder.tv_content.setTextColor(mResources.getColor(R.color.pink));
			holder.v_pink.setVisibility(View.VISIBLE);
			holder.ll_main.setBackgroundColor(mResources.getColor(R.color.white));
		} else {
			holder.tv_content.setTextColor(mResources.getColor(R.color.light_notes_color));
			holder.ll_main.setBackgroundColor(mResources.getColor(R.color.background));
			// INVISIBLE keeps the marker's space, so the text stays in the same place whether or
			// not a row is selected.
			holder.v_pink.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.v_pink)
		View v_pink;
		@Bind(R.id.tv_content)
		TextView tv_content;
		@Bind(R.id.ll_main)
		LinearLayout ll_main;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
