/*
 * Lists HaoAdviseBean entries as timeline rows, each showing the entry's date split across two
 * text views and its info text. getView inflates the row layout, caches the four views it looks up
 * in a TimelineHolder stored as the view's tag, and reuses that holder when the view is recycled.
 * Each filled row hides hidden_layout.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.HaoAdviseBean;

import java.util.ArrayList;
import java.util.List;

public class VelrenexAdviseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The default list is replaced in the constructor by the caller's list, kept as given.
     */
    private List<HaoAdviseBean> haoAdviseBeans = new ArrayList<HaoAdviseBean>();

    public VelrenexAdviseAdapter(Context context, List<HaoAdviseBean> haoAdviseBeans) {
        this.context = context;
        this.haoAdviseBeans = haoAdviseBeans;
    }

    @Override
    public int getCount() {
        return haoAdviseBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return haoAdviseBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Drop focus from whichever view currently holds it
        View v = ((Activity) context).getCurrentFocus();
        // The cast needs an Activity context; the null check covers a window with nothing focused.
        if (v != null) {
            v.clearFocus();
        }
        TimelineHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.symptom_timeline_item, null);
            holder = new TimelineHolder();
            holder.dateMd = (TextView) convertView.findViewById(R.id.show_date_md);
            holder.dateHs = (TextView) convertView.findViewById(R.id.show_date_hs);
            holder.symptomContent = (TextView) convertView.findViewById(R.id.symptom_content);
            holder.hiddenLayout = (LinearLayout) convertView.findViewById(R.id.hidden_layout);
            convertView.setTag(holder);
        } else {
            holder = (TimelineHolder) convertView.getTag();
        }
        HaoAdviseBean haoAdviseBean = haoAdviseBeans.get(position);
        if (haoAdviseBean != null) {
            try {
                // ad_date is split on "-" into three parts: "aaaa-bb-cc" gives dateMd "bb/cc" and
                // dateHs "aaaa". Fewer than three parts throws on the index before any text is
                // set, and a null ad_date throws on split; the catch below handles both.
                String[] array = haoAdviseBean.ad_date.split("-");
                holder.dateMd.setText(array[1] + "/" + array[2]);
                holder.dateHs.setText(array[0]);
                holder.symptomContent.setText(haoAdviseBean.info);
                holder.hiddenLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }

    /**
     * Caches the findViewById results, so recycled rows skip the four lookups.
     */
    private class TimelineHolder {
        public TextView dateMd;
        public TextView dateHs;
        public TextView symptomContent;
        public LinearLayout hiddenLayout;
    }
}
