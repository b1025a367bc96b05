// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.OptionPicker): one wheel of the given
// options; on submit the listener gets the picked index and option.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

public class OptionPicker extends WheelPicker {
    protected final List<String> items;
    private int selectedIndex = 0;
    private WheelView wheelView;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        wheelView = createWheelView(items, selectedIndex);
        addWheel(row, wheelView);
        return row;
    }

    @Override
    protected void onSubmit() {
        selectedIndex = wheelView.getSelectedIndex();
        if (onOptionPickListener != null && selectedIndex < items.size()) {
            onOptionPickListener.onOptionPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
