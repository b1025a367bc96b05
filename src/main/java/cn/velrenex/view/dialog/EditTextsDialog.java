/*
 * Lets the user pick a pre-pregnancy height and a second measurement, shows each choice in its row
 * and stores it through NewMenstUtil and UserPrefs2. The kind of the second measurement is fixed
 * by the type given at construction. The host sets the title, the second-row label and the row
 * visibility before the dialog is shown; onCreate then binds the views, and initViews applies
 * those settings and fills the option lists for the type. Clicking a row opens a list picker or a
 * two-wheel picker built from those lists, and OK checks that every visible row has a value before
 * it calls the subclass's onConfirm.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;
import cn.velrenex.widget.chart.util.ChartUtil;

import java.util.ArrayList;

/**
 * 编辑怀孕前数据的Dialog
 */

public abstract class EditTextsDialog extends BaseDialog {

    /**
     * Type codes: each one selects the second row's option lists, the offset where its list starts
     * and the key its value is saved under.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_select_one_name)
    TextView tv_select_one_name;
    @Bind(R.id.tv_select_one_result)
    TextView tv_select_one_result;
    @Bind(R.id.fl_one)
    FrameLayout fl_one;
    @Bind(R.id.tv_select_two_name)
    TextView tv_select_two_name;
    @Bind(R.id.tv_select_two_result)
    TextView tv_select_two_result;
    @Bind(R.id.fl_two)
    FrameLayout fl_two;

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_ok)
    TextView tv_ok;

    private String title = "";
    private String hint = "";
    private boolean oneVisible = true;
    private boolean twoVisible = true;
    private int type;

    /**
     * Only initViews fills these, so all three lists are null until onCreate runs, and
     * heightOptions is set only for TYPE_ONE.
     */
    private String[] heightOptions;
    private ArrayList<String> primaryOptions;
    private ArrayList<String> secondaryOptions;
    private String selectTwoLabel;

    /**
     * onCreate replaces the context kept here with the base dialog's dialogContext, and the
     * pickers opened later use that one.
     */
    public EditTextsDialog(Context context,int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.dialogContext;
        setContentView(R.layout.dialog_edittexts);
        // Binding must come before initViews, because initViews writes to the bound views.
        ButterKnife.bind(this);

        initViews();

    }

    private void initViews() {

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // The visibility flags are read only here, so setOneVisible and setTwoVisible take effect
        // only when called before the dialog is created. A row is only ever hidden here, never
        // shown again.
        if (!oneVisible) {
            fl_one.setVisibility(View.GONE);
        }
        if (!twoVisible) {
            fl_two.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(selectTwoLabel)) {
            tv_select_two_name.setText(selectTwoLabel);
        }
        // Any other type leaves the option lists null.
        switch (type) {
            case TYPE_ONE:
                heightOptions = UserUtil.buildRange120To220();
                primaryOptions = UserUtil.buildRange30To150();
                secondaryOptions = UserUtil.buildDecimalTenths();
                break;
            case TYPE_TWO:
                primaryOptions = UserUtil.buildRange10To40();
                secondaryOptions = UserUtil.buildDecimalTenths();
                break;
            case TYPE_THREE:
                primaryOptions = UserUtil.buildRange70To100();
                secondaryOptions = UserUtil.buildDecimalTenths();
                break;
        }
    }

    /**
     * Stores the label for initViews and, when the views are already bound, updates the row at
     * once; setTitleText does the same for the title.
     */
    public void setSelectTwoName(String name) {
        selectTwoLabel = name;
        if (tv_select_two_name != null) {
            tv_select_two_name.setText(name);
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(this.title);
        }
    }

    private void showHeightPicker(String title, String[] heightOptions) {
        ListDialog heightDialog = new ListDialog(context, title, heightOptions, true) {

            @Override
            public void onItemSelected(int index) {
                // The picker's index is treated as one-based, so index 1 shows and saves the first
                // height. When heightOptions is null, as for the second and third types, nothing
                // is shown or saved and the picker just closes.
                if (EditTextsDialog.this.heightOptions != null && EditTextsDialog.this.heightOptions.length > index - 1) {
                    tv_select_one_result.setText(EditTextsDialog.this.heightOptions[index - 1]);
                    NewMenstUtil.savePreYunData(hostContext, NewMenstUtil.PREYUNDATA.YUNQIAN_HEIGHT, EditTextsDialog.this.heightOptions[index - 1]);
                    // The next time the picker opens, it reads this saved string back to decide
                    // which row is preselected.
                    UserPrefs2.putStringPref(hostContext, "pre_pregnancy_height", EditTextsDialog.this.heightOptions[index - 1]);
                }
                dismiss();
            }

            @Override
            public void onCancelClick() {
                dismiss();
            }
        };
        // A missing or non-numeric stored height counts as 0 and falls back to a default of 180 cm.
        String stringPref = UserPrefs2.getStringPref(context, "pre_pregnancy_height", "");
        int height=0;
        if (!TextUtils.isEmpty(stringPref)) {
            try {
                height=Integer.parseInt(stringPref);
            }catch (Exception e){
                height=0;
            }

        }
        // The list starts at 120 cm, so the stored height becomes a list index
        if (height > 0) {
            // For example, a stored 165 gives index 45, and the fallback of 180 gives index 60.
            height = height - 120;
        } else {
            height = 180 - 120;
        }
        heightDialog.setDefaultIndex(height);
        heightDialog.show();
    }

