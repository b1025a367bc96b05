/*
 * A bottom sheet where the user picks how to pay for a red packet. The title shows the amount and
 * the list shows two rows, balance (with the available balance) and WeChat Pay. Subclasses receive
 * the tapped row index through onPayTypeSelected. The cancel button is the only code here that
 * dismisses.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import cn.velrenex.R;

/**
 * 发红包时选择支付方式：0 余额支付，1 微信支付。标题显示红包金额，余额一行显示可用余额。
 */
public abstract class SendChoiceDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Shown through plain string concatenation, so 5 appears as "支付 ¥5.0" and 0.1 as "支付 ¥0.1".
     */
    private final double money;
    /**
     * An int, so the balance row shows whole numbers only, for example "余额 ¥12".
     */
    private final int leftMoney;

    public SendChoiceDialog(Context context, double money, int leftMoney) {
        super(context, R.style.dialog);
        this.money = money;
        this.leftMoney = leftMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        TextView tv_title = (TextView) findViewById(R.id.list_dialog_title);
        tv_title.setText("支付 ¥" + money);
        tv_title.setVisibility(View.VISIBLE);
        ListView lv_choices = (ListView) findViewById(R.id.list_dialog_list);
        // Row order defines the pay type codes: the balance row is position 0 and WeChat Pay is
        // position 1; reordering this list changes what onPayTypeSelected receives.
        lv_choices.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text,
                Arrays.asList("余额支付（余额 ¥" + leftMoney + "）", "微信支付")));
        lv_choices.setOnItemClickListener(this);
        TextView tv_cancel = (TextView) findViewById(R.id.list_dialog_button);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is passed straight through as payType; the dialog stays open, so
        // the subclass decides whether to dismiss.
        onPayTypeSelected(position);
    }

    /**
     * @param payType 0 余额支付，1 微信支付
     */
    public abstract void onPayTypeSelected(int payType);
}
