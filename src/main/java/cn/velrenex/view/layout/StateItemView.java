/*
 * Shows a row of two texts, a left label and a right value. They are styled from the StateItemView
 * styleable attributes, with defaults for color and size, on a white background. Setters and
 * getters change or read the texts after inflation.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velrenex.R;

public class StateItemView extends FrameLayout {

    /**
     * Found by id in initView, and null if the layout lacks that id; the right-side methods and
     * the getters check for that.
     */
    TextView tv_left;
    TextView tv_right;

    private Context mContext;

    public StateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public StateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_state_item, this, true);

        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);

        // indices into R.styleable.StateItemView
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.StateItemView);

        // Attributes are read by index: 4, 5 and 6 give the left text, color and size; 0, 2 and 3
        // give the right text, color and size; and 1 gives the right background.
        tv_left.setText(typedArray.getText(4));
        tv_left.setTextColor(typedArray.getColor(5, ContextCompat.getColor(mContext, R.color.topic_detail_title)));
        // Sizes are read as pixels and applied with COMPLEX_UNIT_PX, so they are not scaled a
        // second time; when a size is absent, both sides fall back to the x26 dimension.
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(6, mContext.getResources().getDimensionPixelOffset(R.dimen.x26)));
        tv_right.setText(typedArray.getText(0));
        tv_right.setTextColor(typedArray.getColor(2, ContextCompat.getColor(mContext, R.color.pink2)));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(3, mContext.getResources().getDimensionPixelOffset(R.dimen.x26)));
        tv_right.setBackgroundColor(typedArray.getColor(1, ContextCompat.getColor(mContext, R.color.white)));
        // The TypedArray is released once all values are read, and must not be used afterwards.
        typedArray.recycle();
        // Set after super has applied the XML attributes, so it replaces any background given to
        // this view there.
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    public void setRightText(CharSequence charSequence) {
        // The call does nothing when the right view was not found.
        if (null == tv_right) {
            return;
        }

        tv_right.setText(charSequence);
    }

    public void setRightTextColor(@ColorInt int color) {
        if (null == tv_right) {
            return;
        }

        tv_right.setTextColor(color);
    }

    public void setLeftText(CharSequence charSequence) {
        tv_left.setText(charSequence);
    }

    /**
     * Returns an empty string when the view is missing.
     */
    public String getLeftText() {
        return null == tv_left ? "" : tv_left.getText().toString();
    }

    public String getRightText() {
        return null == tv_right ? "" : tv_right.getText().toString();
    }
}
