/*
 * Abstract confirm-to-pay dialog. The subclass supplies pay(), and the constructor stores the
 * activity, the two payment fields and the type for it to use. onCreate inflates the pay layout
 * and fills in the message; only the pay and cancel buttons get click handlers.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 付费咨询提示：显示调用方给的提示，点“去支付”回调 pay()（弹窗不关，支付成功后由页面关闭），点“取消”关闭。
 * 两个字段（如余额和应付金额、费用类型和费用 id）原样留给子类用于支付。
 */
public abstract class AdvisoryDialog extends Dialog implements View.OnClickListener {
    protected final Activity activity;
    protected final String account;
    protected final String needMoney;
    private final String message;
    protected final int type;

    public AdvisoryDialog(Activity activity, String account, String needMoney, String message, int type) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.account = account;
        this.needMoney = needMoney;
        this.message = message;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_advisory_pay);
        ((TextView) findViewById(R.id.advisory_dialog_message)).setText(TextUtils.isEmpty(message) ? "继续咨询需要支付咨询费用" : message);
        findViewById(R.id.advisory_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.advisory_dialog_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than pay dismisses; the cancel button is the only other view registered.
        if (v.getId() == R.id.advisory_dialog_pay) {
            pay();
        } else {
            dismiss();
        }
    }

    public abstract void pay();
}
