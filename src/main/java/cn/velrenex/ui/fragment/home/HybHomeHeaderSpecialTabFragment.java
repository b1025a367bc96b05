/*
 * Shows one special banner in the home header. newInstance stores a HomeSpecialBean, initData
 * loads the bean's image into sdImg, and tapping the image records a click, routes to the bean's
 * link and logs an event with its title. Every step reads specialBean, so a fragment made without
 * newInstance keeps it null, shows no image and ignores taps.
 */
package cn.velrenex.ui.fragment.home;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.dao.HomeSpecialBean;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class HybHomeHeaderSpecialTabFragment extends BaseHaoFragment {
    @Bind(R.id.sd_img)
    SimpleDraweeView sdImg;

    public HomeSpecialBean specialBean;

    public static HybHomeHeaderSpecialTabFragment newInstance(HomeSpecialBean specialBean) {
        HybHomeHeaderSpecialTabFragment fragment = new HybHomeHeaderSpecialTabFragment();
        fragment.specialBean = specialBean;
        return fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_header_special_tab;
    }

    @Override
    protected void initData() {
        // The image is loaded only when both the bean and its image value are present; otherwise
        // sdImg stays as the layout left it.
        if (specialBean != null && specialBean.getImages() != null) {
            ImageLoader.display(sdImg, specialBean.getImages());
        }
    }

    @OnClick(R.id.sd_img)
    public void onViewClicked() {
        if (specialBean == null) {
            return;
        }

        // The click is recorded under "home_index" before routing, so it is logged even if routing
        // leaves the screen.
        StatisticsUtil.trackClick(activity, specialBean.getUrl(), "home_index");

        DeepLinkUtil.routeLink(activity, specialBean.getUrl(), specialBean.getTitle(), specialBean.getImages());

        // The event label joins a fixed prefix with the title, so each special banner is counted
        // under its own label.
        EventUtil.onEvent(activity, "home_toolbtn_click", "推荐专题_" + specialBean.getTitle());
    }
}
