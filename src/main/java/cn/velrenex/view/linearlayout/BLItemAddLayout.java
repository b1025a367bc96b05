/*
 * Row showing a category title and its chosen content. It is backed by a BingliItemBean whose key,
 * name, val and nameval are copied from the given CategoryCellBean. Taps go to an
 * ItemClickListener built with this row, and a choice arrives through itemSelect, which updates
 * both the shown text and the bean.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BingliItemBean;
import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.ui.activity.home.ChoseGroupActivity;
import cn.velrenex.view.dialog.OnePickerDialog;

public class BLItemAddLayout extends RelativeLayout implements ChoseGroupActivity.ItemSelectListener {
	TextView bl_item_content;
	Context context;
	private TextView bl_item_title;
	OnePickerDialog onePickerDialog;
	CategoryCellBean categoryCellBean;
	BingliItemBean bingliItemBean;

	public BLItemAddLayout(Context context, CategoryCellBean categoryCellBean) {
		super(context);
		this.context = context;
		this.categoryCellBean = categoryCellBean;
		bingliItemBean = new BingliItemBean();
		// With a null category, the bean keeps its defaults and the texts keep the layout's.
		if (null != categoryCellBean) {
			bingliItemBean.key = categoryCellBean.id;
			bingliItemBean.name = categoryCellBean.name;
			bingliItemBean.val = categoryCellBean.val;
			bingliItemBean.nameval = categoryCellBean.content;
		}
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.bl_item_layout, null);
		bl_item_title = (TextView) v.findViewById(R.id.bl_item_title);
		bl_item_content = (TextView) v.findViewById(R.id.bl_item_content);
		if (null != categoryCellBean) {

			if (!TextUtils.isEmpty(categoryCellBean.name)) {
				bl_item_title.setText(categoryCellBean.name);
			}
			if (!TextUtils.isEmpty(categoryCellBean.content)) {
				bl_item_content.setText(categoryCellBean.content);
			}
		}
		this.setOnClickListener(new ItemClickListener(this));
		addView(v);
	}

	public BingliItemBean getBingliItemBean() {
		return bingliItemBean;
	}

	public void setTitle(String title) {
		// Only the shown text changes; the bean is untouched.
		bl_item_title.setText(title);
	}

	public void setContent(String content) {
		bl_item_content.setText(content);
	}

	public CategoryCellBean getCategoryCellBean() {
		return categoryCellBean;
	}

	@Override
	public void itemSelect(int index, String nameval) {
		if (!TextUtils.isEmpty(nameval)) {
			bl_item_content.setText(nameval);
		}
		// nameval is stored even when empty or null, though the shown text then stays as it was.
		bingliItemBean.nameval = nameval;
		try {
			// A null category, a null child list or an index out of range is caught and leaves val
			// unchanged.
			bingliItemBean.val = categoryCellBean.chlids.get(index).id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing the shared static listener means each selection is delivered once; a further
		// selection needs the listener set again.
		ChoseGroupActivity.selectListener = null;

	}
}
