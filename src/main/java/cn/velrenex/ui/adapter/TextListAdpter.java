/*
 * Shows a list of strings and inflates a new row for every position instead of reusing
 * convertView. The flag given at construction picks which text view is filled. TIME_TEXT fills the
 * time text view; any other value, including OTHER_TEXT, fills the plain text view and also shows
 * the bottom view.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;

import java.util.List;

/**
 * 显示文字列表Adapter
 */
public class TextListAdpter extends BaseAdapter {

	private Context context;

	private List<String> textStrs;
	public static final int TIME_TEXT = 1;

	public static final int OTHER_TEXT = 2;

	/**
	 * Only compared against TIME_TEXT, so OTHER_TEXT and the default 0 behave the same.
	 */
	private int flag = 0;

	public TextListAdpter(Context context, List<String> textStrs, int flag) {
		this.context = context;
		this.textStrs = textStrs;
		this.flag = flag;

	}

	@Override
	public int getCount() {
		return textStrs.size();
	}

	@Override
	public Object getItem(int position) {
		return textStrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Needs an Activity context; any other Context makes this cast throw.
		View currentFocus = ((Activity) context).getCurrentFocus();
		if(currentFocus != null){
			currentFocus.clearFocus();
		}
		// Inflating with a null parent means the layout_ attributes on the item root are not
		// applied against the list.
		View lay = LayoutInflater.from(context).inflate(
				R.layout.text_listitem, null);

		if (flag == TIME_TEXT) {
			TextView list_text_time = (TextView) lay
					.findViewById(R.id.list_text_time);
			list_text_time.setText(textStrs.get(position));
			list_text_time.setVisibility(View.VISIBLE);
		} else {
			TextView list_text_time = (TextView) lay
					.findViewById(R.id.list_text);
			list_text_time.setText(textStrs.get(position));
			list_text_time.setVisibility(View.VISIBLE);

			View list_text_bottomview = lay
					.findViewById(R.id.list_text_bottomview);
			list_text_bottomview.setVisibility(View.VISIBLE);
		}

		return lay;
	}

}
