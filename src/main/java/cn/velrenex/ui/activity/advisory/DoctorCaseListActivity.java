/*
 * Shows a doctor's cases in one container layout. readExtras takes the doctor parcel and the
 * is_diary flag. initData then sets the title and, for diaries only, places
 * AdviserDoctorInfoListFragment for the doctor's doct_id into fl_content.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.advisory.AdviserDoctorInfoListFragment;

/**
 * 医生的全部案例：is_diary 为 true 时列出患者写的就诊日记（评价）；
 * 咨询案例没有可用的列表接口，只显示标题
 */
public class DoctorCaseListActivity extends BaseTSwipActivity {

    public static final String DOCTOR_INFO_KEY = "doctor_info";
    public static final String IS_DIARY_KEY = "is_diary";

    private NewDoctorBean doctor;
    private boolean isDiary;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_container;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        doctor = bundle.getParcelable(DOCTOR_INFO_KEY);
        // Defaults to false, so a missing flag shows the consultation title with no list.
        isDiary = bundle.getBoolean(IS_DIARY_KEY, false);
    }

    @Override
    protected void initData() {
        setTitleText(isDiary ? "就诊日记" : "咨询案例");
        // Without a doctor parcel the diary page shows only its title.
        if (isDiary && doctor != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, AdviserDoctorInfoListFragment.newInstance(doctor.doct_id))
                    .commitAllowingStateLoss();
        }
    }
}
