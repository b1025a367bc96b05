/*
 * Shows provinces by name, one row each, and highlights one selected position. getView reuses or
 * inflates a row with a ViewHolder, sets the province name, and then colours it. The row at
 * selectItem gets pink text on white, and every other row gets light text on the background
 * colour. setSelectItem only stores the index, so the caller must refresh the list, for example
 * with notifyDataSetChanged, before the new highlight appears. getView casts the context to
 * Activity.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.DoctorProvinceBean;

import java.util.List;

public class HospitalSelectLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<DoctorProvinceBean> list;

    public HospitalSelectLeftAdapter(Context mContext, List<DoctorProvinceBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.mResources = mContext.getResources();
    }

    private Resources mResources;
    /**
     * Starts at 0, so the first row is highlighted until setSelectItem is called. An index outside
     * the list highlights no row.
     */
    private int selectItem = 0;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
        // Returns 0 for every row, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast throws ClassCastException when the context is not an Activity.
        View view = ((Activity) mContext).getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        final DoctorProvinceBean departments = (DoctorProvinceBean) getItem(position);
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_hospitl_select_left, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tv_content.setText(departments.getProvince_name());
        // Both branches set text and background colour because a recycled row may carry the
        // previous highlight.
        if (position == selectItem) {
            viewHolder.tv_content.setTextColor(mResources.getColor(R.color.pink));
            viewHolder.tv_content.setBackgroundColor(mResources.getColor(R.color.white));
        } else {
            viewHolder.tv_content.setTextColor(mResources.getColor(R.color.light_notes_color));
            viewHolder.tv_content.setBackgroundColor(mResources.getColor(R.color.background));
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_content)
        TextView tv_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
