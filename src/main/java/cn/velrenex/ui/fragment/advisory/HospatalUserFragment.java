/*
 * Shows a hospital's patients as a paged list of 20 per page from api/v1/doctor/homepage_hos with
 * type "user". newInstance stores the hospital id in both a field and the arguments bundle.
 * initView builds the adapter, turns on load-more and starts the first load. Reaching the list end
 * calls refresh, which posts loadMore so loadData(2) runs after the current layout pass. loadData
 * picks the page, sends the request, then replaces or appends rows, ends paging after a short page
 * and shows the empty notice when nothing is listed. Tapping a row opens that user's profile.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.HospitalUserBean;
import cn.velrenex.feed.HospitalDetailFeed;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class HospatalUserFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_hospital)
    RecyclerView rv_hospital;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.message_info)
    TextView message_info;
    /**
     * The next page to request. It is reset to 1 for first load and refresh and is advanced after
     * each successful response.
     */
    public int page = 1;

    private String hospitalId;

    private BaseQuickAdapter adapter;

    public static HospatalUserFragment newInstance(String id) {
        HospatalUserFragment fragment = new HospatalUserFragment();
        fragment.hospitalId = id;
        // Android recreates a fragment through its no-argument constructor and restores the
        // arguments but not the field; loadData reads the id back from here when the field is
        // null.
        Bundle args = new Bundle();
        args.putString("hospital_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_layout;
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<HospitalUserBean, BaseViewHolder>(R.layout.item_hos_user, new ArrayList<HospitalUserBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, HospitalUserBean entity) {
                holder.setText(R.id.user_name_text, entity.user_name);
                holder.setText(R.id.user_planse_text, entity.user_phase);
                holder.setText(R.id.tv_seck_time, entity.jiuzhen_date);
                // The doctor name is appended to a fixed label with no separator.
                holder.setText(R.id.tv_user_doctor, "主治医生" + entity.doct_name);
                ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.user_icon), entity.user_avatar);
                // The divider flag is set on every bind and reversed only for the last item, so
                // recycled holders never keep a stale last-row state.
                holder.setGone(R.id.v_user_line, true);
                if (holder.getLayoutPosition() == adapter.getData().size() - 1)
                    holder.setGone(R.id.v_user_line, false);
            }
        };
        rv_hospital.setLayoutManager(new LinearLayoutManager(mContext));
        rv_hospital.setAdapter(adapter);
        rv_hospital.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                // The callback's adapter parameter hides the field, so the fragment's adapter is
                // named explicitly; the cast relies on every item being a HospitalUserBean.
                intent.putExtra("user_id", ((HospitalUserBean) HospatalUserFragment.this.adapter.getItem(position)).user_id);
                startActivity(intent);
            }
        });
        // Page size 20, matching the limit parameter and the short-page check.
        adapter.openLoadMore(20);
        // Loads the next page through refresh; page 1 is not reloaded.
        adapter.setOnLoadMoreListener(() -> refresh());
        loadData(0);
    }


    final void refresh() {
        rv_hospital.post(() -> loadMore());
    }

    final void loadMore() {
        loadData(2);
    }

    // loadType: 0 first load, 1 pull to refresh, 2 load next page
    private void loadData(final int loadType) {
        // Only types 1 and 2 check the network first; a first load goes straight to the request
        // and relies on its error callback.
        switch (loadType) {
            case 0:
                page = 1;
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable((Context) mContext)) {
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable((Context) mContext)) {
                    // Reports the failed load-more to the adapter before returning, as onError
                    // does.
                    adapter.loadMoreFail();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                break;
            default:
                break;
        }
        String url = ApiUrl.getUrl("api/v1/doctor/homepage_hos");
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "20");
        // Restores the id from the arguments when the field was lost; if both are missing,
        // hospital_id is sent as null.
        if (hospitalId == null && getArguments() != null)
            hospitalId = getArguments().getString("hospital_id");
        params.put("hospital_id", hospitalId);
        params.put("type", "user");
        params.put("uid", CommonUserUtil.INSTANCE.getUserId());
        HttpClient.request(HospitalDetailFeed.class, mContext, url, params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onCache(T data) {
                adapter.loadMoreFail();
                showToast("获取数据失败~");
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                HospitalDetailFeed feed = (HospitalDetailFeed) data;
                // Advanced for every successful load type before the rows are handled, so a first
                // load leaves page 2 for the next load-more.
                page++;
                // A missing user list is turned into an empty one, so the calls below never see
                // null.
                if (CommonUtil.isEmpty(feed.users)) {
                    feed.users = new ArrayList<>();
                }
                switch (loadType) {
                    case 0:
                    case 1:
                        adapter.setNewData(feed.users);
                        break;
                    case 2:
                        adapter.addData(feed.users);
                        adapter.loadMoreComplete();
                        break;
                    default:
                        break;
                }
                // A page shorter than 20 ends paging; for example, 7 users on page 2 stops it. A
                // last page of exactly 20 leaves load-more on for one more request.
                if (feed.users.size() < 20)
                    adapter.loadComplete();
                // Checks all rows held by the adapter, so the notice appears only when the list is
                // empty overall, not when just this page is.
                if (CommonUtil.isEmpty(adapter.getData())) {
                    ll_empty.setVisibility(View.VISIBLE);
                    message_info.setText("暂时没有患者");
                }
            }

            @Override
            public void onError(VolleyError data) {
                adapter.loadMoreFail();
                showToast("获取数据失败~");
            }
        });
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    public View getScrollableView() {
        return rv_hospital;
    }
}
