/*
 * Shows a video player above a paged list of topic replies. initView starts the player, builds the
 * reply list with an inflated header holding topic info and a horizontal selector, and then issues
 * the first load. loadReplies is the only request path. Type 0 refreshes from page 1 and replaces
 * the rows, while type 1 is the adapter's load-more and appends rows. The loading flag keeps
 * requests from overlapping, and pageIndex is rolled back when a load-more fails. A scroll
 * listener records the first visible position, which the reply button uses to jump between the
 * header and the first reply.
 */
package cn.velrenex.ui.activity.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.adapter.TopicDetailAdapter;
import cn.velrenex.ui.adapter.TopicHeadAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.SmoothScrollLayoutManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * des:视频详情页
 */

public class VideoDetailActivity extends BaseSwipeBackActivity {

  public static final String TAG = "VideoDetailActivity";

  @Bind(R.id.video_player) JzvdStd video_player;

  /**
   * These header views are assigned in initHeadView, not by the binder, so they stay null until it
   * runs.
   */
  TextView titleView;
  TextView playCountView;
  SimpleDraweeView avatarView;
  TextView authorView;
  TextView authorInfoView;
  TextView hospitalView;
  TextView honorTitleView;
  TextView headListTitleView;
  RecyclerView headRecyclerView;
  LinearLayout listTitleLayout;
  @Bind(R.id.rv_main) RecyclerView rv_main;

  private LinearLayoutManager layoutManager;
  private TopicDetailAdapter adapter;
  /**
   * The same list is cleared, refilled and handed to the adapter on each non-empty refresh.
   */
  private List<MultiItemEntity> replies = new ArrayList<>();

  /**
   * This flag is true while a request is in flight. Every callback and onStop clear it.
   */
  private boolean loading = false;
  /**
   * topicId is sent both as a URL path segment and as the topic_id parameter.
   */
  private String topicId = "";
  /**
   * Pages are 1-based. Load-more raises the page before requesting, and a failed load-more lowers
   * it again.
   */
  private int pageIndex = 1;
  /**
   * This is updated on every scroll event and read by the reply button to choose a scroll target.
   */
  private int firstVisiblePosition;
  private String source;

  @Override protected int getLayoutId() {
    return R.layout.activity_video_detail;
  }

  @Override protected boolean isBindEventBus() {
    return true;
  }

  @Override protected View getTargetView() {
    return rv_main;
  }

  @Override
  protected void handleBundle(Bundle savedInstanceState) {

  }

