/*
 * Shows at most five entries from a list of PaiHangBean as items with an avatar and a login name.
 * getCount caps the count at five, so getView and getItem are only asked for the first five
 * positions and the rest of the list never appears.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.PaiHangBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 管理员横排列表适配器类
 */

public class GuanLiYuanHengAdapter extends BaseAdapter {
	private Activity activity;
	private List<PaiHangBean> list;

	public GuanLiYuanHengAdapter(Activity activity, List<PaiHangBean> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// For example, a list of 8 gives 5 and a list of 3 gives 3.
		return list.size() > 5 ? 5 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 进行界面初始化
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		PaiHangBean bean = list.get(position);
		ViewHolder holder;
		// 判断convertView是否为空,如果为空,创建新的,如果不为空,复用此对象去显示需要的数据
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// The two lookups run once for each inflated view; a reused view gets them from the
			// holder in its tag.
			convertView = View.inflate(activity,
					R.layout.item_guanliyuan_heng, null);
			holder = new ViewHolder();
			holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		if(bean != null) {
			// The avatar string is parsed as it is, without the image suffix some other adapters
			// append.
			holder.icon.setImageURI(Uri.parse(bean.getAvatar()));
			holder.name.setText(bean.getLoginname());
		}


		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView icon;
		TextView name;
	}
}
