/*
 * Lists hospitals as image, name and level rows using the shared item_image_title_info layout,
 * keeping each row's three views in a RowViewHolder tag so recycled rows skip lookups. Every
 * getView call rebinds all three fields from the bean at that position.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HospitalBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 选择医院右侧的医院列表：图片、名称和等级，点击由列表的 OnItemClickListener 处理。
 */
public class HospitalSelectRightAdapter extends BaseAdapter {
    /**
     * Kept by reference; the owner must call notifyDataSetChanged after editing it so getCount and
     * getView agree.
     */
    private List<HospitalBean> list;
    private Context context;

    public HospitalSelectRightAdapter(Context context, List<HospitalBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the HospitalBean, which the click handler casts back.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All ids are 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalBean bean = list.get(position);
        RowViewHolder holder;
        if (convertView != null) {
            // Every row inflated in the else branch gets a RowViewHolder tag, so a recycled row
            // always has one.
            holder = (RowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_image_title_info, null);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        }
        ImageLoader.loadImage(holder.image, bean.getHospital_img());
        holder.title.setText(bean.getHospital_name());
        // The level string fills the info line.
        holder.info.setText(bean.getHospital_level());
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
