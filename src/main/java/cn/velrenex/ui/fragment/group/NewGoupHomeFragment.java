/*
 * Hosts the group home screen: a ScrollableLayout with a sticky tab bar, an advert image, shortcut
 * entries to fixed groups, and a two-page ViewPager of feeds driven by a TabLayout. initData
 * builds parallel title and page lists and hands them to UniversalVPAdapter. It keeps the
 * ScrollableLayout pointed at the visible page and restyles tabs on selection. Pull-to-refresh
 * reloads the advert and posts a refresh HaoEvent on EventBus, and loadAdvert's callbacks end the
 * refresh. The scroll listener writes isAtTop and the page-change listener reads it, linking
 * header position to page switches.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.GroupAdaverBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.GroupListActivity;
import cn.velrenex.ui.activity.group.GroupRecommendFragment;
import cn.velrenex.ui.activity.group.GroupTabActivity;
import cn.velrenex.ui.fragment.AskDoctorFeedFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.banner.DeepLinkUtil;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewGoupHomeFragment extends BaseHaoFragment {

    /**
     * Index-matched with titles: entry i is the page under tab i, and the page-change listener
     * indexes it by pager position.
     */
    private ArrayList<BaseScrollableFragment> fragments;
    private ArrayList<String> titles;
    /**
     * True while the ScrollableLayout's offset equals its full range, meaning the header is
     * scrolled fully away; it starts false.
     */
    private boolean isAtTop;
    @Bind(R.id.tab_title)
    TabLayout tabTitle;
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    @Bind(R.id.iv_advert)
    SimpleDraweeView ivAdvert;

    public static final String TAG = "NewGoupHomeFragment";
    /**
     * These hold the first advert of the last load that returned at least one advert, and
     * onViewClicked reads them; they are null before that.
     */
    private String advertImage;
    private String advertUrl;
    private String advertTitle;
    @Bind(R.id.sl_root)
    ScrollableLayout slRoot;
    @Bind(R.id.rl_refresh)
    HybRefreshLayout rlRefresh;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_group;
    }

    @Override
    protected void initData() {

        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("今日推荐");
        titles.add("精华");

        // A pull-down refresh reloads the advert and posts a HaoEvent carrying "refresh" on the
        // default EventBus for any subscriber. The load-more callbacks are empty.
        rlRefresh.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadAdvert();
                EventBus.getDefault().post(new HaoEvent("refresh"));
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });

        GroupRecommendFragment fragment = new GroupRecommendFragment();
        GroupEssenceFragment fragment2 = new GroupEssenceFragment();
        fragments.add(fragment);
        fragments.add(fragment2);

        // Binding creates one tab per title, so the custom tab views below can only be set after
        // this call.
        UniversalVPAdapter.with(this)
                .setTitles(titles)
                .setFragments(fragments)
                .bind(vpMain, tabTitle);
        // The second call replaces the first, so the limit in effect is 2. With two pages, the
        // hidden page stays alive while the other is shown.
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.setOffscreenPageLimit(2);

        // The ScrollableLayout needs a scrollable container to hand scrolling to; with no pages,
        // sticking is turned off instead.
        if (fragments.size() > 0) {
            slRoot.getHelper().setCurrentScrollableContainer(fragments.get(0));
        } else {
            slRoot.setNoStick(true);
        }

        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check skips positions with no matching fragment. Switching the
                // container makes the ScrollableLayout forward scrolls to the newly selected page.
                if (AppUtil.isNotEmpty(fragments) && fragments.size() > position) {
                    slRoot.getHelper().setCurrentScrollableContainer(fragments.get(position));
                    //再次回到顶部
                    if (!isAtTop) {
                        BaseScrollableFragment fragment = fragments.get(position);
                        if (fragment instanceof AskDoctorFeedFragment) {
                            ((AskDoctorFeedFragment) fragment).scrollToTop();
                        } else if (fragment instanceof AskDoctorFeedFragment) {
                            ((AskDoctorFeedFragment) fragment).scrollToTop();
                        }

                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        if (fragments.size() > 0) {
            slRoot.getHelper().setCurrentScrollableContainer(fragments.get(0));
        }

        slRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int myY, int range) {
                //myY 最多到range
                isAtTop = myY == range;
                // Example: with range 600, offsets 0 to 599 give the topic_line colour and 600
                // gives white.
                if (isAtTop) {
                    tabTitle.setBackgroundColor(activity.getResources().getColor(R.color.white));
                } else {
                    tabTitle.setBackgroundColor(activity.getResources().getColor(R.color.topic_line));
                }
            }
        });


        // Each tab gets an inflated custom view; the selection listener below restyles it only
        // when getCustomView returns a TextView. A null tab from getTabAt is skipped.
        for (int i = 0; i < tabTitle.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabTitle.getTabAt(i);
            if (tabItem != null) {
                tabItem.setCustomView(createTabView(i));
            }
        }

        // First advert load on entry; each refresh calls it again.
        loadAdvert();


        // A selected tab gets text size 18, pink2 and fake bold; an unselected one goes back to
        // 15, font_black_33 and regular weight.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with taps on the tab bar.
                vpMain.setCurrentItem(tab.getPosition());

                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(18);
                    textView.setTextColor(getResources().getColor(R.color.pink2));
                    textView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();

                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(15);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextColor(getResources().getColor(R.color.font_black_33));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    private void loadAdvert() {
        // The response is parsed into GroupAdaverBean and tagged with TAG. onFailure and onError
        // only end the refresh.
        RequestManager.request(GroupAdaverBean.class, appContext, "https://cloud.app.example/forum/other/patient/index?id=600691a01a146c850a8ef1dd", TAG, new ResponseCallback2() {

            @Override
            public <T> void onSuccess(T result) {
                GroupAdaverBean adaverBean = (GroupAdaverBean) result;
                // finishRefresh is reached only for a non-null result.
                if (adaverBean == null) {
                    return;
                }
                rlRefresh.finishRefresh();
                // A missing or empty advert list ends the refresh but leaves the previous advert
                // fields and image as they were.
                if (adaverBean.getAdverts() == null || adaverBean.getAdverts().isEmpty()) {
                    return;
                }

                // Only the first advert is used; its image, title and URL are kept for a later tap
                // on ivAdvert.
                advertImage = adaverBean.getAdverts().get(0).getImages();
                advertTitle = adaverBean.getAdverts().get(0).getTitle();
                advertUrl = adaverBean.getAdverts().get(0).getUrl();

                ImageLoader.loadImage(ivAdvert, adaverBean.getAdverts().get(0).getImages());
            }

            @Override
            public <T> void onFailure(T result) {
                rlRefresh.finishRefresh();
            }

            @Override
            public void onError(VolleyError error) {
                rlRefresh.finishRefresh();
            }
        });
    }


    private View createTabView(int pos) {
        // Inflated without a parent; pos must be a valid index into titles.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_tab, null);
        TextView title = (TextView) view.findViewById(R.id.tab_item_text);
        title.setText(titles.get(pos));
        // Tab 0 starts selected, so it gets the selected size and colour up front. Unlike the
        // selection listener, this does not set fake bold.
        if (pos == 0) {
            title.setTextSize(18);
            title.setTextColor(getResources().getColor(R.color.pink2));
        }
        return view;
    }


    @OnClick({R.id.iv_advert, R.id.ll_group_jiaoliu, R.id.ll_group_tubaby, R.id.ll_group_nanyun, R.id.ll_group_duonang, R.id.ll_group_all})
    public void onViewClicked(View view) {
        // A fresh QuanZiBean is built per click; the advert and all-groups branches leave it
        // unused.
        QuanZiBean detailbean = new QuanZiBean();
        Intent intent;
        switch (view.getId()) {
            // Before any advert has loaded, the three advert fields are still null and are passed
            // on as they are.
            case R.id.iv_advert:
                DeepLinkUtil.routeLink(activity, advertUrl, advertTitle, advertImage);
                break;

            // Each group case fills the bean with that group's fixed id, name, avatar and title,
            // sets is_concern to 1, and passes the bean under GroupTabActivity.GROUP_INFO_KEY. The
            // four cases differ only in these values.
            case R.id.ll_group_jiaoliu:
                //备孕交流圈
                detailbean.set_id("55f2501527a4d98023c691f6");
                detailbean.setName("备孕交流圈");
                detailbean.setAvatar("http://img.app.example/webup/goods/1528334790600.png");
                detailbean.setIs_concern(1);
                detailbean.setTitle("刚开始备孕或备孕一段时间未育的姐妹可以在这里交流哦~");
                intent = new Intent(activity, GroupTabActivity.class);
                intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, detailbean);
                startActivity(intent);

                break;
            case R.id.ll_group_tubaby:
                //试管婴儿圈
                detailbean.set_id("57b3ca81d6ce0e5d1fe16951");
                detailbean.setName("试管婴儿圈");
                detailbean.setAvatar("http://img.app.example/webup/goods/1514517790189.png");
                detailbean.setIs_concern(1);
                detailbean.setTitle("为你创造生命的奇迹");
                intent = new Intent(activity, GroupTabActivity.class);
                intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, detailbean);
                startActivity(intent);

                break;
            case R.id.ll_group_nanyun:
                //难孕治疗圈
                detailbean.set_id("55f2500a27a4d98023c691f5");
                detailbean.setName("难孕治疗圈");
                detailbean.setAvatar("http://img.app.example/webup/goods/1514517736057.png");
                detailbean.setIs_concern(1);
                detailbean.setTitle("疾病治疗/试管婴儿交流社区~");
                intent = new Intent(activity, GroupTabActivity.class);
                intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, detailbean);
                startActivity(intent);

                break;
            case R.id.ll_group_duonang:
                //多囊卵巢圈
                detailbean.set_id("5a45b6010cf25f98b8c05a0a");
                detailbean.setName("多囊卵巢圈");
                detailbean.setAvatar("http://img.app.example/webup/goods/1514517993503.png");
                detailbean.setIs_concern(1);
                detailbean.setTitle("多囊卵巢综合征的姐妹可以在这里交流哦~");
                intent = new Intent(activity, GroupTabActivity.class);
                intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, detailbean);
                startActivity(intent);

                break;
            // Opens the full group list with no extras.
            case R.id.ll_group_all:
                //全部
                startActivity(new Intent(activity, GroupListActivity.class));
                break;
        }
    }
}
