/*
 * Fragment pager adapter filled through chained setters and then attached to a ViewPager,
 * optionally with a TabLayout or SmartTabLayout that reads page titles from it. Fragments and
 * titles live in two separate lists matched by index. The factories choose the activity's fragment
 * manager or the fragment's child manager. The many methods with the same shape all end in bind or
 * attachTo.
 */
package cn.velrenex.common.ui.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ViewPager 的通用 Fragment 适配器，链式使用：
 * UniversalVPAdapter.with(this).setTitles(titles).setFragments(fragments).bind(viewPager, tabLayout);
 */
public class UniversalVPAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the fragment instances themselves; getItem returns them as stored rather than creating
     * new ones.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * May be shorter than fragments; missing titles become empty strings.
     */
    private final List<String> titles = new ArrayList<>();

    private UniversalVPAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Uses the activity's support manager, for a pager placed directly in the activity.
     */
    public static UniversalVPAdapter with(FragmentActivity activity) {
        return new UniversalVPAdapter(activity.getSupportFragmentManager());
    }

    /**
     * Fragment 里嵌套的 ViewPager 用子 FragmentManager
     */
    public static UniversalVPAdapter with(Fragment fragment) {
        return new UniversalVPAdapter(fragment.getChildFragmentManager());
    }

    /**
     * The create and from overloads below just call with.
     */
    public static UniversalVPAdapter create(FragmentActivity activity) {
        return with(activity);
    }

    public static UniversalVPAdapter create(Fragment fragment) {
        return with(fragment);
    }

    public static UniversalVPAdapter from(FragmentActivity activity) {
        return with(activity);
    }

    public static UniversalVPAdapter from(Fragment fragment) {
        return with(fragment);
    }

    public UniversalVPAdapter setTitles(String[] titles) {
        // Arrays.asList throws NullPointerException on a null array, so titles must not be null.
        return setTitles(Arrays.asList(titles));
    }

    public UniversalVPAdapter setTitles(List<String> titles) {
        // Copies into the adapter's own list, so later changes to the caller's list don't reach
        // the tabs.
        this.titles.clear();
        this.titles.addAll(titles);
        return this;
    }

    /**
     * Replaces all fragments. Neither this nor the add methods call notifyDataSetChanged, so fill
     * the adapter before attaching it.
     */
    public UniversalVPAdapter setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        return this;
    }

    public UniversalVPAdapter addFragment(Fragment fragment) {
        fragments.add(fragment);
        return this;
    }

    public UniversalVPAdapter addFragments(Fragment... fragments) {
        this.fragments.addAll(Arrays.asList(fragments));
        return this;
    }

    public void attachTo(ViewPager viewPager) {
        viewPager.setAdapter(this);
    }

    public void bind(ViewPager viewPager, SmartTabLayout tabLayout) {
        // The adapter must be set before the tab layout is wired, since both tab layouts build
        // their tabs from the pager's current adapter.
        viewPager.setAdapter(this);
        tabLayout.setViewPager(viewPager);
    }

    public void bind(ViewPager viewPager, TabLayout tabLayout) {
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * bindTo, attach, attachTo, setup and setupWith below all forward to bind with the same
     * arguments.
     */
    public void bindTo(ViewPager viewPager, SmartTabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void bindTo(ViewPager viewPager, TabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void attach(ViewPager viewPager, SmartTabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void attach(ViewPager viewPager, TabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void attachTo(ViewPager viewPager, SmartTabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void attachTo(ViewPager viewPager, TabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void setup(ViewPager viewPager, SmartTabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void setup(ViewPager viewPager, TabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void setupWith(ViewPager viewPager, SmartTabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    public void setupWith(ViewPager viewPager, TabLayout tabLayout) {
        bind(viewPager, tabLayout);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: 3 fragments and titles {"A","B"} give tabs A, B and an empty third tab.
        return position < titles.size() ? titles.get(position) : "";
    }
}
