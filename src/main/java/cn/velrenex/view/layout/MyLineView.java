/*
 * A row with an optional icon, a left label, a right text, a directional arrow and a bottom
 * divider. initView inflates the layout, caches the children and styles them from the MyLineView
 * attributes; the public setters change the same views afterwards. Whether the icon is shown also
 * drives updateLayout, which moves the label and divider so they line up with or without it. The
 * row always gets a white background.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.AppUtil;

public class MyLineView extends FrameLayout {

    ImageView iv_img;
    ImageView iv_arrow;
    TextView tv_left;
    TextView tv_right;
    View v_bottom;
    private Context mContext;

    /**
     * Arrow directions; the integer read from the arrow attribute and the argument to
     * setArrowOrientation are compared against these values, with 0 meaning no arrow.
     */
    public static final int ArrowNone = 0;
    public static final int ArrowLeft = 1;
    public static final int ArrowTop = 2;
    public static final int ArrowRight = 3;
    public static final int ArrowBottom = 4;


    public MyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public MyLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_my_line, this, true);
        iv_img = (ImageView) v.findViewById(R.id.iv_img);
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        v_bottom = v.findViewById(R.id.v_bottom);
        iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);

        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.MyLineView);
        // -1 stands for no icon given: the icon is then hidden and the label and divider move to
        // the smaller margin, while a given icon keeps the margins from the layout.
        int imgResID = array.getResourceId(1, -1);
        if (imgResID == -1) {
            updateLayout(false);
        } else {
            iv_img.setImageResource(imgResID);
        }
        // Indices 2 to 4 style the left label and 5 to 7 the right text; sizes are already pixels,
        // hence COMPLEX_UNIT_PX.
        tv_left.setText(array.getText(2));
        int color = array.getColor(3, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        tv_left.setTextColor(color);
        int textSize = array.getDimensionPixelOffset(4, mContext.getResources().getDimensionPixelOffset(R.dimen.s23));
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        tv_right.setText(array.getText(5));
        int colorRight = array.getColor(6, ContextCompat.getColor(mContext, R.color.light_notes_color));
        tv_right.setTextColor(colorRight);
        int textSizeRight = array.getDimensionPixelOffset(7, mContext.getResources().getDimensionPixelOffset(R.dimen.s20));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRight);

        // The arrow defaults to pointing right; ArrowNone hides it, and any value outside 0 to 4
        // still shows it with the right-pointing image.
        int arrowValue = array.getInt(0, ArrowRight);
        iv_arrow.setVisibility(arrowValue == ArrowNone ? GONE : VISIBLE);
        switch (arrowValue) {
            case ArrowLeft:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_left);
                break;
            case ArrowTop:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_top);
                break;
            case ArrowRight:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_right);
                break;
            case ArrowBottom:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_bottom);
                break;
            default:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_right);
                break;
        }

        boolean bottom_show = array.getBoolean(8, true);
        v_bottom.setVisibility(bottom_show ? VISIBLE : GONE);
        array.recycle();

        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

    }

    /**
     * Label and divider share one left margin: the x80 value when the icon is shown and x30 when
     * not, each converted to pixels by AppUtil.toPixel. Both views must sit in a FrameLayout for
     * the LayoutParams casts to hold.
     */
    private void updateLayout(boolean isShownImg) {
        iv_img.setVisibility(isShownImg ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) tv_left.getLayoutParams();
        lp.leftMargin = AppUtil.toPixel(mContext, (isShownImg ? DimenUtil.x80 : DimenUtil.x30).getValue());
        tv_left.setLayoutParams(lp);

        LayoutParams lpLine = (LayoutParams) v_bottom.getLayoutParams();
        lpLine.leftMargin = AppUtil.toPixel(mContext, (isShownImg ? DimenUtil.x80 : DimenUtil.x30).getValue());
        v_bottom.setLayoutParams(lpLine);
    }

    public void setLeftText(CharSequence text) {
        tv_left.setText(text);
    }

    /**
     * Shows the icon and widens the margins before setting the image, undoing the no-icon layout
     * chosen at inflation.
     */
    public void setImage(@DrawableRes int imgRes) {
        updateLayout(true);
        iv_img.setImageResource(imgRes);
    }

    /**
     * Returns an empty string instead of failing when tv_left is null.
     */
    public String getLeftText() {
        return tv_left == null ? "" : tv_left.getText().toString();
    }

    public void setRightText(CharSequence text) {
        if (tv_right == null) {
            return;
        }
        tv_right.setText(text);
    }

    public String getRightText() {
        return tv_right == null ? "" : tv_right.getText().toString();
    }

    public void setRightTextColor(@ColorInt int color) {
        if (tv_right == null) {
            return;
        }
        tv_right.setTextColor(color);
    }

    /**
     * Same mapping as the attribute handling in initView, so the arrow can be changed at runtime;
     * unknown values show the right-pointing arrow.
     */
    public void setArrowOrientation(int arrowOrientation) {
        iv_arrow.setVisibility(arrowOrientation == ArrowNone ? GONE : VISIBLE);
        switch (arrowOrientation) {
            case ArrowLeft:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_left);
                break;
            case ArrowTop:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_top);
                break;
            case ArrowRight:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_right);
                break;
            case ArrowBottom:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_bottom);
                break;
            default:
                iv_arrow.setImageResource(R.drawable.icon_arrow_square_gray_right);
                break;
        }
    }

}
