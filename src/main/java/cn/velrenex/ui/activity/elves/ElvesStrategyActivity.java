/*
 * Shows an image guide of five pages in a ViewPager with a circle indicator. Every page view is
 * inflated up front in initView and given its drawable when the pager instantiates it. A
 * page-change listener hides the next-page text on the last page, and that text advances one page
 * per click. Clicking the start image hides it and reveals the pager, the indicator and the
 * next-page text. initView reads the bound fields, so it relies on them being set first.
 */
package cn.velrenex.ui.activity.elves;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ElvesStrategyActivity extends BaseTSwipActivity {

    // 引导页背景
    private Integer[] guideImages = {R.drawable.bg_elves_strategy_1, R.drawable.bg_elves_strategy_2, R.drawable.bg_elves_strategy_3, R.drawable.bg_elves_strategy_4, R.drawable.bg_elves_strategy_5};

    @Bind(R.id.vp_strategy)
    ViewPager vp_strategy;
    @Bind(R.id.vp_point)
    CirclePageIndicator vp_point;

    @Bind(R.id.tv_next_page)
    TextView tv_next_page;

    @Bind(R.id.iv_strategy_start)
    ImageView iv_strategy_start;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_elves_strategy;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("好孕旅途攻略手册");
        final List<View> pageViews = new ArrayList<View>();

        // One view per image, so index i in pageViews matches index i in guideImages, and the
        // pager reuses these instances rather than inflating on demand.
        for (int i = 0; i < guideImages.length; i++) {
            View pageView = View.inflate(this, R.layout.view_elves_guide_page, null);

            pageViews.add(pageView);
        }

        vp_strategy.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same cached view that instantiateItem added for this position.
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position), 0);
                // The cast assumes the root of the inflated page layout is an ImageView; any other
                // root throws ClassCastException here.
                ImageView image = (ImageView) pageViews.get(position);

                // Skips setting the image when the array is empty or the position is past its end;
                // since getCount returns the array length, the position is normally in range.
                if (AppUtil.isNotEmpty(guideImages) && position < guideImages.length)
                    image.setImageResource(guideImages[position]);

                return pageViews.get(position);
            }

            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(View pageView, Object object) {
                // instantiateItem returns the page view itself as the key, so a reference
                // comparison is enough to match them.
                return pageView == object;
            }
        });

        // 滑动监听
        vp_strategy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With five images, position 4 hides the next-page text and positions 0 to 3 show
                // it.
                if(position==guideImages.length-1){
                    tv_next_page.setVisibility(View.GONE);
                }else{
                    tv_next_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_point.setViewPager(vp_strategy);
    }
    @OnClick({R.id.tv_next_page,R.id.iv_strategy_start})
    public void onViewClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_next_page:
                // Does nothing on the last page (index 4 of 5); otherwise it moves one page
                // forward, which also triggers onPageSelected and its visibility update.
                if(vp_strategy.getCurrentItem()!=guideImages.length-1){
                    vp_strategy.setCurrentItem(vp_strategy.getCurrentItem()+1);
                }
                break;
            case R.id.iv_strategy_start:
                // The start image acts as a cover; this swaps it for the guide and shows the
                // next-page text, which suits the current page at first display.
                iv_strategy_start.setVisibility(View.GONE);
                vp_strategy.setVisibility(View.VISIBLE);
                vp_point.setVisibility(View.VISIBLE);
                tv_next_page.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
