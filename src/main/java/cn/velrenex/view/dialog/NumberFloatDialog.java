/*
 * Bottom dialog for picking a decimal number with two wheels: one for the integer part, one for
 * the digits after the point. Callers chain the setters after create. onCreate builds the wheels
 * from those settings, so setters must be called before the dialog is first shown. OK joins the
 * two picks, rounds the result to the set precision, passes it to the listener and closes the
 * dialog.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.util.AppUtil;
import cn.qqtheme.framework.widget.WheelView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class NumberFloatDialog extends BaseDialog {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.nmp_left)
    WheelView nmp_left;
    @Bind(R.id.nmp_right)
    WheelView nmp_right;
    private Context context;

    /**
     * Defaults: integers 0 to 1, one decimal place, and a step of 0.1.
     */
    private int minValue = 0;
    private int maxValue = 1;
    private float value = 0;
    private int decimalPlaces = 1;
    private String title = "";
    private float step = 0.1f;
    private NumberFloatDialog.OnValueSelectedListener listener;

    List<String> integerItems = new ArrayList<String>();
    List<String> decimalItems = new ArrayList<String>();

    /**
     * Private, so dialogs are only made through create.
     */
    private NumberFloatDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static NumberFloatDialog create(Context context) {
        return new NumberFloatDialog(context);
    }

    public NumberFloatDialog setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    public NumberFloatDialog setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public NumberFloatDialog setValue(float value) {
        this.value = value;
        return this;
    }

    /**
     * Computes step as 0.1 to the power of decimalPlaces by repeated float multiplication. For
     * example, 2 gives about 0.01, and 0 gives exactly 1, which leaves one "0" item on the right
     * wheel.
     */
    public NumberFloatDialog setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        step = 1f;
        for (int i = 0; i < decimalPlaces; i++) {
            step *= 0.1f;
        }
        return this;
    }

    public NumberFloatDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NumberFloatDialog setListener(OnValueSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intima);
        ButterKnife.bind(this);
        setupWheels();
    }

    private void setupWheels() {
        integerItems = new ArrayList<String>();
        // Both bounds are included: min 35 and max 42 give eight items.
        for (int i = minValue; i <= maxValue; i++) {
            integerItems.add("" + i);
        }
        nmp_left = PickerFactory.decorateWheelView(context, nmp_left);
        nmp_right = PickerFactory.decorateWheelView(context, nmp_right);
        nmp_left.setItems(integerItems);
        // value is first rounded to decimalPlaces, so a fraction such as 0.97 carries into the
        // integer part.
        float rounded = new BigDecimal(value).setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
        // A rounded integer outside the range matches nothing and keeps index 0, the minValue
        // item. For example, value 50 with max 42 shows 35 when min is 35.
        int selPos = 0;
        for (int i = 0; i < integerItems.size(); i++) {
            if (integerItems.get(i).equals("" + (int) rounded)) {
                selPos = i;
                break;
            }
        }
        nmp_left.setSelectedIndex(selPos);
        decimalItems = new ArrayList<String>();
        // 1 / step is not exact in float, so rounding to the nearest integer gives the item count.
        // Step 0.1 gives 10 and items "0" to "9"; step 0.01 gives "0" to "99".
        BigDecimal decimalSize = new BigDecimal(1f / step);
        int decimalMaxValue = decimalSize.setScale(0, RoundingMode.HALF_UP).intValue() - 1;
        for (int i = 0; i <= decimalMaxValue; i++) {
            decimalItems.add("" + i);
        }
        nmp_right.setItems(decimalItems);
        // The fraction is scaled to an item index, e.g. 36.57 with step 0.1 is rounded to 36.6,
        // which gives 6. A fraction that matches no item keeps index 0.
        BigDecimal decimalValue = new BigDecimal((rounded - (int) rounded) / step);
        int decimal = decimalValue.setScale(0, RoundingMode.HALF_UP).intValue();
        selPos = 0;
        for (int i = 0; i < decimalItems.size(); i++) {
            if (decimalItems.get(i).equals("" + decimal)) {
                selPos = i;
                break;
            }
        }
        nmp_right.setSelectedIndex(selPos);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        //dialog布局
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Makes the dialog as wide as the screen. The cast requires the context passed to create
        // to be an Activity.
        lp.width = AppUtil.getScreenWidth((Activity)context);
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok: {
                // A selected index with no item also lands in the catch and keeps 0.
                int i1 = 0;
                int i2 = 0;
                try {
                    i1 = Integer.valueOf(integerItems.get(nmp_left.getSelectedIndex()));
                    i2 = Integer.valueOf(decimalItems.get(nmp_right.getSelectedIndex()));
                } catch (Exception e) {
                    // unparsable selection falls back to 0
                }
                // For example, picks 36 and 6 with step 0.1 give a float close to 36.6. Rounding
                // it to decimalPlaces with HALF_UP removes the float error before it reaches the
                // listener.
                float v = i1 + i2 * step;
                BigDecimal bd = new BigDecimal(v);
                if (listener != null) {
                    listener.onValueSelected(bd.setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue());
                }
                // The dialog closes even when no listener is set; then the value is simply
                // dropped.
                dismiss();
                break;
            }
        }
    }

    /**
     * Receives the rounded value once, when OK is pressed.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(float value);
    }

}
