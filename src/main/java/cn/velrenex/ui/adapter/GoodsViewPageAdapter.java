/*
 * Pages a ViewPager through goods categories, with one GoodsFragment per entry of the feed's
 * mark_list, titled by that entry's name. All fragments are built up front in the constructor in
 * the same order as titles, so getItem and getPageTitle for a position always refer to the same
 * entry.
 */
package cn.velrenex.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velrenex.dao.GoodsTitleBean;
import cn.velrenex.feed.GoodsFeed;
import cn.velrenex.ui.fragment.advisory.GoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsViewPageAdapter extends FragmentPagerAdapter {

	private final List<GoodsTitleBean> titles = new ArrayList<>();
	private ArrayList<Fragment> fragments = new ArrayList<>();

	public GoodsViewPageAdapter(FragmentManager fm, GoodsFeed goodsFeed) {
		super(fm);
		titles.addAll(goodsFeed.mark_list);
		for (int i = 0; i < goodsFeed.mark_list.size(); i++)
			fragments.add(GoodsFragment.newInstance(goodsFeed, i));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position).getName();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
