/*
 * Lists PreGjnyBean records as timeline rows showing the record date as year and month/day, the
 * gjny_name text, and an ovulation-day label. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package cn.velrenex.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.PreGjnyBean;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.view.gridview.HaoGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫颈粘液
 */
public class CervicalListAdapter extends BaseAdapter {

    private Context context;
    private List<PreGjnyBean> gjnyBeans = new ArrayList<>();
    /**
     * Kept as a field but reassigned on every getView call, so it always refers to the row being
     * bound.
     */
    private ViewHolder viewHolder;

    public CervicalListAdapter(Context context,List<PreGjnyBean> gjnyBeans) {
        this.context = context;
        this.gjnyBeans = gjnyBeans;
    }

    @Override
    public int getCount() {
        return gjnyBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return gjnyBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The constructor's context must be an Activity, or this cast throws.
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        viewHolder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.symptom_timeline_item, null);
            viewHolder = new ViewHolder();
            viewHolder.dateMonthDay = (TextView) convertView.findViewById(R.id.show_date_md);
            viewHolder.dateYear = (TextView) convertView.findViewById(R.id.show_date_hs);
            viewHolder.symptomContent = (TextView) convertView.findViewById(R.id.symptom_content);
            viewHolder.ovulationDay = (TextView) convertView.findViewById(R.id.ovulationday_text);
            viewHolder.imageGrid = (HaoGridView) convertView.findViewById(R.id.content_image_gridview);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PreGjnyBean preGjnyBean = gjnyBeans.get(position);

        if (preGjnyBean != null){
            try {
                // rec_date is converted to milliseconds, reduced to seconds and formatted, then
                // split on '-', so "a-b-c" becomes year "a" and month/day "b/c". Any failure is
                // printed, and the row's date fields stay as they were.
                String date = CommonUtils.formatDate(CommonUtils.timeToMillis(preGjnyBean.rec_date) / 1000);
                String[] str = date.split("-");
                viewHolder.dateMonthDay.setText(str[1]+"/"+str[2]);
                viewHolder.dateYear.setText(str[0]);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The name is written only when non-empty; otherwise the row keeps the text it already
            // had.
            if (!TextUtils.isEmpty(preGjnyBean.gjny_name)){
                viewHolder.symptomContent.setText(preGjnyBean.gjny_name);
            }

            // A pail of 1 shows the ovulation label. Every other value hides it, which also resets
            // recycled rows.
            if (preGjnyBean.pail == 1){
                viewHolder.ovulationDay.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ovulationDay.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    private class ViewHolder{
        public TextView dateYear,dateMonthDay,ovulationDay;
        public TextView symptomContent;
        public HaoGridView imageGrid;
    }

}
