/*
 * Lays out string tags as gray rounded chips wrapped into horizontal rows. setlist builds one
 * TextView per tag, measures its natural width, and adds it to the current row LinearLayout until
 * the row runs out of room. When a tag does not fit, the row is attached to this view and a new
 * one is started.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;

public class BBTRemarksLinear extends LinearLayout {
    private Context context;
    public BBTRemarksLinear(Context context) {
        super(context);
        this.context = context;
    }

    public BBTRemarksLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BBTRemarksLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setlist(ArrayList<String> tags) {
        removeAllViews();
        // The width is read once, at call time. Before the view has been laid out it is 0, so
        // every row then holds a single tag. Clearing runs before the empty check, so an empty
        // list leaves the view blank.
        int lineWidth = getWidth();
        if (AppUtil.isEmpty(tags))
            return;
        LinearLayout la= new LinearLayout(context);
        la.setOrientation(HORIZONTAL);
        int rowWidth = 0;
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            TextView tv = new TextView(context);
            tv.setText(tag);
            tv.setTextSize(10);
            tv.setTextColor(Color.GRAY);
            tv.setPadding(30, 20, 30, 20);
            tv.setBackgroundResource((R.drawable.corners_chat_gary_circle));
            LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(p);
            // Measured unspecified, the width is the text's natural width plus the 60 px of
            // horizontal padding.
            tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int width = tv.getMeasuredWidth();
            // a row's first tag stays on it even when wider than the view
            if (la.getChildCount() == 0 || lineWidth - rowWidth > width){
                la.addView(tv);
                rowWidth += width;
                // The last tag must close its row here, because no later iteration will attach it.
                if (i == tags.size()-1){
                    this.addView(la);
                }
            }else {
                // The full row is attached before la is replaced, so rows appear in tag order.
                this.addView(la);
                la= new LinearLayout(context);
                la.setOrientation(HORIZONTAL);
                // the tag that did not fit starts the next line
                la.addView(tv);
                rowWidth = width;
                if (i == tags.size()-1){
                    this.addView(la);
                }
            }
        }
    }

    private void init() {
    }


}
