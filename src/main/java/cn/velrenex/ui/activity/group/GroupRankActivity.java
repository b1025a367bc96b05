/*
 * Shows the ranking for one group: a header row with the current user's own rank sits above a list
 * of top entries. Pull-to-refresh reloads the ranking, and tapping an entry opens that user's
 * profile. initViews builds the adapter and header, then loadRank fetches the ranking; mode 0 uses
 * the full-screen loading view and mode 1 the pull indicator. On success, the response's my entry
 * fills the header through fillHeader and its top_list replaces rankList, which the adapter
 * displays.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.RankBean;
import cn.velrenex.feed.PaiHangFeed;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.ui.adapter.GroupRankAdapter;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 排名榜
 */
public class GroupRankActivity extends BaseTSwipActivity
{

    private GroupRankAdapter adapter;
    ListView listView;
    HybRefreshLayout refreshLayout;
    /**
     * Group id read in initData and sent as quanzi_id with every rank request.
     */
    private String quanziId;
    /**
     * Backing list handed to GroupRankAdapter, cleared and refilled on each successful load.
     */
    private List<RankBean> rankList = new ArrayList<>();

    /**
     * Inflated once by addHeader and filled later by fillHeader. It occupies list position 0.
     */
    private View headerView;

    /**
     * Starts as an empty RankBean and is replaced by the response's my entry.
     */
    private RankBean myRank = new RankBean();

    @Override protected int getLayoutId() {
        return R.layout.activity_paihang;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Reads the group id from the given bundle under the QuanZiBean.Intent_TAG key.
        quanziId = savedInstanceState.getString(QuanZiBean.Intent_TAG);
    }

    @Override protected void findViews() {
         listView = (ListView) findViewById(R.id.lv_paihang);
         refreshLayout = (HybRefreshLayout) findViewById(R.id.hyb_refresh);
    }

    @Override protected void initViews() {
        setTitleText("排行榜");
        doSetupViews();
        loadRank(0);
    }

    private void loadRank(final int mode) {
        // When offline, no request is sent; an error view appears whose retry runs a fresh mode 0
        // load.
        if(!NetworkUtil.isNetworkAvailable(context)){
            showNetError(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    loadRank(0);
                }
            });
        }
        else{
            if(mode == 0)
                showLoading();
            HashMap<String,String> params = new HashMap<>();
            params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            params.put("quanzi_id", quanziId);
            HttpClient.request(PaiHangFeed.class, context,
                    ApiUrl.buildUrl("api/v1/quanzi/paihang", new String[0]), params, new HttpCallback() {
                        // Ends this mode's indicator and clears any state view. Then it copies my
                        // into the header and top_list into the list.
                        @Override public <T extends BaseFeed> void onSuccess(T baseFeed) {
                            if(mode == 0)
                                hideLoading();
                            else
                                refreshLayout.finishRefresh();
                            hideStateView();
                            PaiHangFeed resBean = (PaiHangFeed) baseFeed;
                            if(resBean != null){
                                myRank = resBean.my;
                                rankList.clear();
                                rankList.addAll(resBean.top_list);
                                adapter.notifyDataSetChanged();
                                fillHeader();
                            }
                        }

                        // Ends this mode's indicator and redraws the list with whatever rankList
                        // already held.
                        @Override public <T extends BaseFeed> void onFail(T baseFeed) {
                            if(mode == 0)
                                hideLoading();
                            else
                                refreshLayout.finishRefresh();
                            refreshLayout.finishRefresh();
                            adapter.notifyDataSetChanged();
                        }

                        @Override public void onError(VolleyError e) {
                            if(mode == 0)
                                hideLoading();
                            else
                                refreshLayout.finishRefresh();
                            refreshLayout.finishRefresh();
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * The header is added before the adapter is set, as ListView requires on older Android
     * versions.
     */
    private void doSetupViews() {
        setTitle("排行榜");
        adapter = new GroupRankAdapter(this,rankList);
        addHeader();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so rows map to rankList index position - 1. For
                // example, a tap on position 3 opens the user stored at rankList index 2.
                if(position > 0){
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_id", rankList.get(position - 1).getUid());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setLayoutRefreshListener(new RefreshListener() {
            @Override public void onRefreshStart() {
                // Clears any error or empty view as soon as a pull starts.
                hideStateView();
            }

            @Override public void onLoadMoreStart() {

            }

            @Override public void onRefresh() {
                loadRank(1);
            }

            // The ranking is not paged, so load-more does nothing.
            @Override public void onLoadMore() {

            }
        });
    }

    private void addHeader() {
        headerView = View.inflate(this, R.layout.item_paihang_shu_head,null);
        // Added as not selectable and with no data object, so taps on it are ignored.
        listView.addHeaderView(headerView,null,false);
    }

    /**
     * Sets the avatar only when a URL is present; otherwise the view keeps its current image. The
     * name, score and rank are always written, and the score is converted to text by
     * concatenation.
     */
    private void fillHeader() {
        if (!TextUtils.isEmpty(myRank.getAvatar())) {
            ((SimpleDraweeView) headerView.findViewById(R.id.iv_touxiang)).setImageURI(Uri.parse(myRank.getAvatar()));
        }
        ((TextView) headerView.findViewById(R.id.tv_name)).setText(myRank.getName());
        ((TextView) headerView.findViewById(R.id.tv_gongxian)).setText(""+myRank.getScore());
        ((TextView) headerView.findViewById(R.id.tv_paiming)).setText(myRank.getSort());
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onEventComming(HaoEvent eventCenter) {

    }

    /**
     * Swipe-back is disabled on this screen.
     */
    @Override protected boolean isSwipeEnabled() {
        return false;
    }

    @Override protected View getRefreshView() {
        return refreshLayout;
    }
}
