/*
 * Builds a horizontal row of grey, centred, fixed-width TextViews showing numbers separated by
 * asterisk items, such as 3 * 5 from the values 3 and 5. setData rebuilds the row from a list, and
 * setSelectText then turns the first child whose text matches pink.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;

import java.util.List;

public class FollicleItemView extends LinearLayout {

    private Context mContext;

    public FollicleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public FollicleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
    }

    /**
     * Clears old children first so repeated calls replace the row. An empty list shows 0 * 0; the
     * values 2, 4, 6 give five children, 2 * 4 * 6.
     */
    public void setData(List<String> mData) {
        removeAllViews();
        if (ListUtil.isEmpty(mData)) {
            addNumber("0");
            addAsterisk();
            addNumber("0");
        } else {
            for (int i = 0; i < mData.size(); i++) {
                if (i == 0) {
                    addNumber(mData.get(i));
                } else {
                    addAsterisk();
                    addNumber(mData.get(i));
                }
            }
        }
    }

    private void addAsterisk() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        // setTextSize with a bare float is in sp, so the x20 value is used as sp while the x24
        // width goes through toPx.
        textView.setTextSize(DimenUtil.x20.getValue());
        textView.setGravity(Gravity.CENTER);
        textView.setText("*");
        LayoutParams layoutParams = new LayoutParams(DimenUtil.x24.toPx(mContext), LayoutParams
                .WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    private void addNumber(String number) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        textView.setTextSize(DimenUtil.x20.getValue());
        textView.setGravity(Gravity.CENTER);
        textView.setText(number);
        LayoutParams layoutParams = new LayoutParams(DimenUtil.x24.toPx(mContext), LayoutParams
                .WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    /**
     * Scans every child, asterisks included, and resets each to grey except the first whose text
     * equals text, so an earlier selection is cleared. With 0 * 0 and text 0, only the first 0
     * turns pink. Returns whether any child matched.
     */
    public boolean setSelectText(String text) {
        boolean find = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (TextUtils.equals(textView.getText(), text) && !find) {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.pink));
                    find = true;
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
            }
        }
        return find;
    }
}
