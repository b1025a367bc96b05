/*
 * Shows a bottom sheet with one wheel of whole numbers from a minimum to a maximum, each followed
 * by a unit, with one value preselected. The range, default and unit come either from one of the
 * preset type codes or, with the second constructor, from the caller, whose title is then shown.
 * initWheel builds the item list once in onCreate, so the range and title must be set before the
 * dialog is created. Pressing back calls the subclass's onCancel before the normal back handling
 * runs.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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

public abstract class ElvesPickerDialog extends BaseDialog {

    @Bind(R.id.dialog_title)
    TextView dialog_title;
    @Bind(R.id.wheelView)
    WheelView wheelView;

    private String dialogTitle = "";
    private String unit = "";
    /**
     * initWheel picks a preset by these type codes. With the range constructor the type stays 0,
     * so no preset overrides the given values and the unit stays empty.
     */
    public static final int TYPE_AGE = 1;
    public static final String TAG = "ElvesPickerDialog";
    public static final int TYPE_AGE_NARROW = 6;
    public static final int TYPE_WEEKS = 2;
    public static final int TYPE_DAYS = 3;
    public static final int TYPE_HEIGHT = 4;
    public static final int TYPE_WEIGHT = 5;
    List<String> items = new ArrayList<>();
    private int type=0;
    int minValue = 0;
    int defaultValue = 0;
    int maxValue = 0;

    protected ElvesPickerDialog(Context context,int type) {
        super(context);
        this.context=context;
        this.type=type;
    }

    /**
     * NowValue is the value to preselect. With this constructor the items are bare numbers without
     * a unit; for example, min 1 and max 3 give "1", "2" and "3".
     */
    protected ElvesPickerDialog(Context context, int minValue,int maxValue,int NowValue,String dialogTitle){
        super(context);
        this.context=context;
        this.minValue=minValue;
        this.maxValue=maxValue;
        this.defaultValue=NowValue;
        this.dialogTitle=dialogTitle;
    }

    public void setDialogTitle(String dialogTitle){
        this.dialogTitle=dialogTitle;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_elves_picker);
        ButterKnife.bind(this);
        initWheel();
    }

    private void initWheel() {
        if(!TextUtils.isEmpty(dialogTitle)){
            dialog_title.setText(dialogTitle);
        }
        items = new ArrayList<>();
        // A preset replaces minValue, defaultValue and maxValue, so for a preset type any values
        // set elsewhere are ignored.
        switch (type) {
            case TYPE_AGE:
                unit = "\u5c81";
                minValue = 20;
                defaultValue = 13;
                maxValue = 40;
                break;
            case TYPE_WEEKS:
                unit = "\u5929";
                minValue = 20;
                defaultValue = 28;
                maxValue = 40;
                break;
            case TYPE_DAYS:
                unit = "\u5929";
                minValue = 2;
                defaultValue = 5;
                maxValue = 10;
                break;
            case TYPE_HEIGHT:
                unit = "cm";
                minValue = 140;
                defaultValue = 160;
                maxValue=180;
                break;
            case TYPE_WEIGHT:
                unit = "kg";
                minValue = 40;
                defaultValue = 50;
                maxValue = 80;
                break;
            case TYPE_AGE_NARROW:
                unit = "\u5c81";
                minValue = 20;
                defaultValue = 26;
                maxValue = 40;
                break;
        }
        // Both ends are included, so TYPE_HEIGHT yields 41 items, from "140cm" to "180cm". A
        // maximum below the minimum yields an empty wheel.
        for (int i = minValue; i <= maxValue; i++) {
            items.add(i + unit);
        }
        wheelView = PickerFactory.decorateWheelViewNoDivider(context, wheelView);
        wheelView.setItems(items);
        // The default is found by comparing text; for example, "160cm" sits at index 20 for
        // TYPE_HEIGHT. If no item matches, no index is set and the wheel keeps its own starting
        // selection.
        for (int i = 0;i<items.size();i++) {
            if (items.get(i).equals(defaultValue + unit)) {
                wheelView.setSelectedIndex(i);
                break;
            }
        }
        wheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {

            }
        });
        // Outside taps do not close the sheet, so the back key is the only way shown here that
        // reaches onCancel.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Casting to Activity means the dialog must be built with an Activity context.
        lp.width = AppUtil.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);
    }

    public abstract void onConfirm(String result);

    public abstract void onCancel();

    @OnClick({R.id.edit_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_ok:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only the first down event of a back press calls onCancel, so a held key or its up event
        // does not call it again. super still handles the event afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            onCancel();
        }
        return super.dispatchKeyEvent(event);
    }
}
