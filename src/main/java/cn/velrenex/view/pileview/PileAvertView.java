/*
 * Rebuilds a row of fixed-size avatars on each setAvertImages call, pulling every item after the
 * first onto its neighbour with a negative margin of overlap. Avatars are 28dp circles with a
 * white 2px border, and the overlap is 8dp, so at density 2 each avatar is 56px wide and
 * neighbours share 16px.
 */
package cn.velrenex.view.pileview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 一排互相压住一部分的圆形头像；地址为 "more" 的一项显示成省略号
 */
public class PileAvertView extends LinearLayout {

    private static final String MORE = "more";

    private final int avatarSize;
    private final int overlap;

    public PileAvertView(Context context) {
        this(context, null);
    }

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        avatarSize = (int) (28 * density);
        overlap = (int) (8 * density);
    }

    /**
     * @param reverse 为 true 时后面的头像压在前面的下面（从右往左叠）
     */
    public void setAvertImages(List<String> urls, boolean reverse) {
        // Clears the old children, so each call replaces the whole row.
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            LayoutParams params = new LayoutParams(avatarSize, avatarSize);
            if (i > 0) {
                // With reverse, each new item is inserted at index 0, so urls a, b, c are laid out
                // as c, b, a. Item a is drawn last and sits on top at the right, and the negative
                // right margins on b and c tuck each one under its right neighbour.
                if (reverse) {
                    params.rightMargin = -overlap;
                } else {
                    params.leftMargin = -overlap;
                }
            }
            if (MORE.equals(url)) {
                TextView more = new TextView(getContext());
                more.setText("···");
                more.setGravity(Gravity.CENTER);
                more.setTextColor(Color.GRAY);
                addView(more, reverse ? 0 : getChildCount(), params);
            } else {
                SimpleDraweeView avatar = new SimpleDraweeView(getContext());
                RoundingParams roundingParams = RoundingParams.asCircle();
                roundingParams.setBorder(Color.WHITE, 2);
                avatar.getHierarchy().setRoundingParams(roundingParams);
                avatar.setImageURI(Uri.parse(url == null ? "" : url));
                addView(avatar, reverse ? 0 : getChildCount(), params);
            }
        }
    }
}
