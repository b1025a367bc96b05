// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.WheelPicker): the base of the pickers
// made of WheelViews, holding the wheels' text, colour, divider and cycle settings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.qqtheme.framework.popup.ConfirmPopup;
import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

public abstract class WheelPicker extends ConfirmPopup<View> {
    protected int textSize = 16;
    protected int textColorNormal = 0xFFBBBBBB;
    protected int textColorFocus = 0xFF0288CE;
    protected boolean cycleDisable = true;
    protected boolean useWeight = false;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColorFocus) {
        this.textColorFocus = textColorFocus;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setLineConfig(WheelView.LineConfig config) {
        this.dividerConfig = config;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerConfig.setColor(dividerColor);
    }

    /** A wheel with this picker's settings, holding the given items. */
    protected WheelView createWheelView(List<String> items, int selectedIndex) {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setCycleDisable(cycleDisable);
        wheelView.setItems(items);
        wheelView.setSelectedIndex(selectedIndex);
        return wheelView;
    }

    /** A row for the wheels of this picker. */
    protected LinearLayout createRow() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    protected void addWheel(LinearLayout row, WheelView wheelView) {
        if (useWeight) {
            row.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            row.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
