/*
 * Shows one diary post: it loads the post by topicId from the server, fills the header views from
 * the result, and hosts two reply-list fragments, all replies and author-only, in a ViewPager
 * under a ScrollableLayout. loadTopicDetail is the single data path: initView calls it once with
 * step -1, while pull-to-refresh, a refresh event and a successful publish call it with step 0;
 * each success replaces topicInfo and reruns bindTopicData. Paging state (currentPage, pageCount,
 * pageSize) is shared between this activity, the page list panel, event bus page events and the
 * fragments. Clicks on bound views go through onViewClick, and share, collect, recommend, delete
 * and report actions go through the ShareDialog built in initShare.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.view.layout.scrollable.ScrollableChild;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.view.HybImageView;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.RewardAuthorBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.PageListAdapter;
import cn.velrenex.ui.fragment.group.TopicDetailReplyFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.dialog.ReplyDialog;
import cn.velrenex.view.dialog.ReportCopyDialog;
import cn.velrenex.view.dialog.SortPopup;
import cn.velrenex.view.dialog.WeichatGroupDialog;
import cn.velrenex.view.layout.GoodsInfoView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.OpenMiniProgramView;
import cn.velrenex.view.layout.TubeRecordView;
import cn.velrenex.view.layout.UserMedalView;
import cn.velrenex.view.layout.WeichatGroupView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日记详情
 */
public class DiaryDetailActivity extends BaseSwipeBackActivity {

    /**
     * Passed as the tag on each network request made in this file; it must stay unique to this
     * screen so cancellation by tag touches only these calls.
     */
    public static final String TAG = "DiaryDetailActivity";


    /**
     * Set in readArguments and captured by both fragments in initView and by the share URL in
     * initShare, so it must be filled before initView runs.
     */
    private String topicId = "";
    /**
     * Floor to open at, with 0 meaning none; only the first load (step -1) turns a positive floor
     * into a starting page and scrolls past the header.
     */
    private int replyFloor = 0;

    //是否滑动到顶部
    private boolean atTop = false;

    //页码
    private int pageSize = 20;
    /**
     * One-based page of the all-replies list, changed by the page list, page events and
     * updatePageIndicator, which clamps it to pageCount.
     */
    private int currentPage = 1;
    /**
     * Number of reply pages; after a successful load it is at least 1, because zero comments still
     * count as one page.
     */
    private int pageCount = 1;

    //适配器
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> rewardAdapter;
    /**
     * Backing list shared with rewardAdapter: bindTopicData refills it in place and ends it with
     * an empty placeholder bean, so the adapter's last position is the count cell.
     */
    private List<RewardAuthorBean> rewardList = new ArrayList<>();

    //数据
    private TopicInfoBean topicInfo;

    /**
     * Set before a reply request goes out and cleared in each of its callbacks, so a second submit
     * while one is in flight is turned away in sendReply.
     */
    private boolean isReplying = false;

    //分享
    private ShareDialog shareDialog;
    private UMShareListener shareListener;    //分享结果回调
    /**
     * Both may still be empty when the share dialog builds its action; createShareAction then
     * substitutes the app name and a default site address.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    private ReportCopyDialog replyMenuDialog;
    /**
     * Publish confirmation used when the diary has a case date in tube_extra; built once on first
     * use and reused on later clicks.
     */
    private ConfirmDialog essenceDialog;
    /**
     * Publish confirmation for diaries without that date; a fresh dialog replaces it on every
     * click.
     */
    private ConfirmDialog publishDialog;
    private ReplyDialog replyDialog;
    private SortPopup sortPopup;
    /**
     * Recreated on each delete request from the share panel; its callbacks check it for null
     * before dismissing.
     */
    private ConfirmDialog deleteDialog;

