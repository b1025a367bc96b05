package cn.velrenex.common.util.interfaceadapter;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener的空实现, 只需重写用到的方法
 */
public abstract class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
