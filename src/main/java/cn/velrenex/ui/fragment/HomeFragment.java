/*
 * The home page: a header fragment on top, and below it a two-page pager (feed, video) with a tab
 * strip, all inside a ScrollableLayout. It also shows an activity entry image loaded from a remote
 * link feed. initData builds the pages, wires the adapter, and tells the layout's helper which
 * page scrolls. It then starts the entry load, whose callback stores activityLink, shows the image
 * and may show a one-time highlight guide. Clicks read activityLink, and home-tab re-click events
 * hand a scroll-to-top callback to whichever page is current.
 */
package cn.velrenex.ui.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.commonhyb.widget.highlight.HighlightHelper;
import cn.velrenex.commonhyb.widget.highlight.api.listener.OnNextListener;
import cn.velrenex.commonhyb.widget.highlight.position.OffsetPosition;
import cn.velrenex.commonhyb.widget.highlight.shape.DefaultShape;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.event.HomeTabClickEvent;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.ui.fragment.home.HomeFeedFragment;
import cn.velrenex.ui.fragment.home.HomeVideoFragment;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.banner.DeepLinkUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseHaoFragment {
    /**
     * Preference key for the guide: an empty value means the guide has not been dismissed yet, and
     * onNext stores "1".
     */
    public static final String GUIDE_TAG_KEY = "home_activity_guide_tag";
    private static final String TAG = "HomeFragment";
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.sdv_activity)
    SimpleDraweeView sdv_activity;
    /**
     * Parallel lists indexed by pager position: 0 is the feed/"推荐", 1 is the video/"视频".
     */
    private List<String> titles;
    private List<BaseScrollableFragment> fragments;
    private HomeFeedFragment feedFragment;
    private HomeVideoFragment videoFragment;
    private HybHomeHeadFragment headFragment;
    private boolean loaded;
    //活动入口
    private LinkBean activityLink;
    /**
     * Kept as a field because the onNext listener built inside the guide must reach it to call
     * remove.
     */
    private HighlightHelper highlightGuide;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initData() {
        // The header (stage card, interest tags) on top; the feed and the video pages below it.
        // The tab host keeps this page; a recreated page's child fragment manager still holds the
        // header, so it is added only when it holds none.
        headFragment = (HybHomeHeadFragment) getChildFragmentManager().findFragmentById(R.id.fl_home_head);
        if (headFragment == null) {
            headFragment = HybHomeHeadFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_home_head, headFragment).commit();
        }
        // Pages are created once per instance, so a second initData on the same object reuses the
        // existing feed and video fragments.
        if (fragments == null) {
            feedFragment = HomeFeedFragment.newInstance();
            videoFragment = HomeVideoFragment.newInstance();
            fragments = new ArrayList<>();
            fragments.add(feedFragment);
            fragments.add(videoFragment);
            titles = new ArrayList<>();
            titles.add("推荐");
            titles.add("视频");
        }
        // titles and fragments are attached together, so their orders must match.
        UniversalVPAdapter.from(this)
                .setTitles(titles)
                .setFragments(fragments)
                .attachTo(vp_main, mt_title);
        // The feed is the starting scrollable child. The listener swaps the child on each page
        // change; for example, selecting position 1 hands videoFragment to the helper.
        sl_root.getHelper().setScrollableChild(feedFragment);
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setScrollableChild(fragments.get(position));
            }
        });
        // Runs last, after the views are bound, so the callback can touch sdv_activity.
        loadActivityEntry();
    }

    @OnClick({R.id.iv_add_tag, R.id.sdv_activity})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_activity:
                // Does nothing until a load has set activityLink and its link is non-empty, so
                // taps before the load or after an empty feed are ignored.
                final LinkBean entry = activityLink;
                if (entry != null && !TextUtils.isEmpty(entry.link)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", activityLink.title);
                    MobclickAgent.onEvent(activity, "home_contentEntrance", map);
                    DeepLinkUtil.openLink(activity, entry);
                    // Click tracking uses the entry's slink, not link, with the "home_index" page
                    // label.
                    StatisticsUtil.trackClick(activity, entry.slink, "home_index");
                }
                break;
            case R.id.iv_add_tag:
                headFragment.requestInterestTags();
                break;
        }
    }


    //加载活动入口
    private void loadActivityEntry() {
        // Only onSuccess is handled. The callback may arrive when the view is gone, which is why
        // every access to sdv_activity is null-checked.
        DeepLinkUtil.loadActiveLinksWithPhase(activity, DeepLinkUtil.homeActivityKey, new DeepLinkUtil.FeedCallback() {
            @Override
            public void onSuccess(LunBoTuFeed lunBoTuFeed) {
                // A null feed or empty data hides the entry. Otherwise only the first item is
                // used; with three items, data.get(0) is shown and the rest are ignored.
                if (lunBoTuFeed == null || AppUtil.isEmpty(lunBoTuFeed.data)) {
                    if (sdv_activity != null) {
                        sdv_activity.setVisibility(View.GONE);
                    }
                } else {
                    activityLink = lunBoTuFeed.data.get(0);
                    if (sdv_activity != null) {
                        ImageLoader.load(sdv_activity, activityLink.img);
                        sdv_activity.setVisibility(View.VISIBLE);
                        // The guide is attempted only after the image is made visible, which
                        // showActivityGuide checks again.
                        showActivityGuide();
                    }
                }
            }
        });
    }


    private void showActivityGuide() {//活动说明
        // All three must hold: the view exists, it is visible, and the guide preference is still
        // empty.
        if (sdv_activity != null && sdv_activity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(UserPrefs2.getStringPref(activity, GUIDE_TAG_KEY, ""))) {
            // Waits for a pre-draw pass so the target view is laid out before the highlight is
            // positioned against it.
            sdv_activity.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing itself on the first call builds the guide once per
                            // registration instead of on every frame.
                            sdv_activity.getViewTreeObserver().removeOnPreDrawListener(this);
                            DefaultShape highlightShape = new DefaultShape();
                            // The tip's offset is 10dp and -200dp, converted to exact pixels for
                            // this screen.
                            OffsetPosition tipOffset = new OffsetPosition(AppUtil.dpToPxExact(activity, 10.0F), AppUtil.dpToPxExact(activity, -200.0F));
                            // With autoRemove(false) the guide stays until the next action. onNext
                            // removes it and writes "1", so the check above blocks it on later
                            // loads.
                            highlightGuide = new HighlightHelper(activity)
                                    .addHighlight(R.id.sdv_activity, R.layout.help_tips300_layout, R.id.id_iv_tip
                                            , R.drawable.ico_homecontent_guide, tipOffset, highlightShape).autoRemove(false).enableNext()
                                    .setOnNextListener(new OnNextListener() {
                                        @Override
                                        public void onNext() {
                                            highlightGuide.remove();
                                            UserPrefs2.putStringPref(activity, GUIDE_TAG_KEY, "1");
                                        }
                                    });
                            highlightGuide.show();
                            // Returning true lets the current draw pass proceed.
                            return true;
                        }
                    });
        }
    }

    /**
     * Asks the header to reload its extra data; it is a no-op before initData has set
     * headFragment.
     */
    public void resetHeadFragment() {
        if (headFragment != null) {
            headFragment.requestHomeExtra();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        switch (event.getEventType()) {

        }
    }


    /**
     * Moves the outer layout back to its origin, the same action the callbacks below perform.
     */
    public void scrollToTop() {
        sl_root.scrollTo(0, 0);
    }


    /**
     * Delivered on the main thread. Only type 1 events with isShow are handled, meaning home is
     * tapped while already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HomeTabClickEvent clickEvent) {
        if (clickEvent.getType() == 1) {
            if (clickEvent.isShow()) {//已经是首页的情况下，再点击首页
                if (vp_main != null && vp_main.getCurrentItem() == 0) {
                    // The scroll is not done here: a callback is handed to the current page, the
                    // feed through setRefreshCallback and the video page through setLoadListener,
                    // and each callback scrolls the root to 0,0. Any other page position is
                    // ignored.
                    feedFragment.setRefreshCallback(new ScrollTopCallback() {
                        @Override
                        public void onScrollTop() {
                            sl_root.scrollTo(0, 0);
                        }
                    });
                } else if (vp_main != null && vp_main.getCurrentItem() == 1) {//视频
                    videoFragment.setLoadListener(new ScrollTopCallback() {
                        @Override
                        public void onScrollTop() {
                            sl_root.scrollTo(0, 0);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Records a page view each time this fragment becomes unhidden, not on first creation.
            StatisticsUtil.track(activity, "home_index", "view", "", "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same label, so the analytics page session
        // spans resume to pause.
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    /**
     * Lets a child page tell this fragment when to scroll the outer layout back to the top.
     */
    public interface ScrollTopCallback {
        void onScrollTop();
    }
}
