/*
 * Lists the doctors of one adviser category page by page and opens a doctor's detail tabs on tap.
 * The category id, image and name arrive as extras. They feed the title and every request, and are
 * passed unchanged to AdviserDoctorTabActivity. loadData drives paging: initData asks for page 1,
 * and load-more asks for page + 1.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择私人顾问：列出该顾问分类下的医生，点击进入顾问医生详情
 */
public class AdviserDoctorListActivity extends BaseTSwipActivity {

    public static final String TAG = "AdviserDoctorListActivity";
    public static final String categoryIdKey = "category_id";
    public static final String categoryImgKey = "category_img";
    public static final String categoryNameKey = "category_name";
    /**
     * Sent as limit; a reply shorter than this is taken as the last page.
     */
    private static final int LIMIT = 20;

    private RecyclerView rv_main;
    private BaseQuickAdapter<NewDoctorBean, BaseViewHolder> adapter;
    private String categoryId = "";
    private String categoryImg = "";
    private String categoryName = "";
    /**
     * Last page number that got a successful reply; starts at 1 because initData loads page 1
     * first.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_list;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Missing extras become empty strings. An empty name makes the title fall back to the
        // fixed default, and an empty id is still sent as category_id.
        categoryId = bundle.getString(categoryIdKey, "");
        categoryImg = bundle.getString(categoryImgKey, "");
        categoryName = bundle.getString(categoryNameKey, "");
    }

    @Override
    protected void initData() {
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        setTitleText(TextUtils.isEmpty(categoryName) ? "选择私人顾问" : categoryName);
        adapter = new BaseQuickAdapter<NewDoctorBean, BaseViewHolder>(R.layout.item_adviser_doctor_list, new ArrayList<NewDoctorBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewDoctorBean item) {
                ImageLoader.displayAvatar((SimpleDraweeView) helper.getView(R.id.doctor_icon), item.doct_avatar);
                helper.setText(R.id.doctor_name_text, item.doct_name);
                helper.setText(R.id.doctor_positional_text, item.doct_pro);
                helper.setText(R.id.doctor_technical, item.doct_hospital);
                helper.setText(R.id.doctor_expert, item.doct_ground);
                helper.setText(R.id.tv_pre_price, "¥" + item.pre_price);
                helper.setText(R.id.tv_price, "¥" + item.price);
                helper.setText(R.id.tv_count, "已售" + item.total_sale_count);
            }
        };
        // getItem can return null for a position outside the data, and then nothing opens.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (a, view, position) -> {
            NewDoctorBean doctor = adapter.getItem(position);
            if (doctor == null) {
                return;
            }
            Intent intent = new Intent(this, AdviserDoctorTabActivity.class);
            intent.putExtra(AdviserDoctorTabActivity.categoryIdKey, categoryId);
            intent.putExtra(AdviserDoctorTabActivity.categoryImgKey, categoryImg);
            intent.putExtra(AdviserDoctorTabActivity.categoryNameKey, categoryName);
            intent.putExtra(AdviserDoctorTabActivity.doctorInfoKey, doctor);
            startActivity(intent);
        });
        // Always requests the page after the last one that succeeded, e.g. page 3 once page 2 has
        // loaded.
        adapter.setOnLoadMoreListener(() -> loadData(page + 1), rv_main);
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        rv_main.setAdapter(adapter);
        loadData(1);
    }

    private void loadData(final int pageNum) {
        HashMap<String, String> params = new HashMap<>();
        // The token is read on each call, so every request uses the current login.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", pageNum + "");
        params.put("limit", LIMIT + "");
        params.put("category_id", categoryId);
        RequestManager.request(DoctorListFeed.class, this, UrlBuilder.build("api/new/doctor/services"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                DoctorListFeed feed = (DoctorListFeed) response;
                // Set before the empty check, so an empty reply still counts as the loaded page.
                page = pageNum;
                // An empty page ends load-more. On page 1 the list shown so far is not cleared.
                if (AppUtil.isEmpty(feed.data)) {
                    adapter.loadMoreEnd();
                    return;
                }
                if (pageNum == 1) {
                    adapter.setNewData(feed.data);
                } else {
                    adapter.addData(feed.data);
                }
                // E.g. 20 items keeps load-more open, and 7 items marks the end.
                if (feed.data.size() < LIMIT) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Failures only reset the load-more state. page stays unchanged, so the next
                // scroll asks for the same number again.
                adapter.loadMoreComplete();
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                adapter.loadMoreComplete();
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests still pending under this activity and TAG, the same pair loadData
        // passes to RequestManager.request.
        RequestManager.cancel(this, TAG);
    }
}
