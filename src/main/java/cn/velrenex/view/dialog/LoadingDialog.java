/*
 * Shows either a spinner-and-message panel or, once any ActionItem has been added, a vertical menu
 * of those items in its place. Every setter stores its value and calls refreshViews. That method
 * does nothing until onCreate has found the views; after that it rebuilds the message and all menu
 * rows from the stored state. Menus are shown with show(View, boolean), which positions the window
 * below an anchor before showing. A tapped row dismisses the dialog and then reports its item and
 * index to the listener.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.dao.ActionItem;

/**
 * 加载中弹窗：转圈加提示文字。
 * 添加了菜单项（addAction/addItem）时改作下拉菜单，用 show(View, boolean) 显示在锚点下方，点击某项后关闭并回调。
 */
public class LoadingDialog extends Dialog {
    private View ll_content;
    private TextView tv_message;
    private LinearLayout ll_actions;

    private CharSequence message;
    private final List<ActionItem> actions = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // In loading mode a touch outside cannot close the dialog; addAction switches this on for
        // menus.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_common);
        ll_content = findViewById(R.id.loading_dialog_content);
        tv_message = (TextView) findViewById(R.id.loading_dialog_message);
        ll_actions = (LinearLayout) findViewById(R.id.loading_dialog_actions);
        refreshViews();
    }

    private void refreshViews() {
        // Views are null before onCreate, and onCreate calls this again once they exist.
        if (tv_message == null) return;
        tv_message.setText(message);
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Any action at all switches to menu mode; the content panel and the menu always have
        // opposite visibility.
        boolean isMenu = !actions.isEmpty();
        ll_content.setVisibility(isMenu ? View.GONE : View.VISIBLE);
        ll_actions.setVisibility(isMenu ? View.VISIBLE : View.GONE);
        // Removing old rows first lets every call rebuild the menu without duplicates.
        ll_actions.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            final ActionItem item = actions.get(i);
            // Copied into finals so each row's listener keeps its own item and index.
            final int position = i;
            TextView tv_action = new TextView(getContext());
            tv_action.setText(item.getTitle());
            tv_action.setTextSize(15);
            tv_action.setGravity(Gravity.CENTER);
            // Converts 12 dp to pixels: at density 2 this is 24 px, giving 24 px top and bottom
            // and 48 px left and right.
            int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            tv_action.setPadding(padding * 2, padding, padding * 2, padding);
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
            ll_actions.addView(tv_action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMessage(String message) {
        this.message = message;
        refreshViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles are shown as the loading message rather than in a window title bar, which
        // onCreate removes.
        this.message = title;
        refreshViews();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void addAction(ActionItem item) {
        actions.add(item);
        setCanceledOnTouchOutside(true);
        refreshViews();
    }

    public void addItem(ActionItem item) {
        addAction(item);
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 在锚点下方显示菜单
     *
     * @param alignRight true 靠屏幕右侧，false 与锚点左边对齐
     */
    public void show(View anchor, boolean alignRight) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | (alignRight ? Gravity.RIGHT : Gravity.LEFT);
        // Right alignment pins the menu to the screen's right edge with no offset; left alignment
        // uses the anchor's x on screen.
        lp.x = alignRight ? 0 : location[0];
        // The top of the menu sits at the anchor's bottom edge: an anchor at y 200 with height 48
        // gives 248.
        lp.y = location[1] + anchor.getHeight();
        window.setAttributes(lp);
        show();
    }

    public void showAtView(View anchor, boolean alignRight) {
        show(anchor, alignRight);
    }

    public void dismissMenu() {
        dismiss();
    }
}
