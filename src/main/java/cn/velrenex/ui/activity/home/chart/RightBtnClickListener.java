package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏右边按钮：交给页面的 onClick
 */
class RightBtnClickListener extends DebouncingOnClickListener {
    private HaoyunOddsActivity haoyunOddsActivity;
    private LineActivity lineActivity;

    RightBtnClickListener(HaoyunOddsActivity$$ViewBinder<?> binder, HaoyunOddsActivity target) {
        this.haoyunOddsActivity = target;
    }

    RightBtnClickListener(LineActivity$$ViewBinder<?> binder, LineActivity target) {
        this.lineActivity = target;
    }

    @Override
    public void doClick(View v) {
        if (haoyunOddsActivity != null) {
            haoyunOddsActivity.onClick(v);
        } else {
            lineActivity.onClick(v);
        }
    }
}
