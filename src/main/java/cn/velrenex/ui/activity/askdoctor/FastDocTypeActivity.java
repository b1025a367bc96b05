/*
 * Shows a list of doctor type tags fetched from a remote endpoint, and opens a detail fragment in
 * a pager when a list item's child view is clicked. initView wires the list adapter to the shared
 * tags list, then starts the request. The response callback refills that list in place. The click
 * handler marks the chosen row and rebuilds the pager around a fragment made from the full list
 * and the chosen index.
 */
package cn.velrenex.ui.activity.askdoctor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.feed.FastDocTypeFeed;
import cn.velrenex.ui.adapter.DocTypeAdapter;
import cn.velrenex.ui.fragment.askdoctor.FastDocTypeRightFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class FastDocTypeActivity extends BaseTSwipActivity {
    public static final String TAG = "FastDocTypeActivity";
    @Bind(R.id.rv_biao_list)
    RecyclerView rvBiaoList;
    @Bind(R.id.rv_right_list)
    RecyclerView rv_right_list;
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    TabLayout tabLayout;
    /**
     * Shared by the adapter, the response callback and the click handler, so it is only cleared
     * and refilled, never replaced.
     */
    private ArrayList<FastDocTypeFeed.TagsBean> tags = new ArrayList<>();
    /**
     * Index of the last clicked row.
     */
    private int selectedPosition;
    private DocTypeAdapter typeAdapter;
    /**
     * Titles for the pager; holds one entry because each click binds a single fragment.
     */
    public String[] tabKeys = {"list"};//导航标题

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_doc_type;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected boolean useSwipeRefresh() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        rv_right_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the empty tags list and shows rows once loadDocTypes fills it.
        typeAdapter = new DocTypeAdapter(R.layout.item_type_list,tags);
        rv_right_list.setAdapter(typeAdapter);
        vpMain.setCurrentItem(0);
        loadDocTypes();

        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the third row gives position 2: the adapter highlights row 2, the pager
                // moves to index 2 without animation, and the fragment receives all tags plus 2.
                selectedPosition = position;
                typeAdapter.setSelected(selectedPosition);
                vpMain.setCurrentItem(selectedPosition, false);
                typeAdapter.notifyDataSetChanged();
                FastDocTypeRightFragment fragment = FastDocTypeRightFragment.newInstance(tags, selectedPosition);
                // Each click builds a new pager adapter holding only this fragment.
                UniversalVPAdapter.create(FastDocTypeActivity.this)
                        .setTitles(tabKeys)
                        .addFragment(fragment)
                        .bind(vpMain, tabLayout);
            }
        });
    }


    private void loadDocTypes() {
        RequestManager.request(FastDocTypeFeed.class, mContext, "https://xcx.service.example/hsyc/patient/home" , TAG, new ResponseCallback2() {
            @Override
            public <T> void onSuccess(T object) {
                FastDocTypeFeed feed = (FastDocTypeFeed) object;
                // Only a non-empty result replaces the list; an empty one keeps the current rows
                // and shows a toast saying the data is empty and asking to retry.
                if (!AppUtil.isEmpty(feed.getTags())) {
                    tags.clear();
                    tags.addAll(feed.getTags());
                    typeAdapter.setNewData(tags);
                    typeAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showTitleToast(mContext, "数据是空的哦,请重新尝试一下~");
                }
            }

            // Errors and cached responses leave the list unchanged.
            @Override
            public void onError(VolleyError e) {

            }

            @Override
            public <T> void onCache(T object) {

            }
        });
    }
}
