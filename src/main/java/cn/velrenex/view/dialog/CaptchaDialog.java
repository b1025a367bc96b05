/*
 * Shows a captcha bitmap with an input box and reports back through CaptchaListener. Tapping the
 * image asks for a new captcha, confirm returns the typed code, and cancel just closes the dialog.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import cn.velrenex.R;

/**
 * 图形验证码弹窗：点图片换一张（关闭本弹窗并回调 onRefresh，新图由调用方以新弹窗显示），输入后点确定关闭并回调 onConfirm。
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private final Bitmap captcha;
    private final CaptchaListener listener;
    private EditText et_code;
    /**
     * Set true on the first image tap and cleared only when a caller uses setRefreshing. Until
     * then, more taps do not call onRefresh again.
     */
    private boolean refreshing = false;

    public interface CaptchaListener {
        void onConfirm(String code);

        void onRefresh();
    }

    public CaptchaDialog(Context context, Bitmap captcha, CaptchaListener listener) {
        super(context, R.style.dialog);
        this.captcha = captcha;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_captcha);
        et_code = (EditText) findViewById(R.id.captcha_input);
        ImageView iv_captcha = (ImageView) findViewById(R.id.captcha_image);
        iv_captcha.setImageBitmap(captcha);
        iv_captcha.setOnClickListener(this);
        findViewById(R.id.captcha_cancel).setOnClickListener(this);
        findViewById(R.id.captcha_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.captcha_image) {
            if (!refreshing) {
                setRefreshing(true);
                // The refreshed captcha comes with a new encrypted code in a new dialog, so this one closes.
                dismiss();
                listener.onRefresh();
            }
        } else if (id == R.id.captcha_confirm) {
            // The code is trimmed and sent even when empty; checking it is left to onConfirm.
            String code = et_code.getText().toString().trim();
            dismiss();
            listener.onConfirm(code);
        } else {
            // Cancel, or any other view wired to this listener, closes the dialog without a
            // callback.
            dismiss();
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
