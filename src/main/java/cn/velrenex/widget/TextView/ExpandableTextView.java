/*
 * A vertical layout holding a text view above a clickable label. setText shows the full text, then
 * waits for layout to count its lines; if there are more than three, it clips to three and shows
 * the label. Each click flips mCollapsed and switches between three lines and no limit. Every
 * setText starts over in the collapsed state.
 */
package cn.velrenex.widget.TextView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：超过 maxCollapsedLines 行时折叠，点击“展开/收起”切换
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Text longer than this many lines is clipped and gets the toggle label.
     */
    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private TextView mButton;
    /**
     * Starts collapsed, so the first click expands.
     */
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mButton = new TextView(context);
        mButton.setGravity(Gravity.END);
        mButton.setTextColor(Color.parseColor("#ff7b9b"));
        mButton.setOnClickListener(this);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mCollapsed = true;
        // The limit is lifted before measuring; otherwise text following a collapsed one would
        // count at most three lines.
        mTv.setMaxLines(Integer.MAX_VALUE);
        mTv.setText(text);
        // Hidden until the posted check finds more than three lines, so short text never shows the
        // toggle.
        mButton.setVisibility(GONE);
        // 行数要等排版后才知道
        mTv.post(new Runnable() {
            @Override
            public void run() {
                // Example: five lines are clipped to three and the label appears; exactly three
                // lines leave it hidden.
                if (mTv.getLineCount() > MAX_COLLAPSED_LINES) {
                    mTv.setMaxLines(MAX_COLLAPSED_LINES);
                    mButton.setText("展开");
                    mButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // The label always names the next action: expand while collapsed, collapse while expanded.
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setText(mCollapsed ? "展开" : "收起");
    }
}
