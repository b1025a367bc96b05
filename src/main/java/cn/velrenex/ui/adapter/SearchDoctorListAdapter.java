/*
 * Lists doctors from a search result, one row per NewDoctorBean. A view holder stored in each
 * row's tag avoids repeated findViewById calls. getView fills in the name, doct_pro, doct_info,
 * hospital and avatar. It always hides the right image and the status layout and always shows the
 * follow-up label.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorListAdapter extends BaseAdapter {

    /**
     * Must be an Activity so that getView can clear the current focus.
     */
    private Activity context;
    /**
     * This default is replaced by the constructor argument. getCount reads the list directly, so
     * the list passed in must be non-null.
     */
    private List<NewDoctorBean> doctorBeans = new ArrayList<>();

    public SearchDoctorListAdapter(Activity context, List<NewDoctorBean> doctorBeans) {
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
        // Clears whichever view holds focus anywhere in the activity, not only inside this list.
        View focusView = context.getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.doctor_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.doctor_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_name_text);
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.doctor_positional_text);
            viewHolder.technicalView = (TextView) convertView.findViewById(R.id.doctor_technical);
            viewHolder.expertView = (TextView) convertView.findViewById(R.id.doctor_expert);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.doctor_rightimage);
            viewHolder.followUpView = (TextView) convertView.findViewById(R.id.suizhen_text);
            viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_zhuangtai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so each fixed visibility is set on every bind, not only when the row
        // is inflated.
        viewHolder.rightImage.setVisibility(View.GONE);
        // A position past the current list size, or a null doctor, skips binding entirely.
        if (doctorBeans.size() > position) {
            NewDoctorBean doctor = doctorBeans.get(position);
            if (doctor != null) {
                String id = doctor.doct_id;
                String name = doctor.doct_name;
                viewHolder.followUpView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(doctor.doct_name);
                viewHolder.positionView.setText(doctor.doct_pro);
                viewHolder.expertView.setText(doctor.doct_info);
                // The technical view shows the hospital and the expert view shows the doct_info
                // text.
                viewHolder.technicalView.setText(doctor.doct_hospital);
                viewHolder.statusLayout.setVisibility(View.GONE);
                // An empty avatar URL clears the image view.
                if (!TextUtils.isEmpty(doctor.doct_avatar)) {
                    viewHolder.avatar.setImageURI(Uri.parse(doctor.doct_avatar));
                } else {
                    viewHolder.avatar.setImageURI((Uri) null);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, filled once when the row is inflated.
     */
    private class ViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        TextView positionView;
        TextView technicalView;
        TextView expertView;
        ImageView rightImage;
        TextView followUpView;
        LinearLayout statusLayout;

    }
}
