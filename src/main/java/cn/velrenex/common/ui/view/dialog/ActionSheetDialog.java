/*
 * Menu dialog that lists strings from a shared list. It shows either full-width at the bottom with
 * a cancel button, or under an anchor view without one. The list can be filled before or after
 * creation. A row tap closes the dialog and passes the position down a chain of overridable
 * methods to the optional listener.
 */
package cn.velrenex.common.ui.view.dialog;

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
import java.util.Arrays;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.ActionItem;

/**
 * 底部弹出的操作菜单：setItems 设置选项，点选项后关闭并回调 onItemClick(position)（位置从 0 开始）。
 * 用 addAction 添加菜单项时也可以 show(View) 显示在锚点下方。
 * onItemClick 默认交给 onItemSelected，再交给 setOnItemClickListener 设置的监听。
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv_items;
    private TextView tv_cancel;

    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnItemClickListener itemClickListener;
    /**
     * Set by show(View, boolean) before show(), because onCreate reads it to choose between bottom
     * and anchor layout.
     */
    private boolean atAnchor = false;
    //打开这个菜单的页面
    protected Context hostContext;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ActionSheetDialog(Context context) {
        super(context, R.style.dialog);
        this.hostContext = context;
    }

    /**
     * Runs once, on the first show, so layout choices made here stay for later shows of the same
     * instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        lv_items = (ListView) findViewById(R.id.list_dialog_list);
        tv_cancel = (TextView) findViewById(R.id.list_dialog_button);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(this);
        // The adapter wraps the same items list, so setItems and addAction changes appear once
        // notifyDataSetChanged runs; items added before creation are already there when the
        // adapter is built.
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text, items);
        lv_items.setAdapter(adapter);
        lv_items.setOnItemClickListener(this);
        if (!atAnchor) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // 锚点菜单不需要底部的取消按钮
        tv_cancel.setVisibility(atAnchor ? View.GONE : View.VISIBLE);
    }

    public void setItems(String[] items) {
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
        // Before onCreate the adapter is null; the list is still updated and is read at creation.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addAction(ActionItem action) {
        items.add(String.valueOf(action.getTitle()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before dispatching, so the listener runs with the menu already closing.
        dismiss();
        onItemClick(position);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Overriding onItemClick or onItemSelected without super stops the call from reaching the
     * listener.
     */
    public void onItemClick(int position) {
        onItemSelected(position);
    }

    public void onItemSelected(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void show(View anchor) {
        show(anchor, true);
    }

    /**
     * 作为菜单显示在锚点下方
     *
     * @param alignRight true 靠屏幕右侧，false 与锚点左边对齐
     */
    public void show(View anchor, boolean alignRight) {
        atAnchor = true;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With RIGHT gravity, x is an offset from the right edge, so 0 puts the menu flush right.
        lp.gravity = Gravity.TOP | (alignRight ? Gravity.RIGHT : Gravity.LEFT);
        lp.x = alignRight ? 0 : location[0];
        // The top of the menu sits at the anchor's bottom on screen: an anchor top of 200 px and a
        // height of 48 px give y 248.
        lp.y = location[1] + anchor.getHeight();
        window.setAttributes(lp);
        show();
    }

    public void showAt(View anchor) {
        show(anchor);
    }

    /**
     * dismissMenu, release and destroy all just dismiss.
     */
    public void dismissMenu() {
        dismiss();
    }

    public void release() {
        dismiss();
    }

    public void destroy() {
        dismiss();
    }
}
