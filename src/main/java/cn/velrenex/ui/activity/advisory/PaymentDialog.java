/*
 * Specialises the paid-question dialog so that its pay action calls requestQaPay on the question
 * activity. Every constructor value except that activity is passed to AdvisoryDialog unchanged.
 */
package cn.velrenex.ui.activity.advisory;

import android.app.Activity;

import cn.velrenex.view.dialog.AdvisoryDialog;

/**
 * 付费提问框：点支付发起付费请求
 */
class PaymentDialog extends AdvisoryDialog {
    private final AdvisoryQuesActivity activity;

    PaymentDialog(AdvisoryQuesActivity activity, Activity owner, String feeType, String feeId, String text, int type) {
        super(owner, feeType, feeId, text, type);
        this.activity = activity;
    }

    @Override
    public void pay() {
        activity.requestQaPay();
    }
}
