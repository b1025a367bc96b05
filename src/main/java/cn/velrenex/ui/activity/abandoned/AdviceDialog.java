/*
 * Paid-question dialog whose pay action reloads the user's account on AdvisoryDoctorActivity;
 * account, fee, message and type go to AdvisoryDialog.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;

import cn.velrenex.view.dialog.AdvisoryDialog;

/**
 * 向医生提问要付费时的提示：去支付先查账户余额，再提交问题
 */
class AdviceDialog extends AdvisoryDialog {
    private final AdvisoryDoctorActivity owner;

    AdviceDialog(AdvisoryDoctorActivity owner, Activity activity, String account, String needMoney, String message, int type, String doctorName) {
        super(activity, account, needMoney, message, type);
        this.owner = owner;
    }

    @Override
    public void pay() {
        owner.loadUserAccount();
    }
}
