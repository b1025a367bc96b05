/*
 * Reuses HospitalSelectActivity and subscribes to its own EventBus events, so that the chosen
 * hospital comes back as an activity result with its name under user_hospital.
 */
package cn.velrenex.ui.activity.other;

import android.content.Intent;

import cn.velrenex.dao.HospitalBean;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择医院(先选省份再选医院): 与医院选择页是同一页面, 选中的医院名以 user_hospital 返回给调用方
 */
public class ProvinceChooseActivity extends HospitalSelectActivity {

    @Override
    protected boolean isBindEventBus() {
        // Turns on EventBus registration in the base class so that onHospitalChosen can receive
        // events.
        return true;
    }

    /**
     * 医院选择页选中后发出 HospitalBean 并立即结束, 这里在同一线程里先设好返回结果
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onHospitalChosen(HospitalBean bean) {
        Intent data = new Intent();
        data.putExtra("user_hospital", bean.getHospital_name());
        setResult(RESULT_OK, data);
    }
}
