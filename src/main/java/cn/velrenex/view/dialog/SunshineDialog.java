/*
 * Shows a notice titled "阳光" with the number of remaining uses, taken from leftCount, and a single
 * button that closes it.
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
 * 阳光帖的提示：显示剩余次数 left_count，点“知道了”关闭。
 */
public class SunshineDialog extends Dialog {
    /**
     * Kept as text and shown as given; a null or empty value is shown as 0.
     */
    private final String leftCount;

    public SunshineDialog(Context context, String leftCount) {
        super(context, R.style.dialog);
        this.leftCount = leftCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice_button);
        ((TextView) findViewById(R.id.notice_dialog_title)).setText("阳光");
        ((TextView) findViewById(R.id.notice_dialog_message)).setText("还剩" + (TextUtils.isEmpty(leftCount) ? "0" : leftCount) + "次");
        TextView tv_button = (TextView) findViewById(R.id.notice_dialog_button);
        tv_button.setText("知道了");
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
