/*
 * Shows a list of image URL strings as square grid cells. The constructor computes one side length
 * from the screen width. getView applies that size to each cell, then loads the URL with
 * AppConfig.IMAGE_SUFFIX appended. The Context and String[] constructors both end in the Activity
 * constructor.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;

public class HaoGridImageAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<String> data;
	private int width = 0;

	public HaoGridImageAdapter(Activity context, ArrayList<String> data) {
		this.context = context;
		this.data = data;
		// The side is getScreenWidth minus dip2px of 100, divided by 3 with integer division. For
		// example, 1080 and 300 give (1080 - 300) / 3 = 260.
		width = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 100.0F)) / 3;
	}

	/**
	 * The context must be an Activity, as for the constructor above.
	 */
	public HaoGridImageAdapter(Context context, ArrayList<String> data) {
		// This cast throws ClassCastException if the context is not an Activity.
		this((Activity) context, data);
	}

	public HaoGridImageAdapter(Activity context, String[] data) {
		// The array is copied into a new ArrayList, so later writes to the array do not reach the
		// adapter.
		this(context, new ArrayList<String>(Arrays.asList(data)));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the URL at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 进行界面初始化
		View currentFocus = context.getCurrentFocus();
		if(currentFocus != null) {
			currentFocus.clearFocus();
		}
		GridImageHolder holder = null;

		// 判断convertView是否为空,如果为空,创建新的,如果不为空,复用此对象去显示需要的数据
		if (convertView == null) {
			holder = new GridImageHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_image_item, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.gridimage_item);
			convertView.setTag(holder);
		} else {
			holder = (GridImageHolder) convertView.getTag();
		}

		// 设置图片宽高
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
		holder.image.setLayoutParams(lp);

		// 加载网络图片
		if(!CommonUtils.isEmpty(data) && data.size() > position && !TextUtils.isEmpty(data.get(position))) {
			holder.image.setImageURI(Uri.parse(data.get(position) + AppConfig.IMAGE_SUFFIX));
		}
		return convertView;
	}

	class GridImageHolder {
		SimpleDraweeView image;
	}
}
