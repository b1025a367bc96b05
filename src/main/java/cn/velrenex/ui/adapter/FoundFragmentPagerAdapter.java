/*
 * Pages through a list of fragments, handing the ViewPager the fragment at each position;
 * FragmentPagerAdapter keeps fragments it has created in the FragmentManager.
 */
package cn.velrenex.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 发现适配器
 */
public class FoundFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;


    /**
     * Leaves fragments null, so getCount throws if called on an adapter made this way.
     */
    public FoundFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FoundFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment>
            fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result is POSITION_UNCHANGED, so existing pages are kept after
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

}
