/*
 * Doctor profile page that shows a NewDoctorBean passed in the launch bundle. readExtras takes the
 * doctor before initData looks up the views and fills them. Nothing is fetched from the network.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 医生简介：显示传入的医生信息
 */
public class YiShengJianJieActivity extends BaseTSwipActivity {

    /**
     * Bundle key under which callers must put the doctor as a Parcelable.
     */
    public static final String doctorInfoKey = "doctor_info";

    private SimpleDraweeView iv_avatar;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_hospital;
    private TextView tv_content;

    private NewDoctorBean doctor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Leaves doctor null if the key is missing, which initData handles by showing an empty
        // page.
        doctor = bundle.getParcelable(doctorInfoKey);
    }

    @Override
    protected void initData() {
        iv_avatar = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The title is set before the null check, so even an empty page has its heading.
        setTitleText("医生简介");
        if (doctor == null) {
            return;
        }
        ImageLoader.displayAvatar(iv_avatar, doctor.doct_avatar);
        tv_name.setText(doctor.doct_name);
        tv_position.setText(doctor.doct_pro);
        tv_hospital.setText(doctor.doct_hospital);
        // When doct_ground is empty, only doct_info is shown. Otherwise the label and the
        // specialty come first, then a blank line, then doct_info. For example, ground "A" and
        // info "B" give the label, then A, two line breaks, then B.
        tv_content.setText(TextUtils.isEmpty(doctor.doct_ground) ? doctor.doct_info : "擅长：" + doctor.doct_ground + "\n\n" + doctor.doct_info);
    }
}
