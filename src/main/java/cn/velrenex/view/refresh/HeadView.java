/*
 * The header shown above the content by the pull-to-refresh layout. On attach it inflates
 * hybrefresh_head, keeps the image, tip text and container, and takes the image's background as a
 * frame animation. The layout's callbacks then drive it. onPull switches between the pull and
 * release prompts as progress crosses 1. onRefreshing shows the refreshing text, and onComlete
 * stops the animation.
 */
package cn.velrenex.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshStateCallback;

/**下拉刷新的头布局视图
 */

public class HeadView  extends FrameLayout implements RefreshStateCallback {
    private LayoutInflater layoutInflater;
    private ImageView iv_main;
    private TextView tv_tishi;
    private LinearLayout ll_main;
    /**
     * songKaiShuaXin is true while the pull is past the release threshold, so onPull acts only
     * when the threshold is crossed, not on every move.
     */
    private boolean songKaiShuaXin = false;
    private AnimationDrawable animationDrawable;
    /**
     * 黑色背景时提示文字用白色，须在 attach 之前设置
     */
    private boolean isBlack;

    public HeadView(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The child views exist only from here on, so the callbacks below need the view to be
        // attached first or their fields are still null.
        FrameLayout v = (FrameLayout) layoutInflater.inflate(R.layout.hybrefresh_head, null);
        iv_main = (ImageView) v.findViewById(R.id.iv_main);
        tv_tishi = (TextView) v.findViewById(R.id.tv_tishi);
        ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
        // The cast requires the image's background to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) iv_main.getBackground();
        if (isBlack)
            tv_tishi.setTextColor(Color.WHITE);
        addView(v);
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }
    @Override
    public void onComlete(HybRefreshLayout hybRefreshLayout) {
        animationDrawable.stop();
    }

    @Override
    public void onBegin(HybRefreshLayout hybRefreshLayout) {
        tv_tishi.setText("下拉刷新");
    }

    @Override
    public void onPull(HybRefreshLayout hybRefreshLayout, float progress) {
        if (progress >= 1 && !songKaiShuaXin) {
            animationDrawable.start();
            songKaiShuaXin = true;
            tv_tishi.setText("松开刷新");
        }
        if (progress < 1 && songKaiShuaXin) {
            animationDrawable.stop();
            songKaiShuaXin = false;
            tv_tishi.setText("下拉刷新");
        }
    }

    @Override
    public void onRelease(HybRefreshLayout hybRefreshLayout, float progress) {
    }

    @Override
    public void onRefreshing(HybRefreshLayout hybRefreshLayout) {
        // If crossing the threshold already started the animation, it is not restarted; clearing
        // the flag lets the next pull cross the threshold afresh.
        if (!songKaiShuaXin) {
            animationDrawable.start();
        }
        tv_tishi.setText("正在刷新...");
        songKaiShuaXin = false;
    }
}
