/*
 * Bottom-anchored, screen-wide dialog with two number wheels, each listing 0 to 30, whose picks
 * are handed to a subclass through onSelected. Callers may preset the picks as strings with
 * setSelectedLeft and setSelectedRight before the dialog is first shown, because onCreate binds
 * the layout and setupViews reads them only then. A tap on the confirm view reads both wheel
 * indexes, passes them to onSelected and dismisses the dialog.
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
import cn.velrenex.commonhyb.widget.wheelpicker.WheelPickerUtil;
import cn.velrenex.util.AppUtil;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class FoliiculiDialog extends BaseDialog {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.nmp_left)
    WheelView nmp_left;
    @Bind(R.id.nmp_right)
    WheelView nmp_right;

    /**
     * Must be an Activity, since setupViews casts it to read the screen width; any other Context
     * makes that cast throw ClassCastException.
     */
    private Context context;
    private String selectedLeft = "";
    private String selectedRight = "";

    protected FoliiculiDialog(Context context) {
        super(context);
        this.context = context;
    }

    public String getSelectedLeft() {
        return selectedLeft;
    }

    public void setSelectedLeft(String selectedLeft) {
        this.selectedLeft = selectedLeft;
    }

    public String getSelectedRight() {
        return selectedRight;
    }

    public void setSelectedRight(String selectedRight) {
        this.selectedRight = selectedRight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_foliiculi);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // The bound fields are replaced by whatever decorateWheelView returns, so all later calls
        // go to the returned wheels.
        nmp_left=WheelPickerUtil.decorateWheelView(context, nmp_left);
        nmp_right=WheelPickerUtil.decorateWheelView(context, nmp_right);

        List<String> stringList = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            stringList.add(i + "");
        }
        nmp_left.setItems(stringList);
        nmp_right.setItems(stringList);

        // Each item's text equals its index, so a preset maps straight to an index, e.g. "12"
        // selects index 12; a non-numeric preset makes Integer.valueOf throw
        // NumberFormatException, and an empty one leaves the wheel at its default.
        if (!TextUtils.isEmpty(selectedLeft)) {
            nmp_left.setSelectedIndex(Integer.valueOf(selectedLeft));
        }
        if (!TextUtils.isEmpty(selectedRight)) {
            nmp_right.setSelectedIndex(Integer.valueOf(selectedRight));
        }


        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        //得到当前显示设备的宽度，单位像素
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppUtil.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);

    }

    @OnClick(R.id.tv_ok)
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Both start at 0, so if reading a wheel throws, that wheel and any wheel not yet read
            // report 0 and the click still completes.
            int selectedLeft=0;
            int selectedRight = 0;
            try {
                selectedLeft=nmp_left.getSelectedIndex();
                selectedRight =nmp_right.getSelectedIndex();
            }catch (Exception e){
                
            }
            onSelected(selectedLeft,selectedRight);
            dismiss();
        }
    }
    
    public abstract void onSelected(int selectedLeft,int selectedRight);
}
