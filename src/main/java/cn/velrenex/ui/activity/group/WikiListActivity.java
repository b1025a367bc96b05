/*
 * Shows a paged list of titles for one category and opens SeekHelpOpinionActivity for a tapped
 * row; the category id and title arrive in the start bundle. loadWikiList takes a mode, wired from
 * the refresh layout's listener: 0 for the first load with a dialog, 1 for pull-to-refresh and 2
 * for load more. The page field is shared across calls: modes 0 and 1 reset it to 1, mode 2
 * advances it, and the failure callbacks step it back. A cached response reaches the list through
 * onCache, and finishLoading ends whichever indicator the mode started.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.OpinionBean;
import cn.velrenex.feed.WikiListFeed;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类列表界面
 */
public class WikiListActivity extends BaseTSwipActivity {

  @Bind(R.id.refresh_Layout) HybRefreshLayout refresh_Layout;
  @Bind(R.id.lv_main) ListView lv_main;
  UniversalAdapter<OpinionBean> adapter;
  List<OpinionBean> opinions = new ArrayList<>();

  /**
   * Extra keys callers use to pass the category id and the title shown in the title bar; initData
   * reads both, so a missing extra leaves that field null.
   */
  public static String wikiIdKey = "wiki_id";
  public static String wikiTagKey = "wiki_tag";

  private String categoryId = "";
  private String title = "";
  /**
   * One-based page number sent with each request, at 20 rows per page.
   */
  private int page = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_only_list_refresh;
  }

  @Override
  protected void initData(Bundle bundle) {
    categoryId = bundle.getString(wikiIdKey);
    title = bundle.getString(wikiTagKey);
  }

  @Override
  protected void initView() {
    setTitleText(title);
    refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
      @Override
      public void onRefresh() {
        loadWikiList(1);
      }

      @Override
      public void onLoadMore() {
        loadWikiList(2);
      }

      @Override
      public void onRefreshBegin() {

      }

      @Override
      public void onLoadMoreBegin() {

      }
    });
    lv_main.setAdapter(adapter = new UniversalAdapter(context, opinions, R.layout.item_wiki) {
      @Override
      public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (OpinionBean) item, position);
      }

      public void bindItem(ViewHolder helper, OpinionBean item, int position) {
        helper.setText(R.id.tv_name, item.getTitle());
      }
    });
    lv_main.setOnItemClickListener((parent, view, position, id) -> onWikiItemClick(parent, view, position, id));
    lv_main.setAdapter(adapter);
    loadWikiList(0);
  }

  final void onWikiItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list has no header, so the click position indexes opinions directly; the size and null
    // checks skip positions with no matching entry.
    if (position < opinions.size() && opinions.get(position) != null) {
      OpinionBean bean = opinions.get(position);
      Intent intent = new Intent(context, SeekHelpOpinionActivity.class);
      intent.putExtra(SeekHelpOpinionActivity.opinionIdKey, bean.getId());
      intent.putExtra(SeekHelpOpinionActivity.fromTypeKey, 1);
      startActivity(intent);
    }
  }

  /**
   * Mode 0 makes no network check here and relies on onCache to show the no-network view. Any
   * other mode value keeps the current page and shows no dialog.
   */
  final void loadWikiList(int mode) {
    boolean needDialog = true;
    switch (mode) {
      case 0: // 初始化
        page = 1;
        needDialog = true;
        break;
      case 1: // 刷新
        // With no network, a refresh stops the spinner and shows a toast without sending a
        // request, and page stays unchanged.
        if (!CommonUtil.isNetworkAvailable(context)) {
          refresh_Layout.finishRefresh();
          showToast(resources.getString(R.string.no_net_connet));
          return;
        }
        page = 1;
        needDialog = false;
        break;
      case 2: // 加载
        if (!CommonUtil.isNetworkAvailable(context)) {
          refresh_Layout.finishLoadMore();
          showToast(resources.getString(R.string.no_net_connet));
          return;
        }
        // Advanced before the request, e.g. from 1 to 2 on the first load more; onFail and onError
        // undo this.
        page++;
        needDialog = false;
        break;
      default:
        needDialog = false;
        break;
    }

    String url = ApiUrl.getUrl("api/new/treat/list");
    HashMap<String, String> parammap = new HashMap<>();
    parammap.put("category_id", categoryId);
    parammap.put("page", "" + page);
    parammap.put("limit", "20");
    HttpClient.request(WikiListFeed.class, context, url, parammap,
        title, needDialog, new FeedCallback() {
          @Override
          public <T extends BaseFeed> void onSuccess(T response) {
            finishLoading(mode);
            // Returns before touching the list when the refresh layout reference is null;
            // finishLoading makes the same check.
            if (refresh_Layout == null) {
              return;
            }
            WikiListFeed feed = (WikiListFeed) response;
            if (CommonUtil.isEmpty(feed.data)) {
              feed.data = new ArrayList<>();
            }
            // Only a full page enables further loading: 20 rows enable load more, 13 rows disable
            // it.
            refresh_Layout.setCanLoadMore(feed.data.size() >= 20);
            // Modes 0 and 1 fall through to the append after clearing, so they replace the list;
            // mode 2 only appends, and any other mode adds nothing.
            switch (mode) {
              case 0: // 初始化
              case 1: // 刷新
                opinions.clear();
              case 2: // 加载
                opinions.addAll(feed.data);
                break;
            }
            adapter.notifyDataSetChanged();
          }

          @Override
          public <T extends BaseFeed> boolean onCache(T response) {
            WikiListFeed feed = (WikiListFeed) response;
            // With no cached rows the screen shows a spinner when online, or otherwise the
            // no-network view, whose retry restarts in mode 0. Every branch returns true only when
            // the network is unavailable.
            if (feed == null || CommonUtil.isEmpty(feed.data)) {
              if (CommonUtil.isNetworkAvailable(context)) { // 网络ok
                showLoading();
              } else { // 网络有问题
                showNoNetwork(this::retryWikiLoad);
              }
              return !CommonUtil.isNetworkAvailable(context);
            }
            // Cached rows replace the whole list, except on load more.
            if (mode == 2) {
              return !CommonUtil.isNetworkAvailable(context);
            }
            opinions.clear();
            opinions.addAll(feed.data);
            adapter.notifyDataSetChanged();
            return !CommonUtil.isNetworkAvailable(context);
          }

          @Override
          public <T extends BaseFeed> void onFail(T response) {
            if (mode == 2) {
              // Steps back the page advanced for load more, so the next attempt requests the same
              // page again, e.g. 2 back to 1, then 2 again.
              page--;
            }
            finishLoading(mode);
          }

          @Override
          public void onError(VolleyError error) {
            if (mode == 2) {
              page--;
            }
            finishLoading(mode);
          }

          private void retryWikiLoad(View view) {
            loadWikiList(0);
          }
        });
  }

  /**
   * Ends the indicator the given mode started: the dialog for 0, the refresh spinner for 1 and the
   * load-more state for 2; other modes end nothing.
   */
  final void finishLoading(int mode) {
    if (refresh_Layout != null) {
      switch (mode) {
        case 0:// 初始化
          hideLoading();
          break;
        case 1:// 刷新
          refresh_Layout.finishRefresh();
          break;
        case 2:// 加载
          refresh_Layout.finishLoadMore();
          break;
      }
    }
  }

  @Override
  protected void onEventComming(HaoEvent eventCenter) {

  }

  @Override
  protected boolean isSwipeEnabled() {
    // Unlike the ranking screen, swipe is enabled here.
    return true;
  }

  @Override
  protected View getScrollView() {
    return refresh_Layout;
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

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