  @Override protected void initView() {

    video_player.setUp("http://img.sample-cdn.example/video/chat_room_video14.mp4", "",
      0);
    Glide.with(context).load(
      "http://img.sample-cdn.example/webup/goods/1532052128596.png").into(video_player.thumbImageView);
    video_player.startVideo();

    // These are static fields, so they change full-screen and normal orientation for every JzvdStd
    // in the process, not just this player.
    JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    JzvdStd.NORMAL_ORIENTATION =ActivityInfo.SCREEN_ORIENTATION_BEHIND;


    // The layout manager is kept in a field because the scroll listener reads
    // findFirstVisibleItemPosition from it.
    layoutManager = new SmoothScrollLayoutManager(this);
    rv_main.setLayoutManager(layoutManager);
    rv_main.setHasFixedSize(true);
    // The adapter must exist before initHeadView, which adds the header to it.
    adapter = new TopicDetailAdapter(topicId, source);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Example: after page 1 loads, reaching the end requests page 2. If that fails, pageIndex
        // drops back to 1, so the next attempt asks for page 2 again.
        pageIndex += 1;
        loadReplies(1);
      }
    }, rv_main);
    rv_main.setAdapter(adapter);
    rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      }
    });
    // initHeadView assigns headRecyclerView, so it must precede initHeadList. The first load comes
    // last so listTitleLayout exists if the result is empty.
    initHeadView();
    initHeadList();
    loadReplies(0);
  }

  private void initHeadView() {
    View headView = View.inflate(this, R.layout.view_video_detail_head, null);
    titleView = headView.findViewById(R.id.tv_title);
    playCountView = headView.findViewById(R.id.tv_play_count);
    avatarView = headView.findViewById(R.id.iv_avatar);
    authorView = headView.findViewById(R.id.tv_author);
    authorInfoView = headView.findViewById(R.id.tv_author_info);
    hospitalView = headView.findViewById(R.id.tv_hospital);
    honorTitleView = headView.findViewById(R.id.tv_honor_title);
    headListTitleView = headView.findViewById(R.id.tv_head_list_title);
    headRecyclerView = headView.findViewById(R.id.rv_head);
    listTitleLayout = headView.findViewById(R.id.ll_list_title);
    adapter.addHeaderView(headView);
  }

  private void initHeadList() {
    headRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
      false));
    headRecyclerView.setHasFixedSize(true);
    final TopicHeadAdapter headAdapter = new TopicHeadAdapter();
    headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      // Selecting an item marks it, clears topicId and reloads from page 1 as a refresh.
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        headAdapter.setSelectedPosition(position);
        topicId = "";
        loadReplies(0);
      }
    });
    // Five empty strings give the selector five items.
    headAdapter.setNewData(Arrays.asList("", "", "", "", ""));
    headRecyclerView.setAdapter(headAdapter);
  }

  /**
   * type 0 refreshes and replaces the list; type 1 appends the next page.
   */
  private void loadReplies(final int type) {
    // A call made while a request is in flight is dropped, including a refresh triggered from the
    // selector.
    if (loading) {
      return;
    }
    // Only a refresh resets the page and shows the loading dialog; load-more relies on the
    // adapter's footer instead.
    if (type == 0) {
      pageIndex = 1;
      showLoading();
    }
    loading = true;
    String url = ApiEndpoints.buildApiUrl("/topic/info/", topicId);
    HashMap<String, String> params = new HashMap<>();
    params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    params.put("topic_id", topicId);
    params.put("page", Integer.toString(pageIndex));
    // Each page asks for 20 replies.
    params.put("limit", "20");
    params.put("recommend", "1");
    params.put("comment", "1");
    params.put("sort", "create_at_asc");
    params.put("", AppUtil.getDeviceParam(context));
    RequestManager.request(TopicDetailFeed.class, requestContext, url, params, TAG, new ResponseCallback() {
      @Override public <T extends BaseFeed> void onSuccess(T t) {
        // The flag is cleared first so a later load-more triggered by the adapter updates is not
        // blocked.
        loading = false;
        TopicDetailFeed topicDetailFeed = (TopicDetailFeed) t;
        if (adapter.getFooterLayoutCount() > 0) {
          adapter.removeAllFooterView();
        }
        switch (type) {
          case 0:
            dismissLoading();
            // An empty first page clears any old rows, hides the list title and installs the empty
            // view.
            if (AppUtil.isEmpty(topicDetailFeed.data.replies)) {
              if (AppUtil.isNotEmpty(adapter.getData())) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
              }
              listTitleLayout.setVisibility(View.GONE);
              doShowEmptyView();
            } else {
              replies.clear();
              replies.addAll(topicDetailFeed.data.replies);
              // setNewData hands the adapter the shared replies list as its data.
              adapter.setNewData(replies);
            }
            break;
          case 1:
            if (AppUtil.isNotEmpty(topicDetailFeed.data.replies)) {
              if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
                adapter.notifyDataSetChanged();
              }
            }
            if (AppUtil.isEmpty(topicDetailFeed.data.replies)) {
              // An empty further page appends nothing and lets the header show together with the
              // adapter's empty view.
              adapter.setHeaderAndEmpty(true);
            } else {
              // Load-more is completed before the new rows are appended.
              adapter.loadMoreComplete();
              // append the next page of replies
              adapter.addData((Collection) topicDetailFeed.data.replies);
            }
            break;
        }
      }

      @Override public <T extends BaseFeed> void onFailure(T t) {
        // t may be null here, so a toast appears only when a non-empty message came back.
        if (t != null && !TextUtils.isEmpty(t.msg)) {
          showToast(t.msg);
        }
        dismissLoading();
        loading = false;
        // Only load-more rolls back its page, because a refresh always restarts at page 1.
        if (type == 1) {
          pageIndex -= 1;
          adapter.loadMoreFail();
        }
      }

      // Network errors get the same cleanup and rollback as failures, but show no toast.
      @Override public void onError(VolleyError error) {
        dismissLoading();
        loading = false;
        if (type == 1) {
          pageIndex -= 1;
          adapter.loadMoreFail();
        }
      }
    });
  }

  /**
   * Builds a white, 240dp-tall empty view with a prompt text. The adapter shows it when its data
   * is empty.
   */
  private void doShowEmptyView() {
    View empty = View.inflate(context, R.layout.load_empty, null);
    empty.findViewById(R.id.ll_empty).setBackgroundColor(getResources().getColor(R.color.white));
    TextView message = empty.findViewById(R.id.message_info);
    message.setText("评论还是空的，快来说两句吧~");
    empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      AppUtil.dpToPxExact(context, 240f)));
    adapter.setEmptyView(empty);
  }

  /**
   * Positions count the single header as 0, so position 1 is the first reply.
   */
  private void scrollToReply(int position) {
    rv_main.smoothScrollToPosition(position);
  }

  @OnClick({
    R.id.iv_back, R.id.iv_share, R.id.tv_reply_bottom, R.id.fl_reply_bottom, R.id.ll_flower_bottom,
      R.id.ll_collect_bottom
  }) public void onViewClick(View v) {
    // Only the back and reply-bar ids have cases; clicks on the other bound views do nothing here.
    switch (v.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.fl_reply_bottom:
        // Example: with the header at the top (position 0), a tap scrolls to the first reply at 1.
        // From anywhere further down, a tap scrolls back to the header.
        if (firstVisiblePosition == 0) {
          scrollToReply(1);
        } else {
          scrollToReply(0);
        }
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Resumes the Umeng analytics session; onPause ends it.
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    // Releasing all videos stops playback once the screen is no longer in the foreground.
    Jzvd.releaseAllVideos();
    MobclickAgent.onPause(this);
  }

  @Override public void onBackPressed() {
    // Jzvd.backPress returns true when the player consumed the back press itself, for example when
    // leaving full screen, so the activity stays open.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  @Override protected void onStop() {
    super.onStop();
    // Resetting the flag means later loadReplies calls are not blocked by a request whose callback
    // never arrived while stopped.
    loading = false;

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels requests tagged with TAG so their callbacks do not touch the views of a destroyed
    // activity.
    RequestManager.cancel(requestContext, TAG);
    if (video_player.getVisibility() == View.VISIBLE && video_player != null) video_player.release();
  }
}
