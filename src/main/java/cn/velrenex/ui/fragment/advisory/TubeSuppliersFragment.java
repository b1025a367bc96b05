/*
 * Lists the suppliers for one category id through a cached request keyed by that id, and opens a
 * tapped supplier's url in a web screen for logged-in users. initData builds the adapter over the
 * suppliers list and starts doLoadData. The cache callback and the network success both refill
 * that same list in place and notify the adapter. Failures and network errors show an empty view
 * whose retry repeats doLoadData. The category id also names the analytics page, and requests are
 * cancelled in onStop.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.HeZuoYiYuanBean;
import cn.velrenex.feed.HeZuoYiYuanFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TubeSuppliersFragment extends BaseHaoFragment {
    public static final String TAG = "TubeSuppliersFragment";
    @Bind(R.id.lv_main)
    ListView lv_main;
    private UniversalAdapter<HeZuoYiYuanBean> adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     * onItemClick indexes it by row position.
     */
    private List<HeZuoYiYuanBean> suppliers = new ArrayList<>();
    /**
     * Empty unless newInstance sets it. Sent as category_id and also passed as the cache key.
     */
    private String categoryId = "";

    public static TubeSuppliersFragment newInstance(String categoryId) {
        TubeSuppliersFragment fragment = new TubeSuppliersFragment();
        fragment.categoryId = categoryId;
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new UniversalAdapter<HeZuoYiYuanBean>(activity, suppliers, R.layout.item_hezuoyiyuan) {
            @Override
            public void convert(ViewHolder helper, HeZuoYiYuanBean item, int i) {
                // An empty tags value is replaced by "," and written back into the item. Java's
                // split drops trailing empty strings, so "," yields no tags and both tag views are
                // hidden. For example, "A,B" shows both tags, "A" shows only tag1, and ",B" hides
                // tag1 and shows "B" as tag2.
                if (TextUtils.isEmpty(item.getTags())) {
                    item.setTags(",");
                }

                String[] tags = item.getTags().split("[,]");

                helper.setImageUrl(R.id.iv_tupian, item.getShow_img()).setText(R.id.tv_hospital, item.getName())
                        .setText(R.id.tv_info, item.getDesc())
                        .setVisible(R.id.tv_tag1, tags.length > 0 && tags[0].length() > 0)
                        .setText(R.id.tv_tag1, tags.length > 0 ? tags[0] : "")
                        .setVisible(R.id.tv_tag2, tags.length > 1 && tags[1].length() > 0)
                        .setText(R.id.tv_tag2, tags.length > 1 ? tags[1] : "");
            }

        };
        lv_main.setAdapter(adapter);

        // A tap requires login, then opens BaseH5Activity with EXTRA_FLAG true and the tapped
        // supplier's url.
        lv_main.setOnItemClickListener(this::onItemClick);
        doLoadData();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!UserUtil.checkLogin(activity)) {
            return;
        }
        Intent intent = new Intent(activity, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
        intent.putExtra(BaseH5Activity.EXTRA_URL, suppliers.get(position).getUrl());
        activity.startActivity(intent);
    }

    private void doLoadData() {
        String url = UrlBuilder.build("goodscategory/tube");
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        RequestManager.requestWithCache(HeZuoYiYuanFeed.class, appContext, url, params, categoryId, true, TAG,
                new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCache(T response) {
                        HeZuoYiYuanFeed incubatorFeed = (HeZuoYiYuanFeed) response;
                        if (incubatorFeed != null && !AppUtil.isEmpty(incubatorFeed.data)) {
                            suppliers.clear();
                            suppliers.addAll(incubatorFeed.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (AppUtil.isNetworkAvailable(activity)) {
                                showLoadingView();
                            } else {
                                showRetryView(this::onRetryClick);
                            }
                        }

                        return !AppUtil.isNetworkAvailable(activity);
                    }

                    private void onRetryClick(View v) {
                        doLoadData();
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The loading view is hidden on every success. An empty result leaves the
                        // list as it was, which may still hold cached items.
                        hideLoadingView();
                        HeZuoYiYuanFeed incubatorFeed = (HeZuoYiYuanFeed) response;
                        if (!AppUtil.isEmpty(incubatorFeed.data)) {
                            suppliers.clear();
                            suppliers.addAll(incubatorFeed.data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // A failed response replaces the content with an empty view whose retry
                        // repeats the whole load.
                        showEmptyRetryView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doLoadData();
                            }
                        });
                    }

                    @Override
                    public void onNetworkError(VolleyError error) {
                        // A network error is handled the same way as a failure, with an empty view
                        // whose retry reloads.
                        showEmptyRetryView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doLoadData();
                            }
                        });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("TubeSuppliers" + categoryId);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("TubeSuppliers" + categoryId);
    }

    @Override
    protected View getTargetView() {
        return lv_main;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels pending requests sent with TAG when the fragment stops.
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
