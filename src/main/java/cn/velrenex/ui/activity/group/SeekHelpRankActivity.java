/*
 * Shows a ranking screen: a list of ranked users under a fixed header row bound to the current
 * user's own entry. initView builds both adapters, adds the header, wires row clicks and calls
 * loadRankData. loadRankData posts the stored access token and, on success, fills rankList and
 * binds the header. rankList is shared by the list adapter and the click handler, so both must
 * keep the header offset of one. A failed request or a missing network shows a retry action that
 * calls loadRankData again.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.SingleViewAdapter;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.SeekHelpRankBean;
import cn.velrenex.feed.SeekHelpRankFeed;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排行榜页面
 * 顶部是当前用户信息
 */
public class SeekHelpRankActivity extends BaseTSwipActivity {
  @Bind(R.id.lv_main) ListView lv_main;

  UniversalAdapter<SeekHelpRankBean> adapter;
  SingleViewAdapter<SeekHelpRankBean> headerAdapter;

  /**
   * Trophy icons for the first three places. Rows index this array with position % 3, so every row
   * gets a valid index; from position 3 on the icon view is hidden anyway, e.g. position 4 reads
   * index 1 but shows nothing.
   */
  private int[] rankIcons = {R.drawable.ico_jiangbei_one, R.drawable.ico_jiangbei_two, R.drawable.ico_jiangbei_three};

  List<SeekHelpRankBean> rankList = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.layout_only_list;
  }

  @Override
  protected void initData(Bundle bundle) {

  }

  @Override
  protected void initView() {
    setTitleText("排行榜");
    setTitleBarColor(ContextCompat.getColor(context, R.color.white));

    initAdapters();
    // The header must be added before setAdapter and takes list position 0, which shifts every
    // ranked row by one in click positions; passing false makes the header non-selectable.
    lv_main.addHeaderView(headerAdapter.getContentView(), null, false);
    lv_main.setAdapter(adapter);
    lv_main.setOnItemClickListener((parent, view, position, id) -> onRankItemClick(parent, view, position, id));

    loadRankData();
  }

  final void onRankItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 第 0 项是头部视图
    if (position != 0) {
      Intent intent = new Intent(context, UserInfoActivity.class);
      // Position minus one maps back into rankList, e.g. a tap on position 1 opens the first
      // ranked user.
      intent.putExtra(UserInfoActivity.userIdKey, rankList.get(position - 1).getUid());
      startActivity(intent);
    }
  }

  private void initAdapters() {
    adapter = new UniversalAdapter(context, rankList, R.layout.item_seek_help_rank) {
      @Override
      public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (SeekHelpRankBean) item, position);
      }

      public void bindItem(ViewHolder helper, SeekHelpRankBean item, int position) {
        // Adapter positions here start at 0 and do not count the header: positions 0 to 2 show a
        // trophy and hide the numeric badge, while later rows hide the trophy and show position +
        // 1, e.g. position 3 shows 4.
        helper.setImageUrl(R.id.iv_avatar, item.getAvatar()).setText(R.id.tv_name, item.getName())
            .setText(R.id.tv_confirm_count,
                "" + item.getAdoption())
            .setVisible(R.id.iv_rank, position < 3)
            .setImageResource(R.id.iv_rank, rankIcons[position % 3]).setVisible(R.id.ll_rank, position >= 3)
            .setText(R.id.tv_rank, String.valueOf(
                position + 1));
      }
    };

    headerAdapter = new SingleViewAdapter<SeekHelpRankBean>(context, R.layout.item_dresser_rank) {
      @Override
      public void bindData(SeekHelpRankBean item) {
        // Unlike the rows, the header's rank text comes from the bean's own sort value, not from a
        // list position.
        setImageUrl(R.id.iv_avatar, item.getAvatar()).setText(R.id.tv_name, item.getName())
            .setText(R.id.tv_confirm_count,
                "" + item.getAdoption()).setText(R.id.tv_rank, item.getSort());
      }
    };
  }

  final void loadRankData() {
    // Without a network no request is sent; the no-network view's retry re-enters this method.
    if (!CommonUtil.isNetworkAvailable(context)) {
      showNoNetwork(this::retryLoad);
      return;
    }
    showLoading();
    String url = ApiUrl.getUrl("api/v1/help/userpaihang");
    HashMap<String, String> parammap = new HashMap<>();
    parammap.put("accesstoken", AppPrefs.getString(context, "user_accesstoken",
        ""));
    HttpClient.request(SeekHelpRankFeed.class, context, url, parammap, "", true, new FeedCallback() {
      @Override
      public <T extends BaseFeed> void onSuccess(T response) {
        hideLoading();
        SeekHelpRankFeed feed = (SeekHelpRankFeed) response;
        // An empty or missing top list leaves the previously shown rows in place instead of
        // clearing them.
        if (CommonUtil.isNotEmpty(feed.top_list)) {
          rankList.clear();
          rankList.addAll(feed.top_list);
          adapter.notifyDataSetChanged();
        }

        // Without a my entry the header keeps what it showed before, or stays unbound on the first
        // load.
        if (feed.my != null) {
          headerAdapter.bindData(feed.my);
        }
      }

      @Override
      public <T extends BaseFeed> boolean onCache(T response) {
        return false;
      }

      @Override
      public <T extends BaseFeed> void onFail(T response) {
        // Both failure paths offer the same retry, which repeats the whole load.
        showError("获取排行榜信息失败...点击重试", this::retryRankLoad);
      }

      @Override
      public void onError(VolleyError error) {
        showError("获取排行榜信息失败...点击重试", this::retryRankLoadAgain);
      }

      private void retryRankLoad(View view) {
        loadRankData();
      }

      private void retryRankLoadAgain(View view) {
        loadRankData();
      }
    });
  }

  private void retryLoad(View view) {
    loadRankData();
  }

  @Override
  protected void onEventComming(HaoEvent eventCenter) {

  }

  @Override
  protected boolean isSwipeEnabled() {
    return false;
  }

  @Override
  protected View getScrollView() {
    return lv_main;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this); // 统计时长
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
