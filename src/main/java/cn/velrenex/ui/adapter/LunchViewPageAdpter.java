/*
 * Shows a fixed list of pre-built views as ViewPager pages, with each view serving as its own page
 * key.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LunchViewPageAdpter extends PagerAdapter {

	private List<View> pageViews;
	private Context context;

	public LunchViewPageAdpter(Context context, List<View> pageViews) {
		this.pageViews = pageViews;
		this.context = context;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view returned here is the key that isViewFromObject compares by identity, and
		// destroyItem later removes that same view.
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
