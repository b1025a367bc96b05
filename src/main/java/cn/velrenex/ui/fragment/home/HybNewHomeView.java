/*
 * A LinearLayout that inflates the home header layout into itself when it is built. All three
 * constructors lead into the three-argument one, so inflation runs once whichever constructor is
 * used.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.velrenex.R;

public class HybNewHomeView extends LinearLayout {
    public Context mContext;
    public HybNewHomeView(Context context) {
        this(context,null);
    }
    public HybNewHomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HybNewHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        init();
    }
    /**
     * 加载首页头部布局
     */
    private void init() {
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(mContext).inflate(R.layout.view_home_head,this,true);

    }
}
