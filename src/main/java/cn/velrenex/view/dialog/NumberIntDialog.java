/*
 * Shows a bottom-anchored dialog with a wheel of whole numbers from minValue to maxValue and
 * reports the chosen number to a listener. Callers build it through create and the chained
 * setters, which only store values. onCreate then binds the views, and setupDialog turns the
 * stored range, selection, title and unit into wheel items and labels. Confirming reads the wheel
 * position back into a number, calls the listener if one is set, and closes the dialog.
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

import java.util.ArrayList;
import java.util.List;

public class NumberIntDialog extends BaseDialog {


    private Context context;
    private int minValue = 0;
    private int maxValue = 1;
    private String unitText = "";
    private String titleText = "";
    private int selectedValue = 0;
    @Bind(R.id.nmp_main)
    WheelView nmp_main;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_unit)
    TextView tv_unit;

    List<String> items = new ArrayList<String>();
    private OnValueSelectListener listener;

    /**
     * Private so that instances come from create. The context is later cast to Activity to size
     * the window, so it must be an Activity.
     */
    private NumberIntDialog(Context context) {
        super(context);
        this.context = context;
    }


    public static NumberIntDialog create(Context context) {
        return new NumberIntDialog(context);
    }


    public NumberIntDialog setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    public NumberIntDialog setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /**
     * Before onCreate the wheel is unbound and only the field changes; afterwards the matching
     * item is also selected. A value outside the range matches no item and leaves the wheel as it
     * is.
     */
    public NumberIntDialog setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        if (nmp_main != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(selectedValue + "")) {
                    nmp_main.setSelectedIndex(i);
                    break;
                }
            }
        }
        return this;
    }

    public NumberIntDialog setUnitText(String unitText) {
        this.unitText = unitText;
        return this;
    }

    public NumberIntDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public NumberIntDialog setListener(OnValueSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_int);
        ButterKnife.bind(this);
        setupDialog();
    }

    private void setupDialog() {
        // The returned wheel replaces the bound one, so all later reads and writes go through the
        // decorated instance.
        nmp_main = PickerFactory.decorateWheelView(ownerContext, nmp_main);
        items = new ArrayList<String>();
        // Items are the decimal strings of every value in the inclusive range, so min 3 and max 7
        // give five items, and min above max gives an empty list.
        for (int i = minValue; i <= maxValue; i++) {
            items.add(i + "");
        }
        nmp_main.setItems(items);
        // Selection matches by text, so selectedValue 5 in the range 3 to 7 selects index 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedValue + "")) {
                nmp_main.setSelectedIndex(i);
                break;
            }
        }
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
        // An empty unit hides the unit label entirely instead of leaving blank space.
        if (TextUtils.isEmpty(unitText)) {
            tv_unit.setVisibility(View.GONE);
        } else {
            tv_unit.setVisibility(View.VISIBLE);
            tv_unit.setText(unitText);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the dialog to the full screen width.
        lp.width = AppUtil.getScreenWidth(((Activity) context));
        getWindow().setAttributes(lp);
    }


    @OnClick(R.id.tv_ok)
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            if (listener != null) {
                // If the selected index cannot be read or parsed, the value last given to
                // setSelectedValue is reported instead. A pick never writes back to selectedValue.
                int tempValue = selectedValue;
                try {
                    tempValue = Integer.valueOf(items.get(nmp_main.getSelectedIndex()));
                } catch (Exception e) {

                }
                listener.onValueSelected(tempValue);
            }
            // Dismisses even when no listener is set.
            dismiss();
        }
    }


    /**
     * Receives the chosen whole number once per confirm tap.
     */
    public interface OnValueSelectListener {
        void onValueSelected(int value);

    }

}
