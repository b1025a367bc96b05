/*
 * Binds LetterBean items into the shared image-title-info row of a ListView. getView inflates a
 * row only when no recycled view is passed, caches its three views in a RowViewHolder stored as
 * the view's tag, and then rewrites every field so a reused row never keeps the previous item's
 * content. The list is held by reference, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.LetterBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 消息列表：发消息人的头像、名字，时间和内容，点击由列表的 OnItemClickListener 处理。
 */
public class MessageNewAdapter extends BaseAdapter {
    private List<LetterBean> list;
    private Context context;

    public MessageNewAdapter(Context context, List<LetterBean> list) {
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
        // Every row reports id 0, so ids cannot tell rows apart; callers go by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterBean bean = list.get(position);
        RowViewHolder holder;
        if (convertView != null) {
            holder = (RowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_image_title_info, null);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        }
        // A missing author gives a null avatar URL and an empty name instead of an exception.
        ImageLoader.loadImage(holder.image, bean.author == null ? null : bean.author.avatar);
        holder.title.setText(bean.author == null ? "" : bean.author.loginname);
        // Date and content share one line, joined by two spaces, for example "yesterday  hello".
        holder.info.setText(bean.friendly_date + "  " + bean.content);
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
