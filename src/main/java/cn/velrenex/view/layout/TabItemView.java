/*
 * A vertical LinearLayout that inflates an image and a label into itself and styles them from
 * TabItemView XML attributes. Both constructors take an AttributeSet and run initView, which finds
 * iv_img and tv_text by id before reading the attributes; the public setters then change those two
 * views directly.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;

public class TabItemView extends LinearLayout {

    private Context mContext;
    @Bind(R.id.iv_img)
    ImageView iv_img;

    @Bind(R.id.tv_text)
    TextView tv_text;

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_tab_item, this, true);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TabItemView);
        // styleable indices: 0 icon, 1 label, 2 label color, 3 label size
        int mIconId = typedArray.getResourceId(0, -1);
        // getResourceId returns -1 when no icon attribute is set, and then the image from
        // view_tab_item is kept.
        if (mIconId != -1) {
            iv_img.setImageResource(mIconId);
        }

        tv_text.setText(typedArray.getText(1));
        tv_text.setTextColor(typedArray.getColor(2, ContextCompat.getColor(mContext, R.color.light_notes_color)));
        // The size is read as whole pixels and applied with COMPLEX_UNIT_PX so it is not scaled
        // twice; the s18 dimension is the fallback.
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimensionPixelOffset(3,mContext.getResources().getDimensionPixelOffset(R.dimen.s18)));
        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        typedArray.recycle();
    }

    public void setText(String mLabel) {
        tv_text.setText(mLabel);
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it against mContext.
     */
    public void setTextColor(@ColorRes int mColor) {
        if (tv_text == null) {
            return;
        }
        tv_text.setTextColor(ContextCompat.getColor(mContext, mColor));
    }

    public void setImage(@DrawableRes int mIconId) {
        iv_img.setImageResource(mIconId);
    }

    public String getText() {
        if (tv_text == null) {
            return "";
        } else {
            return tv_text.getText().toString();
        }
    }

    /**
     * Disabling replaces the label with disableStr; enabling again leaves that text in place, so
     * the label is restored only through setText.
     */
    public void setEnabled(boolean enabled, String disableStr) {
        super.setEnabled(enabled);
        if (!enabled) {
            if (tv_text != null) {
                tv_text.setText(disableStr);
            }
        }
    }
}
