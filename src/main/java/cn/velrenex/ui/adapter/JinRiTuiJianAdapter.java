/*
 * Shows today's recommendations as image-and-title rows, reusing the item_home_service layout and
 * the same view ids as the home service list. A ServiceViewHolder stored as the row tag keeps
 * recycled rows from repeating findViewById, and each call rebinds both views.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.JinRiTuiJianBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 今日推荐列表：图片和标题，点击由列表的 OnItemClickListener 处理（getItem 返回 JinRiTuiJianBean）。
 */
public class JinRiTuiJianAdapter extends BaseAdapter {
    /**
     * Held as passed in; getCount and getView read it live, so edits need notifyDataSetChanged.
     */
    private List<JinRiTuiJianBean> list;
    private Context context;

    public JinRiTuiJianAdapter(Context context, List<JinRiTuiJianBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself for the click listener to cast back.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Constant 0 for every row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JinRiTuiJianBean bean = list.get(position);
        ServiceViewHolder holder;
        if (convertView != null) {
            // Every row inflated in the else branch is tagged with its holder, so recycled rows
            // carry one.
            holder = (ServiceViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_home_service, null);
            holder = new ServiceViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The picture comes from obj_img and the title is set with no fallback.
        ImageLoader.loadImage(holder.image, bean.getObj_img());
        holder.title.setText(bean.getTitle());
        return convertView;
    }

    private class ServiceViewHolder {
        SimpleDraweeView image;
        TextView title;

        public ServiceViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.home_service_image);
            title = (TextView) view.findViewById(R.id.home_service_title);
        }
    }
}
