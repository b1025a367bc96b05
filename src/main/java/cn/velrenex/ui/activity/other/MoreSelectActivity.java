/*
 * Multi-select screen for one record field. The options come from the comma-separated items1 of a
 * serialized BingliPickerBean, and earlier choices come from a comma-separated string. The checked
 * rows are joined back in option order and returned, with the bean's unit, as the activity result.
 */
package cn.velrenex.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.dao.BingliPickerBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 病历多选: 列出选择项(items1, 逗号分隔), 勾选后把选中项以逗号连接作为 val1 返回, 单位为 unit
 */
public class MoreSelectActivity extends BaseTSwipActivity {

    private ListView lv_screen;

    private String selectedContent = "";
    private BingliPickerBean picker;
    /**
     * Starts empty so that an empty items1 gives an empty list rather than null.
     */
    private String[] options = new String[0];

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A value of "a,c" pre-checks rows a and c.
        selectedContent = bundle.getString("more_selected_content", "");
        // Required: picker is used without a null check here and in initViews.
        picker = (BingliPickerBean) bundle.getSerializable("more_select_bingli_data");
        // "a,b,c" splits into three options. The check matters because an empty string would split
        // into one blank option.
        if (!TextUtils.isEmpty(picker.items1)) {
            options = picker.items1.split(",");
        }
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        setTitleText(picker.title);
        lv_screen.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_screen.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, options));
        // 已选内容按逗号拆开后勾上
        List<String> selected = Arrays.asList(selectedContent.split(","));
        for (int i = 0; i < options.length; i++) {
            // Matching uses exact string equality, so spaces around the commas prevent a match.
            lv_screen.setItemChecked(i, selected.contains(options[i]));
        }
        setRightButton2Text(getString(R.string.complete1));
        setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // Walks the options in order, so the output follows items1 rather than the order
                // of ticking: checking b and then a gives "a,b".
                for (int i = 0; i < options.length; i++) {
                    if (lv_screen.isItemChecked(i)) {
                        // A comma goes only between items; with nothing checked, val1 is an empty
                        // string.
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(options[i]);
                    }
                }
                Intent data = new Intent();
                data.putExtra("val1", builder.toString());
                data.putExtra("unit", picker.unit);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
