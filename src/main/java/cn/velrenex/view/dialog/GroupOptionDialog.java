/*
 * Bottom, full-width list sheet built on the common list layout. onCreate builds the option list
 * from showTop, and onItemClick maps positions back using the same flag, so the two always agree.
 * Cancel only closes the sheet; a list tap closes it and then calls the Callback, which must not
 * be null.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;

/**
 * 长按圈子弹出的操作：置顶（showTop 为 true 时才有）和退出圈子。点选项后关闭并回调。
 */
public class GroupOptionDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final boolean showTop;
    private final Callback callback;

    public interface Callback {
        void onTop();

        void onDelete();
    }

    public GroupOptionDialog(Context context, boolean showTop, Callback callback) {
        super(context, R.style.dialog);
        this.showTop = showTop;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        List<String> options = new ArrayList<>();
        if (showTop) {
            options.add("置顶");
        }
        options.add("退出圈子");
        ListView lv_options = (ListView) findViewById(R.id.list_dialog_list);
        lv_options.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text, options));
        lv_options.setOnItemClickListener(this);
        TextView tv_cancel = (TextView) findViewById(R.id.list_dialog_button);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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
        dismiss();
        // Positions shift with showTop. With it, 0 is top and 1 is leave; without it, 0 is leave.
        // Every position that is not top goes to onDelete.
        if (showTop && position == 0) {
            callback.onTop();
        } else {
            callback.onDelete();
        }
    }
}
