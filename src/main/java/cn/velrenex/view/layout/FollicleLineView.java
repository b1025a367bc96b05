/*
 * A white row with a title on the left, an arrow and a bottom divider that XML can hide, and on
 * the right a number sequence like 2 * 4 built in ll_right. setData and setDataIntList rebuild
 * that sequence, setSelectText highlights one entry in pink, and setEnabled dims the right side.
 * Child views are looked up once in initView, and the null checks in later methods cover ids the
 * layout lacks.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;

import java.util.List;

public class FollicleLineView extends FrameLayout {
    private Context mContext;
    TextView tv_left;
    LinearLayout ll_right;
    View v_bottom;
    ImageView iv_arrow;

    public FollicleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public FollicleLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_follicle_line, this, true);
        tv_left = (TextView) root.findViewById(R.id.tv_left);
        ll_right = (LinearLayout) root.findViewById(R.id.ll_right);
        v_bottom = root.findViewById(R.id.v_bottom);
        iv_arrow = (ImageView) root.findViewById(R.id.iv_arrow);

        // Attributes are read by index in the order of the FollicleLineView styleable: 0 is the
        // title, 1 shows the arrow, 2 shows the divider, and both flags default to true. The array
        // is recycled once read.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FollicleLineView);
        CharSequence title = typedArray.getText(0);
        tv_left.setText(title);

        iv_arrow.setVisibility(typedArray.getBoolean(1, true) ? VISIBLE : GONE);
        v_bottom.setVisibility(typedArray.getBoolean(2, true) ? VISIBLE : GONE);
        typedArray.recycle();
        // Set after inflation, so it overrides any background given in XML.
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    /**
     * Returns an empty string rather than null when the title view is missing.
     */
    public String getLeftText() {
        if (tv_left == null) {
            return "";
        }

        return tv_left.getText().toString();
    }

    public void showArrow(boolean show) {
        if (iv_arrow == null) {
            return;
        }

        iv_arrow.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Same rules as the row in FollicleItemView, but filling ll_right. A null element still gets
     * its asterisk while addNumber drops the number, so 1, null, 3 shows 1 * * 3.
     */
    public void setData(List<String> mData) {
        ll_right.removeAllViews();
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

    /**
     * Integer version of setData; for an Integer argument String.valueOf uses its Object overload,
     * so a null element shows the text null.
     */
    public void setDataIntList(List<Integer> mData) {
        ll_right.removeAllViews();
        if (ListUtil.isEmpty(mData)) {
            addNumber("0");
            addAsterisk();
            addNumber("0");
        } else {
            for (int i = 0; i < mData.size(); i++) {
                if (i == 0) {
                    addNumber("" + String.valueOf(mData.get(i)));
                } else {
                    addAsterisk();
                    addNumber("" + String.valueOf(mData.get(i)));
                }
            }
        }
    }

    private void addAsterisk() {
        if (ll_right == null) {
            return;
        }

        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        textView.setTextSize(DimenUtil.x20.getValue());
        textView.setGravity(Gravity.CENTER);
        textView.setText("*");
        // Here asterisks are x23 wide and numbers x30 wide, unlike the single x24 width in
        // FollicleItemView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.x23.toPx(mContext), LinearLayout.LayoutParams
                .WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        ll_right.addView(textView);
    }

    private void addNumber(String number) {
        if (ll_right == null || number == null) {
            return;
        }

        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        textView.setTextSize(DimenUtil.x20.getValue());
        textView.setGravity(Gravity.CENTER);
        textView.setText(number);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.x30.toPx(mContext), LinearLayout.LayoutParams
                .WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        ll_right.addView(textView);
    }

    /**
     * Same first-match highlight as FollicleItemView but limited to ll_right, so the title is
     * never recoloured; returns false when ll_right is missing.
     */
    public boolean setSelectText(String text) {
        if (ll_right == null) {
            return false;
        }

        boolean find = false;
        for (int i = 0; i < ll_right.getChildCount(); i++) {
            View view = ll_right.getChildAt(i);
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

    /**
     * Only changes the alpha of ll_right, to 1.0 or 0.4; super.setEnabled is not called, so the
     * view's own enabled flag stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            ll_right.setAlpha(1.0f);
        } else {
            ll_right.setAlpha(0.4f);
        }
    }

}
