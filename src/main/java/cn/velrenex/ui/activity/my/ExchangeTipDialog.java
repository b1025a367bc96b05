/*
 * Fixed single-button confirm dialog telling the user their score is too low to exchange the gift.
 */
package cn.velrenex.ui.activity.my;

import android.content.Context;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 积分不够兑换时的提示
 */
class ExchangeTipDialog extends ConfirmDialog {

    ExchangeTipDialog(DailyDetalActivity activity, Context context) {
        super(context);
        setTitleText("提示");
        setMessage("您的积分不足，无法兑换该礼品");
        setSingleButtonText("知道了");
    }
}
