/*
 * Shows a bottom sheet with three wheels for a level code made of a digit from 4 to 6 followed by
 * two letters from A to C, and returns the chosen code as one string. Values set through the
 * setters before the dialog is created preselect the matching wheel items in initWheels. OK joins
 * the three selected items and passes them to onConfirm, which by default calls onLevelSelected.
 * Cancel calls onCancel, which by default calls onClear, and both buttons then dismiss the dialog.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

public abstract class EggLevelDialog extends BaseDialog {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.nmp_left)
    WheelView nmp_left;
    @Bind(R.id.nmp_center)
    WheelView nmp_center;
    @Bind(R.id.nmp_right)
    WheelView nmp_right;

    /**
     * The context must be an Activity, because initWheels casts it to one to read the screen
     * width.
     */
    protected EggLevelDialog(Context context) {
        super(context);
        this.context = context;
    }

    public String getLeftValue() {
        return leftValue;
    }

    /**
     * The three values are read only in initWheels, so they must be set before the dialog is
     * created to preselect anything.
     */
    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public String getCenterValue() {
        return centerValue;
    }

    public void setCenterValue(String centerValue) {
        this.centerValue = centerValue;
    }

    private String leftValue = "";
    private String centerValue = "";
    private String rightValue = "";
    /**
     * The selected index of each wheel indexes into its own array here, so each wheel must be
     * given exactly the array with the same name.
     */
    String[] leftItems = new String[] { "4", "5", "6" };
    String[] centerItems = new String[] { "A", "B", "C" };
    String[] rightItems = new String[] {"A", "B", "C" };
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_egg_level);
        ButterKnife.bind(this);
        initWheels();
    }

    private void initWheels() {
        // Each field is replaced with the wheel that PickerFactory returns, and later reads of the
        // selection use that wheel.
        nmp_left = PickerFactory.decorateWheelView(context, nmp_left);
        nmp_center = PickerFactory.decorateWheelView(context, nmp_center);
        nmp_right = PickerFactory.decorateWheelView(context, nmp_right);
        nmp_left.setItems(leftItems);
        nmp_center.setItems(centerItems);
        nmp_right.setItems(rightItems);

        // An empty value, or one that matches no item, leaves the wheel at its own starting
        // selection; otherwise the loop stops at the first match.
        if (!TextUtils.isEmpty(leftValue)) {
            for (int i = 0; i < leftItems.length; i++) {
                if (leftItems[i].equals(leftValue)) {
                    nmp_left.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(centerValue)) {
            for (int i = 0; i < centerItems.length; i++) {
                if (centerItems[i].equals(centerValue)) {
                    nmp_center.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(rightValue)) {
            for (int i = 0; i < rightItems.length; i++) {
                if (rightItems[i].equals(rightValue)) {
                    nmp_right.setSelectedIndex(i);
                    break;
                }
            }
        }
        // Pins the window to the bottom of the screen with the shared animation style and
        // stretches it to the full screen width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppUtil.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);
    }

    /**
     * A subclass can override this to receive the joined code directly, in which case
     * onLevelSelected is no longer called.
     */
    public void onConfirm(String result) {
        onLevelSelected(result);
    }

    public void onCancel() {
        onClear();
    }

    /**
     * The chosen level, for subclasses that do not override onConfirm.
     */
    public void onLevelSelected(String level) {
    }

    /**
     * The left button, for subclasses that use it to clear the level instead of overriding onCancel.
     */
    public void onClear() {
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancle})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // For example, selections at indexes 1, 0 and 2 give "5" + "A" + "C" = "5AC".
                onConfirm(leftItems[nmp_left.getSelectedIndex()]+
                        centerItems[nmp_center.getSelectedIndex()]+rightItems[nmp_right.getSelectedIndex()]);
                this.dismiss();
                break;
            case R.id.tv_cancle:
                onCancel();
                this.dismiss();
                break;
        }
    }
}
