// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.NumberPicker): a one-wheel picker of
// numbers; the code only builds and styles it.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

public class NumberPicker extends OptionPicker {
    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<String>());
    }
}
