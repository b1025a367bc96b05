/*
 * Builds the rows of a list showing the entries recorded for one day. getView reuses or inflates a
 * row, caches its three child views in an ItemViews holder, and fills them from the DayAddItemBean
 * at that position. The numeric type field picks a fixed title and icon, and for three types it
 * also picks fixed content text. Every row starts by clearing whichever view holds focus in the
 * hosting Activity.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.DayAddItemBean;
import cn.velrenex.listener.SleepTogListener;

import java.util.ArrayList;

/***
 * 
 * 今日总表adapter
 * 
 * 
 */
public class DayAddListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shows
	 * whatever that list holds whenever the list is redrawn.
	 */
	private ArrayList<DayAddItemBean> dayAddItemBeans = new ArrayList<DayAddItemBean>();
	private Context context;
	private SleepTogListener sleepTogListener;

	public DayAddListAdapter(Context context, ArrayList<DayAddItemBean> dayAddItemBeans, SleepTogListener listener) {
		this.context = context;
		this.dayAddItemBeans = dayAddItemBeans;
		this.sleepTogListener = listener; 
	}

	@Override
	public int getCount() {
		return dayAddItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return dayAddItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids follow list order and are not tied to
		// any bean.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Casts the context to Activity, so the adapter must be built with an Activity context.
		// Otherwise this line throws ClassCastException on the first row drawn.
		View view1 = ((Activity) context).getCurrentFocus();// 此处获取焦点之后消除焦点
		if (view1 != null) {
			view1.clearFocus();
		}
		ItemViews itemViews;
		// A recycled row already carries its ItemViews in the tag, so the findViewById lookups
		// only run when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.day_add_item_layout, null);
			itemViews = new ItemViews();
			itemViews.icon = (ImageView) convertView.findViewById(R.id.day_add_item_icon);
			itemViews.title = (TextView) convertView.findViewById(R.id.day_add_item_title);
			itemViews.content = (TextView) convertView.findViewById(R.id.day_add_item_content);
			convertView.setTag(itemViews);
		} else {
			itemViews = (ItemViews) convertView.getTag();
		}
		// Positions past the end of the list skip filling and return the row as it is.
		if (dayAddItemBeans.size() > position) {
			DayAddItemBean bean = dayAddItemBeans.get(position);
			// The content is reset to msg or to an empty string first, so a recycled row never
			// keeps the previous bean's text. Types 1, 7 and 9 then overwrite it below.
			if (!TextUtils.isEmpty(bean.msg)) {
				itemViews.content.setText(bean.msg);
			} else {
				itemViews.content.setText("");
			}
			switch (bean.type) {
			case 1:
				itemViews.title.setText("基础体温");
				itemViews.icon.setBackgroundResource(R.drawable.bbt_icon_select);
				// Appends the unit to msg directly, so a msg of "36.5" shows as "36.5℃".
				itemViews.content.setText(bean.msg + "℃");
				break;
			case 2:
				itemViews.title.setText("B超测排");
				itemViews.icon.setBackgroundResource(R.drawable.btest_icon_select);
				break;
			case 3:
				itemViews.title.setText("白带");
				itemViews.icon.setBackgroundResource(R.drawable.baidai_icon_select);
				break;
			case 4:
				itemViews.title.setText("症状");
				itemViews.icon.setBackgroundResource(R.drawable.zhengzhuang_icon_select);
				break;
			case 5:
				itemViews.title.setText("检查");
				itemViews.icon.setBackgroundResource(R.drawable.censor_icon);
				break;
			case 6:
				itemViews.title.setText("手术");
				itemViews.icon.setBackgroundResource(R.drawable.surgery_icon);
				break;
			case 7:
				itemViews.title.setText("同房");
				itemViews.icon.setBackgroundResource(R.drawable.sleeptogether_icon_select);
				itemViews.content.setText("是");
				break;
			case 8:
				itemViews.title.setText("排卵试纸");
				itemViews.icon.setBackgroundResource(R.drawable.shizhi_icon_select);
				break;
			case 9:
				itemViews.title.setText("叶酸");
				itemViews.icon.setBackgroundResource(R.drawable.yesuan_icon_select);
				itemViews.content.setText("已服用");
				break;
			case 10:
				itemViews.title.setText("早早孕试纸");
				itemViews.icon.setBackgroundResource(R.drawable.zaozaoyun_icon_select);
				break;
			// Types outside 1 to 10 set no title or icon.
			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView can reach them through the row tag.
	 */
	private class ItemViews {
		ImageView icon;
		TextView title;
		TextView content;
	}
}
