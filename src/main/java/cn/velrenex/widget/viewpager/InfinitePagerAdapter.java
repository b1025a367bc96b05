/*
 * A PagerAdapter that recycles page views. destroyItem removes a page from the container and
 * queues it. instantiateItem passes the oldest queued view to getView as convertView, or null when
 * the queue is empty.
 */
package cn.velrenex.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 轮播用的 PagerAdapter：子类像 ListView 的 Adapter 一样实现 getView，翻走的页面会被回收给后面的页面复用。
 * 数据变化后 notifyDataSetChanged 会重建所有页面。
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {
    private final LinkedList<View> recycledViews = new LinkedList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycledViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate
        // all pages, which refills the recycle queue.
        return POSITION_NONE;
    }
}
