/*
 * Binds ChatList consultations into the shared image-title-info row of a ListView. getView reuses
 * a recycled row and its tagged RowViewHolder when one is given. Otherwise it inflates and tags a
 * new row, then rewrites image, title and info for the current item. The list is held by
 * reference, so the caller must call notifyDataSetChanged after changing it.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import chatdao.ChatList;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的咨询列表：医生头像、名字和最后一条回复（没有回复时显示提问内容），点击由列表的 OnItemClickListener 处理。
 */
public class MyAdvisoryListAdpter extends BaseAdapter {
    private List<ChatList> list;
    private Context context;

    public MyAdvisoryListAdpter(Context context, List<ChatList> list) {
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
        // Every row reports id 0; positions, not ids, identify rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatList bean = list.get(position);
        RowViewHolder holder;
        // A recycled row already carries its holder as the tag, so findViewById runs only once per
        // inflated row.
        if (convertView != null) {
            holder = (RowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_image_title_info, null);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        }
        ImageLoader.loadImage(holder.image, bean.getDoct_img());
        holder.title.setText(bean.getDoct_name());
        // TextUtils.isEmpty covers both null and "", so a consultation with no reply yet shows the
        // question text (qa_info) instead of a blank line.
        holder.info.setText(TextUtils.isEmpty(bean.getLast_reply_content()) ? bean.getQa_info() : bean.getLast_reply_content());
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
