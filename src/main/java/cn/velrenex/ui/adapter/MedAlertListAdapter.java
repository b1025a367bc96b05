/*
 * Lists medicine alert entries by pairing the time at each index of one list with the weekday at
 * the same index of another. Each row shows both values with a label in front.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;

import java.util.ArrayList;
import java.util.List;

public class MedAlertListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * These empty lists are replaced by the constructor's arguments, which are kept by reference.
	 */
	private List<String> alertDate = new ArrayList<String>();
	private List<String> alertWeek = new ArrayList<String>();

	public MedAlertListAdapter(Context ctx, List<String> alertDate, List<String> alertWeek) {
		this.context = ctx;
		this.alertDate = alertDate;
		this.alertWeek = alertWeek;
	}

	@Override
	public int getCount() {
		// The row count comes from alertDate alone, so alertWeek must be at least as long, or
		// alertWeek.get throws.
		return alertDate.size();
	}

	@Override
	public Object getItem(int position) {
		return alertDate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The context passed to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		final View v =((Activity)context).getCurrentFocus();
		if(v!=null)
			v.clearFocus();
		AlertItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.medalert_item_layout, null);
			holder = new AlertItemHolder();
			holder.alertTimeText = (TextView) convertView.findViewById(R.id.med_alert_time);
			holder.alertWeekText = (TextView) convertView.findViewById(R.id.med_alert_week);
			convertView.setTag(holder);
		} else {
			holder = (AlertItemHolder) convertView.getTag();
		}

		// Empty or null entries leave the text unchanged, so a recycled row keeps whatever it
		// showed before.
		if (alertDate.size() > position) {
			if (!TextUtils.isEmpty(alertDate.get(position))) {
				holder.alertTimeText.setText("时间  " + alertDate.get(position));
			}
			if (!TextUtils.isEmpty(alertWeek.get(position))) {
				holder.alertWeekText.setText("星期  " + alertWeek.get(position));
			}
		}
		return convertView;
	}

	private class AlertItemHolder {
		TextView alertTimeText;
		TextView alertWeekText;
	}
}
