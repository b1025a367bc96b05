/*
 * Shows one day's PCOS coaching status as four done or not-done lines and a weight line, filled
 * from a HomePcosBean. The bean may arrive before or after the views exist, so setPcosData and
 * initData both call showPcosData. That method does nothing until both the bean and the views are
 * present, so whichever comes last draws the text. The sport and drug lines also open their record
 * screens.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.dao.HomePcosBean;
import cn.velrenex.ui.activity.home.MedicineRecordActivity;
import cn.velrenex.ui.activity.home.SportRecordActivity;

/**
 * 首页 PCOS 生活指导：今天的科普百科、营养饮食、运动生活、指导用药是否完成，和体重。
 * 运动生活进运动记录，指导用药进用药打卡
 */
public class PCOSCoachFragment extends BaseHaoFragment {

    private TextView tv_pcos_study;
    private TextView tv_pcos_food;
    private TextView tv_pcos_sport;
    private TextView tv_pcos_drug;
    private TextView tv_pcos_weight;
    /**
     * Holds the last bean handed in, so initData can still show it if it arrived before the views
     * were built.
     */
    private HomePcosBean pcosBean;

    public static PCOSCoachFragment newInstance() {
        return new PCOSCoachFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pcos_coach;
    }

    @Override
    protected void initViews(View rootView) {
        tv_pcos_study = (TextView) rootView.findViewById(R.id.tv_pcos_study);
        tv_pcos_food = (TextView) rootView.findViewById(R.id.tv_pcos_food);
        tv_pcos_sport = (TextView) rootView.findViewById(R.id.tv_pcos_sport);
        tv_pcos_drug = (TextView) rootView.findViewById(R.id.tv_pcos_drug);
        tv_pcos_weight = (TextView) rootView.findViewById(R.id.tv_pcos_weight);
        // Only the sport and drug lines are clickable; the other three only show text.
        tv_pcos_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SportRecordActivity.class));
            }
        });
        tv_pcos_drug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MedicineRecordActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        showPcosData();
    }

    /**
     * 首页每次取到 PCOS 数据都会交进来；视图还没建好时先存着，建好后再显示
     */
    public void setPcosData(HomePcosBean pcosBean) {
        this.pcosBean = pcosBean;
        showPcosData();
    }

    private void showPcosData() {
        // tv_pcos_study stands for all five views, because initViews assigns them together. A null
        // bean leaves whatever text is already there.
        if (pcosBean == null || tv_pcos_study == null) {
            return;
        }
        tv_pcos_study.setText("科普百科  " + doneText(pcosBean.study));
        tv_pcos_food.setText("营养饮食  " + doneText(pcosBean.food));
        tv_pcos_sport.setText("运动生活  " + doneText(pcosBean.sport));
        tv_pcos_drug.setText("指导用药  " + doneText(pcosBean.drug));
        // The weight string is shown as given, and a null or empty value shows 未记录.
        tv_pcos_weight.setText("体重  " + (TextUtils.isEmpty(pcosBean.weight) ? "未记录" : pcosBean.weight));
    }

    /**
     * Only 1 counts as done: 1 gives 已完成, while 0, 2 or any other value gives 未完成.
     */
    private String doneText(int flag) {
        return flag == 1 ? "已完成" : "未完成";
    }
}
