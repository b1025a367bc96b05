/*
 * RecyclerView adapter that shows one full-width page per day from a list of BabyDateBean. setData
 * swaps the list and the listener without notifying, so the caller must trigger the refresh
 * itself. onBindViewHolder skips holders already showing the same bean object unless forceRefresh
 * is set, and it clears that flag once the last position has been bound. Every page click calls
 * the listener's onItemSelected.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BabyDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页宝宝按天翻页：每页一天，显示孕周、宝宝图、圆内文字、距离天数和身长体重。点一页回调 onItemSelected。
 * 已绑定同一天的页不重新绑定，setForceRefresh(true) 后下一次刷新全部重绑。
 */
public class BabyDateAdapter extends RecyclerView.Adapter<BabyDateAdapter.DateHolder> {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private List<BabyDateBean> data = new ArrayList<>();
    private OnItemSelectListener listener;
    /**
     * Set by setForceRefresh and cleared in onBindViewHolder when the last item binds, so it
     * covers one pass through the list.
     */
    private boolean forceRefresh = false;

    public BabyDateAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    public void setData(List<BabyDateBean> data, OnItemSelectListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params exist; the width is then taken from the
        // RecyclerView, falling back to MATCH_PARENT while the RecyclerView is unmeasured and its
        // width is still 0.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_baby_date, parent, false);
        // 每页占满整个列表宽度
        view.getLayoutParams().width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(DateHolder holder, int position) {
        BabyDateBean bean = data.get(position);
        // The check compares references. A holder already bound to this exact bean is left as it
        // is, for example when the same page is rebound after scrolling, while a new but equal
        // bean still rebinds.
        if (holder.bean == bean && !forceRefresh) {
            return;
        }
        holder.bean = bean;
        holder.tv_month_week.setText(bean.month_week);
        holder.iv_icon.setImageDrawable(bean.drawable);
        holder.tv_context.setText(bean.context);
        holder.tv_distance.setText(bean.distanceDay);
        // An empty height or weight gives a blank line instead of a bare label; for example, a
        // height of "50cm" shows 身长 50cm.
        holder.tv_height.setText(TextUtils.isEmpty(bean.height) ? "" : "身长 " + bean.height);
        holder.tv_weight.setText(TextUtils.isEmpty(bean.weight) ? "" : "体重 " + bean.weight);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected();
                }
            }
        });
        // Clears forceRefresh only when the final position binds, so the flag stays set until that
        // last page is actually bound.
        if (position == getItemCount() - 1) {
            forceRefresh = false;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        BabyDateBean bean;
        TextView tv_month_week;
        ImageView iv_icon;
        TextView tv_context;
        TextView tv_distance;
        TextView tv_height;
        TextView tv_weight;

        DateHolder(View view) {
            super(view);
            tv_month_week = (TextView) view.findViewById(R.id.tv_month_week);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_context = (TextView) view.findViewById(R.id.tv_context);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_height = (TextView) view.findViewById(R.id.tv_height);
            tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected();

        void onStop();
    }
}
