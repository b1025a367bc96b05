/*
 * Shows a bottom-anchored, full-width wheel picker over a list of strings with cancel and confirm
 * buttons, leaving onConfirm and onCancel to subclasses. Items and the default value must be given
 * before creation, because initViews loads them into the wheel only once. The wheel listener keeps
 * selectedIndex current, and confirm reports the item at that index. Neither button dismisses the
 * dialog itself.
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

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.util.AppUtil;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;

/**
 * Description:两个TextView，一个WheelPicker
 */
public abstract class WheelPickerDialog extends BaseDialog implements View.OnClickListener {

    private String[] items;
    private String defaultValue;

    private ArrayList<String> itemList = new ArrayList<>();
    private int selectedIndex = 0;
    private WheelView wheelView;

    private TextView cancelView;

    private TextView okView;

    protected Context context;

    public WheelPickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menstgo_dialog_layout);
        initViews();
    }

    private void initViews() {
        wheelView = (WheelView) findViewById(R.id.one_timePicker);
        // The decorated wheel returned by the factory replaces the one found in the layout.
        wheelView = PickerFactory.decorateWheelView(context, wheelView);
        cancelView = (TextView) findViewById(R.id.edit_cancle);
        okView = (TextView) findViewById(R.id.edit_ok);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // Checks the array but loads itemList, which setItems filled from it.
        if (items != null) {
            wheelView.setItems(itemList);
            if (itemList.size() > 0) {
                // A default missing from the list gives -1 and falls back to the first item. For
                // items a, b, c with default c, index 2 is selected.
                int index = itemList.indexOf(defaultValue);
                selectedIndex = index >= 0 ? index : 0;
                wheelView.setSelectedIndex(selectedIndex);
            }
        }
        Window w = getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The cast requires the context to be an Activity.
        wl.width = AppUtil.getScreenWidth((Activity) context);
        getWindow().setAttributes(wl);
        wheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Empty items are ignored, leaving the previous index in place.
                if (TextUtils.isEmpty(item))
                    return;
                if (selectedIndex != index) {
                    selectedIndex = index;
                }
            }
        });
    }

    public void setItems(String[] items) {
        this.items = items;
        // Each call appends without clearing, so calling twice keeps the earlier items as well.
        // Null or empty arrays add nothing.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                itemList.add(items[i]);
            }
        }


    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_cancle:
                // Cancel always reports an empty string.
                onCancel("");
                break;
            case R.id.edit_ok:
                // An empty list, or an index past its end, confirms with an empty string.
                if (itemList != null && itemList.size() > selectedIndex) {
                    onConfirm(itemList.get(selectedIndex));
                } else {
                    onConfirm("");
                }

                break;
            default:
                break;
        }
    }

    public abstract void onConfirm(String value);

    public abstract void onCancel(String value);

}
