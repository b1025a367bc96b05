/*
 * Lists PreCheckBean records in pre_treatment_item rows, each with a type icon, a title and a date
 * line. getView inflates a row and caches its views in a PreTreatmentHolder tag only when no
 * recycled row is given. It then picks the icon background from opt_type and fills the texts from
 * opt_name and opt_date. The Context must be an Activity, because getView casts it to clear the
 * current focus.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.PreCheckBean;

import java.util.ArrayList;
import java.util.List;

public class PreTreatmentListAdpter extends BaseAdapter {
    /**
     * The constructor replaces this initial empty list with its argument, which is kept by
     * reference.
     */
    private List<PreCheckBean> preTreatmentBeans = new ArrayList<PreCheckBean>();
    private Context context;

    public PreTreatmentListAdpter(Context context, List<PreCheckBean> check_list) {
        this.context = context;
        this.preTreatmentBeans = check_list;
    }

    @Override
    public int getCount() {
        return preTreatmentBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return preTreatmentBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Clears focus from the Activity's focused view, if there is one, before each row is
        // built.
        if (null != ((Activity) (context)).getCurrentFocus()) {
            ((Activity) (context)).getCurrentFocus().clearFocus();
        }
        PreTreatmentHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pre_treatment_item, null);
            holder = new PreTreatmentHolder();
            holder.title = (TextView) convertView.findViewById(R.id.treatment_title);
            holder.type = (TextView) convertView.findViewById(R.id.treatment_type);
            holder.icon = (ImageView) convertView.findViewById(R.id.treatment_icon);
            holder.arrow = (ImageView) convertView.findViewById(R.id.treatment_to);
            convertView.setTag(holder);
        } else {
            holder = (PreTreatmentHolder) convertView.getTag();
        }
        PreCheckBean bean = preTreatmentBeans.get(position);
        // When the bean is null, none of the row's views are touched.
        if (bean != null) {
            // opt_type is compared against seven fixed strings by calling equals on the literal,
            // so a null opt_type matches none of them. An unmatched type sets no background and
            // leaves whatever a recycled row already had.
            if ("drug".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_medicine_icon);
            } else if ("surgery".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_surgery_icon);
            } else if ("check".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_check_icon);
            } else if ("quluan".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_quluan_icon);
            } else if ("yizhi".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_yizhi_icon);
            } else if ("shoujing".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_shoujing_icon);
            } else if ("cupai".equals(bean.opt_type)) {
                holder.icon.setBackgroundResource(R.drawable.new_cupai_icon);
            }
            // An empty or null date or name leaves its TextView unchanged, so a recycled row can
            // keep the earlier record's text there.
            if (!TextUtils.isEmpty(bean.opt_date)) {
                // The date is shown in the view held as type, not in title.
                holder.type.setText(bean.opt_date);
            }
            if (!TextUtils.isEmpty(bean.opt_name)) {
                holder.title.setText(bean.opt_name);
            }

        }

        return convertView;
    }

    private class PreTreatmentHolder {
        TextView title;
        TextView type;
        ImageView icon;
        ImageView arrow;
    }
}
