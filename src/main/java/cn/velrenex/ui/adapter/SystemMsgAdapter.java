/*
 * Binds system messages to recycled list rows, showing an optional image, title, body and friendly
 * date for each. setData appends to the held list and clearItem empties it; neither notifies the
 * list, so callers follow them with notifyDataSetChanged.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.SystemMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息 Adapter
 */
public class SystemMsgAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SystemMsgBean> data;

    public SystemMsgAdapter(Context context, List<SystemMsgBean> data) {
        this.context = context;
        // The cast requires the caller to pass an ArrayList. The adapter keeps that same instance,
        // so setData and clearItem also change the caller's list.
        this.data = (ArrayList<SystemMsgBean>) data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SystemMsgBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends rather than replaces, which suits paged loading; call clearItem first to start over.
     */
    public void setData(List<SystemMsgBean> data) {
        this.data.addAll(data);
    }

    public void clearItem() {
        data.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null)
            currentFocus.clearFocus();
        SystemMsgViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new SystemMsgViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.system_msg_item,
                    null);
            viewHolder.msgImage = (ImageView) convertView.findViewById(R.id.msg_image);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.msg_title_text);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.msg_time_text);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.msg_content_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SystemMsgViewHolder) convertView.getTag();
        }
        final SystemMsgBean systemMsgBean = data.get(position);
        if (systemMsgBean != null) {
            // Rows without an image hide the image view, so text takes its space.
            if (!TextUtils.isEmpty(systemMsgBean.img)) {
                viewHolder.msgImage.setImageURI(Uri.parse(systemMsgBean.img));
                viewHolder.msgImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.msgImage.setVisibility(View.GONE);
            }
            // Empty fields are set to "" rather than skipped, so a recycled row never shows text
            // left over from an earlier message.
            if (!TextUtils.isEmpty(systemMsgBean.title)) {
                viewHolder.titleText.setText(systemMsgBean.title);
            } else {
                viewHolder.titleText.setText("");
            }
            if (!TextUtils.isEmpty(systemMsgBean.msg)) {
                viewHolder.contentText.setText(systemMsgBean.msg);
            } else {
                viewHolder.contentText.setText("");
            }
            if (!TextUtils.isEmpty(systemMsgBean.friendly_date)) {
                viewHolder.timeText.setText(systemMsgBean.friendly_date);
            } else {
                viewHolder.timeText.setText("");
            }
        }
        return convertView;
    }

    class SystemMsgViewHolder {
        ImageView msgImage;
        TextView titleText, timeText, contentText;
    }
}
