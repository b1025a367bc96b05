/*
 * A version-update prompt with two buttons. setVersion and setContent store the title suffix and
 * the release notes, which onCreate reads when the dialog is first shown. Clicks go to the
 * abstract onPositive or onNegative. The dialog itself never dismisses on either button, so
 * subclasses must close it.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 版本更新弹窗：标题显示新版本号，内容是更新说明，“立即更新”走 onPositive，“以后再说”走 onNegative。
 */
public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only in onCreate, so it must be set before the first show; later changes are not shown.
     */
    private String content;
    private String version;

    /**
     * 创建弹窗时的 Context，匿名子类在按钮回调里用它开始下载
     */
    protected Context dialogContext;

    public TwoButtonDialog(Context context) {
        super(context, R.style.dialog);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
        TextView tv_title = (TextView) findViewById(R.id.confirm_dialog_title);
        // For example, version "2.1" gives the title "发现新版本 2.1", and null or "" gives just
        // "发现新版本".
        tv_title.setText(TextUtils.isEmpty(version) ? "发现新版本" : "发现新版本 " + version);
        tv_title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(content);
        TextView tv_negative = (TextView) findViewById(R.id.confirm_dialog_cancel);
        TextView tv_positive = (TextView) findViewById(R.id.confirm_dialog_confirm);
        tv_negative.setText("以后再说");
        tv_positive.setText("立即更新");
        tv_negative.setOnClickListener(this);
        tv_positive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_dialog_confirm) {
            onPositive();
        } else {
            onNegative();
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public abstract void onPositive();

    public abstract void onNegative();
}
