/*
 * Ranking screen for one circle, taken from the QuanZiBean intent extra. loadRankList requests the
 * ranking, fills a shared list shown by PaiHangShuAdapter, and stores the current user's own
 * entry. updateHeader copies that entry into a fixed, non-selectable header row above the list.
 * Because of the header, list positions are one greater than indexes into rankList. Pulling up at
 * the bottom calls the loader again with the current list size.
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

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.PaiHangBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.PaiHangFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.PaiHangShuAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.httpclient.OnHttpResponseListener;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaiHangActivity extends BaseTSwipActivity {

    @Bind(R.id.lv_paihang)
    ListView lv_paihang;
    @Bind(R.id.hyb_refresh)
    HybRefreshLayout hyb_refresh;

    PaiHangShuAdapter adapter;
    /**
     * Starts as an empty bean and is replaced only when a response carries a "my" entry, so the
     * header keeps the last known values.
     */
    PaiHangBean myRank = new PaiHangBean();
    List<PaiHangBean> rankList = new ArrayList<>();
    private View headerView;
    private QuanZiBean quanZi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paihang;
    }

    @Override
    protected void initViews() {
        quanZi = getIntent().getParcelableExtra(QuanZiBean.Intent_TAG);
        setHeaderTitle("排行榜");
        setupList();
        loadRankList(0);
    }

    /**
     * page is the current item count. 0 means a fresh load, which shows the spinner and clears the
     * list before adding. Other values append after the existing items.
     */
    private void loadRankList(final int page) {
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            // With no connection, the error view offers a retry that always restarts at page 0.
            showNetErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRankList(0);
                }
            });
            return;
        }
        if (0 == page)
            showLoading();
        String url = HttpRequest.buildUrl("api/v1/quanzi/paihang");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));

        // quanZi comes from the intent extra read in initViews, so this must run after initViews
        // has read it.
        params.put("quanzi_id", quanZi.get_id());
        HttpRequest.request(PaiHangFeed.class, mContext, url, params, new OnHttpResponseListener<PaiHangFeed>() {
            @Override
            public void onSuccess(PaiHangFeed paiHangFeed) {
                dismissLoading();
                if (paiHangFeed == null) {
                    return;
                }
                if (0 != paiHangFeed.status) {
                    return;
                }
                if (0 == page)
                    rankList.clear();
                if (null != paiHangFeed.my)
                    myRank = paiHangFeed.my;
                // An empty rank array still refreshes the adapter and header, so the user's own
                // entry can update even when no new rows arrive.
                if (!CommonUtils.isEmpty(paiHangFeed.rank))
                    rankList.addAll(paiHangFeed.rank);
                adapter.notifyDataSetChanged();
                updateHeader();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoading();
            }
        });
    }

    private void setupList() {
        setTitle("排行榜");
        adapter = new PaiHangShuAdapter(this, rankList);
        // The header must be added before setAdapter, and the adapter keeps the same rankList
        // instance that the loader fills.
        addHeaderView();
        lv_paihang.setAdapter(adapter);
        lv_paihang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MyCenterActivity.class);
                // The header takes position 0, so row n maps to rankList index n - 1. The header
                // was added as not selectable, so position 0 never reaches this handler. The
                // current user's own row opens the profile with uid "0".
                if (rankList.get(position - 1).getUid().equals(UserPrefs.getString(mContext, UserPrefs.USER_ID, ""))) {
                    intent.putExtra(MyCenterActivity.EXTRA_MY_CENTER_UID, "0");
                } else {
                    intent.putExtra(MyCenterActivity.EXTRA_MY_CENTER_UID, rankList.get(position - 1).getUid());
                }
                startActivity(intent);
            }
        });
        hyb_refresh.setLayoutRefreshListener(new HybRefreshLayout.LayoutRefreshListener() {
            @Override
            public void onTopRefresh() {

            }

            @Override
            public void onBottonRefresh() {
                // The current size is passed as the page, so a list of 20 rows asks for page 20
                // and the results are appended.
                loadRankList(rankList.size());
            }
        });
    }

    private void addHeaderView() {
        headerView = View.inflate(this, R.layout.item_paihang_shu_head, null);
        lv_paihang.addHeaderView(headerView, null, false);
    }

    final void updateHeader() {

        // The avatar is set only when a URL is present. The name, score and rank text are
        // overwritten on every update.
        if (!TextUtils.isEmpty(myRank.getAvatar()))
            ((SimpleDraweeView) headerView.findViewById(R.id.iv_touxiang)).setImageURI(Uri.parse(myRank.getAvatar()));
        ((TextView) headerView.findViewById(R.id.tv_name)).setText(myRank.getName());
        ((TextView) headerView.findViewById(R.id.tv_gongxian)).setText(myRank.getScore() + "");
        ((TextView) headerView.findViewById(R.id.tv_paiming)).setText(myRank.getSort());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initFromBundle(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected View getContentView() {
        return hyb_refresh;
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected boolean isShadowEnabled() {
        return false;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }
}
