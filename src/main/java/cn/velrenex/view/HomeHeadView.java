package cn.velrenex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.velrenex.R;

/**
 * 首页信息流的头部：放着首页头部 fragment（R.id.hyb_home_head），
 * 创建后即可用 findFragmentById(R.id.hyb_home_head) 取到
 */
public class HomeHeadView extends FrameLayout {

    public HomeHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_home_head_fragment, this);
    }
}
