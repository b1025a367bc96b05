/*
 * Feeds a list of HospitalBean into a list widget, one row per hospital. getView first clears
 * focus in the hosting Activity, so the context must be an Activity. It then reuses or inflates a
 * row and its ViewHolder and fills in the name, the optional level badge, the info text, the star
 * rating and the image. It also builds a strip of tags from a comma-separated qualification
 * string. Last, it attaches a click handler that opens a clinic or hospital detail screen, chosen
 * by the hospital's type.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.ui.activity.advisory.ClinicDetailActivity;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class HospatalListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty initial list is always replaced in the constructor by the caller's list reference.
     * A null argument makes getCount throw.
     */
    private List<HospitalBean> hospitalBeen = new ArrayList<HospitalBean>();

    public HospatalListAdapter(Context mContext, List<HospitalBean> hospitalBeen) {
        this.context = mContext;
        this.hospitalBeen = hospitalBeen;
    }

    @Override
    public int getCount() {
        return hospitalBeen.size();
    }

    @Override
    public HospitalBean getItem(int position) {
        return hospitalBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast throws ClassCastException when the adapter was built with a context that is
        // not an Activity.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        final HospitalBean hospital =  getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_hospatal, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_hos_title.setText(hospital.getHospital_name());
        // Both branches set visibility because a recycled row may still show the previous
        // hospital's level.
        if(!TextUtils.isEmpty(hospital.getHospital_level())){
            viewHolder.tv_hos_tag.setText(hospital.getHospital_level());
            viewHolder.tv_hos_tag.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_hos_tag.setVisibility(View.GONE);
        }
        viewHolder.tv_detail.setText(hospital.getHospital_info());
        viewHolder.rb_hos_ratingbar.setStar((float) hospital.getStar());
        ImageLoader.display(viewHolder.sd_hos_img, hospital.getHospital_img());
        // A missing or empty qualification hides the tag icon and the tag strip. A value such as
        // "A,B" becomes two small grey TextViews.
        if(TextUtils.isEmpty(hospital.getHospital_qualify())) {
            viewHolder.iv_tag.setVisibility(View.GONE);
            viewHolder.ll_tag.setVisibility(View.GONE);
        }else {
            viewHolder.iv_tag.setVisibility(View.VISIBLE);
            String[] arrTag = hospital.getHospital_qualify().split(",");
            // split drops trailing empty strings, so a value made only of commas, such as ",,",
            // gives a zero-length array and adds no tags.
            if(arrTag.length > 0) {
                viewHolder.ll_tag.setVisibility(View.VISIBLE);
                // The recycled row still holds the previous hospital's tag views, so they are
                // removed before new ones are added.
                viewHolder.ll_tag.removeAllViews();
                for (int i = 0; i < arrTag.length; i++) {
                    TextView tvTag = new TextView(context);
                    tvTag.setText(arrTag[i]);
                    tvTag.setTextSize(10f);
                    // setPadding takes pixels, and setTextSize(float) above is in scaled pixels.
                    // The colour is fully opaque.
                    tvTag.setPadding(10, 0, 10, 0);
                    tvTag.setTextColor(0xffcecbc8);
                    viewHolder.ll_tag.addView(tvTag);
                }
            }
        }
        // A new listener replaces the previous one on each bind. It captures this position's final
        // hospital, so a recycled row opens the item it now shows. Type 1 goes to the clinic
        // screen, and any other value goes to the hospital screen. Both pass hospital_id as the
        // extra.
        viewHolder.fl_hospital_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hospital!=null){
                    if(hospital.getHospital_type()==1){ //诊所
                        Intent intent = new Intent(context, ClinicDetailActivity.class);
                        intent.putExtra("hospital_id", hospital.getHospital_id());
                        context.startActivity(intent);
                    }else{//医院
                        Intent intent = new Intent(context, HospitalDetailActivity.class);
                        intent.putExtra("hospital_id", hospital.getHospital_id());
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor. It is stored as the row's tag so recycled rows can reuse it.
     */
    class ViewHolder {
        @Bind(R.id.tv_hos_title)
        TextView tv_hos_title;
        @Bind(R.id.tv_hos_tag)
        TextView tv_hos_tag; //医院等级
        @Bind(R.id.rb_hos_ratingbar)
        RatingBar rb_hos_ratingbar;
        @Bind(R.id.tv_detail)
        TextView tv_detail; //简介
        @Bind(R.id.ll_tag)
        LinearLayout ll_tag;
        @Bind(R.id.sd_hos_img)
        SimpleDraweeView sd_hos_img;
        @Bind(R.id.iv_tag)
        ImageView iv_tag;
        @Bind(R.id.fl_hospital_item)
        FrameLayout fl_hospital_item;//全部布局

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
