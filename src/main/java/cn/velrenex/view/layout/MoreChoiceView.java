/*
 * A tappable row with a label, an optional bottom divider and an image that flips its selected
 * state on each tap; isChoice reports that state. The label's text, color and pixel size and the
 * divider's visibility come from the MoreChoiceView attributes when the view is inflated from XML.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;

public class MoreChoiceView extends FrameLayout {

    TextView tv_left;
    View v_bottom;
    ImageView iv_q;
    private Context mContext;

    public MoreChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public MoreChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_more_choice, this, true);
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        v_bottom = v.findViewById(R.id.v_bottom);
        iv_q = (ImageView) v.findViewById(R.id.iv_q);
        // Indices 0 to 3 follow the order of the MoreChoiceView styleable: text, color (gray by
        // default), size (s23 by default) and divider visibility (shown by default).
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.MoreChoiceView);
        tv_left.setText(array.getText(0));
        int color = array.getColor(1, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
        tv_left.setTextColor(color);
        int textSize = array.getDimensionPixelOffset(2, mContext.getResources().getDimensionPixelOffset(R.dimen.s23));
        // The size is already in pixels, so it is applied as COMPLEX_UNIT_PX rather than being
        // scaled again as sp.
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        boolean bottom_show = array.getBoolean(3, true);
        v_bottom.setVisibility(bottom_show ? View.VISIBLE : View.GONE);
        array.recycle();

        // The whole row is the tap target; each tap inverts iv_q's selected state, which is what
        // isChoice returns.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_q.isSelected()) {
                    iv_q.setSelected(false);
                } else {
                    iv_q.setSelected(true);
                }
            }
        });

    }

    public boolean isChoice() {
        return iv_q.isSelected();
    }
}
