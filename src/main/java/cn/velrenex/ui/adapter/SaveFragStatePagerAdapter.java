/*
 * Supplies two fragment pages whose contents depend on a pageType fixed at construction. For
 * pageType 1, page 0 is MySaveGroupFragment.newInstance(0) and page 1 is
 * MySaveFoundFragment.newInstance(). For pageType 2, pages 0 and 1 are MySaveGroupFragment
 * instances created with arguments 1 and 2.
 */
package cn.velrenex.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.ui.fragment.my.MySaveFoundFragment;
import cn.velrenex.ui.fragment.my.MySaveGroupFragment;

public class SaveFragStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount always reports 2, so only positions 0 and 1 are requested, and the default branches
     * only repeat page 0.
     */
    private int pageCount = 2;
    private int pageType = 0;

    public SaveFragStatePagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any pageType other than 1 or 2 leaves fragment null, and getItem then returns null.
        if (pageType == 1) {
            switch (position) {
                case 0: {
                    fragment = MySaveGroupFragment.newInstance(0);
                    break;
                }
                case 1: {
                    fragment = MySaveFoundFragment.newInstance();
                    break;
                }
                default:
                    fragment = MySaveGroupFragment.newInstance(0);
                    break;
            }
        } else if (pageType == 2) {
            switch (position) {
                case 0: {
                    fragment = MySaveGroupFragment.newInstance(1);
                    break;
                }
                case 1: {
                    fragment = MySaveGroupFragment.newInstance(2);
                    break;
                }
                default:
                    fragment = MySaveGroupFragment.newInstance(1);
                    break;
            }
        }
        return fragment;
    }
}
