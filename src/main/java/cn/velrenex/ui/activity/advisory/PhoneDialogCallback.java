/*
 * Passes the phone number confirmed in the dialog straight to callDoctor on the question activity,
 * without checking it here.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.view.dialog.PhoneConfirmDialog;

/**
 * 确认电话号码后请求回拨医生
 */
class PhoneDialogCallback implements PhoneConfirmDialog.OnConfirmListener {
    private final AdvisoryQuesActivity activity;

    PhoneDialogCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String phone) {
        activity.callDoctor(phone);
    }
}
