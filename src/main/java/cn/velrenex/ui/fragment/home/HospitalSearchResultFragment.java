/*
 * Shows hospital search results for one keyword in a pull-to-refresh layout with sections for
 * hospitals, doctors, services and goods. initData hooks refresh to loadData(1) and starts
 * loadData(0). loadData blocks overlapping requests with the loading flag, checks the network,
 * encodes the keyword and requests page 1 of 20 items; each callback calls finishLoading to clear
 * the flag and stop the matching indicator. onSuccess fills each section that has data and hides
 * the rest. The fragment is each section's click listener, and onClick turns a section's tag into
 * a tab number posted on the default EventBus.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.SearchResultFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.layout.SearchListView;
import cn.velrenex.view.layout.WeichatGroupView;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HospitalSearchResultFragment extends BaseHaoFragment implements View.OnClickListener {
    private static final String TAG = "HospitalSearchResultFragment";

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.mgr_content_view)
    LazyMerryGoRoundView mgr_content_view;
    @Bind(R.id.slv_subject)
    SearchListView slv_hospital;
    @Bind(R.id.slv_topic)
    SearchListView slv_doctor;
    @Bind(R.id.slv_article)
    SearchListView slv_service;
    @Bind(R.id.slv_goods)
    SearchListView slv_goods;
    @Bind(R.id.slv_users)
    SearchListView slv_users;

    /**
     * Set only by newInstance; it is URL-encoded into the title query parameter and quoted in the
     * empty-state text.
     */
    private String keyword = "";
    /**
     * True while a request is in flight so a second loadData call returns at once; cleared by
     * finishLoading or when the network check fails.
     */
    private boolean loading = false;
    /**
     * Set when any section receives data and never reset here, so once true it stays true for
     * later refreshes.
     */
    private boolean hasResults = false;

    /**
     * 创建实例
     */
    public static HospitalSearchResultFragment newInstance(String keyward) {
        HospitalSearchResultFragment fragment = new HospitalSearchResultFragment();
        fragment.keyword = keyward;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected void initData() {
        // The users section is hidden before any data arrives, and nothing in this class fills it.
        slv_users.setVisibility(View.GONE);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        WeichatGroupView.setContentText("的问题已被解答",mgr_content_view);
        // Type 0 is the first load and shows the full-screen loading and error views.
        loadData(0);
    }

    @OnClick(R.id.tv_group_open)
    public void btnClick(View view) {
        // Opens a fixed web page in BaseH5Activity with EXTRA_FLAG set, then records a click event
        // tagged "hospital".
        Intent intent = new Intent(activity, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.host.example/questionnaire/sg_get");
        intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
        startActivity(intent);

        StatisticsUtil.track(activity,"tube_coach","click","","","","hospital");
    }

    /**
     * 加载数据
     *
     * @param type 加载类型 0 初始加载 1 下拉刷新
     */
    protected void loadData(int type) {
        // Drops the call while a request is pending, so a pull-to-refresh during the first load
        // does not start a second request.
        if (loading) {
            return;
        }
        loading = true;

        if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
            // finishLoading never runs on this path, so the flag is cleared here; the no-network
            // retry always reloads as type 0.
            loading = false;
            refresh_Layout.showNoNet(v -> retryLoad(v));
            return;
        }

        // A refresh shows only the pull-down indicator, so the loading view appears just for type
        // 0.
        if (type == 0) {
            refresh_Layout.showLoad();
        }

        String encodeKeyword = "";
        // UTF-8 is a charset every Java platform must support, so the catch is not expected to
        // run; for example "a b" becomes "a+b".
        try {
            encodeKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The page is fixed at 1, so a refresh requests the same first 20 results again.
        String url = ApiEndpoints.buildApiUrl("/feed/search?") + "type=hospital_main&limit=20&page=1&title=" + encodeKeyword;

        RequestManager.request(SearchResultFeed.class, appContext, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T model) {
                // finishLoading runs before any early return below, so the loading flag is cleared
                // on every success path.
                finishLoading(type);

                SearchResultFeed resultFeed = (SearchResultFeed) model;

                // A null feed shows the retry error only for the first load; a failed refresh just
                // stops the spinner.
                if (resultFeed == null) {
                    if (type == 0 && refresh_Layout != null) {
                        refresh_Layout.showError(v -> retryAfterSuccessError(type, v));
                    }
                    return;
                }
                if (resultFeed.data == null) {
                    if (refresh_Layout != null) {
                        refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                    }
                    return;
                }

                // Each section is either filled and marks hasResults, or hidden, so a section left
                // empty by this response does not stay visible.
                if (AppUtil.isNotEmpty(resultFeed.data.hospital)) {
                    slv_hospital.initHospitals(false, resultFeed.data.hospital, HospitalSearchResultFragment.this,
                            "hospital_hospital");
                    hasResults = true;
                } else {
                    slv_hospital.setVisibility(View.GONE);
                }
                if (AppUtil.isNotEmpty(resultFeed.data.doctor)) {
                    slv_doctor.initDoctors(resultFeed.data.doctor, HospitalSearchResultFragment.this,
                            "hospital_doctor");
                    hasResults = true;
                } else {
                    slv_doctor.setVisibility(View.GONE);
                }
                if (AppUtil.isNotEmpty(resultFeed.data.service)) {
                    // The first argument is true when a section above has items; with no hospitals
                    // and no doctors it is false.
                    slv_service.initServiceGoods(AppUtil.isNotEmpty(resultFeed.data.hospital)
                                    || AppUtil.isNotEmpty(resultFeed.data.doctor), "相关服务", resultFeed.data.service, HospitalSearchResultFragment.this,
                            "hospital_service");
                    hasResults = true;
                } else {
                    slv_service.setVisibility(View.GONE);
                }
                if (AppUtil.isNotEmpty(resultFeed.data.goods)) {
                    slv_goods.initServiceGoods(AppUtil.isNotEmpty(resultFeed.data.hospital) || AppUtil.isNotEmpty(resultFeed.data.doctor) ||
                            AppUtil.isNotEmpty(resultFeed.data.service), "相关商品", resultFeed.data.goods, HospitalSearchResultFragment.this,
                            "hospital_goods");
                    hasResults = true;
                } else {
                    slv_goods.setVisibility(View.GONE);
                }

                // If every section was hidden and no earlier load found results, the empty text
                // quoting the keyword is shown.
                if (!hasResults && refresh_Layout != null) {
                    refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                }
            }

            // Each retry helper ignores the clicked view and reruns loadData with the type of the
            // request that failed.
            private void retryAfterSuccessError(int type, View v) {
                loadData(type);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T model) {
                finishLoading(type);
                // onFailure and onError treat errors alike: only a first load gets the retry error
                // view.
                if (type == 0 && refresh_Layout != null) {
                    refresh_Layout.showError(v -> retryAfterFailure(type, v));
                }
            }

            private void retryAfterFailure(int type, View v) {
                loadData(type);
            }

            @Override
            public void onError(VolleyError error) {
                finishLoading(type);
                if (type == 0 && refresh_Layout != null) {
                    refresh_Layout.showError(v -> retryAfterError(type, v));
                }
            }

            private void retryAfterError(int type, View v) {
                loadData(type);
            }
        });
    }

    /**
     * 重新加载
     */
    private void retryLoad(View v) {
        loadData(0);
    }

    /**
     * 结束加载
     */
    private void finishLoading(int type) {
        // When the layout is already gone this returns before loading is cleared, so the flag
        // stays set.
        if (refresh_Layout == null) {
            return;
        }
        loading = false;

        // Type 0 hides the loading view and type 1 ends the pull-to-refresh; any other type only
        // clears the flag.
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or this cast throws; a tag set by the sections' click views
        // decides the tab.
        String tagString = (String) v.getTag();
        if (TextUtils.isEmpty(tagString)) {
            return;
        }

        int tab = 0;
        // "hospital_doctor" maps to tab 2; an unknown tag keeps tab 0, and that event is still
        // posted.
        switch (tagString) {
            case "hospital_hospital":
                tab = 1;
                break;
            case "hospital_doctor":
                tab = 2;
                break;
            case "hospital_service":
                tab = 3;
                break;
            case "hospital_goods":
                tab = 4;
                break;
        }
        // Any subscriber to the default bus receives "search_tab_change" with the tab number.
        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("search_tab_change", tab));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
