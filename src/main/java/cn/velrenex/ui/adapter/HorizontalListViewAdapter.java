/*
 * Shows recommended doctors as items of avatar, name and profession, and marks one item as
 * selected. setSelectIndex only stores a position. getView compares each position against it when
 * the item is bound, so a new selection shows once the list is redrawn. The inflater is fetched
 * once in the constructor and reused for every new item.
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
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 推荐医生横排列表适配器类
 */

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<NewDoctorBean> doctorBeans;
	/**
	 * -1 matches no position, so no item is selected until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public HorizontalListViewAdapter(Context context, List<NewDoctorBean> beans) {
		this.context = context;
		this.doctorBeans = beans;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	@Override
	public int getCount() {
		return doctorBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position rather than the bean, and getItemId also returns the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 进行界面初始化
		View currentFocus = ((Activity)context).getCurrentFocus();
		if(currentFocus != null) {
			currentFocus.clearFocus();
		}
		DoctorHolder holder;
		if (convertView == null) {
			holder = new DoctorHolder();
			convertView = mInflater.inflate(R.layout.tuijian_doctor_item,null);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.tujian_doctor_image);
			holder.name = (TextView) convertView.findViewById(R.id.tujian_doctor_name);
			holder.profession = (TextView) convertView.findViewById(R.id.tujian_doctor_pro);
			convertView.setTag(holder);
		} else {
			holder = (DoctorHolder) convertView.getTag();
		}

		// The selected state is set both ways so a recycled view does not carry over the state of
		// another position.
		if (position == selectIndex) {
			convertView.setSelected(true);
		} else {
			convertView.setSelected(false);
		}
		NewDoctorBean bean = doctorBeans.get(position);
		if (bean != null) {
			// Empty fields are cleared, so a recycled row never keeps the previous doctor's text or
			// image.
			if (!TextUtils.isEmpty(bean.doct_name)) {
				holder.name.setText(bean.doct_name);
			} else {
				holder.name.setText("");
			}
			if (!TextUtils.isEmpty(bean.doct_pro)) {
				holder.profession.setText(bean.doct_pro);
			} else {
				holder.profession.setText("");
			}
			if (!TextUtils.isEmpty(bean.doct_avatar)) {
				holder.avatar.setImageURI(Uri.parse(bean.doct_avatar));
			} else {
				// A null Uri clears the image of a recycled view.
				holder.avatar.setImageURI((Uri) null);
			}
		}
		return convertView;
	}

	private static class DoctorHolder {
		private SimpleDraweeView avatar;
		private TextView name;
		private TextView profession;
	}
}
