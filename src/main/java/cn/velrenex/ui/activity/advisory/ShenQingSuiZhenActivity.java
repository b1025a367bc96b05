/*
 * Opens the inherited verification page and, when the type is nurse, rewrites the intent's
 * BIND_INFO_KEY to "nur".
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

/**
 * 申请随诊：填写验证信息、选分组后向医生（或护士）申请随诊
 */
public class ShenQingSuiZhenActivity extends DocotorAddOwnInfoActivity {

    public static final String EXTRA_DOCTOR_ID = "doctorId";
    /**
     * An alias of EXTRA_DOCTOR_ID; both constants hold the same "doctorId" key.
     */
    public static final String DOCTOR_ID = EXTRA_DOCTOR_ID;
    // 0 医生，1 护士
    public static final String EXTRA_TYPE = "user_type";

    @Override
    protected void readExtras(Bundle bundle) {
        // 护士用护士的分组接口
        if (bundle.getInt(EXTRA_TYPE, 0) == 1) {
            getIntent().putExtra(BIND_INFO_KEY, "nur");
        }
    }
}
