/*
 * Shows doctor records, one row each with name, title, info text, hospital, avatar and a marker
 * for one service type. getView reuses a recycled row through the ViewHolder in its tag, then
 * overwrites each shown field from the record at that position. The context must be an Activity
 * because getView casts it, and the list passed in is read directly on every call.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.NewDoctorBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description：医生列表数据适配
 */
public class DoctorListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, so the adapter always reads the
     * caller's list.
     */
    private List<NewDoctorBean> doctorBeans = new ArrayList<NewDoctorBean>();
    private Context context;

    public DoctorListAdapter(Context context, List<NewDoctorBean> doctorBeans) {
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Clears focus from whichever view in the hosting Activity has it before binding; a
        // context that is not an Activity makes the cast throw ClassCastException.
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        final NewDoctorBean doctorBean = (NewDoctorBean) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // The holder is built only when a new row is inflated and is later recovered from the
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.doctor_name_text.setText(doctorBean.doct_name);
        holder.doctor_positional_text.setText(doctorBean.doct_pro);
        holder.doctor_expert.setText(doctorBean.doct_info);
        holder.doctor_technical.setText(doctorBean.doct_hospital);
        // An empty or null avatar skips the image load and clears any image left from a recycled row.
        if (!TextUtils.isEmpty(doctorBean.doct_avatar)) {
            ImageLoader.display(holder.doctor_icon, doctorBean.doct_avatar);
        } else {
            holder.doctor_icon.setImageURI((Uri) null);
        }
        // Comparing from the constant side keeps a null gw_type from throwing and just hides the
        // marker; the GONE branch clears a marker left on a recycled row.
        if ("doc_followvip".equals(doctorBean.gw_type)) {
            holder.iv_private.setVisibility(View.VISIBLE);
        } else {
            holder.iv_private.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter, only the views bound from the row.
     */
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
        @Bind(R.id.iv_zixun)
        ImageView iv_zixun;
        @Bind(R.id.iv_shoushu)
        ImageView iv_shoushu;
        @Bind(R.id.iv_baodao)
        ImageView iv_baodao;
        @Bind(R.id.iv_private)
        ImageView iv_private;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
