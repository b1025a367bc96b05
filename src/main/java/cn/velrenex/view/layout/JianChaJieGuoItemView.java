/*
 * A labelled row whose title comes from an XML attribute and whose content is set later.
 * setContent restyles the row: non-empty content shows the text and a check icon with a pink
 * title, while empty content hides both and greys the title. Both setters check for a null field
 * and do nothing when binding is absent.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;

public class JianChaJieGuoItemView extends FrameLayout {

    private Context mContext;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.iv_duigou)
    ImageView iv_duigou;

    public JianChaJieGuoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initView(attrs);
    }

    public JianChaJieGuoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs){
        View view= LayoutInflater.from(mContext).inflate(R.layout.view_jianchajieguo_item, this, true);
        ButterKnife.bind(this, view);

        // Index 0 is the first attribute of the JianChaJieGuoItemView styleable, and it supplies
        // the initial title. recycle hands the TypedArray back and must come after the last read.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.JianChaJieGuoItemView);
        tv_title.setText(a.getText(0));
        a.recycle();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Either gives the new_color_gary_66 title colour
     * with the content and icon GONE, while "abc" gives a pink title with both VISIBLE.
     */
    public void setContent(String content){
        // Only tv_content is checked, since bind and unbind set and clear all three fields
        // together.
        if (tv_content==null){
            return;
        }
        tv_content.setText(content);
        tv_title.setTextColor(ContextCompat.getColor(mContext,TextUtils.isEmpty(content)? R.color.new_color_gary_66:R.color.pink));
        tv_content.setVisibility(TextUtils.isEmpty(content)? GONE:VISIBLE);
        iv_duigou.setVisibility(TextUtils.isEmpty(content)?GONE:VISIBLE);
    }

    /**
     * Replaces the title read from the XML attribute in initView.
     */
    public void setTitle(String title){
        if (tv_title!=null){
            tv_title.setText(title);
        }
    }
}
