/*
 * A horizontal LinearLayout that creates and holds a single-line, background-less EditText, taking
 * android:hint from its XML attributes, and exposes plain get and set text methods.
 */
package cn.velrenex.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 包着一个 EditText 的输入框布局，读取布局里的 android:hint
 */
public class EditTextLayout extends LinearLayout {

    /**
     * Index 0 of the TypedArray corresponds to this single attribute.
     */
    private static final int[] ATTRS = {android.R.attr.hint};

    private EditText editText;

    public EditTextLayout(Context context) {
        this(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        // Removing the background drops the default underline and padding, so the surrounding
        // layout defines the look.
        editText.setBackground(null);
        editText.setSingleLine(true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            editText.setHint(a.getText(0));
            a.recycle();
        }
        // Zero width with weight 1 lets the EditText fill the space left after any other children.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
