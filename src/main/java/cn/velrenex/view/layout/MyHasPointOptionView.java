/*
 * A row with an icon, a label and a count badge. initView binds the children through ButterKnife,
 * styles them from the MyHasPointOptionView attributes and draws the badge; setMsgCount and
 * addMsgCount change the stored count, redraw the badge and return this so calls can be chained.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;

public class MyHasPointOptionView extends FrameLayout {

    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.tv_text)
    TextView tv_text;
    @Bind(R.id.tv_point)
    TextView tv_point;

    private Context mContext;

    private int msgCount = 0;

    public MyHasPointOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public MyHasPointOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_has_point_option, this, true);
        // Binding has to come before the attribute reads below, since it is what assigns iv_img,
        // tv_text and tv_point.
        ButterKnife.bind(this, view);
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.MyHasPointOptionView);
        iv_img.setImageResource(array.getResourceId(2, -1));
        tv_text.setText(array.getText(3));
        tv_text.setTextColor(array.getColor(1, ContextCompat.getColor(mContext, R.color.font_black)));
        int pointDrawble = array.getResourceId(0, R.drawable.corners_red_solid_360_transparent_90);
        tv_point.setBackgroundResource(pointDrawble);
        array.recycle();
        upDatePoint();
    }

    public MyHasPointOptionView setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        upDatePoint();
        return this;
    }

    public MyHasPointOptionView addMsgCount(int msgNum) {
        this.msgCount += msgNum;
        upDatePoint();
        return this;
    }

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * Counts below 100 are shown as digits and larger ones as "...", and the badge is hidden for
     * zero or negative counts: 5 shows "5", 150 shows "...", and adding -5 to a count of 5 hides
     * it.
     */
    private void upDatePoint() {
        if (tv_point == null) return;
        if (msgCount < 100) {
            tv_point.setText("" + msgCount);
        } else {
            tv_point.setText("...");
        }
        tv_point.setVisibility(msgCount <= 0 ? GONE : VISIBLE);
    }
}
