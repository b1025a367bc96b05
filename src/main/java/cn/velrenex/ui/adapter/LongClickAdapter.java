/*
 * Supplies the text options of a long-press menu, one string per row. Unlike the other list
 * adapters it keeps no holder and looks up the text view on every call, and its ids are the row
 * positions.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;

import java.util.List;

/**
 * 长按菜单的选项，每行一个文字，点击由 LongClickDialog 的 OnItemClickListener 处理。
 */
public class LongClickAdapter extends BaseAdapter {
    /**
     * Kept as passed; the menu must notify the adapter if the list changes.
     */
    private Context mContext;
    private List<String> mList;

    public LongClickAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the option text typed as String, so callers need no cast.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as id keeps ids unique within one list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only their text is rewritten.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_dialog_common, null);
        }
        ((TextView) convertView.findViewById(R.id.list_dialog_item_text)).setText(mList.get(position));
        return convertView;
    }
}
