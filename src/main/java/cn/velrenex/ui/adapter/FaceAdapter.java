/*
 * Backs a grid of emoji faces, one cell per ChatBiaoqing, each showing the drawable whose id the
 * bean carries. The count is read once from the list in the constructor, so later changes to the
 * list's size do not change getCount. For each cell getView chooses between the delete icon, an
 * empty cell for a bean with no character, and a normal face whose bean is stored as the image
 * view's tag.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.dao.ChatBiaoqing;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
    private int size = 0;// 表情的个数
    private LayoutInflater inflater;
    private List<ChatBiaoqing> data;
    private Context mContext;

    public FaceAdapter(Context context, List<ChatBiaoqing> list) {
        inflater = LayoutInflater.from(context);
        data = list;
        // The size is fixed here; a null list throws at this call.
        size = list.size();
        mContext = context;
    }

    @Override
    public int getCount() {
        return size;
    }

    /**
     * 得到item 具体对象
     */
    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (data != null && data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }

    }

    /**
     * 得到item的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 得到View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder holder;
        ChatBiaoqing chatBiaoqing = data.get(position);
        if (convertView == null) {
            holder = new FaceViewHolder();
            convertView = inflater.inflate(R.layout.item_face, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
            convertView.setTag(holder);
        } else {
            holder = (FaceViewHolder) convertView.getTag();
        }
        // The cell whose id is the delete drawable shows that icon with its background removed.
        if (chatBiaoqing.getId() == R.drawable.face_del_icon) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(chatBiaoqing.getId());
        } else if (TextUtils.isEmpty(chatBiaoqing.getCharacter())) {
            // A bean with no character is drawn as a blank cell with neither background nor image.
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageDrawable(null);
        } else {
            // Only normal faces get their bean set as the icon's tag.
            holder.icon.setTag(chatBiaoqing);
            holder.icon.setImageResource(chatBiaoqing.getId());
        }

        return convertView;
    }

    /**
     * 存放控件
     */

    class FaceViewHolder {
        public ImageView icon;
    }
}
