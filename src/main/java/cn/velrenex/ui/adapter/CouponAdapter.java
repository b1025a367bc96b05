/*
 * Feeds coupon records to an Android list, one row per record, and optionally marks one coupon as
 * selected. getView reuses a recycled row through the ViewHolder kept in its tag, fills price,
 * type, description and end date, then styles the row by the coupon's use state. The list is held
 * by reference and read on every call, and the context must be an Activity because getView casts
 * it.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.CouponBean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponAdapter extends BaseAdapter {
	private Context mContext;
	private List<CouponBean> list;
	private Resources mResources;
	/**
	 * Coupon whose id gets the check icon; it stays null with the two-argument constructor, so no
	 * row shows the icon.
	 */
	private CouponBean selectCoupon;

	public CouponAdapter(Context context, List<CouponBean> list) {
		mContext = context;
		mResources = mContext.getResources();
		this.list = list;
	}
	public CouponAdapter(Context context, List<CouponBean> list,CouponBean selectCoupon) {
		mContext = context;
		mResources = mContext.getResources();
		this.list = list;
		this.selectCoupon = selectCoupon;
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
		// Position doubles as the id, so ids follow list order rather than the coupon.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Drops focus from whichever view in the hosting Activity holds it on every row bind; a
		// non-Activity context makes this cast throw ClassCastException.
		View currentFocus = ((Activity) mContext).getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		final CouponBean bean = (CouponBean) getItem(position);
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_coupon, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Prices above 999 drop from 40 sp to 20 sp: 1000 shows at 20, 999 at 40.
		if(bean.getCoupon_price() >999){
			holder.tv_price.setTextSize(20);
		}else{
			holder.tv_price.setTextSize(40);
		}
		holder.tv_price.setText(bean.getCoupon_price()+"");
		holder.tv_type.setText(bean.getCoupon_type_name());
		holder.tv_content.setText(bean.getCoupon_desc());
		holder.tv_time.setText(bean.getEnd_date());
		// Ids are compared with equals, so a coupon with a null id is never marked; both branches
		// set visibility because a recycled row may still show the icon from an earlier coupon.
		if(selectCoupon !=null&&bean.getId()!=null&&bean.getId().equals(selectCoupon.getId())){
			holder.icon_select.setVisibility(View.VISIBLE);	
		}else{
			holder.icon_select.setVisibility(View.GONE);	
		}
		// State 0 shows the plain name with pink styling; 1 and 2 append a used or expired suffix
		// and switch to the gray background and light note color. Any other value matches no case
		// and leaves name, background and colors as the row already had them.
		switch (bean.getUse_state()) {
			case 0:
				holder.tv_name.setText(bean.getCoupon_name());
				holder.ll_left.setBackgroundResource(R.drawable.bg_coupon_left_pink);
				holder.tv_name.setTextColor(mResources.getColor(R.color.font_black));
				holder.tv_price.setTextColor(mResources.getColor(R.color.pink));
				holder.tv_company.setTextColor(mResources.getColor(R.color.pink));
				holder.tv_type.setTextColor(mResources.getColor(R.color.pink));
				break;
			case 1:
				holder.tv_name.setText(bean.getCoupon_name()+"(已使用)");
				holder.ll_left.setBackgroundResource(R.drawable.bg_coupon_left_gray);
				holder.tv_name.setTextColor(mResources.getColor(R.color.light_notes_color));
				holder.tv_price.setTextColor(mResources.getColor(R.color.light_notes_color));
				holder.tv_company.setTextColor(mResources.getColor(R.color.light_notes_color));
				holder.tv_type.setTextColor(mResources.getColor(R.color.light_notes_color));
				break;
			case 2:
				holder.tv_name.setText(bean.getCoupon_name()+"(已过期)");
				holder.ll_left.setBackgroundResource(R.drawable.bg_coupon_left_gray);
				holder.tv_name.setTextColor(mResources.getColor(R.color.light_notes_color));
				holder.tv_price.setTextColor(mResources.getColor(R.color.light_notes_color));
				holder.tv_company.setTextColor(mResources.getColor(R.color.light_notes_color));
				holder.tv_type.setTextColor(mResources.getColor(R.color.light_notes_color));
				break;
		}
		return convertView;
	}

	/**
	 * Keeps the row's widgets so a recycled row skips view lookups; the constructor fills the
	 * fields through ButterKnife.bind.
	 */
	class ViewHolder {
		@Bind(R.id.tv_price)
		TextView tv_price;
		@Bind(R.id.tv_type)
		TextView tv_type;
		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_company)
		TextView tv_company;
		@Bind(R.id.tv_content)
		TextView tv_content;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.ll_left)
		LinearLayout ll_left;
		@Bind(R.id.icon_select)
		ImageView icon_select;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
