/*
 * Shows an invitation to join a named WeChat group. The button closes the dialog and asks
 * WeChatHelper to open a mini-program group page, with the path carrying the source post's type
 * and id.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.util.WeChatHelper;

/**
 * 加入微信群的引导：显示群名，点“去加入”关闭并打开小程序的入群页，带上来源的帖子 id 和类型。
 */
public class WeichatGroupDialog extends Dialog {
    private final String groupTitle;
    private final String sourceId;
    private final String sourceType;

    public WeichatGroupDialog(Context context, String groupTitle, String sourceId, String sourceType) {
        super(context, R.style.dialog);
        this.groupTitle = groupTitle;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice_button);
        ((TextView) findViewById(R.id.notice_dialog_title)).setText("加入" + groupTitle);
        TextView tv_button = (TextView) findViewById(R.id.notice_dialog_button);
        tv_button.setText("去加入");
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already gone when the mini program comes to
                // the front.
                dismiss();
                WeChatHelper.openMiniProgram(getContext(), "YOUR_MINI_PROGRAM_ID",
                        "pages/group/group?from=" + sourceType + "&id=" + sourceId);
            }
        });
    }
}
