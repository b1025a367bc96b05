/*
 * RecyclerView adapter for AlertBean rows. onBindViewHolder writes the name, the alert time or a
 * closed notice, the date, and the optional hospital and note. It also installs a row click
 * listener that forwards the bound position; the listener field is read at click time, so it can
 * be set before or after binding. The nested ViewHolder looks up the five text views once per
 * inflated row.
 */
package cn.velrenex.ui.adapter.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.AlertBean;

import java.util.List;

/**
 * 医嘱提醒列表：名称、提醒时间（关闭时注明）、日期、医院和说明。点一行把位置交给 setOnItemClickListener 设置的监听。
 */
public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {
    private final Context context;
    private final List<AlertBean> alerts;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnItemClickListener listener;

    public AlertAdapter(Context context, List<AlertBean> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_alert_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AlertBean bean = alerts.get(position);
        holder.tv_name.setText(bean.opt_name);
        // When opt_alert_enable is false, the alert time is replaced by 提醒已关闭.
        holder.tv_alert.setText(bean.opt_alert_enable ? bean.opt_alert : "提醒已关闭");
        holder.tv_date.setText(bean.opt_date);
        holder.tv_hospital.setText(bean.hospital);
        // Hospital and note are hidden when empty and shown otherwise. Both cases are set on each
        // bind so recycled rows don't keep another alert's visibility.
        holder.tv_hospital.setVisibility(TextUtils.isEmpty(bean.hospital) ? View.GONE : View.VISIBLE);
        holder.tv_info.setText(bean.opt_info);
        holder.tv_info.setVisibility(TextUtils.isEmpty(bean.opt_info) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured when this row was bound.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return alerts == null ? 0 : alerts.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_alert;
        TextView tv_date;
        TextView tv_hospital;
        TextView tv_info;

        ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_alert = (TextView) view.findViewById(R.id.tv_alert);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }
    }
}
