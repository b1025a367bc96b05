/*
 * Pages a fixed list of ready-made views. Each position adds the same stored view to the pager and
 * returns it as the page key, isViewFromObject compares by identity, and destroyItem removes it,
 * so views are reattached rather than rebuilt and keep their state.
 */
package cn.velrenex.chat.widget.hybemoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LunchViewPageAdpter extends PagerAdapter {
    private List<View> pages;
    private Context mContext;

    public LunchViewPageAdpter(Context context, List<View> pages) {
        this.pages = pages;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
