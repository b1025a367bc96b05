/*
 * Switches the area below a chat input between the soft keyboard and one of several panels,
 * keeping at most one panel visible. addFunction adds each panel to this frame hidden and wires
 * its trigger. build attaches touch listeners to the edit text and the content view, and a window
 * layout listener that notices the keyboard opening. All switching goes through hidePanels,
 * showKeyboard and hideKeyboard. The bind and onKeyboardShow calls must come before build, because
 * build reads those fields once when it runs.
 */
package cn.velrenex.chat.widget.inputframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.velrenex.chat.widget.inputframe.listener.KeyboardShowListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏下方的功能面板（表情、录音等）与软键盘的切换。
 * 用法：bindActivity(...).bindContent(...).bindEditText(...).addFunction(...).onKeyboardShow(...).build()
 */
public class InputFrame extends FrameLayout {

    private Activity activity;
    private View contentView;
    private EditText editText;
    private KeyboardShowListener keyboardShowListener;
    /**
     * Every View passed to addFunction, in call order; hidePanels and onBackKeyDown walk this
     * list.
     */
    private final List<View> panels = new ArrayList<>();
    private boolean interceptTouch = false;
    /**
     * Keyboard state measured on the previous layout pass, so the layout listener reacts only to
     * the change from hidden to shown, not to every layout.
     */
    private boolean keyboardShown = false;

    public InputFrame(Context context) {
        super(context);
    }

    public InputFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputFrame bindActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 消息内容区域，点击时收起键盘和面板
     */
    public InputFrame bindContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public InputFrame bindEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    /**
     * function为面板（View）时，点击trigger在键盘和面板之间切换；
     * 为OnClickListener时，点击trigger收起面板后执行它
     */
    public InputFrame addFunction(View trigger, Object function) {
        // Anything that is not a View is cast to OnClickListener below, so any other type throws
        // ClassCastException here.
        if (function instanceof View) {
            final View panel = (View) function;
            panel.setVisibility(GONE);
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            panels.add(panel);
            trigger.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If this panel is already open, a tap closes it and brings the keyboard back.
                    // Otherwise the keyboard and every other panel are closed first, so this panel
                    // ends up the only one visible.
                    if (panel.getVisibility() == VISIBLE) {
                        hidePanels();
                        showKeyboard();
                    } else {
                        hideKeyboard();
                        hidePanels();
                        panel.setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            final OnClickListener listener = (OnClickListener) function;
            trigger.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanels();
                    listener.onClick(v);
                }
            });
        }
        return this;
    }

    public InputFrame onKeyboardShow(KeyboardShowListener listener) {
        this.keyboardShowListener = listener;
        return this;
    }

    public InputFrame build() {
        if (editText != null) {
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Panels close when the finger lifts. Returning false lets the EditText
                        // still handle the touch, so it takes focus and opens the keyboard as
                        // usual.
                        hidePanels();
                    }
                    return false;
                }
            });
        }
        if (contentView != null) {
            contentView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acting on ACTION_DOWN closes the keyboard and panels as soon as the finger
                    // lands. While interceptTouch is true they stay open. Returning false leaves
                    // scrolling and clicks on the content working.
                    if (!interceptTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard();
                        hidePanels();
                    }
                    return false;
                }
            });
        }
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 可见区域比屏幕矮四分之一以上时认为键盘已弹出
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int height = decorView.getRootView().getHeight();
                    // Example: a root height of 1920 and a visible bottom of 1100 leave 820 pixels
                    // covered, more than 1920 / 4 = 480, so the keyboard counts as shown. A bottom
                    // of 1800 leaves only 120 and counts as hidden.
                    boolean shown = height - rect.bottom > height / 4;
                    // Panels close when the keyboard opens so that the two never stack. The
                    // listener fires once per opening, not on every layout pass while the keyboard
                    // stays up.
                    if (shown && !keyboardShown) {
                        hidePanels();
                        if (keyboardShowListener != null) {
                            keyboardShowListener.happened();
                        }
                    }
                    keyboardShown = shown;
                }
            });
        }
        return this;
    }

    /**
     * 录音等按住操作进行时设为true，内容区域的触摸不再收起面板
     */
    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * 返回键：有面板打开时收起面板并返回true
     */
    public boolean onBackKeyDown(int keyCode) {
        // Returns false for other keys and when no panel is open, so the caller can let the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (View panel : panels) {
                if (panel.getVisibility() == VISIBLE) {
                    hidePanels();
                    return true;
                }
            }
        }
        return false;
    }

    private void hidePanels() {
        for (View panel : panels) {
            panel.setVisibility(GONE);
        }
    }

    private void showKeyboard() {
        if (editText == null) {
            return;
        }
        // Focus comes first because showSoftInput acts on the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this frame's window token, so the keyboard hides whichever view in the window has
        // focus.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
