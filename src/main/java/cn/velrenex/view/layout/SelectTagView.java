/*
 * A single selected tag: it inflates view_select_tag and holds its text view and close view. The
 * setters return this so calls can be chained, as SelectTagListView does when it builds each chip.
 * Clicks on the text and on the close view are handled separately.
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

/**
 * 单个已选标签，带关闭按钮
 */
public class SelectTagView extends LinearLayout {

    private Context mContext;
    private TextView tv_text;
    private View iv_close;

    public SelectTagView(Context context) {
        super(context);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_select_tag, this, true);
        tv_text = (TextView) v.findViewById(R.id.tv_text);
        iv_close = v.findViewById(R.id.iv_close);
    }

    public SelectTagView setText(String text) {
        // Empty or null text is skipped, so the text view keeps whatever it already shows.
        if (!TextUtils.isEmpty(text))
            tv_text.setText(text);
        return this;
    }

    public SelectTagView setTextClick(OnClickListener l) {
        tv_text.setOnClickListener(l);
        return this;
    }

    /**
     * The listener goes on the close view only; a tap on the text calls the listener set through
     * setTextClick.
     */
    public SelectTagView setCloseClick(OnClickListener l) {
        iv_close.setOnClickListener(l);
        return this;
    }
}
