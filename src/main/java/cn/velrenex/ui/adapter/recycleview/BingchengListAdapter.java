/*
 * RecyclerView adapter for BingchengBean records. onBindViewHolder fills the name, a state label
 * from stateText, a single date or a date range, and the optional hospital and note, then installs
 * a click listener. That listener reports the bound position to the listener field read at click
 * time. The nested ViewHolder finds its five text views once per inflated row.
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
import cn.velrenex.dao.BingchengBean;

import java.util.List;

/**
 * 病程记录列表：名称、状态、日期、医院和说明。点一行把位置交给 setItemClickListener 设置的监听。
 */
public class BingchengListAdapter extends RecyclerView.Adapter<BingchengListAdapter.ViewHolder> {
    private final Context context;
    private final List<BingchengBean> beans;
    private final String optType;
    /**
     * Null until setItemClickListener is called; clicks are ignored until then.
     */
    private OnItemClickListener listener;

    /**
     * @param optType 这一列表的病程类型（opt_type），列出所有类型时为 null
     */
    public BingchengListAdapter(Context context, List<BingchengBean> beans, String optType) {
        this.context = context;
        this.beans = beans;
        this.optType = optType;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bingcheng_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BingchengBean bean = beans.get(position);
        holder.tv_name.setText(bean.opt_name);
        holder.tv_state.setText(stateText(bean.opt_state));
        // With an end date the text is "start 至 end"; otherwise only opt_date is shown.
        holder.tv_date.setText(TextUtils.isEmpty(bean.opt_end_date) ? bean.opt_date : bean.opt_date + " 至 " + bean.opt_end_date);
        holder.tv_hospital.setText(bean.hospital);
        // Visibility is set both ways on each bind so recycled rows don't keep another record's
        // hidden or shown state.
        holder.tv_hospital.setVisibility(TextUtils.isEmpty(bean.hospital) ? View.GONE : View.VISIBLE);
        holder.tv_info.setText(bean.opt_info);
        holder.tv_info.setVisibility(TextUtils.isEmpty(bean.opt_info) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * 0 未知，1 未开始，2 进行中，3 等待检查结果，4 待就诊
     */
    private String stateText(int state) {
        // Known states map to labels: 2 gives 进行中, while 0 or any unlisted value gives an empty
        // label.
        switch (state) {
            case 1:
                return "未开始";
            case 2:
                return "进行中";
            case 3:
                return "等待检查结果";
            case 4:
                return "待就诊";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_state;
        TextView tv_date;
        TextView tv_hospital;
        TextView tv_info;

        ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }
    }
}
