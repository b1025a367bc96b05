/*
 * Shows a list of doctors, one row per NewDoctorBean, with an avatar, name, title, hospital,
 * description, two prices and a purchase count. getView reuses rows through a ViewHolder stored in
 * the row's tag. ButterKnife fills the holder's fields from the row layout, and each call writes
 * the bean at that position into them.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdvicerDoctorListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, so rows read that list itself and not
     * a copy.
     */
    private List<NewDoctorBean> doctorBeans = new ArrayList();

    public AdvicerDoctorListAdapter(Context context, List<NewDoctorBean> doctorBeans) {
        this.context = context;
        this.doctorBeans = doctorBeans;
    }

    @Override
    public int getCount() {
        return doctorBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return doctorBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /** 清除当前焦点*/
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        ViewHolder holder = null;
        NewDoctorBean newDoctorBean = (NewDoctorBean) getItem(position);
        if (convertView == null) {
            // The row is inflated without a parent, so the layout attributes on the root element
            // of the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adviser_doctor_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.doctor_name_text.setText(newDoctorBean.doct_name);
        holder.doctor_positional_text.setText(newDoctorBean.doct_pro);
        holder.doctor_expert.setText(newDoctorBean.doct_info);
        holder.doctor_technical.setText(newDoctorBean.doct_hospital);

        // The avatar is loaded only when a URL string is present; with an empty one the image view
        // keeps what it already had.
        if (!TextUtils.isEmpty(newDoctorBean.doct_avatar)) {
            holder.doctor_icon.setImageURI(Uri.parse(newDoctorBean.doct_avatar));
        }

        String price = "";
        String pre_price = "";
        // For example, pre_price 99 and price 128 give "¥99/元" and a struck-through "¥128/元".
        pre_price = "¥" + newDoctorBean.pre_price + "/元";
        price = "¥" + newDoctorBean.price + "/元";
        holder.tv_pre_price.setText(pre_price);
        holder.tv_price.setText(price);
        holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // A total_sale_count of 12 shows as "12人购买".
        holder.tv_count.setText(newDoctorBean.total_sale_count + "人购买");
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.doctor_icon)
        SimpleDraweeView doctor_icon;
        @Bind(R.id.doctor_name_text)
        TextView doctor_name_text;
        @Bind(R.id.doctor_positional_text)
        TextView doctor_positional_text;
        @Bind(R.id.doctor_technical)
        TextView doctor_technical;
        @Bind(R.id.doctor_expert)
        TextView doctor_expert;
        @Bind(R.id.tv_pre_price)
        TextView tv_pre_price;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_count)
        TextView tv_count;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
