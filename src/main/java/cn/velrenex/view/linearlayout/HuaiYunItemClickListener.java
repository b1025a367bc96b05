/*
 * Dispatches a tap on a pregnancy cell by its bingchengType. It reuses
 * YizhuItemClickListener.openBingcheng for every type except TongFang, which goes to the layout's
 * sendSleepTogether.
 */
package cn.velrenex.view.linearlayout;

import android.view.View;

/**
 * 点孕期格：同房格切换今天有没有同房，其余打开只列出这一类记录的病程页
 */
class HuaiYunItemClickListener implements View.OnClickListener {
    private final HuaiYunItemLayout layout;

    HuaiYunItemClickListener(HuaiYunItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.bingchengType == BingchengItemLayout.BingchengType.TongFang) {
            layout.sendSleepTogether();
        } else {
            YizhuItemClickListener.openBingcheng(layout.context, layout.bingchengType);
        }
    }
}
