/*
 * Header for the home feed that reuses the view of an existing head fragment when the fragment
 * manager has one. Otherwise it inflates the layout holding that fragment. The constructor casts
 * its context, so the context must be a FragmentActivity.
 */
package cn.velrenex.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.velrenex.R;

/**
 * 首页信息流的头部：放着首页头部 fragment（R.id.hyb_home_head），创建后即可用
 * findFragmentById(R.id.hyb_home_head) 取到。首页的页面重建时（切换底部标签）头部 fragment 还在，
 * 把它的页面移到新的头部里，而不是再建一个同 id 的 fragment
 */
public class HomeHeadView extends FrameLayout {

    public HomeHeadView(Context context) {
        super(context);
        Fragment head = ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.hyb_home_head);
        if (head != null && head.getView() != null) {
            View headView = head.getView();
            // A view can have only one parent, so it is detached from the old header first;
            // addView would otherwise throw.
            if (headView.getParent() != null) {
                ((ViewGroup) headView.getParent()).removeView(headView);
            }
            addView(headView);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_home_head_fragment, this);
        }
    }
}
