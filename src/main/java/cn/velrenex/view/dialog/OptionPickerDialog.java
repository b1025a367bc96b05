/*
 * Bottom-anchored list whose first row is a non-clickable header holding the title, with the
 * message on a second line when one is set. The header counts as ListView position 0, so the first
 * option arrives at onItemClick as 1. That position passes unchanged through onOptionPicked to
 * onItemSelected before the dialog dismisses. Cancel runs onCancelClick then onCancel, whose
 * default dismisses.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cn.velrenex.R;

/**
 * 底部弹出的带标题选项列表。标题是列表的第一行，所以选项的位置从 1 开始。
 * 选中依次走 onOptionPicked → onItemSelected，取消依次走 onCancelClick → onCancel；选中后弹窗关闭。
 */
public abstract class OptionPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final String title;
    private final List<String> options;
    /**
     * Read only in onCreate, so setMessage must come before the first show to appear in the
     * header.
     */
    private String message;

    public OptionPickerDialog(Context context, String title, List<String> options) {
        super(context, R.style.dialog);
        this.title = title;
        this.options = options;
    }

    public OptionPickerDialog(Context context, String title, String[] options) {
        this(context, title, Arrays.asList(options));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        ListView lv_options = (ListView) findViewById(R.id.list_dialog_list);
        TextView tv_header = (TextView) getLayoutInflater().inflate(R.layout.item_list_dialog_common, lv_options, false);
        // With title "Sort" and message "by date" the header reads "Sort" over "by date"; a null
        // or empty message shows the title alone.
        tv_header.setText(TextUtils.isEmpty(message) ? title : title + "\n" + message);
        tv_header.setTextColor(0xff999999);
        // Passing false makes the header unselectable, so tapping it fires no item click.
        lv_options.addHeaderView(tv_header, null, false);
        lv_options.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text, options));
        lv_options.setOnItemClickListener(this);
        TextView tv_cancel = (TextView) findViewById(R.id.list_dialog_button);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position includes the header, so options[0] is reported as 1.
        onOptionPicked(position);
        dismiss();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void onOptionPicked(int position) {
        onItemSelected(position);
    }

    public void onItemSelected(int position) {
    }

    /**
     * Overriding either step without calling the next one leaves the dialog open.
     */
    public void onCancelClick() {
        onCancel();
    }

    public void onCancel() {
        dismiss();
    }
}
