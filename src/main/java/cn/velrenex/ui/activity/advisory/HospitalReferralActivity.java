/*
 * Shows a hospital's full introduction from a parcelled HospitalBean. readExtras takes the bean
 * out of the launching bundle, and initData then binds its name, level, address and info text to
 * the views of the shared detail layout.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 医院介绍：诊室/医院详情页点“查看详情”后显示完整介绍
 */
public class HospitalReferralActivity extends BaseTSwipActivity {

    public static final String HOSPITAL_INFO_KEY = "hospital_info";

    private SimpleDraweeView iv_avatar;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_hospital;
    private TextView tv_content;

    private HospitalBean hospital;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Stays null when the caller sent nothing under this key, and initData checks for that
        // before reading any field.
        hospital = bundle.getParcelable(HOSPITAL_INFO_KEY);
    }

    @Override
    protected void initData() {
        iv_avatar = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_content = (TextView) findViewById(R.id.tv_content);
        setTitleText("医院介绍");
        // 详情还没返回时点进来，传入的是 null
        if (hospital == null) {
            return;
        }
        // The avatar slot of the shared layout is hidden because no image from the bean is bound
        // to it.
        iv_avatar.setVisibility(View.GONE);
        tv_name.setText(hospital.getHospital_name());
        tv_position.setText(hospital.getHospital_level());
        // Only the address gets a label prefix; the other fields are shown exactly as the bean
        // holds them.
        tv_hospital.setText("地址：" + hospital.getHospital_addr());
        tv_content.setText(hospital.getHospital_info());
    }
}