    /**
     * For each known type the analyseType argument is overwritten, so the caller's value matters
     * only for an unknown type.
     */
    private void showAnalyseDialog(String currentValue, AnalyseDoubleDialog.AnalyseType analyseType) {

        // Row two starts at 60 (at the list start for the other types) with decimal 0 when it is
        // still empty.
        int[] weightValue = new int[] { 60, 0 } ;
        if (!TextUtils.isEmpty(currentValue)) {
            // A non-empty row value is split into two numbers: the first becomes the integer part,
            // and the second is passed unchanged as the second wheel's starting index.
            weightValue = ChartUtil.parseIntegerAndDecimal(currentValue);
        }
        // offset must equal the first value of the matching primaryOptions list: 30, 10 and 70 for
        // the three types.
        int offset = 30;
        switch (type){
            case TYPE_ONE:
                analyseType = AnalyseDoubleDialog.AnalyseType.TIZHONG;
                break;
            case TYPE_TWO:
                analyseType = AnalyseDoubleDialog.AnalyseType.GONGGAO;
                offset = 10;
                break;
            case TYPE_THREE:
                analyseType = AnalyseDoubleDialog.AnalyseType.FUWEI;
                offset = 70;
                break;
        }
        if (TextUtils.isEmpty(currentValue) && type != TYPE_ONE) {
            weightValue[0] = offset;
        }

        // The first wheel index is the integer part minus the list start, e.g. 65 gives index 35
        // for the weight list.
        new AnalyseDoubleDialog(context, analyseType, primaryOptions,
                secondaryOptions, weightValue[0] - offset,
                weightValue[1], true) {

            @Override
            public void onConfirm(String value) {
                // The confirmed value is shown in the row and then saved under the type's own key.
                // The row text is what the OK check and the next opening of this picker read; for
                // an unknown type the value is only shown.
                tv_select_two_result.setText(value);
                switch (EditTextsDialog.this.type){
                    case TYPE_ONE:
                        NewMenstUtil.savePreYunData(hostContext,
                                NewMenstUtil.PREYUNDATA.YUNQIAN_WEIGHT, value);
                        UserPrefs2.putStringPref(hostContext, "pre_pregnancy_weight", value);
                        break;
                    case TYPE_TWO:
                        NewMenstUtil.savePreYunData(hostContext,
                                NewMenstUtil.PREYUNDATA.YUNQIAN_GONGGAO, value);
                        UserPrefs2.putStringPref(hostContext, "pre_pregnancy_gonggao", value);
                        break;
                    case TYPE_THREE:
                        NewMenstUtil.savePreYunData(hostContext,
                                NewMenstUtil.PREYUNDATA.YUNQIAN_FUWEI, value);
                        UserPrefs2.putStringPref(hostContext, "pre_pregnancy_fuwei", value);
                        break;
                }
                dismiss();
            }

            @Override
            public void onLeftClick() {
                dismiss();
            }
        }.show();
    }

    public void setOneVisible(boolean visibility) {
        this.oneVisible = visibility;
    }

    public void setTwoVisible(boolean visibility) {
        this.twoVisible = visibility;
    }

    public String getHint() {
        return hint;
    }

    /**
     * OK calls this once the visible rows pass the check. Neither this nor onCancel dismisses the
     * dialog, so the subclass decides when it closes.
     */
    public abstract void onConfirm();

    public abstract void onCancel();

    @OnClick({R.id.tv_ok, R.id.tv_cancel, R.id.fl_one, R.id.fl_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_one:
                // heightOptions is passed here, but the selection handler reads the field
                // directly.
                showHeightPicker("\u5b55\u524d\u8eab\u9ad8 cm", heightOptions);
                break;
            case R.id.fl_two:
                // The row's current text becomes the picker's starting value, and the analysis
                // type passed here is replaced by the one for this dialog's type.
                showAnalyseDialog(tv_select_two_result.getText().toString(),AnalyseDoubleDialog.AnalyseType.TIZHONG);
                break;
            case R.id.tv_cancel:
                onCancel();
                break;
            case R.id.tv_ok:
                // Only visible rows are checked, so a hidden row never blocks confirmation. The
                // first empty visible row shows a short toast and stops the confirmation.
                if (fl_one.getVisibility()==View.VISIBLE &&TextUtils.isEmpty(tv_select_one_result.getText().toString())) {
                    Toast.makeText(dialogContext,"\u8bf7\u8f93\u5165\u5b55\u524d\u8eab\u9ad8",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (fl_two.getVisibility()==View.VISIBLE && TextUtils.isEmpty(tv_select_two_result.getText().toString())) {
                    Toast.makeText(dialogContext,"\u8bf7\u8f93\u5165\u5b55\u524d\u4f53\u91cd",Toast.LENGTH_SHORT).show();
                    return;
                }
                onConfirm();
                break;
        }
    }
}
