/*
 * Lists MyVelrenexBean records, with one row per record. Each row shows a description, a score, a
 * marker for positive scores and a formatted day tag. getView inflates
 * credits_record_listview_item only when no recycled row is given. It then looks up the row's four
 * TextViews once, stores them in a CreditsHolder tag, and fills them from the bean at that
 * position.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.MyVelrenexBean;
import cn.velrenex.util.CommonUtils;

import java.util.ArrayList;

/**
 * 我的好孕币adapter
 */
public class MyVelrenexListAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The constructor replaces this initial empty list with its argument, which is kept by
     * reference.
     */
    private ArrayList<MyVelrenexBean> beanList = new ArrayList<>();

    public MyVelrenexListAdapter(Activity context, ArrayList<MyVelrenexBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Drops focus from the Activity's focused view, if there is one, before each row is built.
        if (null != context.getCurrentFocus()) {
            context.getCurrentFocus().clearFocus();
        }

        CreditsHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credits_record_listview_item, null);
            holder = new CreditsHolder();
            holder.countAdd = (TextView) convertView.findViewById(R.id.credits_count_add);
            holder.sourceName = (TextView) convertView.findViewById(R.id.credits_source_name);
            holder.sourceCount = (TextView) convertView.findViewById(R.id.credits_source_count);
            holder.sourceTime = (TextView) convertView.findViewById(R.id.credits_source_time);
            convertView.setTag(holder);
        } else {
            holder = (CreditsHolder) convertView.getTag();
        }

        MyVelrenexBean bean = beanList.get(position);

        // When the bean is null, nothing is set, so a recycled row keeps showing the previous
        // record's values.
        if (bean != null) {
            holder.sourceName.setText(bean.score_desc);
            // Only a score above zero shows countAdd. For example, 5 shows the marker and the text
            // "5", while 0 or -3 hides it and shows "0" or "-3". The visibility is set in both
            // branches because a recycled row may carry either state.
            if (bean.score > 0) {
                holder.countAdd.setVisibility(View.VISIBLE);
                holder.sourceCount.setText(bean.score + "");
            } else {
                holder.countAdd.setVisibility(View.GONE);
                holder.sourceCount.setText(bean.score + "");
            }
            holder.sourceTime.setText(CommonUtils.formatDayTag(bean.day_tag));
        }

        return convertView;
    }

    private class CreditsHolder {
        TextView countAdd;
        TextView sourceName;
        TextView sourceCount;
        TextView sourceTime;
    }
}
