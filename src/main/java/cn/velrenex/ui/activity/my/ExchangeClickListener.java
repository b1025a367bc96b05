/*
 * Exchange button handler on the gift detail page. It compares the activity's total score with the
 * required score, then either opens the address page or shows the shortfall dialog.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.view.View;

/**
 * 去兑换：积分够时填收货地址，不够时提示
 */
class ExchangeClickListener implements View.OnClickListener {
    private final DailyDetalActivity activity;

    ExchangeClickListener(DailyDetalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap does nothing until the activity marks the gift as exchangeable.
        if (!activity.canExchange) {
            return;
        }
        // Equal scores are enough, for example 100 out of 100 passes.
        if (activity.totalScore < activity.needScore) {
            activity.showDialog();
            return;
        }
        Intent intent = new Intent(activity, GiftAddressActivity.class);
        intent.putExtra(DailyDetalActivity.DAILY_ID_KEY, activity.dailyId);
        // Both scores travel as String extras, not as numbers.
        intent.putExtra(DailyDetalActivity.NEED_SCORE_KEY, "" + activity.needScore);
        intent.putExtra(DailyDetalActivity.SCORE_KEY, "" + activity.totalScore);
        activity.startActivity(intent);
    }
}
