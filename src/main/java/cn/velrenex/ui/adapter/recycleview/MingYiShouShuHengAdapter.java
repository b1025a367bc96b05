/*
 * Shows a list of MingYiShouShuBean records in a RecyclerView, one row per bean, each inflated
 * from item_mingyishoushu_heng. onCreateViewHolder and onBindViewHolder forward to createItemView
 * and bindViewHolder, which fill the holder's views from the bean at that position. The list is
 * held by reference, so its current size drives both getItemCount and which row shows the
 * right-hand spacer.
 */
package cn.velrenex.ui.adapter.recycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.MingYiShouShuBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MingYiShouShuHengAdapter extends RecyclerView.Adapter {
    private List<MingYiShouShuBean> beans;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView is the only place holders for this adapter are
        // made.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public MingYiShouShuHengAdapter(Context context, List<MingYiShouShuBean> beans) {
        this.context = context;
        this.beans = beans;
    }


    @Override
    public int getItemCount() {
        // beans must not be null, since the constructor stores it unchecked and this call would
        // throw.
        return beans.size();
    }


    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_mingyishoushu_heng, parent, false);
        ViewHolder haomiaoViewHolder = new ViewHolder(itemView);
        return haomiaoViewHolder;
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        MingYiShouShuBean bean = beans.get(position);
        holder.iv_touxiang.setImageURI(Uri.parse(bean.getAvatar()));
        holder.tv_name.setText(bean.getDoct_name());
        holder.tv_yiyuan.setText(bean.getDoct_hospital());
        holder.tv_zhiwei.setText(bean.getDoct_pro());
        holder.tv_shoushu.setText(bean.getDoct_surgery_info());

        // 只有最后一项显示右边距
        holder.margin_right.setVisibility(View.GONE);
        // Holders are recycled, so the spacer is hidden first and shown only for the last
        // position; for five beans, only position 4 gives 4 + 1 == 5. Without the reset, a holder
        // that once showed the last row would keep its spacer when rebound elsewhere.
        if (position + 1 == beans.size()) {
            holder.margin_right.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, replacing the one left from the holder's previous
        // position.
        holder.ll_main.setOnClickListener(new BindClickListener(this,position));
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }




    /**
     * Static, so a holder keeps no reference to the adapter; its fields are filled by name through
     * ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_touxiang)
        SimpleDraweeView iv_touxiang;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_zhiwei)
        TextView tv_zhiwei;
        @Bind(R.id.tv_yiyuan)
        TextView tv_yiyuan;
        @Bind(R.id.tv_shoushu)
        TextView tv_shoushu;
        @Bind(R.id.margin_right)
        View margin_right;
        @Bind(R.id.ll_main)
        LinearLayout ll_main;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
