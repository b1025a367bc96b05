/*
 * A confirm dialog built on the given context; the chat activity argument is not stored.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 第一次进客服私信时的介绍：只有一个“确定”，点了关闭
 */
class KefuTipDialog extends ConfirmDialog {

    KefuTipDialog(ChatActivity activity, Activity context) {
        super(context);
    }
}
