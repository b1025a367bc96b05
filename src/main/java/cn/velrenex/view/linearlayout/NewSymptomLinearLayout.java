/*
 * Builds a vertical stack with one SymptomItemLinearLayout per title, in the order of titles. Each
 * row gets that title's list from data and the shared addDay value.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.widget.LinearLayout;

import cn.velrenex.dao.HomeSymptomBean;

import java.util.HashMap;
import java.util.List;

public class NewSymptomLinearLayout extends LinearLayout {

	private Context context;
	private List<String> titles;
	private HashMap<String, List<HomeSymptomBean>> data;
	private String addDay;

	public NewSymptomLinearLayout(Context context, List<String> titles, HashMap<String,
			List<HomeSymptomBean>> data, String addDay) {
		super(context);
		this.context = context;
		this.titles = titles;
		this.data = data;
		this.addDay = addDay;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		for (String title : titles) {
			// Rows share one params object; a title missing from data passes null to its row.
			addView(new SymptomItemLinearLayout(context, title, data.get(title), addDay), params);
		}
	}
}
