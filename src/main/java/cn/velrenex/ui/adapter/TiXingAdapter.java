/*
 * Binds a list of TiXingBean reminders to the shared image-title-info row layout and shows only
 * each reminder's name and date. getView reuses a recycled row by reading the RowViewHolder kept
 * in its tag, or inflates item_image_title_info and stores a new holder there.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.TiXingBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 病程提醒列表：提醒名称和日期，点击由列表的 OnItemClickListener 处理。
 */
public class TiXingAdapter extends BaseAdapter {
    private List<TiXingBean> list;
    private Context context;

    public TiXingAdapter(Context context, List<TiXingBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so code that needs to tell rows apart has to use the position or
        // getItem instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TiXingBean bean = list.get(position);
        RowViewHolder holder;
        if (convertView != null) {
            holder = (RowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_image_title_info, null);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Hidden on every bind, recycled rows included, because this list never loads a picture
        // into the shared layout.
        holder.image.setVisibility(View.GONE);
        holder.title.setText(bean.getOpt_name());
        holder.info.setText(bean.getOpt_date());
        return convertView;
    }

    /**
     * Keeps the three child views found once per inflated row, so later binds skip findViewById.
     */
    private class RowViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView info;

        public RowViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.row_image);
            title = (TextView) view.findViewById(R.id.row_title);
            info = (TextView) view.findViewById(R.id.row_info);
        }
    }
}
