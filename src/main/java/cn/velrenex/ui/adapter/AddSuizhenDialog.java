/*
 * A ConfirmDialog subclass whose constructor passes only the context on to ConfirmDialog.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;

import cn.velrenex.common.ui.view.dialog.ConfirmDialog;

/**
 * 医生发来的随诊邀请：内容与“同意/拒绝”按钮由调用方设置，两个按钮都关闭对话框
 */
class AddSuizhenDialog extends ConfirmDialog {

    AddSuizhenDialog(ChatServiceAdapter adapter, Context context, String photo) {
        super(context);
    }
}
