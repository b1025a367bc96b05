/*
 * Shows a dialog in which the user types a numeric result and picks or reads its unit, then hands
 * both back through EditCallback. Unit lists and texts can be set before the dialog is shown. They
 * are held in fields and applied by setupViews once onCreate has bound the views, and the
 * viewReady flag tells later setters whether they must also refresh the adapter and visibility. A
 * spinner appears when the list holds more than one unit and a fixed label otherwise.
 * setValueAndUnit fills the input from a stored string such as value@@@unit and needs the views to
 * exist.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.ui.adapter.UnitAdapter_Spinner;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检查结果编辑弹窗
 */
public class JianChaJieGuoEditDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Caps the digits after the decimal point; the text watcher in setupViews trims anything
     * beyond it.
     */
    private static final int MAX_DECIMAL_PLACES = 2;
    /**
     * Unit sets written as bracketed, quoted lists of labels.
     */
    public static String UNITS_PG_PMOL = "['pg/mL','pmol/L']";
    public static String UNITS_NG_UG_NMOL = "['ng/mL','μg/L','nmol/L']";
    public static String UNITS_NG_UG_NMOL_COPY = "['ng/mL','μg/L','nmol/L']";
    public static String UNITS_MIU_IU = "['mIU/mL','IU/L']";
    public static String UNITS_MIU_IU_COPY = "['mIU/mL','IU/L']";
    public static String UNITS_NG_UG_MIU = "['ng/mL','μg/L','mIU/L']";

    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.et_text) EditText et_text;
    @Bind(R.id.sp_unit) Spinner sp_unit;
    @Bind(R.id.tv_cancel) TextView tv_cancel;
    @Bind(R.id.tv_ok) TextView tv_ok;
    @Bind(R.id.tv_unit) TextView tv_unit;
    /**
     * Not checked for null: onClick calls it directly, so setCallback must run before either
     * button can be pressed.
     */
    private EditCallback callback;
    /**
     * Owned list of unit labels; the setters replace its contents in place rather than the
     * reference, because setupViews creates the spinner adapter from this list object.
     */
    private List<String> units = new ArrayList<>();
    private UnitAdapter_Spinner unitAdapter;
    /**
     * Becomes true only at the end of setupViews; before that the bound views are null, so setters
     * change only fields.
     */
    private boolean viewReady = false;
    private Context context;
    /**
     * Empty means keep the layout's own text; a non-empty value is applied in setupViews.
     */
    private String cancelText = "";
    private String title = "";

    public JianChaJieGuoEditDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jianchajieguo_edit);
        // Binding has to come before setupViews, which uses every bound view.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        // With units ['ng/mL','μg/L'] the spinner shows; with one unit or none the plain label
        // shows instead.
        if (units.size() > 1) {
            tv_unit.setVisibility(View.GONE);
            sp_unit.setVisibility(View.VISIBLE);
        } else {
            tv_unit.setVisibility(View.VISIBLE);
            sp_unit.setVisibility(View.GONE);
        }
        // The label gets the first unit even when the spinner is shown, so it is already current
        // if setSingleUnit later switches back to the label.
        if (units.size() > 0) {
            tv_unit.setText(units.get(0));
        }
        unitAdapter = new UnitAdapter_Spinner(context, units);
        sp_unit.setAdapter(unitAdapter);

        et_text.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //删除多余输入的字（不会显示出来）
                String content = s.toString();
                int posDot = content.indexOf(".");
                // Returns early when there is no dot or when the dot is the first character.
                if (posDot <= 0) return;
                // Example: typing 3.145 gives posDot 1 and 5 - 1 - 1 = 3 decimal places, over the
                // limit of 2, so the character at index 4 is removed, leaving 3.14.
                if (content.length() - posDot - 1 > MAX_DECIMAL_PLACES) {
                    s.delete(posDot + MAX_DECIMAL_PLACES + 1, posDot + MAX_DECIMAL_PLACES + 2);
                }
            }
        });

        //软键盘关闭
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard helper takes an Activity, so a dialog built from another kind of
                // Context leaves the keyboard as it is on dismiss.
                if (context instanceof Activity) {
                    KeyboardUtil.hideKeyboard((Activity) context);
                }
            }
        });
        //软键盘弹起
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Raises the keyboard on the input field once the window is visible.
                KeyboardUtil.showKeyboard(et_text);
            }
        });

        viewReady = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                callback.onCancel();
                break;
            case R.id.tv_ok:
                // The unit returned matches the widget setupViews showed: the spinner's current
                // item for several units, the single unit for one, and an empty string for none.
                // The text is trimmed in every case.
                if (units.size() > 1) {//spinner
                    callback.onConfirm(et_text.getText().toString().trim(), sp_unit.getSelectedItem().toString());
                } else {//简单的
                    if(units.size() == 0 ){
                        callback.onConfirm(et_text.getText().toString().trim(), "");
                    } else {
                        callback.onConfirm(et_text.getText().toString().trim(), units.get(0));
                    }
                }
                break;
        }
    }

    /**
     * Unlike setTitle, this writes straight to the view, so it works only after onCreate.
     */
    public void showTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Only stored; it reaches the view in setupViews, so calling it after the dialog is created
     * has no visible effect.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setValueAndUnit(String content) {
        // Without the separator the content is read as a value followed by a unit suffix: with
        // units ['ng/mL'], 5.2ng/mL leaves 5.2 in the field. Empty content or an empty unit list
        // clears the field, and content matching no unit keeps the current text.
        if(TextUtils.isEmpty(content) || !content.contains("@@@")){
            if(AppUtil.isNotEmpty(units)){
                if(!TextUtils.isEmpty(content)){
                    for (int i = 0; i < units.size(); i++) {
                        // Every matching unit rewrites the field, so the last match in list order
                        // wins.
                        if(content.contains(units.get(i))){
                            et_text.setText(content.split(units.get(i))[0]);
                        }
                    }
                }else{
                    et_text.setText("");
                }
            }else{
                et_text.setText("");
            }

            return;
        }
        // The limit of -1 keeps trailing empty parts, so 5@@@ splits into 5 and an empty unit, and
        // index 1 always exists. Example: 5.2@@@ng/mL puts 5.2 in the field with the cursor at
        // position 3 and selects the spinner row labelled ng/mL. An unknown unit leaves the
        // selection unchanged.
        et_text.setText(content.split("@@@", -1)[0]);
        et_text.setSelection(content.split("@@@", -1)[0].length());
        for (int i = 0; i < units.size(); i++) {
            if (content.split("@@@", -1)[1].equals(units.get(i))) {
                sp_unit.setSelection(i);
            }
        }
    }

    /**
     * Copies the given labels into the owned list. Once the views exist it refreshes the spinner
     * rows but leaves label and spinner visibility as setupViews set them.
     */
    public void setUnitList(List<String> units) {
        this.units.clear();
        this.units.addAll(units);
        if (viewReady) {
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty unit is ignored and the old list kept. Otherwise the list becomes that one unit,
     * and after creation the fixed label replaces the spinner.
     */
    public void setSingleUnit(String unit) {
        if (TextUtils.isEmpty(unit)) return;
        this.units.clear();
        units.add(unit);
        if (viewReady) {
            if (units.size() > 0) {
                tv_unit.setText(units.get(0));
                tv_unit.setVisibility(View.VISIBLE);
                sp_unit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits on commas without trimming, so ng/mL,μg/L gives two entries. After creation it always
     * shows the spinner, even for a single entry.
     */
    public void setUnitsFromString(String unitString) {
        if (TextUtils.isEmpty(unitString)) return;
        this.units.clear();
        if (!TextUtils.isEmpty(unitString)) {
            String[] unitAray = unitString.split(",");
            this.units.addAll(Arrays.asList(unitAray));
        }
        if (viewReady) {
            unitAdapter.notifyDataSetChanged();
            tv_unit.setVisibility(View.GONE);
            sp_unit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the JSON text into a list of labels. If that yields no entries the list stays empty,
     * yet after creation the spinner is still shown.
     */
    public void setUnitsFromJson(String unitJson) {
        if (TextUtils.isEmpty(unitJson)) return;
        units.clear();
        List<String> strings = JsonUtil.fromJson2(unitJson, List.class);
        if (AppUtil.isNotEmpty(strings)) {
            units.addAll(strings);
        }
        if (viewReady) {
            unitAdapter.notifyDataSetChanged();
            tv_unit.setVisibility(View.GONE);
            sp_unit.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(EditCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the trimmed input and its unit on confirm; cancel passes nothing, and neither
     * button dismisses the dialog in this class.
     */
    public interface EditCallback {
        void onConfirm(String text, String unit);

        void onCancel();
    }
}
