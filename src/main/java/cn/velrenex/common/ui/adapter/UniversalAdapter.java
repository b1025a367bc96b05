/*
 * Adapter for ListView/GridView that reuses one ViewHolder per row view and hands each row's
 * holder, item and position to the subclass convert.
 */
package cn.velrenex.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 的通用适配器：每个条目用 itemLayoutId 布局，子类在 convert 里把数据绑定到 ViewHolder。
 * 子类放大 getCount 时，超出数据的位置 item 为 null。
 */
public abstract class UniversalAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public UniversalAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the list size return null. With 3 items and a subclass getCount of
        // 5, positions 3 and 4 reach convert with a null item.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
