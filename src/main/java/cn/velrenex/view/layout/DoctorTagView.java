/*
 * Inflates one tag chip and offers chained setters for its text, an alternate outline background
 * and a tap listener on the text.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;

public class DoctorTagView extends LinearLayout {

    private Context mContext;

    private LinearLayout ll_root;
    private TextView tv_text;

    public DoctorTagView(Context context) {
        super(context);
        init(context);
    }

    public DoctorTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DoctorTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // With attach set to true, inflate returns this view, so the lookups below search its
        // newly added children.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_goods_doctor_tag, this, true);

        ll_root = (LinearLayout) root.findViewById(R.id.ll_root);
        tv_text = (TextView) root.findViewById(R.id.tv_text);
    }

    public DoctorTagView setLayoutShape() {
        ll_root.setBackgroundResource(R.drawable.corners_gray_kongxinyuanquan);
        return this;
    }

    public DoctorTagView setText(String text) {
        // Null or empty text is skipped, leaving whatever text was there before.
        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
        return this;
    }

    public DoctorTagView setTextClick(View.OnClickListener listener) {
        // The listener goes on the text view, not on this layout or ll_root.
        tv_text.setOnClickListener(listener);
        return this;
    }
}
