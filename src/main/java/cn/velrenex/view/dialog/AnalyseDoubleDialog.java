/*
 * A bottom-anchored, full-width dialog with two wheel pickers filled from string lists the caller
 * supplies. The chosen AnalyseType sets the header labels and hides the second header for every
 * type except XUEYA. Each wheel's listener stores its last non-empty selection in index or
 * indexTwo. The right button builds a result string from both lists, passes it to the subclass's
 * onConfirm and dismisses; the left button calls onLeftClick and dismisses, with its label set by
 * clearLeft. The layout is inflated in onCreate, so no view exists before the dialog is created.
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
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;

public abstract class AnalyseDoubleDialog extends BaseDialog implements View.OnClickListener {
    public enum AnalyseType{
        XUEYA,//血压
        TIZHONG,//体重
        GONGGAO,//宫高
        FUWEI//腹围
    };

    private Context context;


    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> itemsTwo = new ArrayList<>();
    private WheelView wheelView;
    private WheelView wheelViewTwo;
    private TextView rightButton;
    private TextView leftButton;
    private TextView topContext;
    private TextView topContextTwo;
    /**
     * Selected positions start at 0, take the constructor values, are clamped to 0 if negative in
     * initViews, and are then updated by the wheel listeners.
     */
    private int index = 0;
    private int indexTwo = 0;
    private boolean clearLeft = true;
    private AnalyseType type;

    /**
     * An index of 0 leaves the default 0 in place, so the outcome is the same as assigning it.
     * Negative values are corrected only later, in initViews. The lists are held by reference, not
     * copied.
     */
    protected AnalyseDoubleDialog(Context context,AnalyseType type ,ArrayList<String> items,ArrayList<String> itemsTwo, int index,int indexTwo , boolean clearLeft) {
        super(context);
        this.context = context;
        this.clearLeft = clearLeft;
        this.items = items;
        this.itemsTwo = itemsTwo;
        this.type = type;
        if (index != 0) {
            this.index = index;
        }
        if (indexTwo != 0) {
            this.indexTwo = indexTwo;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views in this layout, so it has to run after setContentView.
        this.setContentView(R.layout.analyse_layout);
        initViews();
    }

    private void initViews() {
        topContext = (TextView) findViewById(R.id.top_context);
        topContextTwo = (TextView) findViewById(R.id.top_context_two);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        rightButton.setOnClickListener(this);
        leftButton = (TextView) findViewById(R.id.tv_left_btn);
        leftButton.setOnClickListener(this);
        if (clearLeft) {
            leftButton.setText("清除");
        } else {
            leftButton.setText("取消");
        }

        switch (type){
            case XUEYA:
                topContext.setText("低压(mmhg)");
                topContextTwo.setText("高压(mmhg)");
                break;
            case TIZHONG:
                topContext.setText("体重(kg)");
                topContextTwo.setVisibility(View.GONE);
                break;
            case GONGGAO:
                topContext.setText("宫高cm");
                topContextTwo.setVisibility(View.GONE);
                break;
            case FUWEI:
                topContext.setText("腹围cm");
                topContextTwo.setVisibility(View.GONE);
                break;
        }
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelViewTwo = (WheelView) findViewById(R.id.wheelView_two);

        // PickerFactory returns the wheel that is used from here on, so items and listeners are
        // set on that returned instance.
        wheelView = PickerFactory.decorateWheelView(context, wheelView);
        wheelViewTwo = PickerFactory.decorateWheelView(context, wheelViewTwo);


        wheelView.setItems(items);
        if (index < 0) {
            index = 0;
        }
        // The selection is preset only when index falls inside a non-empty list. Otherwise the
        // wheel keeps its own default while index keeps the out-of-range value, which onClick
        // later maps to 0.
        if (!ListUtil.isEmpty(items) && items.size() > index)
            wheelView.setSelectedIndex(index);

        wheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll,int index, String item) {
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                // The parameter shadows the field, so the outer instance is named explicitly.
                // Empty items are skipped above, so an empty entry never becomes the stored
                // selection.
                if (AnalyseDoubleDialog.this.index != index)
                    AnalyseDoubleDialog.this.index = index;
            }
        });



        wheelViewTwo.setItems(itemsTwo);
        if (indexTwo < 0) {
            indexTwo = 0;
        }
        if (!ListUtil.isEmpty(itemsTwo) && itemsTwo.size() > indexTwo)
            wheelViewTwo.setSelectedIndex(indexTwo);

        wheelViewTwo.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll,int indexTwo, String item) {
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                // Same rule as the first wheel: empty items are skipped, and the shadowed field is
                // written through the outer instance.
                if (AnalyseDoubleDialog.this.indexTwo != indexTwo)
                    AnalyseDoubleDialog.this.indexTwo = indexTwo;
            }
        });


        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The cast requires the dialog's Context to be an Activity. The window is stretched to the
        // full screen width.
        lp.width = ListUtil.getScreenWidth((Activity) context);
        getWindow().setAttributes(lp);
    }

    public abstract void onConfirm(String result);

    public abstract void onLeftClick();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_btn:
                onLeftClick();
                dismiss();
                break;
            case R.id.tv_right_btn:
                // Both lists must be non-empty here, because an index past the end falls back to 0
                // and get(0) is then read. For XUEYA the two entries are joined with a dot, so
                // "80" and "120" give "80.120". The other types append the second entry with no
                // separator.
                switch (type){
                    case XUEYA:
                        onConfirm(items.get(index > items.size() - 1 ? 0 : index)
                                + "." + itemsTwo.get(indexTwo > itemsTwo.size() - 1 ? 0 : indexTwo));
                        break;
                    case TIZHONG:
                    case GONGGAO:
                    case FUWEI:
                        onConfirm(items.get(index > items.size() - 1 ? 0 : index)
                                + itemsTwo.get(indexTwo > itemsTwo.size() - 1 ? 0 : indexTwo));
                        break;
                }
                dismiss();
                break;

        }
    }
}
