/*
 * A dialog that shows the shared loading layout with its message fixed to the Chinese text for
 * uploading; no method changes the text after creation.
 */
package cn.velrenex.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 上传中的转圈弹窗，显示“正在上传...”。
 */
public class ProgressDialog2 extends Dialog {

    public ProgressDialog2(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires this request to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_common);
        TextView tv_message = (TextView) findViewById(R.id.loading_dialog_message);
        tv_message.setText("正在上传...");
        tv_message.setVisibility(View.VISIBLE);
    }
}
