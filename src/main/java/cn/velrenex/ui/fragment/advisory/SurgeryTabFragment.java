/*
 * Fetches the surgery categories as one comma-separated string, puts a "全部" tab in front, and
 * shows one SurgeryListFragment page per category under a tab strip. loadCategories runs from
 * initData and from each retry button. Without network it shows the retry view; otherwise it shows
 * a loading view and sends the request. A successful response builds the pager, and an error shows
 * an empty view with retry.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.SurgeryTabFeed;
import cn.velrenex.util.AppUtil;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SurgeryTabFragment extends BaseHaoFragment {
    public static final String TAG = "SurgeryTabFragment";
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Tab titles in order, and also the type name each page queries with. Cleared and rebuilt on
     * every successful response.
     */
    private List<String> categories = new ArrayList<>();

    public static SurgeryTabFragment newInstance() {
        return new SurgeryTabFragment();
    }

    @Override
    protected void initData() {
        loadCategories();
    }

    public void loadCategories() {
        if (!NetworkUtil.isConnected((Context) activity)) {
            showRetryView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
            return;
        }

        showLoadingView();
        RequestManager.request(SurgeryTabFeed.class, UrlBuilder.build("goods/surgery_category"),
                new HashMap<String, String>(), TAG,
                new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        hideLoadingView();
                        SurgeryTabFeed feed = (SurgeryTabFeed) response;

                        // Any exception while splitting, such as a null data string, is swallowed.
                        // The list then still holds "全部", because that entry is added before the
                        // split. For example, data "A,B" gives ["全部", "A", "B"].
                        try {
                            categories.clear();
                            categories.add("全部");
                            categories.addAll(Arrays.asList(feed.data.split(",")));
                        } catch (Exception e) {

                        }

                        if (AppUtil.isEmpty(categories)) {
                            onError(response, false);
                        } else {
                            setupViewPager();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onError(T response, boolean cached) {
                        showEmptyRetryView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCategories();
                            }
                        });

                        return true;
                    }
                });
    }

    /*绑定分类ViewPager*/
    private void setupViewPager() {
        // One list page per title, in the same order, so tab i shows the doctors for category i.
        List fragments = new ArrayList<>();

        for (String category : categories) {
            fragments.add(SurgeryListFragment.newInstance(category));
        }

        UniversalVPAdapter.with(this)
                .setTitles(categories)
                .setFragments(fragments)
                .bind(vp_main, mt_title);

        // Keeps all pages alive while swiping. With four categories the limit is 4, so no page is
        // destroyed and rebuilt when it scrolls out of view.
        vp_main.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected View getTargetView() {
        return ll_content;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels pending category requests sent with TAG when the fragment stops.
        RequestManager.cancel(appContext, TAG);
    }


    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_examine_tab;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
