/*
 * Hosts one doctor-list fragment for a single hospital. readExtras stores the hospital id from the
 * launching bundle, and initData then hands that id to the fragment it places in the container.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.advisory.HospatalDoctorFragment;

/**
 * 医院的全部医生：列表由 HospatalDoctorFragment 按 hospital_id 分页加载
 */
public class HospitalDoctorListActivity extends BaseTSwipActivity {

    public static final String HOSPITAL_ID_KEY = "hospital_id";

    private String hospitalId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_container;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // A missing id falls back to an empty string, so the fragment is still created.
        hospitalId = bundle.getString(HOSPITAL_ID_KEY, "");
    }

    @Override
    protected void initData() {
        setTitleText("医院专家");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, HospatalDoctorFragment.newInstance(hospitalId))
                .commitAllowingStateLoss();
    }
}
