/*
 * Binds MyYuYue records into the image-title-info row of a ListView with the image hidden. The
 * scoreRecord flag is fixed at construction and decides whether the second line shows the record's
 * order_score or its state text. getView reuses a recycled row and its tagged holder when one is
 * given; otherwise it inflates and tags a new row.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.MyYuYue;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 预约记录列表：预约名称和状态；作为积分记录使用时第二行显示所用的好孕棒数。点击由列表的 OnItemClickListener 处理。
 */
public class MyYuYueAdapter extends BaseAdapter {
    private List<MyYuYue> list;
    private Context context;
    /**
     * Defaults to false, so the two-argument constructor gives the appointment-status view.
     */
    private boolean scoreRecord = false;

    public MyYuYueAdapter(Context context, List<MyYuYue> list) {
        this.context = context;
        this.list = list;
    }

    public MyYuYueAdapter(Context context, List<MyYuYue> list, boolean scoreRecord) {
        // Delegates so that context and list are set in one place before the flag is applied.
        this(context, list);
        this.scoreRecord = scoreRecord;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyYuYue bean = list.get(position);
        RowViewHolder holder;
        if (convertView != null) {
            holder = (RowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_image_title_info, null);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Hidden on every bind, since no record field supplies an image.
        holder.image.setVisibility(View.GONE);
        holder.title.setText(bean.appoint_name);
        // String.valueOf turns the numeric score into text, so 30 shows as "30".
        holder.info.setText(scoreRecord ? String.valueOf(bean.order_score) : bean.state_str);
        return convertView;
    }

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
