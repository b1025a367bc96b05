/*
 * A button for a tag list that inflates view_select_tag_add as its only content; the owner sets
 * its click handler, as SelectTagListView does through setAddClickListener.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.velrenex.R;

/**
 * 标签列表中的添加按钮
 */
public class SelectTagAddView extends LinearLayout{

	private Context mContext;
	
	public SelectTagAddView(Context context) {
		super(context);
		init(context);
	}
	public SelectTagAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public SelectTagAddView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// attachToRoot true makes the inflated views children of this layout.
		LayoutInflater.from(mContext).inflate(R.layout.view_select_tag_add, this, true);
	}
	
}
