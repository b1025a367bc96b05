/*
 * Binds ChatLetterList threads into the image-title-info row of a ListView and always shows the
 * other party of each thread. getView reuses a recycled row with its tagged holder or inflates a
 * new one. It then picks the receiver or sender fields by comparing the sender id with the current
 * uid from CommonUserUtil. The list is held by reference, so changes need a notifyDataSetChanged
 * from the caller.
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
import chatdao.ChatLetterList;
import cn.velrenex.common.util.CommonUserUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 私信列表：显示对方（自己发起的私信显示接收人，否则显示发送人）的头像、名字和最后一条消息，点击由列表的 OnItemClickListener 处理。
 */
public class MyLetterListAdapter extends BaseAdapter {
    private ArrayList<ChatLetterList> list;
    private Context context;

    public MyLetterListAdapter(Context context, ArrayList<ChatLetterList> list) {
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatLetterList bean = list.get(position);
        RowViewHolder holder;
        if (convertView != null) {
            holder = (RowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_image_title_info, null);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        }
        // TextUtils.equals treats two nulls as equal, so a null sender id with no uid also counts
        // as mine. Example: sender id equals my uid, so the receiver's image and name are shown;
        // otherwise the sender's are shown.
        boolean mine = TextUtils.equals(bean.getSender_id(), CommonUserUtil.INSTANCE.getUid());
        ImageLoader.loadImage(holder.image, mine ? bean.getReceiver_img() : bean.getSender_img());
        holder.title.setText(mine ? bean.getReceiver_name() : bean.getSender_name());
        // The last message is shown as it is, whichever side sent it.
        holder.info.setText(bean.getLast_reply_content());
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
