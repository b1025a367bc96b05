/*
 * Lists pageCount pages for a page picker and marks one of them as checked. checkedPage stores a
 * 1-based page and redraws the list. getView turns each 0-based position into a page number for
 * both its label and the color check.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 回复分页的目录：第 1 页到第 pageCount 页，当前页显示为粉色。行位置从 0 开始，页码从 1 开始。
 */
public class PageListAdapter extends BaseAdapter {
    private Context mContext;
    private int pageCount;
    /**
     * Starts at page 1, so the first row is highlighted before any call.
     */
    private int checkedPage = 1;

    public PageListAdapter(Context context, int pageCount) {
        this.mContext = context;
        this.pageCount = pageCount;
    }

    /**
     * @param page 从 1 开始的页码
     */
    public void checkedPage(int page) {
        this.checkedPage = page;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the page number as an Integer, so position 0 gives 1.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_dialog_common, null);
        }
        TextView tv_page = (TextView) convertView.findViewById(R.id.list_dialog_item_text);
        tv_page.setText("第" + (position + 1) + "页");
        // Example: with checkedPage 3, the row at position 2 is pink and every other row is gray.
        tv_page.setTextColor(position + 1 == checkedPage ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
        return convertView;
    }
}
