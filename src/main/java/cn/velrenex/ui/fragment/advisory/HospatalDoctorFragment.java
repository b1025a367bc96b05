/*
 * Shows a hospital's doctors as a paged list of 20 per page, fetched from
 * api/v1/doctor/homepage_hos with type "doctor". initView builds the adapter, turns on its
 * load-more footer and starts the first load. When the user reaches the end, the adapter calls
 * refresh, which posts loadMore to the RecyclerView so loadData(2) runs after the current layout
 * pass. loadData resets or keeps the page counter and sends the request. On success it replaces or
 * appends the rows, stops paging after a short page and shows the empty notice when no rows
 * remain. Tapping a row opens that doctor's details.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Context;
import android.content.Intent;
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
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.HospitalDetailFeed;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class HospatalDoctorFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_hospital)
    RecyclerView rv_hospital;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.message_info)
    TextView message_info;

    /**
     * The next page to request. First load and refresh reset it to 1, and every successful
     * response adds 1, so after page 1 arrives it holds 2.
     */
    public int page = 1;

    /**
     * Assigned only in newInstance.
     */
    private String hospitalId;

    private BaseQuickAdapter adapter;

    public static HospatalDoctorFragment newInstance(String id) {
        HospatalDoctorFragment fragment = new HospatalDoctorFragment();
        fragment.hospitalId = id;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_layout;
    }


    @Override
    protected void initView() {
        rv_hospital.setLayoutManager(new LinearLayoutManager(mContext));
        rv_hospital.setAdapter(adapter = new BaseQuickAdapter<NewDoctorBean, BaseViewHolder>(R.layout.item_doctor_list, new ArrayList<NewDoctorBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, NewDoctorBean entity) {
                holder.setText(R.id.doctor_name_text, entity.doct_name);
                holder.setText(R.id.doctor_positional_text, entity.doct_pro);
                holder.setText(R.id.doctor_expert, entity.doct_info);
                holder.setText(R.id.doctor_technical, entity.doct_hospital);
                ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.doctor_icon), entity.doct_avatar);
                // Every bind sets the divider flag first, then gives only the last item the
                // opposite value. Because holders are recycled, a holder that once showed the last
                // row must be reset this way.
                holder.setGone(R.id.v_doc_line, true);
                if (holder.getLayoutPosition() == adapter.getData().size() - 1)
                    holder.setGone(R.id.v_doc_line, false);
            }
        });

        rv_hospital.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, YiShengXiangQingActivity.class);
                // The cast relies on every adapter item being a NewDoctorBean.
                intent.putExtra(YiShengXiangQingActivity.KEY_DOCTOR_ID, ((NewDoctorBean) adapter.getItem(position)).doct_id);
                startActivity(intent);
            }
        });
        // 20 matches the limit sent with each request and the short-page check in onSuccess.
        adapter.openLoadMore(20);
        // Despite its name, refresh loads the next page; it does not reload page 1.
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
        // A first load skips the network check and leaves failure to the request's error callback,
        // while types 1 and 2 stop early when offline.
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
                    // Marks the load-more attempt as failed before returning, the same as the
                    // error callback does.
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
        params.put("hospital_id", hospitalId);
        params.put("type", "doctor");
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
                // Advanced on every success, before the rows are used, whatever the load type; a
                // first load leaves page 2 ready for the next load-more.
                page++;
                // A missing list becomes empty, so setNewData, addData and the size check below
                // never receive null.
                if (CommonUtil.isEmpty(feed.doctors)) {
                    feed.doctors = new ArrayList<>();
                }
                switch (loadType) {
                    case 0:
                    case 1:
                        adapter.setNewData(feed.doctors);
                        break;
                    case 2:
                        adapter.addData(feed.doctors);
                        adapter.loadMoreComplete();
                        break;
                    default:
                        break;
                }
                // Fewer than 20 rows means no further pages; for example, 13 rows on page 3 ends
                // paging. A final page of exactly 20 keeps load-more on, so one more request is
                // needed to find the end.
                if (feed.doctors.size() < 20)
                    adapter.loadComplete();
                // Tests everything the adapter holds, not just this page, so an empty later page
                // after earlier rows does not show the notice.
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
