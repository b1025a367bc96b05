/*
 * Lists hospitals with an image, name, level and location. getView inflates or reuses an item and
 * its holder, then fills it from the bean at that position. The image is loaded only when the bean
 * has a non-empty image URL.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.HospitalBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The constructor replaces this empty list with its argument, and that argument is used
     * directly.
     */
    private List<HospitalBean> hospitalBeans = new ArrayList<>();

    public HospitalAdapter(Activity context,List<HospitalBean> hospitalBeans) {
        this.context = context;
        this.hospitalBeans = hospitalBeans;
    }

    @Override
    public int getCount() {
        return hospitalBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the bean, while getItemId returns only the position.
        return hospitalBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 进行界面初始化
        View currentFocus = context.getCurrentFocus();
        // Whatever view has focus in the activity loses it each time an item is built.
        if(currentFocus != null) {
            currentFocus.clearFocus();
        }
        HospitalHolder holder;
        if(convertView == null) {
            // The four lookups run once for each inflated view and are kept in the holder in its
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_list_item,null);
            holder = new HospitalHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.hospital_image);
            holder.title = (TextView) convertView.findViewById(R.id.hospital_title);
            holder.status = (TextView) convertView.findViewById(R.id.hospital_status_text);
            holder.position = (TextView) convertView.findViewById(R.id.hospital_position_text);
            convertView.setTag(holder);
        } else {
            holder = (HospitalHolder) convertView.getTag();
        }
        // This check keeps get from throwing when the list is shorter than position; the view is
        // then returned without new data.
        if(hospitalBeans.size()>position) {
            HospitalBean bean = hospitalBeans.get(position);
            if (bean != null) {
                holder.title.setText(bean.hospital_name);
                holder.status.setText(bean.hospital_level);
                holder.position.setText(bean.hospital_location);
                // Without a non-empty image URL, the image view is left as it was.
                if (!TextUtils.isEmpty(bean.hospital_img)) {
                    holder.image.setImageURI(Uri.parse(bean.hospital_img));
                }
            }
        }
        return convertView;
    }

    private class HospitalHolder {
        SimpleDraweeView image;
        TextView title;
        TextView status;
        /**
         * This field holds the location TextView, not an index.
         */
        TextView position;
    }
}
