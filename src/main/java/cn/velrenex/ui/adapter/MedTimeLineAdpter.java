/*
 * Renders a medicine-taking timeline with one row per MedicineTimeBean, showing a month-day date
 * and the number of doses. Rows are recycled through a holder that stores the views.
 */
package cn.velrenex.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.MedicineTimeBean;
import cn.velrenex.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MedTimeLineAdpter extends BaseAdapter {

	private Context context;
	private List<MedicineTimeBean> medicineTimeBeans = new ArrayList<MedicineTimeBean>();

	public MedTimeLineAdpter(Context ctx, List<MedicineTimeBean> mediTimes) {
		this.context = ctx;
		this.medicineTimeBeans = mediTimes;
	}

	@Override
	public int getCount() {
		return medicineTimeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return medicineTimeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflation with a null parent is allowed through this lint suppression; the row layout's own
	 * root layout parameters are not applied.
	 */
	@SuppressLint("InflateParams") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The constructor's context must be an Activity, or this cast throws ClassCastException.
		final View v =((Activity)context).getCurrentFocus();
		if(v!=null)
			v.clearFocus();
		
		TimelineItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.medicine_timeline_item, null);
			holder = new TimelineItemHolder();
			holder.dateMonthDayText = (TextView) convertView.findViewById(R.id.show_date_md);
			holder.dateHourMinuteText = (TextView) convertView.findViewById(R.id.show_date_hs);
			holder.medicineTimesText = (TextView) convertView.findViewById(R.id.medicine_times);
			convertView.setTag(holder);
		} else {
			holder = (TimelineItemHolder) convertView.getTag();
		}

		// A null bean leaves the row's text untouched, so a recycled row keeps its previous
		// values.
		MedicineTimeBean mediTime = medicineTimeBeans.get(position);
		if (mediTime != null) {
			// rec_date is first turned into a date string, and that string is then reduced to its
			// month-day form.
			String today = CommonUtils.toDateString(mediTime.rec_date);
			String str = CommonUtils.toMonthDayString(today);
			holder.dateMonthDayText.setText(str);
			// drug_count is followed by "次", so 3 shows as "3次".
			holder.medicineTimesText.setText(mediTime.drug_count + "次");
		}
		return convertView;
	}

	private class TimelineItemHolder {
		public TextView dateHourMinuteText;
		public TextView dateMonthDayText;
		public TextView medicineTimesText;
	}
}