    //UI
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout; //下拉刷新
    @Bind(R.id.ll_diary_detail_head)
    LinearLayout ll_diary_detail_head;
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    @Bind(R.id.ll_user)
    RelativeLayout ll_user;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.article_reply_author_level)
    SimpleDraweeView article_reply_author_level;
    @Bind(R.id.article_reply_author_pendant)
    SimpleDraweeView article_reply_author_pendant;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.view_medal)
    UserMedalView view_medal;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ml_diarys)
    MyLineView ml_diarys;
    @Bind(R.id.tv_diary_time)
    TextView tv_diary_time;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.video_player)
    JzvdStd video_player;
    @Bind(R.id.tcv_content)
    TopicContentView tcv_content;
    @Bind(R.id.ml_hospital)
    MyLineView ml_hospital;
    @Bind(R.id.v_goods)
    GoodsInfoView v_goods;
    @Bind(R.id.tube_record_view)
    TubeRecordView tube_record_view;
    @Bind(R.id.ll_reward)
    LinearLayout ll_reward;
    @Bind(R.id.iv_reward)
    ImageView iv_reward;
    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;
    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;
    @Bind(R.id.iv_flowers)
    ImageView iv_flowers;
    @Bind(R.id.tv_flowers)
    TextView tv_flowers;
    @Bind(R.id.ll_tab)
    LinearLayout ll_tab;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.ll_page)
    LinearLayout ll_page;
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.ll_page_list)
    LinearLayout ll_page_list;
    /**
     * Bound to the list inside the page-list panel; its adapter and item listener are rebuilt in
     * showPageList on every call.
     */
    @Bind(R.id.dialog_listview)
    ListView lv_page;
    @Bind(R.id.ll_reply_bottom)
    LinearLayout ll_reply_bottom;
    @Bind(R.id.iv_flower_bottom)
    ImageView iv_flower_bottom;
    @Bind(R.id.iv_collect_bottom)
    ImageView iv_collect_bottom;
    @Bind(R.id.v_black)
    View v_black; //遮罩层
    @Bind(R.id.tv_open)
    TextView tv_open;
    @Bind(R.id.iv_sort)
    ImageView iv_sort;
    @Bind(R.id.tv_sort)
    TextView tv_sort;
    /**
     * Outer scroller that moves the header out of view before the reply lists scroll; it reports
     * its position through onScroll, and getHelper() tells it which fragment scrolls.
     */
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    @Bind(R.id.weichat_group_view)
    WeichatGroupView weichat_group_view;

    @Bind(R.id.omp_view)
    OpenMiniProgramView omp_view;

    /**
     * Created with replyFloor so it can open at a linked floor; it is the list paged by the page
     * panel and is given pageCount after each load.
     */
    private TopicDetailReplyFragment allRepliesFragment;
    /**
     * Author-only list, always created at floor 0; the page bar is hidden while it is showing, so
     * the page panel never pages it.
     */
    private TopicDetailReplyFragment hostOnlyFragment;

    /**
     * Argument keys read in readArguments: the topic id goes under TOPIC_ID_KEY and an optional
     * int floor under REPLY_FLOOR_KEY.
     */
    public static final String TOPIC_ID_KEY = "topic_id";
    public static final String REPLY_FLOOR_KEY = "reply_floor";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_detail_newest;
    }

    /**
     * Builds the pager before loadTopicDetail(-1) is started, so the fragments exist when a load
     * result calls setPageCount on them; then it wires the reply dialog, share dialog, sort popup
     * and group banner.
     */
    @Override
    protected void initView() {
        //设置viewpager
        List fragments = new ArrayList<>();
        // The titles passed to setTitles must stay in the same order as the fragments list, since
        // position 0 is treated as all replies and position 1 as author-only throughout this
        // class.
        allRepliesFragment = TopicDetailReplyFragment.newInstance("全部评论", topicId, replyFloor);
        hostOnlyFragment = TopicDetailReplyFragment.newInstance("只看楼主", topicId, 0);
        fragments.add(allRepliesFragment);
        fragments.add(hostOnlyFragment);

        UniversalVPAdapter.create(this)
                .setTitles(new String[]{"全部评论", "只看楼主"})
                .setFragments(fragments)
                .bind(vp_main, mt_title);

        //设置滚动的默认子控件是第一个fragment
        sl_root.getHelper().setCurrentScrollable((ScrollableChild) fragments.get(0));
        // On each tab change the scroll target moves to the new fragment, the page bar is hidden
        // for author-only and restored for all replies, and, unless the header is already scrolled
        // away, the shown list goes back to its first page.
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                //切换滚动子控件
                sl_root.getHelper().setCurrentScrollable((ScrollableChild) fragments.get(position));
                // Example: with currentPage 3 and the header visible, selecting tab 1 calls
                // goToPage(1) on the author-only list; with currentPage 1 it calls refresh(0)
                // instead. currentPage itself is not changed here.
                if (position == 1) {
                    ll_page.setVisibility(View.GONE);
                    if (!atTop && hostOnlyFragment != null) {
                        if (currentPage == 1) {
                            hostOnlyFragment.refresh(0);
                        } else {
                            hostOnlyFragment.goToPage(1);
                        }
                    }
                } else {
                    if (!atTop && allRepliesFragment != null) {
                        if (currentPage == 1) {
                            allRepliesFragment.refresh(0);
                        } else {
                            allRepliesFragment.goToPage(1);
                        }
                    }
                    // Re-shows ll_page when there are comments and rewrites the page text, undoing
                    // the hide done for tab 1.
                    updatePageIndicator(currentPage);
                }
            }
        });
        //滚动监听，判断是否在顶部
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // atTop is true only when the outer layout sits at maxY, meaning the header is
                // fully scrolled away; scrollToHead also sets it directly.
                atTop = (currentY == maxY);
            }
        });


        // Pull-to-refresh resets to page 1 before reloading with step 0, which lets the load
        // callback put both fragments back on page 1.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                currentPage = 1; //重置页码至第一页
                loadTopicDetail(0);
            }
        });

        // Step -1 marks the first load: it shows the loading view, adds the tongji parameter,
        // checks manager state and applies replyFloor.
        loadTopicDetail(-1);

        //回复弹窗
        replyDialog = new ReplyDialog(this, new ReplyDialog.ReplyListener() {
            @Override
            public void onSubmit(final String replyToId, final String content, final String pics) {
                // The submit callback is posted to the UI thread because sendReply touches views
                // and dialogs.
                DiaryDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendReply(replyToId, content, pics);
                    }
                });
            }

            @Override
            public void onPreSubmit() {
                // The loading dialog shown here is dismissed by sendReply's callbacks or its
                // network check; onSubmitFailed dismisses it when the dialog's own submit fails.
                showLoadingDialog();
            }

            @Override
            public void onSubmitFailed() {
                dismissLoadingDialog();
            }
        });

        //分享
        initShare();

        //排序规则
        initSortPopup();

        //收起页码列表箭头
        iv_arrow.setSelected(false);
        //统计
        StatisticsUtil.track(context, "topic_detail", "view", topicId, "topic", "", "diary");

        //显示微信群相关数据
        weichat_group_view.setContentText("加入群聊");
        weichat_group_view.showClose();
        weichat_group_view.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date stored on close is what the check below reads to keep the banner
                // hidden.
                UserPrefs2.putStringPref(context, "topic_weichat_group_close_date", AppUtil.getCurrentDate());
                weichat_group_view.setVisibility(View.GONE);
            }
        });

        //判断本地保存的关闭日期，一周内不再显示
        String lastCloseDate = UserPrefs2.getStringPref(context, "topic_weichat_group_close_date", "");
        if (!TextUtils.isEmpty(lastCloseDate)) {
            // Hides the banner while daysBetween of today and the stored close date is under 7;
            // with no stored date the banner keeps its layout visibility.
            if (AppUtil.daysBetween(AppUtil.getCurrentDate(), lastCloseDate) < 7) {
                weichat_group_view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets up sharing: a listener that reports a completed share to the server, the share URL
     * built from topicId, the ShareDialog with its panel and report callbacks, and the initial
     * collect and recommend queries.
     */
    private void initShare() {
        //分享结果回调
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // After a platform reports success, the share is recorded with the server under
                // share_type topic_share and the server's message is toasted; that request's
                // failure callbacks do nothing.
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                params.put("share_type", "topic_share");

                String requestUrl = UrlBuilder.build("api/v1/topic/share");
                RequestManager.request(BaseFeed.class, appContext, requestUrl, params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T data) {
                        showShortToast(data.msg);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T data) {

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };

        //设置分享到的链接
        shareUrl = "https://m.diary-app.example/topic/info/" + topicId + "?fromapp=1";

        //分享弹窗
        shareDialog = new ShareDialog(context, false, false, false, true, true) {
            // Runs when the user picks a target, so it reads shareTitle, which a successful load
            // sets to the topic title; before that, or if the title is empty, the app name is
            // used.
            @Override
            public ShareAction createShareAction(boolean isShare, String shareContent) {
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = resources.getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "https://web.diary-app.example";
                }
                UMImage thumb = new UMImage(appContext, AppConstants.squareLogoUrl);
                UMWeb web = new UMWeb(shareUrl);
                // isShare selects the topic title as the card title, otherwise a fixed title is
                // used; the description is always shareTitle.
                web.setTitle(isShare ? shareTitle : "知音圈-帖子分享");//标题
                web.setDescription(shareTitle);//描述
                web.setThumb(thumb);  //缩略图
                ShareAction action = new ShareAction((Activity) context);
                // Attaching shareListener here is what routes the platform result back to onResult
                // above.
                action.setCallback(shareListener).withMedia(web);
                return action;
            }
        }.setPanelListener(new ShareDialog.SharePanelListener() {
            @Override
            public void onCollect(int tag) {
                // The dialog's current collected flag is sent, and the boolean returned by the
                // callback is written back as the new flag.
                GroupUtil.toggleTopicCollect(appContext, topicId, shareDialog.isCollected(), new GroupUtil.CollectCallback() {
                    @Override
                    public void callBack(boolean result) {
                        updateCollectState(result);
                    }
                });
            }

            private void updateCollectState(boolean collected) {
                shareDialog.setCollected(collected);
            }

            @Override
            public void onEssence(int tag) {
                // Sends the dialog's current essence state and stores the returned flag back in
                // the dialog.
                GroupUtil.reportContentWithRemove(appContext, "jing", "", topicId, shareDialog.getEssenceState(), new GroupUtil.EssenceCallback() {
                    @Override
                    public void callBack(boolean result) {
                        updateEssenceState(result);
                    }
                });
            }

            private void updateEssenceState(boolean result) {
                shareDialog.setEssence(result);
            }

            @Override
            public void onDelete(int result) {
                // A new ConfirmDialog is built for every delete request and kept in deleteDialog,
                // which its callbacks read.
                deleteDialog = new ConfirmDialog(context) {
                    @Override
                    public void onConfirm() {
                        if (deleteDialog == null) {
                            return;
                        }

                        GroupUtil.deleteTopic(appContext, topicId, new GroupUtil.DeleteCallback() {
                            @Override
                            public void onDeleted(int result) {
                                // The delete event is posted whatever the result, but the screen
                                // closes only when result is 1.
                                deleteDialog.dismiss();
                                //通知日记已删除
                                EventBus.getDefault().post(new HaoEvent("tubediary_delete"));
                                if (result == 1) {
                                    finish();
                                }
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                        if (deleteDialog == null) {
                            return;
                        }
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setMessage("删除后之前所获得奖励和积分将会被扣除哦~确定删除吗？");
                deleteDialog.setConfirmText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();

            }

            @Override
            public void onRecommend(int result) {

                // A result of 1 only shows the already-recommended toast and sends nothing;
                // otherwise a successful request marks the post recommended in the dialog.
                if (result == 1) {
                    ToastUtil.showToast(context, "帖子已经被推荐首页了,不用重复推荐~");
                } else {
                    //推荐帖子
                    GroupUtil.loadTopicRecommend(appContext, topicId, new GroupUtil.StatusCallback() {
                        @Override
                        public void callBack(boolean result) {
                            if (result) {
                                shareDialog.setGood(true);
                                ToastUtil.showToast(context, "推荐成功~");
                            } else {
                                ToastUtil.showToast(context, "推荐失败~");
                            }
                        }
                    });
                }
            }
        }).setReportListener(new ShareDialog.ReportListener() {
            @Override
            public void onReport() {
                // Reporting needs a logged-in user and a loaded topic with a non-empty id;
                // otherwise the tap does nothing.
                if (!CommonUserUtil.INSTANCE.isLoggedIn(context)) {
                    return;
                }

                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.id)) {
                    GroupUtil.showReportDialog(context, "topic", topicInfo.id);
                }
            }
        });

        //已读回复
        GroupUtil.markReplyRead(appContext, getIntent().getStringExtra(GroupUtil.articleReadId));
        //检测收藏状态
        GroupUtil.checkTopicCollect(appContext, topicId, new GroupUtil.CollectCallback() {
            // The collect query sets the bottom collect icon, while the second query below sets
            // the share dialog's recommend flag; each runs once per initShare call.
            @Override
            public void callBack(boolean result) {
                setCollectSelected(result);
            }
        });
        //检测推荐状态
        GroupUtil.checkTopicCollected(appContext, topicId, new GroupUtil.CollectCallback() {
            @Override
            public void callBack(boolean result) {
                setShareGood(result);
            }
        });
    }

    /**
     * This icon's selected state is the collected flag that ll_collect_bottom clicks send back to
     * the server.
     */
    private void setCollectSelected(boolean collected) {
        iv_collect_bottom.setSelected(collected);
    }

    private void setShareGood(boolean goodResult) {
        shareDialog.setGood(goodResult);
    }


    /**
     * 检测是否吧管
     */
    private void checkEssenceState() {
        // Called only on the first load, after topicInfo is set; manager actions are shown only
        // when the returned String contains the topic's quanzi_id, which loadTopicDetail turns
        // into an empty string when missing so contains never gets null.
        GroupUtil.checkManager(appContext, new ResponseCallback2() {

            @Override
            public <T> void onSuccess(T data) {
                if (data != null && data instanceof String) {
                    if (topicInfo != null && ((String) data).contains(topicInfo.quanzi_id)) {
                        //加精的回调

                        shareDialog.setQuanziActionsVisible(true);
                        // Reads the topic's essence state and mirrors the result into the share
                        // dialog.
                        GroupUtil.reportContentWithRemove(appContext, "jing", topicId, new GroupUtil.EssenceCallback() {
                            @Override
                            public void callBack(boolean result) {
                                setEssence(result);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public <T> void onFailure(T data) {

            }

            private void setEssence(boolean result) {
                shareDialog.setEssence(result);

            }
        });
    }

    private void initSortPopup() {
        // Releases any earlier popup before building a new one, so calling this again does not
        // leave two popups alive.
        if (sortPopup != null) {
            sortPopup.release();
            sortPopup = null;
        }

        sortPopup = new SortPopup(context);
        sortPopup.setOnItemSelectListener(new SortPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(ActionItem action, int position) {
                // Position 0 sets create_at_desc and position 1 create_at_asc on both fragments;
                // the checked flags and the tv_sort label follow the choice.
                if (position == 0) {
                    //最新
                    sortPopup.getItem(0).isChecked = true;
                    sortPopup.getItem(1).isChecked = false;
                    //重新获取数据
                    if (allRepliesFragment != null && hostOnlyFragment != null) {
                        allRepliesFragment.setOrder("create_at_desc");
                        hostOnlyFragment.setOrder("create_at_desc");
                    }

                    tv_sort.setText("最新");
                } else if (position == 1) {
                    //默认
                    sortPopup.getItem(0).isChecked = false;
                    sortPopup.getItem(1).isChecked = true;
                    //重新获取数据
                    if (allRepliesFragment != null && hostOnlyFragment != null) {
                        allRepliesFragment.setOrder("create_at_asc");
                        hostOnlyFragment.setOrder("create_at_asc");
                    }

                    tv_sort.setText("默认");
                }
            }
        });

        // Item order must match the positions handled above; the second item starts checked,
        // matching the create_at_asc sort the detail request uses.
        sortPopup.addItem(new ActionItem("最新", false));
        sortPopup.addItem(new ActionItem("默认", true));

        // Clears iv_sort's selected state when the popup closes, undoing the set made by the
        // ll_sort click.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_sort.setSelected(false);
            }
        });
    }


    @Override
    protected void readArguments(Bundle arguments) {

        // Bundle.getString returns null for a missing key, which replaces the empty default; a
        // missing floor becomes 0.
        topicId = arguments.getString(TOPIC_ID_KEY);
        replyFloor = arguments.getInt(REPLY_FLOOR_KEY, 0);

    }

    @Override
    protected void onEventComming(HaoEvent event) {

        // Events without a type are ignored; the cases below match on exact strings.
        if (TextUtils.isEmpty(event.getEventType())) {
            return;
        }

        switch (event.getEventType()) {
            // Carries the page a reply list is showing: the page bar is re-shown only while tab 0
            // is current and comments exist, and the page is clamped to pageCount.
            case "topic_reply_page": {
                //监听当前滑动的位置
                if (topicInfo == null || topicInfo.comment_count <= 0) {
                    ll_page.setVisibility(View.GONE);
                } else {
                    if (ll_page.getVisibility() == View.GONE && vp_main.getCurrentItem() == 0) {
                        ll_page.setVisibility(View.VISIBLE);
                    }
                    if (ll_tab.getVisibility() == View.GONE) {
                        ll_tab.setVisibility(View.VISIBLE);
                    }
                }

                //更新页码
                currentPage = (int) event.getData();
                // Example: event data 4 with pageCount 3 stores currentPage 3 and shows 3/3.
                if (currentPage > pageCount) {
                    currentPage = pageCount;
                }
                tv_page.setText(currentPage + "/" + pageCount);
                break;
            }
            // Hides the whole tab strip when a list reports no replies; updatePageIndicator or a
            // successful reply shows it again.
            case "topic_reply_empty": {
                //监听没有评论的信息，隐藏页数和viewpager部分
                ll_tab.setVisibility(View.GONE);
                break;
            }
            // Reloads with step 0, so it ends a pull-to-refresh instead of showing the full
            // loading view.
            case "TopicDetailRefresh":
                //评论加载错误监听 刷新一下
                loadTopicDetail(0);

                break;
            // The payload is a TopicReplyBean; null is ignored, otherwise a new dialog offers
            // reporting or copying that reply.
            case "report_floor":
                final TopicReplyBean reply = (TopicReplyBean) event.getData();
                if (reply == null) {
                    break;
                }

                replyMenuDialog = new ReportCopyDialog(this, new ReportCopyDialog.ReportCopyListener() {
                    @Override
                    public void onReport() {
                        //举报
                        GroupUtil.showReportDialog(context, "reply", reply.id);
                    }

                    @Override
                    public void onCopy() {
                        //复制
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Only the reply's content text is copied, as plain text.
                        cmb.setPrimaryClip(ClipData.newPlainText("simple text copy", reply.content));

                        showShortToast("复制成功");
                    }
                });

                replyMenuDialog.show();

                break;

        }


    }

    /**
     * Hands the refresh layout to the base class as this screen's scrollable view.
     */
    @Override
    protected android.view.View getScrollableView() {
        return refresh_Layout;
    }

    /**
     * 隐藏页面指示列表
     */
    public void hidePageList() {
        // iv_arrow's selected state doubles as the page list's open flag, so hiding while it is
        // not selected does nothing.
        if (!iv_arrow.isSelected()) {
            return;
        }

        iv_arrow.setSelected(false);
        ll_page_list.setVisibility(View.GONE);
        lv_page.setVisibility(View.GONE);
        v_black.setVisibility(View.GONE);

    }


    /**
     * 显示页面列表
     */
    private void showPageList() {
        //初始化页数列表
        PageListAdapter adapter = new PageListAdapter(this, pageCount);
        adapter.checkedPage(currentPage);
        lv_page.setAdapter(adapter);
        lv_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are zero-based and pages one-based: position 2 selects page 3.
                // Choosing the current page does nothing and leaves the list open.
                int targetPage = position + 1;
                if (currentPage != targetPage) {
                    currentPage = targetPage;
                    //滚动到评论区
                    updatePageIndicator(currentPage);
                    // Scrolls the header away after the next layout pass so the chosen page starts
                    // at the top; only the all-replies list is paged.
                    scrollToHead(0);
                    //切换到选中页
                    if (allRepliesFragment != null) {
                        allRepliesFragment.goToPage(currentPage);
                    }
                    //隐藏列表
                    hidePageList();
                }
            }
        });


        // Already open: only the adapter was refreshed.
        if (iv_arrow.isSelected()) {
            return;
        }

        iv_arrow.setSelected(true);
        ll_page_list.setVisibility(View.VISIBLE);
        lv_page.setVisibility(View.VISIBLE);
        v_black.setVisibility(View.VISIBLE);
    }

    /**
     * Each id here is also wired in the view binder; an id needs a case in the switch below for
     * its click to do anything.
     */
    @OnClick({R.id.iv_left, R.id.iv_share, R.id.ll_collect_bottom, R.id.iv_reward,
            R.id.rl_group_top, R.id.tv_reply_bottom, R.id.ml_diarys, R.id.ml_hospital, R.id.tv_open,
            R.id.ll_user, R.id.ll_flower_bottom, R.id.ll_flower, R.id.ll_sort, R.id.ll_reply, R.id.v_black,
            R.id.ll_page, R.id.v_goods})
    public void onViewClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.iv_left:
                onBackPressed();
                break;
            //分享按钮
            case R.id.iv_share:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            //收藏
            case R.id.ll_collect_bottom:
                // Sends the icon's current selected state as the collected flag and sets the icon
                // to whatever the callback returns.
                GroupUtil.toggleTopicCollect(appContext, topicId, iv_collect_bottom.isSelected(), new GroupUtil.CollectCallback() {
                    @Override
                    public void callBack(boolean result) {
                        setCollectSelectedState(result);
                    }
                });
                //统计
                StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "collect");
                break;
            //赞赏
            case R.id.iv_reward:
                // Opens the reward screen only for a loaded post the user has not rewarded yet;
                // otherwise the tap is ignored.
                if (topicInfo != null && !topicInfo.is_reward) {
                    Intent intent = new Intent(context, RewardDresserActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    intent.putExtra("author_info", topicInfo.author);
                    startActivity(intent);
                }
                break;
            //群组
            case R.id.rl_group_top:

                // Opens the group screen for the post's quanzi_id: one specific id goes to
                // GroupTabActivity under GROUP_INFO_KEY, and any other id to GroupTabNewActivity
                // under GROUP_INFO_EXTRA. Nothing happens before a load or when the post has no
                // group.
                QuanZiBean quanzi = null;
                Intent intent = null;
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.quanzi_id)) {
                    quanzi = new QuanZiBean();
                    quanzi.set_id(topicInfo.quanzi_id);
                    quanzi.setName(topicInfo.quanzi_name);
                    if ("57e0f0f273393b6587fcfaec".equals(topicInfo.quanzi_id)) {
                        intent = new Intent(context, GroupTabActivity.class);
                        intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, quanzi);
                    } else {
                        intent = new Intent(context, GroupTabNewActivity.class);
                        intent.putExtra(GroupTabNewActivity.GROUP_INFO_EXTRA, quanzi);
                    }

                    startActivity(intent);
                }
                break;
            //回复
            case R.id.tv_reply_bottom:
            case R.id.ll_reply:
                //需要登录

                if (!CommonUserUtil.INSTANCE.isLoggedIn(context)) {
                    return;
                }

                // clearReplyTo after show makes the dialog a reply to the post itself rather than
                // to a floor chosen earlier.
                if (replyDialog != null) {
                    replyDialog.show();
                    replyDialog.clearReplyTo();
                }
                break;
            //日记列表
            case R.id.ml_diarys:
                // Needs at least one diary by the author; the list screen receives the author
                // object.
                if (topicInfo == null || topicInfo.diary_count < 1) {
                    return;
                }
                intent = new Intent(context, DiaryListActivity.class);
                intent.putExtra(DiaryListActivity.AUTHOR_KEY, topicInfo.author);
                context.startActivity(intent);
                break;
            //医院
            case R.id.ml_hospital:
                if (topicInfo == null || TextUtils.isEmpty(topicInfo.hospital_id)) {
                    showShortToast("暂未收录该医院信息哦");
                    return;
                }
                intent = new Intent(context, HospitalDetailActivity.class);
                intent.putExtra("hospital_id", topicInfo.hospital_id);
                context.startActivity(intent);
                break;
            //用户信息
            case R.id.ll_user:
                // A missing author or one with hide_info set gets a toast instead of the profile;
                // the profile receives both the viewer's id and the author's id.
                if (topicInfo == null || topicInfo.author == null || topicInfo.author.hide_info) {
                    showShortToast("哦哦，这个姐妹不想让人知道她是谁~");
                    return;
                }
                intent = new Intent(context, NewUserInfoActivity.class);
                intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                intent.putExtra("id", topicInfo.author_id);
                startActivity(intent);
                break;
            //花
            case R.id.ll_flower:
            case R.id.ll_flower_bottom:

                // is_like 0 sends a like and 1 sends an unlike; any other value, or no loaded
                // post, sends nothing, though the click is still tracked below.
                if (topicInfo != null && topicInfo.is_like == 0) {
                    GroupUtil.likeTopic(context.getApplicationContext(), topicId, "", new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            iv_flowers.setSelected(true);
                            iv_flower_bottom.setSelected(true);
                            // On success the local topic changes in place, so the next tap sends
                            // the opposite request without a reload; e.g. like_count 4 becomes 5
                            // and is shown with left padding 10.
                            topicInfo.is_like = 1;
                            topicInfo.like_count = topicInfo.like_count + 1;
                            tv_flowers.setText(Integer.toString(topicInfo.like_count));
                            tv_flowers.setPadding(10, 0, 0, 0);
                            //设置花的颜色
                            if (topicInfo.is_like == 1) {
                                tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
                            } else {
                                tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                            }
                            showShortToast("点赞成功");
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T fail) {
                            if (fail != null && !TextUtils.isEmpty(fail.msg)) {
                                ToastUtil.showTitleToast(context, fail.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showTitleToast(context, context.getResources().getString(R.string.post_fail));
                        }
                    });

                } else if (topicInfo != null && topicInfo.is_like == 1) {
                    GroupUtil.unlikeTopic(context.getApplicationContext(), topicId, "", new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            iv_flowers.setSelected(false);
                            iv_flower_bottom.setSelected(false);
                            topicInfo.is_like = 0;
                            // Example: like_count 1 becomes 0, so the label falls back to the
                            // placeholder text with no padding, the same rule bindTopicData
                            // applies.
                            topicInfo.like_count = topicInfo.like_count - 1;
                            //当点赞数量小于1则展示为送花
                            if (topicInfo.like_count < 1) {
                                tv_flowers.setText("送花");
                                tv_flowers.setPadding(0, 0, 0, 0);
                            } else {
                                tv_flowers.setText(Integer.toString(topicInfo.like_count));
                                tv_flowers.setPadding(10, 0, 0, 0);
                            }
                            //设置花的颜色
                            if (topicInfo.is_like == 1) {
                                tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
                            } else {
                                tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                            }
                            showShortToast("点赞取消");
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T fail) {
                            if (fail != null && !TextUtils.isEmpty(fail.msg)) {
                                ToastUtil.showTitleToast(context, fail.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showTitleToast(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                }
                //统计
                StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "flower");
                break;
            //排序
            case R.id.ll_sort:
                if (sortPopup != null) {
                    // Marks iv_sort selected while the popup is open; the popup's dismiss listener
                    // clears it.
                    sortPopup.show(v, true);
                    iv_sort.setSelected(true);
                }
                break;
            //页码列表：展开或收起
            case R.id.ll_page:
                // Toggles on iv_arrow's selected state, the same flag hidePageList and
                // showPageList check.
                if (iv_arrow.isSelected()) {
                    hidePageList();
                } else {
                    showPageList();
                }
                break;
            //遮罩层
            case R.id.v_black:
                hidePageList();
                break;
            //商品
            case R.id.v_goods:
                // Opens the goods page only when goods_info has a non-empty URL, with FLAG_KEY set
                // true for that screen.
                if (topicInfo != null && topicInfo.goods_info != null && !TextUtils.isEmpty(topicInfo.goods_info.getUrl())) {
                    Intent intent1 = new Intent(context, BaseH5Activity.class);
                    intent1.putExtra(BaseH5Activity.URL_KEY, topicInfo.goods_info.getUrl());
                    intent1.putExtra(BaseH5Activity.FLAG_KEY, true);
                    context.startActivity(intent1);
                }
                break;
            case R.id.tv_open:
                // A diary with a case date in tube_extra gets the dialog warning that its case
                // information becomes public; both branches publish the same way and reload with
                // step 0 when result is 1.
                if (topicInfo != null && topicInfo.tube_extra != null && !TextUtils.isEmpty(topicInfo.tube_extra.getBingli_date())) {
                    // Built once and kept, so later taps reuse it; touching outside does not close
                    // it.
                    if (essenceDialog == null) {
                        essenceDialog = new ConfirmDialog(context) {
                            @Override
                            public void onConfirm() {
                                if (essenceDialog == null) {
                                    return;
                                }
                                // 发布帖子
                                GroupUtil.publishTopic(appContext, topicId, new GroupUtil.PublishCallback() {
                                    @Override
                                    public void onPublished(int result) {
                                        essenceDialog.dismiss();
                                        if (result == 1) {
                                            loadTopicDetail(0);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                if (essenceDialog == null) {
                                    return;
                                }
                                essenceDialog.dismiss();
                            }
                        };
                        essenceDialog.setMessage("发布后，您记录的病历信息将公布到好孕日记中，其他用户可以看到并回复您，确定发布？");
                        essenceDialog.setConfirmText("确定");
                        essenceDialog.setCancelText("取消");
                        essenceDialog.setCanceledOnTouchOutside(false);
                    }

                    essenceDialog.show();
                } else {
                    // Created anew on each tap, replacing the previous reference.
                    publishDialog = new ConfirmDialog(context) {
                        @Override
                        public void onConfirm() {
                            if (publishDialog == null) {
                                return;
                            }

                            // 发布帖子
                            GroupUtil.publishTopic(appContext, topicId, new GroupUtil.PublishCallback() {
                                @Override
                                public void onPublished(int result) {
                                    publishDialog.dismiss();
                                    if (result == 1) {
                                        loadTopicDetail(0);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            if (publishDialog == null) {
                                return;
                            }
                            publishDialog.dismiss();
                        }
                    };
                    publishDialog.setMessage("确定将日记发布到圈子中?");
                    publishDialog.setConfirmText("确定");
                    publishDialog.setCancelText("取消");
                    publishDialog.show();
                }
                break;
        }
    }

    /**
     * Same effect as setCollectSelected; used by the bottom collect click.
     */
    private void setCollectSelectedState(boolean selected) {
        iv_collect_bottom.setSelected(selected);
    }


    /**
     * 获取帖子内容
     * step 0 刷新
     * step -1 默认
     */


    private void loadTopicDetail(final int step) {

        // Step -1 is the first load and step 0 a reload; no other value is passed in this file.
        // Without network the method only toasts and returns, so no callback runs for that call.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }

        if (step == -1) {
            showLoadingView();
        }

        // Always asks for comment page 1 in ascending order with limit 10; the callbacks here use
        // the topic fields, comment_count and xcxconfig, while the fragments load their own reply
        // pages.
        String requestUrl = ApiEndpoints.buildApiUrl("/topic/info/", topicId);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("comment", "1");
        params.put("sort", "create_at_asc");  //评论排列顺序
        params.put("page", "1");  //第几页
        params.put("limit", "10");
        params.put("v", AppUtil.getVersionName(context));
        // tongji=1 is sent only on the first load, not on refreshes.
        if (step == -1) {
            params.put("tongji", "1");
        }

        RequestManager.request(TopicDetailFeed.class, appContext, requestUrl, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Each callback ends the indicator that matches the step: the loading view for -1,
                // the pull-to-refresh for 0.
                if (step == -1) {
                    hideLoadingView();
                } else if (step == 0) {
                    refresh_Layout.finishRefresh();
                }

                try {
                    TopicDetailFeed iResponse = (TopicDetailFeed) response;
                    // A response without data leaves the previous topicInfo and views unchanged.
                    if (iResponse == null || iResponse.data == null) {
                        return;
                    }
                    topicInfo = iResponse.data;
                    // Turns a missing group id into an empty string so later contains and isEmpty
                    // checks get a String.
                    if (TextUtils.isEmpty(topicInfo.quanzi_id)) {
                        topicInfo.quanzi_id = "";
                    }

                    //获取精华分享状态
                    if (step == -1) {
                        // Manager state is checked once per screen, after topicInfo is set,
                        // because checkEssenceState reads topicInfo.quanzi_id.
                        checkEssenceState();
                    }

                    //总页数
                    pageCount = iResponse.data.comment_count / pageSize;
                    // comment_count / pageSize rounded up, with zero comments still giving one
                    // page. With pageSize 20: 45 comments give 2 + 1 = 3 pages, 40 give exactly 2,
                    // and 0 give 0 + 1 = 1.
                    if (iResponse.data.comment_count % pageSize > 0 || iResponse.data.comment_count == 0) {
                        pageCount += 1;
                    }
                    if(allRepliesFragment != null) {
                        allRepliesFragment.setPageCount(pageCount);
                    }

                    if (step == -1) {
                        if (replyFloor > 0) {
                            // Maps a floor to its page by rounding up: floor 41 gives 41 / 20 + 1
                            // = 3, floor 40 gives 40 / 20 = 2. This runs before bindTopicData so
                            // the indicator shows that page.
                            currentPage = (replyFloor % pageSize) == 0 ? (replyFloor / pageSize) : (replyFloor / pageSize + 1);
                        }
                    }

                    shareTitle = topicInfo.title;
                    bindTopicData();

                    // Scrolls past the header only for a linked floor on the first load.
                    if (step == -1 && replyFloor > 0) {
                        scrollToHead(0);
                    }

                    // After a refresh that reset to page 1, both lists are told they are on page 1
                    // again.
                    if (step == 0 && currentPage == 1 && allRepliesFragment != null && hostOnlyFragment != null) {
                        allRepliesFragment.setCurrentPage(currentPage);
                        hostOnlyFragment.setCurrentPage(currentPage);
                    }

                    //设置初始的选中状态
                    if (shareDialog != null) {
                        // Author and manager actions in the share panel are recomputed on every
                        // load, and the recommend toggle follows topicInfo.good.
                        if (GroupUtil.isTopicAuthor(context, topicInfo)) {
                            shareDialog.setAuthorActionsVisible(true);
                        } else {
                            shareDialog.setAuthorActionsVisible(false);
                        }

                        if (GroupUtil.isFeedManager(context)) {
                            shareDialog.setManagerActionsVisible(true);
                        } else {
                            shareDialog.setManagerActionsVisible(false);
                        }

                        shareDialog.setRecommendEnabled(topicInfo.good);
                    }

                    // The mini-program view is updated only when the response carries xcxconfig;
                    // otherwise it keeps its earlier data.
                    if (iResponse.xcxconfig != null) {
                        omp_view.setData(iResponse.xcxconfig);
                    }
                } catch (Exception e) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T fail) {

                if (step == -1) {
                    hideLoadingView();
                } else if (step == 0) {
                    refresh_Layout.finishRefresh();
                }

                // Both failure paths put the refresh layout into its empty state with a failure
                // message; only onFailure also toasts the server message.
                refresh_Layout.showEmpty("获取数据失败~", null);

                if (fail != null && !TextUtils.isEmpty(fail.msg)) {
                    showShortToast(fail.msg);
                }

            }

            @Override
            public void onError(VolleyError error) {

                if (step == -1) {
                    hideLoadingView();
                } else if (step == 0) {
                    refresh_Layout.finishRefresh();
                }

                refresh_Layout.showEmpty("获取数据失败~", null);

            }
        });
    }


    /**
     * 绑定文章数据
     */
    private void bindTopicData() {
        // Copies topicInfo into the header views; it runs after each successful load, so branches
        // that set visibility both ways let a reload switch a view on or off.
        if (topicInfo == null) {
            return;
        }

        // 更新页面指示器
        updatePageIndicator(currentPage);
        //群组名称
        if (!TextUtils.isEmpty(topicInfo.quanzi_name)) {
            tv_group_name.setText(topicInfo.quanzi_name);
        }
        //作者信息
        if (topicInfo.author != null) {
            // The author name turns pink when the author's official field is non-empty and grey
            // otherwise.
            tv_name.setText(topicInfo.author.loginname);
            //设置颜色
            if (!TextUtils.isEmpty(topicInfo.author.official)) {
                tv_name.setTextColor(ContextCompat.getColor(context, R.color.pink2));
            } else {
                tv_name.setTextColor(ContextCompat.getColor(context, R.color.new_color_gary_66));
            }

            //头像
            ImageLoader.loadImage(iv_avatar, topicInfo.author.avatar);
            //用户等级
            if (!TextUtils.isEmpty(topicInfo.author.user_level_img)) {
                // The level badge and pendant images are shown only when their URLs are non-empty
                // and hidden otherwise.
                ImageLoader.loadImage(article_reply_author_level, topicInfo.author.user_level_img);
                article_reply_author_level.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_level.setVisibility(View.GONE);
            }
            //用户挂件
            if (topicInfo.author.prop != null && !TextUtils.isEmpty(topicInfo.author.prop.getPendant())) {
                ImageLoader.loadPendant(article_reply_author_pendant, topicInfo.author.prop.getPendant());
                article_reply_author_pendant.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_pendant.setVisibility(View.GONE);
            }


            //勋章
            view_medal.notify(topicInfo.author);


        }
        //时间
        tv_time.setText(topicInfo.friendly_date);

        //判断信息是否公开
        if (topicInfo.extra != null) {
            // An is_open of "0" hides the author row and diary link. The diary_count check below
            // runs later and decides ml_diarys' final visibility, keeping it hidden for is_open "0".
            if ("0".equals(topicInfo.extra.is_open)) {
                //不公开
                ll_user.setVisibility(View.GONE);
                ml_diarys.setVisibility(View.GONE);
            } else {
                //公开
                ll_user.setVisibility(View.VISIBLE);
                ml_diarys.setVisibility(View.VISIBLE);
            }
        }

        // Example: diary_count 3 with is_open "1" shows the link, diary_count 3 with is_open "0"
        // hides it, and diary_count 0 hides it whatever is_open holds.
        if (topicInfo.diary_count > 0 && (topicInfo.extra == null || !"0".equals(topicInfo.extra.is_open))) {
            ml_diarys.setLeftText("查看楼主全部日记");
            ml_diarys.setVisibility(View.VISIBLE);
        } else {
            ml_diarys.setVisibility(View.GONE);
        }


        // The week tag and diary date come from extra; with no extra the week tag is hidden, and
        // the diary date is only touched when it is a String.
        if (topicInfo.extra != null) {
            //显示第几周
            if (!TextUtils.isEmpty(topicInfo.extra.diary_day_tag)) {
                tv_day.setText(topicInfo.extra.diary_day_tag);
            } else {
                tv_day.setVisibility(View.GONE);
            }
            //写日记的时间
            if (topicInfo.extra.diary_date != null && topicInfo.extra.diary_date instanceof String) {
                if (!TextUtils.isEmpty((String) topicInfo.extra.diary_date)) {
                    tv_diary_time.setText((String) topicInfo.extra.diary_date);
                } else {
                    tv_diary_time.setVisibility(View.GONE);
                }
            }
        } else {
            tv_day.setVisibility(View.GONE);
        }


        //展示视频
        if (topicInfo.extra == null
                || topicInfo.extra.coverURL == null || topicInfo.extra.playURL == null) {
            // The video shows only when extra carries both a cover URL and a play URL.
            video_player.setVisibility(View.GONE);
        } else {
            // Set up only on the change from hidden to visible, so a reload with the player
            // already shown does not call setUp again.
            if (video_player.getVisibility() == View.GONE) {
                video_player.setVisibility(View.VISIBLE);

                int sw = AppUtil.getScreenWidth((Activity) context);
                int sp = DimenUtil.x26.toPx(context);
                int width = sw - sp * 2;
                // Width is the screen width minus an x26 margin on each side, and height keeps the
                // video's aspect ratio; multiplying before dividing limits integer loss. Example:
                // width 1002 and a 720 by 1280 video give 1280 * 1002 / 720 = 1781.
                int height = topicInfo.extra.videoHeight * width / topicInfo.extra.videoWidth;

                ViewGroup.LayoutParams params = video_player.getLayoutParams();
                params.width = width;
                params.height = height;

                video_player.setLayoutParams(params);

                video_player.setUp(topicInfo.extra.playURL, "", 0);
                Glide.with(context).load(topicInfo.extra.coverURL).into(video_player.thumbImageView);

                // These are static fields of JzvdStd, so they apply to every player of that class,
                // not just this one.
                JzvdStd.SAVE_PROGRESS = false;
                JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            }
        }


        //主要内容
        if (ContentParser.getInstance().isImageText(topicInfo.content)) {
            // Content recognised as image-text goes to setImageText; otherwise the text is shown
            // with the comma-separated imgs list.
            tcv_content.setImageText(topicInfo.content);
        } else {
            tcv_content.setTextImage(topicInfo.content, topicInfo.imgs.split(","));
        }

        //医院
        if (!TextUtils.isEmpty(topicInfo.hospital_name)) {
            ml_hospital.setRightText(topicInfo.hospital_name);
            ml_hospital.setVisibility(View.VISIBLE);
        } else {
            ml_hospital.setVisibility(View.GONE);
        }

        //商品信息
        if (topicInfo.goods_info != null && !TextUtils.isEmpty(topicInfo.goods_info.getName())) {
            v_goods.setVisibility(View.VISIBLE);
            // Without extra the goods view gets a score of 0 and a null hospital.
            v_goods.setData(topicInfo.goods_info, topicInfo.extra == null ? 0 : topicInfo.extra.service_score, topicInfo.extra == null ? null : topicInfo.extra.hospital);
        } else {
            v_goods.setVisibility(View.GONE);
        }

        //试管记录
        if (topicInfo.tube_extra != null) {
            tube_record_view.setVisibility(View.VISIBLE);
            tube_record_view.refresh(topicInfo.tube_extra);
        } else {
            tube_record_view.setVisibility(View.GONE);
        }

        //赞赏
        if (topicInfo.reward) {
            // iv_reward's selected state reflects is_reward; its click opens the reward screen
            // only while is_reward is false.
            ll_reward.setVisibility(View.VISIBLE);

            iv_reward.setSelected(topicInfo.is_reward);
        } else {
            ll_reward.setVisibility(View.GONE);
        }

        //打赏列表
        if (AppUtil.isEmpty(topicInfo.reward_list)) {
            // With an empty reward list the strip is hidden and no adapter is built.
            rv_reward.setVisibility(View.GONE);
        } else {
            rv_reward.setVisibility(View.VISIBLE);

            //横向列表
            rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, RewardAuthorBean bean) {
                    HybImageView iv_main = baseViewHolder.getView(R.id.iv_main);

                    // The last position is the placeholder added below: its avatar is hidden and
                    // the count text and more icon shown, while other positions show only the
                    // rewarder's avatar. setGone(id, true) makes a view visible and false hides
                    // it.
                    if (baseViewHolder.getLayoutPosition() == (rewardList.size() - 1)) {
                        baseViewHolder.setGone(R.id.iv_main, false);
                        baseViewHolder.setGone(R.id.tv_reward_item_count, true);
                        baseViewHolder.setGone(R.id.iv_more, true);
                        baseViewHolder.setText(R.id.tv_reward_item_count, topicInfo.reward_count + "人赞赏");
                    } else {
                        baseViewHolder.setGone(R.id.iv_main, true);
                        baseViewHolder.setGone(R.id.tv_reward_item_count, false);
                        baseViewHolder.setGone(R.id.iv_more, false);
                        if (bean.getAuthor() != null) {
                            ImageLoader.loadImage(iv_main, bean.getAuthor().avatar);
                        }
                    }
                }
            };

            // A one-row horizontal staggered grid puts the avatars in a single line.
            rv_reward.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            rv_reward.setAdapter(rewardAdapter);

            rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, UserRewardListActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    // can_reward is true only when rewards are enabled and the user has not
                    // rewarded yet.
                    intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);  //当前用户能够打赏
                    intent.putExtra("author_info", topicInfo.author);
                    context.startActivity(intent);
                }
            });

            rewardList.clear();
            // Keeps at most 4 rewarders plus the count placeholder: 7 rewarders become 4 avatars
            // and a count cell, 2 become 2 avatars and a count cell.
            if (topicInfo.reward_list.size() > 4) {
                rewardList.addAll(topicInfo.reward_list.subList(0, 4));
            } else {
                rewardList.addAll(topicInfo.reward_list);
            }
            rewardList.add(new RewardAuthorBean()); //用来当做显示赞赏个数的view
            rewardAdapter.notifyDataSetChanged();

        }

        //设置标签显示
        if (topicInfo.tags_arr != null) {
            git_tag.init(topicInfo.tags_arr);
        }

        // Picks the chat group title from substrings of the group name, checked in order so the
        // first match wins; with no group id or no match the default title stays.
        String title = "治疗备孕群";
        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.quanzi_id)) {
            String quanZiName = GroupUtil.getQuanziName(topicInfo.quanzi_id);
            if (quanZiName.contains("试管")) {
                title = "试管婴儿群";
            } else if (quanZiName.contains("好孕")) {
                title = "好孕妈妈群";
            } else if (quanZiName.contains("交流")) {
                title = "备孕交流群";
            }
        }

        weichat_group_view.setTitle(title);
        // A final copy is needed because the click listener below captures it.
        final String groupTitle = title;
        weichat_group_view.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeichatGroupDialog weichatDialog = new WeichatGroupDialog(context, groupTitle, topicId, "topic");
                weichatDialog.show();
            }
        });

        //花
        iv_flowers.setSelected(topicInfo.is_like == 1 ? true : false);
        //当点赞数量小于1则展示为送花
        if (topicInfo.like_count < 1) {
            // Fewer than 1 like shows the placeholder label with no padding, otherwise the count
            // with left padding 10, matching the like and unlike handlers.
            tv_flowers.setText("送花");
            tv_flowers.setPadding(0, 0, 0, 0);
        } else {
            tv_flowers.setText(Integer.toString(topicInfo.like_count));
            tv_flowers.setPadding(10, 0, 0, 0);
        }
        //设置花的颜色
        if (topicInfo.is_like == 1) {
            tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
        } else {
            tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
        }
        iv_flower_bottom.setSelected(topicInfo.is_like == 1 ? true : false);

        if (ll_reply_bottom.getVisibility() == View.GONE) {
            ll_reply_bottom.setVisibility(View.VISIBLE);
        }
        if (topicInfo.extra != null) {
            // The reply bar is replaced by the publish button only when is_open is "0" and the
            // stored user_id equals author_id, that is, the author viewing an unpublished diary.
            if ("0".equals(topicInfo.extra.is_open) && TextUtils.equals(topicInfo.author_id, UserPrefs2.getStringPref(context, "user_id", ""))) {
                //不公开
                ll_reply_bottom.setVisibility(View.GONE);
                tv_open.setVisibility(View.VISIBLE);
            } else {
                //公开
                ll_reply_bottom.setVisibility(View.VISIBLE);
                tv_open.setVisibility(View.GONE);
            }
        } else {
            if (ll_reply_bottom.getVisibility() == View.GONE) {
                ll_reply_bottom.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 回复内容
     *
     * @param replyToId 回复的id
     * @param content   回复的内容
     */

    private void sendReply(String replyToId, String content, String pics) {

        // A second submit while a reply is in flight is refused with a toast, and the loading
        // dialog stays up until the first request's callback dismisses it.
        if (isReplying) {
            showShortToast("回复发送中，请稍后~");
            showLoadingDialog();
            return;
        }

        if (!CommonUserUtil.INSTANCE.isLoggedIn(this)) {
            return;
        }

        // Without network the loading dialog is dismissed and nothing is sent; isReplying is not
        // set yet, so a later submit is allowed.
        if (!NetworkUtil.isNetworkAvailable((Context) this)) {
            dismissLoadingDialog();
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }
        isReplying = true;

        String requestUrl = ApiEndpoints.buildApiUrl("/topic/reply");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("topic_id", topicId);
        // An empty replyToId posts a reply to the topic itself; otherwise comment_id names the
        // reply being answered.
        if (!TextUtils.isEmpty(replyToId)) {
            //回复评论
            map.put("comment_id", replyToId);
        }
        map.put("r_content", content);
        map.put("imgs", pics);

        RequestManager.request(ReplyFeed.class, appContext, requestUrl, map, TAG, 3000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {

                dismissLoadingDialog();

                if (!TextUtils.isEmpty(response.msg)) {
                    showShortToast(response.msg);
                }

                //立即清空输入内容
                replyDialog.clearInput();
                // The input is cleared and the dialog closed before the flag is reset, so the next
                // open starts blank.
                replyDialog.dismiss();
                isReplying = false;

                //显示评论栏
                if (ll_tab.getVisibility() == View.GONE) {
                    ll_tab.setVisibility(View.VISIBLE);
                }

                // Only replies to the topic itself raise comment_count; the page count uses the
                // same round-up rule as loadTopicDetail, e.g. 40 comments plus one give 41 and 3
                // pages.
                if (TextUtils.isEmpty(replyToId)) {
                    //直接评论
                    topicInfo.comment_count = topicInfo.comment_count + 1;
                    pageCount = topicInfo.comment_count / pageSize;
                    if (topicInfo.comment_count % pageSize > 0 || topicInfo.comment_count == 0) {
                        pageCount += 1;
                    }
                }

                //通知刷新
                ReplyFeed replyFeed = (ReplyFeed) response;
                // The new reply is added to both lists directly instead of reloading them.
                if (replyFeed != null && replyFeed.data != null) {
                    allRepliesFragment.addReply(replyFeed.data);
                    hostOnlyFragment.addReply(replyFeed.data);
                }

                //统计
                StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "topic_reply");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T fail) {
                // Failure paths reset the flag first so the user can retry, then dismiss the
                // loading dialog and toast the server message or a default text.
                isReplying = false;

                dismissLoadingDialog();

                if (TextUtils.isEmpty(fail.msg)) {
                    showShortToast("发表评论失败");
                } else {
                    showShortToast(fail.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                isReplying = false;

                dismissLoadingDialog();
                showShortToast(resources.getString(R.string.post_fail));
            }
        });
    }


    /**
     * 更新页面滑动指示器
     *
     * @param pageIndex 页码值
     */
    private void updatePageIndicator(int pageIndex) {

        // The page bar shows only when comments exist, and showing it also brings back the tab
        // strip.
        if (topicInfo == null || topicInfo.comment_count <= 0) {
            ll_page.setVisibility(View.GONE);
        } else {
            if (ll_page.getVisibility() == View.GONE) {
                ll_page.setVisibility(View.VISIBLE);
            }
            if (ll_tab.getVisibility() == View.GONE) {
                ll_tab.setVisibility(View.VISIBLE);
            }
        }

        // Clamps the requested page to pageCount: asking for page 5 with 3 pages stores and shows
        // 3/3.
        currentPage = pageIndex > pageCount ? pageCount : pageIndex;
        tv_page.setText(currentPage + "/" + pageCount);
    }


    /**
     * 布局完成后滚动到头部下方
     */
    private void scrollToHead(int delay) {
        // Waits for the next layout pass so ll_diary_detail_head has its measured height before
        // scrolling.
        sl_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the scroll happens once per call and not
                // on every later layout.
                sl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //得到ScrollableLayout高度
                int height = sl_root.getHeight();
                int width = sl_root.getWidth();

                //滚动过头部
                sl_root.scrollTo(0, ll_diary_detail_head.getHeight());
                //标记已滚动到顶部
                atTop = true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Every result reaches UMShareAPI before this check, so share handling also sees results
        // other than RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //回复时添加图片
            case 3: {
                // Request code 3 carries photos picked for a reply; a missing intent or an empty
                // list is ignored, otherwise the paths go to the reply dialog.
                if(data == null) {
                    return;
                }
                //选中的图片列表
                ArrayList<String> filePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (AppUtil.isEmpty(filePaths)) {
                    return;
                }

                replyDialog.addPics(filePaths);
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with TAG are cancelled on destroy, which covers the detail, reply and
        // share-report calls made here.
        //取消网络请求
        RequestManager.cancelRequest(appContext, TAG);

        // The player is released only when it is shown, since setUp runs only on the path that
        // makes it visible.
        if (video_player.getVisibility() == View.VISIBLE) {
            if (video_player != null) {
                video_player.release();
            }
        }

        // Releases the share API resources held for this activity after its requests are
        // cancelled.
        UMShareAPI.get(DiaryDetailActivity.this).release();
    }

    @Override
    public void onBackPressed() {
        // A true result from Jzvd.backPress means the player took the back press, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Turns on the base class's swipe-back gesture for this screen.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}
