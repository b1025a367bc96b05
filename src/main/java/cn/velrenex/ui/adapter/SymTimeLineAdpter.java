/*
 * Builds one timeline row per symptom record, showing the date split into a month/day label and a
 * year label, the text with emoji parsed, and a grid of images taken from a comma-separated URL
 * string. Every call inflates a fresh row and view holder instead of reusing convertView, and each
 * row gets its own HaoGridImageAdapter for its images.
 */
package cn.velrenex.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.PreSymptomBean;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.view.gridview.HaoGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴 adapter
 */
public class SymTimeLineAdpter extends BaseAdapter {
    Activity context;
    /**
     * The empty starting list is replaced by the constructor's list, which the adapter reads
     * directly without copying.
     */
    private List<PreSymptomBean> symptomTimeBeans = new ArrayList<PreSymptomBean>();

    public SymTimeLineAdpter(Activity context, List<PreSymptomBean> symptomTimeBeans) {
        this.context = context;
        this.symptomTimeBeans = symptomTimeBeans;
    }

    @Override
    public int getCount() {
        return symptomTimeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return symptomTimeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentFocus = context.getCurrentFocus();
        if (currentFocus != null)
            currentFocus.clearFocus();
        TimelineViewHolder viewHolder = null;
        viewHolder = new TimelineViewHolder();
        // A new view is inflated on every call, so any convertView passed in is discarded.
        convertView = LayoutInflater.from(context).inflate(R.layout.symptom_timeline_item, null);
        viewHolder.dateDayText = (TextView) convertView.findViewById(R.id.show_date_md);
        viewHolder.dateTimeText = (TextView) convertView.findViewById(R.id.show_date_hs);
        viewHolder.contentText = (TextView) convertView.findViewById(R.id.symptom_content);
        viewHolder.ovulationText = (TextView) convertView.findViewById(R.id.ovulationday_text);
        viewHolder.imageGrid = (HaoGridView) convertView.findViewById(R.id.content_image_gridview);
        convertView.setTag(viewHolder);
        // Guards against a position beyond the list, in which case the row is returned unfilled.
        if (symptomTimeBeans.size() > position) {
            final PreSymptomBean symptomTimeBean = symptomTimeBeans.get(position);
            if (null != symptomTimeBean) {
                try {
                    // re_date is split as year-month-day. For example, "yyyy-MM-dd" puts "MM/dd"
                    // in the day label and "yyyy" in the year label. A null date or one with fewer
                    // than three parts throws, and the exception is caught and logged, leaving
                    // both labels as inflated.
                    String dates[] = symptomTimeBean.re_date.split("-");
                    viewHolder.dateDayText.setText(dates[1]+"/"+dates[2]);
                    viewHolder.dateTimeText.setText(dates[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //显示文字内容
                if (!TextUtils.isEmpty(symptomTimeBean.val)) {
                    SpannableString spannableString = EmojiHelper.getInstance().parseEmoji(context, symptomTimeBean.val);
                    viewHolder.contentText.setText(spannableString);
                }
                //显示图片
                if (!TextUtils.isEmpty(symptomTimeBean.imgs)) {
                    ArrayList<String> imgsList = new ArrayList<String>();
                    // Each comma-separated piece becomes one grid cell. Java's split keeps empty
                    // middle pieces but drops trailing ones, so "a,,b," yields three entries.
                    String[] strings = symptomTimeBean.imgs.split(",");
                    for (String imgUrl : strings) {
                        imgsList.add(imgUrl);
                    }
                    HaoGridImageAdapter mImageAdapter = new HaoGridImageAdapter(context, imgsList);
                    viewHolder.imageGrid.setAdapter(mImageAdapter);
                    mImageAdapter.notifyDataSetChanged();
                    viewHolder.imageGrid.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                        }
                    });
                    // The ovulation label is hidden only for records that have images.
                    viewHolder.ovulationText.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private class TimelineViewHolder {
        public TextView dateDayText, dateTimeText;
        public TextView contentText;
        public TextView ovulationText;
        public HaoGridView imageGrid;
    }

}
