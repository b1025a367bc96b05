/*
 * Renders one week of a schedule as a fixed grid of 32 cells, 4 rows by 8 columns. Column 0 shows
 * the slot labels. Row 0 shows the weekday names, each with either a today marker or part of its
 * date. The other 21 cells show the status of each day's three time slots, parsed from that day's
 * treat string. mList must hold the week's days in weekday order, because column c reads item c -
 * 1.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.PlusWeekItemBean;

import java.util.List;

public class PlusWeekAdapter extends BaseAdapter {
    private Context mContext;
    private Resources mResources;
    private List<PlusWeekItemBean> mList;
    /**
     * Indexed by row: position / 8 gives 0 for the header row, whose label is empty, and 1 to 3
     * for the three slot rows.
     */
    private String[] tableTitle = new String[]{"", "上午", "下午", "晚上"};
    /**
     * Indexed by column minus one, matching the day item read for that column.
     */
    private String[] tableWeek = new String[]{"一", "二", "三", "四", "五", "六", "日"};

    public PlusWeekAdapter(Context context, List<PlusWeekItemBean> list) {
        mContext = context;
        mList = list;
        mResources = mContext.getResources();
    }

    @Override
    public int getCount() {
        // Fixed at 4 x 8 cells regardless of the size of mList.
        return 32;
    }

    @Override
    public Object getItem(int position) {
        // Called with a day index from 0 to 6, not with a grid position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mContext must be an Activity for this cast to succeed.
        View focusView = ((Activity) mContext).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_plus_week, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled cells keep the previous cell's state, so visibility and background are reset
        // before each bind.
        holder.tv_tag.setVisibility(View.GONE);
        holder.tv_day.setVisibility(View.GONE);
        holder.ll_main.setBackgroundResource(0);
        if (position % 8 == 0) {
            // 显示上下午，早中晚
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(tableTitle[position / 8]);
            holder.tv_tag.setTextColor(mResources.getColor(R.color.black));
        } else {
            // Column c maps to day item c - 1. A null item leaves the cell blank after the reset
            // above.
            PlusWeekItemBean itemBean = (PlusWeekItemBean) getItem(position % 8 - 1);
            if (itemBean == null) return convertView;
            if (position < 8) {
                // 周一到周日
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText(tableWeek[position - 1]);
                holder.tv_tag.setTextColor(mResources.getColor(R.color.black));
                holder.tv_day.setVisibility(View.VISIBLE);
                if (itemBean.getToday() == 1) {
                    holder.tv_day.setText("今日");
                } else if (!TextUtils.isEmpty(itemBean.getDate()) && itemBean.getDate().split("-").length == 3) {
                    holder.tv_day.setText(itemBean.getDate().split("-")[1] + "-" + itemBean.getDate().split("-")[2]);
                }
            } else {
                if (itemBean.getAppoint() == 1 && !TextUtils.isEmpty(itemBean.getTreat()) &&
                        itemBean.getTreat().split("-").length == 3) {
                    String[] times = itemBean.getTreat().split("-");
                    // Row r picks code r - 1 from treat. Code 1 marks the slot as bookable with a
                    // pink frame, code 2 shows it as full, and code 0 or any other code leaves it
                    // blank.
                    switch (times[position / 8 - 1]) {
                        case "1":
                            holder.tv_tag.setVisibility(View.VISIBLE);
                            holder.tv_tag.setTextColor(mResources.getColor(R.color.pink));
                            holder.tv_tag.setText("约");
                            holder.ll_main.setBackgroundResource(R.drawable.frame_circular_pink);
                            break;
                        case "0":
                            break;
                        case "2":
                            // 已约满
                            holder.tv_tag.setVisibility(View.VISIBLE);
                            holder.tv_tag.setTextColor(mResources.getColor(R.color.light_notes_color));
                            holder.tv_tag.setText("满");
                            break;
                    }
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_day)
        TextView tv_day;
        @Bind(R.id.tv_tag)
        TextView tv_tag;
        @Bind(R.id.ll_main)
        LinearLayout ll_main;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
