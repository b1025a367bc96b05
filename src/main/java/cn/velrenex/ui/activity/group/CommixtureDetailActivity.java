/*
 * Shows one topic or article in detail. loadTopic fetches it by id, and setView then fills in the
 * header, body, video, reward strip and the adopted, hot and pinned reply lists. The first
 * successful load also creates the single reply fragment in the pager. Shared fields (topicInfo,
 * pageCount, currentPage, scrolledToReply and rendered) connect the loader, the event-bus handler,
 * the page picker and the reply sender. Bottom-bar actions call GroupUtil or RequestManager and
 * update topicInfo in place when they succeed. Share, report, delete, recommend and essence
 * options live in the ShareDialog built by initShare.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.TopicReplyRecycleView;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.view.HybImageView;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.dao.RewardAuthorBean;
import cn.velrenex.dao.SunshineBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.PageListAdapter;
import cn.velrenex.ui.adapter.TopicDetailAdapter;
import cn.velrenex.ui.fragment.group.CommixtureDetailReplyFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.PromotedActionMenu;
import cn.velrenex.util.SpanHighlighter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.WebAView;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.NewViewPager;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.dialog.ReplyDialog;
import cn.velrenex.view.dialog.ReportCopyDialog;
import cn.velrenex.view.dialog.SortPopup;
import cn.velrenex.view.dialog.SunshineDialog;
import cn.velrenex.view.layout.OpenMiniProgramView;
import cn.velrenex.view.layout.UserMedalView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sobot.chat.utils.SharedPreferencesUtil;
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
 * Callers start this screen with the EXTRA_* keys. EXTRA_TYPE must be present, because initView,
 * initShare, setView, sendReply and the collect click all call type.equals(...) without checking
 * for null first.
 */
public class CommixtureDetailActivity extends BaseSwipeBackActivity {
    public final static String TAG = "CommixtureDetailActivity";
    /**
     * Keys read in initExtras. The recommended-item clicks in renderRecommend pass the literal
     * keys "topic_id", "type" and "topicType", which equal EXTRA_TOPIC_ID, EXTRA_TYPE and
     * EXTRA_TOPIC_TYPE.
     */
    public final static String EXTRA_TOPIC_ID = "topic_id";
    public final static String EXTRA_TYPE = "type";
    public final static String EXTRA_WEEK_TYPE = "week_type";
    /**
     * Integer extra. Value 2 makes loadTopic use the v2 topic-info endpoint. Any other value,
     * including 0 when the extra is absent, uses the feeds endpoint.
     */
    public final static String EXTRA_TOPIC_TYPE = "topicType";
    /**
     * Floor number of a reply. When it is positive, the first load converts it into a reply page
     * of pageSize entries and scrolls the header away so the replies show.
     */
    public final static String EXTRA_REPLY_FLOOR = "reply_floor";
    public final static String EXTRA_ONLY_SEE_DOCTOR = "only_see_doctor";
    /**
     * JSON form of a SunshineBean. When it parses, initView shows a SunshineDialog and setView
     * reports the view statistic with the label "sunshine".
     */
    public final static String EXTRA_SUNSHINE_DATA = "sunshine_data_str";

    /*跳转登录*/
    public final static String EVENT_ONE_LOGIN = "one_login";
    /**
     * Stays null when the extra is missing, empty or fails to parse.
     */
    SunshineBean sunshineData;

    /**
     * Reply-count badge. loadTopic shows it with reply_count when that is nonzero and hides it
     * otherwise.
     */
    @Bind(R.id.ct_tv_num)
    TextView ctTvNum;


    /**
     * Outer scrolling container. scrollToReplyOnLayout scrolls it by the header height, and its
     * scroll listener records whether it is scrolled to the maximum.
     */
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    /**
     * Reply pager. Sliding is turned off, so it only changes page programmatically.
     */
    @Bind(R.id.vp_main)
    NewViewPager vp_main;
    //新的评论
    private CommixtureDetailReplyFragment replyFragment;
    /**
     * Pager pages. initReplyFragment adds the reply fragment here once, and the pager and the
     * scroll container both read from this list.
     */
    private List<BaseScrollableFragment> fragments;


    /**
     * Dim overlay shown behind the page list. Tapping it calls hidePageList.
     */
    @Bind(R.id.v_black)
    View v_black;// 目录隐藏需要的黑影
    /**
     * Container of the page list. showPageList and hidePageList toggle it together with lv_page
     * and v_black.
     */
    @Bind(R.id.ll_page_list)
    LinearLayout ll_page_list;// 目录布局
    /**
     * One row per reply page, filled by a PageListAdapter built with pageCount.
     */
    @Bind(R.id.dialog_listview)
    ListView lv_page;// 页数列表

    /**
     * The last successfully loaded topic. It is null until the first load succeeds, which is why
     * several click handlers check it before use.
     */
    private TopicInfoBean topicInfo;
    /**
     * Identifier used in every request URL and parameter in this class. It is set once from the
     * launch extras.
     */
    private String topicId = "";

    /*回复内容*/
    private ReplyDialog replyDialog;
    /**
     * Set while a reply request is pending. sendReply refuses a second send until onFail,
     * onSuccess or onError clears it.
     */
    private boolean replySending = false;

    /*分享*/
    private ShareDialog shareDialog;
    private UMShareListener shareListener;
    /**
     * Compared against "article" and "topic". "article" hides the like button, renders the body as
     * HTML, picks the article reply endpoint and uses the article collect toggle.
     */
    private String type;
    /**
     * The value "WeekDoc" makes initShare use the activity page path for mini-program shares.
     */
    private String weekType;
    private ConfirmDialog deleteDialog;
    /**
     * Copied from topicInfo.t_type after each load. It is passed to the reply fragment when that
     * fragment is created.
     */
    private int topicTypeCode;

    private SortPopup sortPopup;
    /**
     * Launch extra that selects the detail endpoint in loadTopic. It is separate from
     * topicTypeCode, which comes from the server.
     */
    private int topicType;

    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.article_reply_author_level)
    SimpleDraweeView article_reply_author_level;// 等级图标
    @Bind(R.id.article_reply_author_pendant)
    SimpleDraweeView article_reply_author_pendant;// 挂件
    @Bind(R.id.tv_username)
    TextView tv_username;// 用户名称
    @Bind(R.id.tv_time)
    TextView tv_time;     // 时间
    @Bind(R.id.view_medal)
    UserMedalView view_medal;// 用户勋章
    @Bind(R.id.tv_follow)
    TextView tvFollow;  //关注

    @Bind(R.id.tv_title)//标题
            TextView tv_title;
    @Bind(R.id.wv_content)//文章
            WebAView wvContent;
    /**
     * Body view for non-article types. Articles use wvContent instead.
     */
    @Bind(R.id.tcv_content)
    TopicContentView tcv_content;// 话题内容
    /**
     * Video player. It is shown only when the topic extra carries both a cover URL and a play URL.
     */
    @Bind(R.id.video_player)
    JzvdStd video_player;
    @Bind(R.id.tv_subject_title)
    TextView tv_subject_title;

    /**
     * Container for the pregnancy quick-reply menu. Tapping it closes the menu.
     */
    @Bind(R.id.fl_pregnant)// 移动怀孕按钮
            FrameLayout fl_pregnant;
    /**
     * Created only when showPregnantReply finds no earlier pregnancy reply. The fl_pregnant click
     * and submitPregnantReply close it when it exists.
     */
    private PromotedActionMenu pregnantDialog;// 怀孕入口

    @Bind(R.id.ll_reply_bottom)
    LinearLayout ll_reply_bottom;

    /**
     * Selected state mirrors whether the topic is collected. It is set by the collect checks and
     * toggles, and its current value is sent when toggling.
     */
    @Bind(R.id.iv_collect_bottom)
    ImageView iv_collect_bottom;//收藏


    /**
     * Reply tab bar. It is hidden by the topic_reply_empty event and shown again once comments
     * exist or a reply is posted.
     */
    @Bind(R.id.ll_tab)
    LinearLayout ll_tab;

    @Bind(R.id.tv_reply_bottom)
    TextView tv_reply_bottom;

    @Bind(R.id.iv_flower_bottom)
    ImageView iv_flower_bottom; //点赞

    //底部
    @Bind(R.id.ll_flower_bottom)
    LinearLayout llFlowerBottom;

    //打赏
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> rewardAdapter;
    /**
     * Backing list for rewardAdapter. It holds up to four reward entries followed by one empty
     * placeholder, which is drawn as the count cell.
     */
    private List<RewardAuthorBean> rewardList = new ArrayList<>();

    //吐个槽
    @Bind(R.id.fab_btn)
    FloatingActionButton fab_btn;
    @Bind(R.id.tv_pregnant_reply)
    TextView tv_pregnant_reply;// 怀孕新的回复内容

    /*围观/采纳*/
    @Bind(R.id.rv_adopt_reply)
    TopicReplyRecycleView rv_adopt_reply;
    @Bind(R.id.ll_adopt_reply)
    LinearLayout ll_adopt_reply;

    //热门
    @Bind(R.id.rv_good_reply)
    TopicReplyRecycleView rv_good_reply;
    @Bind(R.id.ll_good_reply)
    LinearLayout ll_good_reply;

    //置顶
    @Bind(R.id.ll_top_reply)
    LinearLayout ll_top_reply;
    /**
     * Pinned replies, filled from topicInfo.top_replys.
     */
    @Bind(R.id.rv_top_reply)
    TopicReplyRecycleView rv_top_reply;

    //相关话题
    @Bind(R.id.ll_relevant)
    LinearLayout ll_relevant;
    /**
     * Related-content list. renderRecommend rebuilds it on every load.
     */
    @Bind(R.id.rv_relevant)
    RecyclerView rvRelevant;


    /**
     * Pull-to-refresh wrapper. It is also the loading target and shows the offline error and the
     * empty "load failed" state.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    /**
     * Topic header. Its height is the distance scrollToReplyOnLayout scrolls to bring the reply
     * tabs to the top.
     */
    @Bind(R.id.ll_topic_head)
    LinearLayout ll_topic_head;

    /*原文页面重点标记*/
    private int replyFloor = 0;

    /*只看医生*/
    private boolean onlySeeDoctor = false;

    /*分享相关*/
    private String shareTitle = "";
    /**
     * First entry of topicInfo.imgs after each load. An empty string makes buildShareAction use a
     * fixed default thumbnail.
     */
    private String shareImageUrl = "";
    /**
     * Mini-program page path chosen in initShare from type and weekType. buildShareAction
     * substitutes a web address when it is empty and overwrites it with the topic web address on
     * the non-mini-program branch.
     */
    private String shareUrl = "";
    /**
     * Web address of the topic, passed to buildMiniProgramShare together with the mini-program
     * path.
     */
    private String shareWebUrl = "";
    private UMImage shareImage;
    /**
     * Rebuilt for each report_floor event so that its callbacks capture the reply that was tapped.
     */
    private ReportCopyDialog reportDialog;

    /**
     * Mini-program entry view, filled from the response's xcxconfig when present.
     */
    @Bind(R.id.omp_view)
    OpenMiniProgramView omp_view;

    /**
     * Reads every launch value from the given bundle. Missing ints default to 0, missing strings
     * to null, and a missing boolean to false.
     */
    @Override
    protected void initExtras(Bundle savedInstanceState) {
        topicId = savedInstanceState.getString(EXTRA_TOPIC_ID);
        topicType = savedInstanceState.getInt(EXTRA_TOPIC_TYPE);
        replyFloor = savedInstanceState.getInt(EXTRA_REPLY_FLOOR, 0);
        onlySeeDoctor = savedInstanceState.getBoolean(EXTRA_ONLY_SEE_DOCTOR);
        type = savedInstanceState.getString(EXTRA_TYPE);
        weekType = savedInstanceState.getString(EXTRA_WEEK_TYPE);
        String sunshineDataStr = savedInstanceState.getString(EXTRA_SUNSHINE_DATA);
        // A parse failure is only printed, which leaves sunshineData null so no SunshineDialog
        // appears.
        if (!TextUtils.isEmpty(sunshineDataStr)) {
            try {
                sunshineData = new Gson().fromJson(sunshineDataStr, SunshineBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commixture_detail;
    }

    /**
     * Starts the first load before the reply dialog and share dialog are created. loadTopic only
     * touches shareDialog inside its response callback, and only after a null check.
     */
    @Override
    protected void initView() {
        // Articles have no like action, so the flower button is hidden for them.
        if (type.equals("article")) {
            llFlowerBottom.setVisibility(View.GONE);
        }
        fragments = new ArrayList<>();

        /*刷新*/
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and reloads with direction 0. Direction 0
                // ends the refresh spinner instead of the full-screen loader and skips the view
                // statistic.
                currentPage = 1;
                loadTopic(0);
            }
        });

        // Direction -1 marks the first load. It shows the full loading view, sends tongji=1,
        // checks the essence status, jumps to the reply floor and records the view statistic.
        loadTopic(-1);
        replyDialog = new ReplyDialog(this, new ReplyDialog.ReplyListener() {
            @Override
            public void onSend(final String rId, final String rContent, final String imgs) {
                // runOnUiThread makes sendReply run on the UI thread whichever thread onSend is
                // called on, because sendReply touches views and the progress dialog.
                runOnUiThread(() -> send(rId, rContent, imgs));
            }

            private void send(String rId, String rContent, String imgs) {
                // An empty pregnancy marker makes this an ordinary reply, so a successful send
                // clears and closes the reply dialog.
                sendReply(rId, rContent, imgs, "");
            }

            @Override
            public void onLoading() {
                showProgressDialog();
            }

            @Override
            public void onSubmitFailed() {
                dismissProgressDialog();
            }
        });

        initShare();
        initSortPopup();

        // Shown once per launch when sunshine data parsed. Dismissing it posts a reload_h5 event
        // on the event bus.
        if (sunshineData != null) {
            SunshineDialog dialog = new SunshineDialog(mContext, sunshineData.left_count);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(new HaoEvent("reload_h5"));
                }
            });
            dialog.show();
        }

    }

    /**
     * Called once, from initReplyPager on the first successful load, after topicId, replyFloor,
     * type and topicTypeCode are all known. It builds the only page of the pager and disables
     * sliding.
     */
    private void initReplyFragment() {
        replyFragment = CommixtureDetailReplyFragment.newInstance("全部评论", topicId, replyFloor, type, topicTypeCode);
        fragments.add(replyFragment);
        UniversalVPAdapter.with(this).setTitles(new String[]{"最新评论"}).setFragments(fragments).bind(vp_main, mt_title);
        // The scrollable layout hands inner scrolling to the current fragment, so the container is
        // set here and again whenever the page changes.
        sl_root.getHelper().setScrollableContainer(fragments.get(0));
        vp_main.setSlide(false);
        // When the header is not fully scrolled away, both branches reset the reply list: on page
        // 1 it scrolls to the top, on any other page it reloads page 1. The else branch also
        // re-clamps currentPage.
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setScrollableContainer(fragments.get(position));
                if (position == 1) {
                    if (!scrolledToReply && replyFragment != null) {
                        if (currentPage == 1) {
                            replyFragment.scrollToPosition(0);
                        } else {
                            replyFragment.loadPageAt(1);
                        }
                    }
                } else {
                    if (!scrolledToReply && replyFragment != null) {
                        if (currentPage == 1) {
                            replyFragment.scrollToPosition(0);
                        } else {
                            replyFragment.loadPageAt(1);
                        }
                    }
                    setCurrentPage(currentPage);
                }
            }
        });

        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                // True only while the header sits at its maximum offset. For example, y=640 with
                // h=640 sets it, and any smaller y clears it. The page listeners read this flag to
                // decide whether to reset the list.
                scrolledToReply = y == h;
                LogUtil2.debug(TAG, "onScroll: " + y + ", max" + h);
            }
        });
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        // Only onResult has an effect. It reports a successful share to the server with share_type
        // "topic_share" and toasts the server message. Failure and error replies are ignored.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                HashMap<String, String> infoParams = new HashMap<>();
                infoParams.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                infoParams.put("share_type", "topic_share");
                RequestManager.request(BaseFeed.class, mAppContext, UrlBuilder.buildUrl("api/v1/topic/share", new String[0]), infoParams, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onFail(T response) {

                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        showToast(response.msg);
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Log.e("aaaaa", platform + "\naa:" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
        // Built from topicId, which initExtras has already set by the time initView calls
        // initShare.
        shareWebUrl = "https://m.app.example/topic/info/" + topicId + "?fromapp=1";
        // Mini-program paths differ by content type, and week type "WeekDoc" overrides either
        // choice. Any other type leaves shareUrl empty, and buildShareAction replaces that with a
        // fallback address.
        if (type.equals("article")) {
            shareUrl = "/pages/articleDetail/articleDetail?id=" + topicId;
        } else if (type.equals("topic")) {
            shareUrl = "/pages/themeDetail/themeDetail?id=" + topicId;
        }
        if (weekType != null && weekType.equals("WeekDoc")) {
            shareUrl = "/pages/activeDetail/activeDetail?id=" + topicId;
        }
        // buildShareAction runs each time a platform is picked and fills in defaults at that
        // point, so a title or image that arrived with a later load is still used.
        shareDialog = new ShareDialog(mContext, false, false, false, true, true) {
            @Override
            public ShareAction buildShareAction(boolean isWeixin, String platform) {
                // An empty title falls back to the app name. The result is stored, so later shares
                // keep it.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = CommixtureDetailActivity.this.mResources.getString(R.string.app_name);
                }

                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "https://web.app.example";
                }

                if (shareImageUrl.equals("")) {
                    shareImage = new UMImage(CommixtureDetailActivity.this.mContext, "https://img.app.example/cooperate_file/images/icon_header.png?v=1");
                } else {
                    shareImage = new UMImage(CommixtureDetailActivity.this.mContext, shareImageUrl);
                }

                ShareAction shareAction;
                if (isMiniProgram()) {
                    shareAction = WeChatHelper.buildMiniProgramShare(CommixtureDetailActivity.this, shareUrl, shareImage, shareTitle, shareListener, shareWebUrl);
                } else {
                    shareUrl = "https://m.app.example/topic/info/" + topicId + "?fromapp=1";
                    UMWeb web = new UMWeb(shareUrl);
                    // Only when isWeixin is true does the topic title become the card heading.
                    // Other platforms get a fixed label, with the title as the description.
                    web.setTitle(isWeixin ? shareTitle : "示例App-帖子分享");//标题
                    web.setDescription(shareTitle);
                    web.setThumb(shareImage);  //缩略图
                    shareAction = new ShareAction(CommixtureDetailActivity.this.mContext).setCallback(shareListener).withMedia(web);
                }
                return shareAction;
            }
        }.setSharePanelListener(new ShareDialog.SharePanelListener() {
            @Override
            public void onCollect(int position) {
                // Sends the dialog's current collected flag, and the callback writes the state it
                // receives back to the dialog.
                GroupUtil.toggleTopicCollect(mAppContext, topicId, shareDialog.isCollected(), collected -> updateCollected(collected));
            }

            private void updateCollected(boolean collected) {
                shareDialog.setCollected(collected);
            }

            @Override
            public void onJing(int position) {
                // Sends the current essence flag with option "jing" and an empty reason.
                GroupUtil.setJingWithReason(mAppContext, "jing", "", topicId, shareDialog.isJing(), isSelected -> updateJing(isSelected));
            }

            private void updateJing(boolean isSelected) {
                shareDialog.setJing(false);
            }

            @Override
            public void onDelete(int position) {
                // The confirmation dialog is rebuilt on every delete tap. Confirming closes this
                // screen only when the delete callback reports resultCode 1. Any other code just
                // dismisses the dialog.
                deleteDialog = new ConfirmDialog(mContext) {
                    @Override
                    public void onConfirmClick() {
                        // Guards against a click arriving after deleteDialog has been cleared.
                        if (deleteDialog == null) return;
                        GroupUtil.deleteTopic(CommixtureDetailActivity.this.mAppContext, topicId, new GroupUtil.DeleteCallback() {
                            @Override
                            public void onDeleted(final int resultCode) {
                                deleteDialog.dismiss();
                                if (resultCode == 1) {
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        if (deleteDialog == null) return;
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setContent("删除后之前所获得奖励和积分将会被扣除哦~确定删除吗？");
                deleteDialog.setConfirmText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
            }

            @Override
            public void onRecommend(int position) {
                // Position 1 is treated as already recommended and only shows a toast. Otherwise a
                // successful request marks the dialog as recommended.
                if (position == 1) {
                    ToastUtil.showToast(mContext, "帖子已经被推荐首页了,不用重复推荐~");
                    return;
                }
                GroupUtil.loadTopicRecommend(mAppContext, topicId, new GroupUtil.StatusCallback() {
                    @Override
                    public void callBack(boolean isSuccess) {
                        if (isSuccess) {
                            shareDialog.setRecommended(true);
                            ToastUtil.showToast(mContext, "推荐成功~");
                        } else {
                            ToastUtil.showToast(mContext, "推荐失败~");
                        }
                    }
                });
            }
        }).setOnReportListener(new ShareDialog.OnReportListener() {
            @Override
            public void onReportDialogShow() {
                //检测是否登录
                if (!CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                    return;
                }

                if (topicInfo == null || TextUtils.isEmpty(topicInfo.id)) {
                    return;
                }
                GroupUtil.showReportDialog(mContext, "topic", topicInfo.id);
            }
        });
        // Marks the entry named by the launch extra stored under GroupUtil.articleReadId.
        GroupUtil.markReplyRead(mAppContext, getIntent().getStringExtra(GroupUtil.articleReadId));
        //每次进入页面检查当前状态是否收藏
        GroupUtil.checkTopicCollect(mAppContext, topicId, this::setCollectSelected);
        GroupUtil.checkTopicCollected(mAppContext, topicId, this::setShareChecked);
    }

    /**
     * Callback from checkTopicCollect. It sets the bottom collect icon.
     */
    private void setCollectSelected(boolean selected) {
        iv_collect_bottom.setSelected(selected);
    }


    /**
     * Callback from checkTopicCollected. It sets the share dialog's recommended flag.
     */
    private void setShareChecked(boolean selected) {
        shareDialog.setRecommended(selected);
    }

    /**
     * 检查精华状态
     */
    private void checkJingStatus() {
        // Runs only on the first load. The success payload is a string of circle ids, and when it
        // contains this topic's quanzi_id the essence option is shown and its state is fetched.
        // loadTopic has already turned a null quanzi_id into "" so that String.contains cannot
        // throw here.
        GroupUtil.checkManager(mAppContext, new ResponseCallback2() {
            @Override
            public <T> void onFail(T t) {

            }

            @Override
            public <T> void onSuccess(T t) {
                if (t != null && t instanceof String) {
                    String quanziIds = (String) t;
                    // This is a substring match on the id string, not a split into separate ids.
                    if (topicInfo != null && quanziIds.contains(topicInfo.quanzi_id)) {
                        shareDialog.setJingHidden(false);
                        GroupUtil.setQuanziOption(mAppContext, "jing", topicId, isVisiable -> showJing(isVisiable));
                    }
                }
            }

            private void showJing(boolean isSelected) {
                shareDialog.setJing(isSelected);
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * 初始化回复排序
     */
    private void initSortPopup() {
        // Releases any earlier popup before building a new one, so listeners and items are never
        // attached twice.
        if (null != sortPopup) {
            sortPopup.release();
            sortPopup = null;
        }
        sortPopup = new SortPopup(mContext);
        // Position 0 ("最新") sorts newest first with create_at_desc. Position 1 ("默认") sorts with
        // create_at_asc, the same order loadTopic requests. Only one item stays checked.
        sortPopup.setOnItemSelectedListener(new SortPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ActionItem actionItem, int position) {  //position:0,1   actionItem 按钮的名字（最新，默认）
                if (position == 0) {
                    sortPopup.getItem(0).isChecked = true;
                    sortPopup.getItem(1).isChecked = false;
                    if (replyFragment != null) {
                        replyFragment.setSortOrder("create_at_desc");
                    }
                } else if (position == 1) {
                    sortPopup.getItem(0).isChecked = false;
                    sortPopup.getItem(1).isChecked = true;
                    if (replyFragment != null) {
                        replyFragment.setSortOrder("create_at_asc");
                    }
                }
            }
        });
        // Items are added after the listener is set. The default item starts checked.
        sortPopup.addItem(new ActionItem("最新", false));
        sortPopup.addItem(new ActionItem("默认", true));
    }

    /*是否看首个回复后自动滚到到回复点*/
    private boolean scrolledToReply = false;
    /** The page listener the reply-count button set last, or null. */
    private OnPageChangeListenerAdapter replyTapPageListener;
    /**
     * Replies per page used by the local page arithmetic in loadTopic, sendReply and the floor
     * jump. It is separate from the limit of 10 that loadTopic sends.
     */
    private int pageSize = 20;
    /**
     * 1-based page number. setCurrentPage and the topic_reply_page event both clamp it to
     * pageCount.
     */
    private int currentPage = 1;
    /**
     * Never below 1, because zero comments still count as one page.
     */
    private int pageCount = 1;

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events without a type are ignored before the switch.
        if (TextUtils.isEmpty(event.getEventType())) {
            return;
        }

        switch (event.getEventType()) {
            case "topic_reply_page":
                // The reply fragment reports the page it is showing, and the tab bar is shown once
                // the topic has comments.
                if (topicInfo != null && topicInfo.comment_count > 0) {
                    if (ll_tab.getVisibility() == View.GONE) {
                        ll_tab.setVisibility(View.VISIBLE);
                    }
                }
                //当前页
                currentPage = (int) event.getData();
                // Clamps to the known page count. For example, page 7 with pageCount 5 becomes 5.
                currentPage = currentPage > pageCount ? pageCount : currentPage;
                break;
            case "topic_reply_empty":
                // The reply fragment found no replies, so the tab bar is hidden.
                ll_tab.setVisibility(View.GONE);
                break;
            case "TopicDetailRefresh":
                // An outside request to refresh resets to page 1 and reloads the same way
                // pull-to-refresh does.
                currentPage = 1;
                loadTopic(0);
                break;
            case "report_floor":
                // The event carries the reply to act on. Null data ends handling without showing
                // the menu.
                final TopicReplyBean reply = (TopicReplyBean) event.getData();
                if (reply == null) return;
                reportDialog = new ReportCopyDialog(this, new ReportCopyDialog.ReportCopyListener() {
                    @Override
                    public void onReport() {
                        GroupUtil.showReportDialog(mContext, "reply", reply.id);
                    }

                    @Override
                    public void onCopy() {
                        // Copies the reply's plain content to the clipboard and confirms with a
                        // toast.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("simple text copy", reply.content);
                        clipboard.setPrimaryClip(clip);
                        showToast("复制成功");
                    }
                });
                reportDialog.show();
                break;
            case "follow_add":
                // A follow elsewhere reloads the topic so is_concern and the follow button match.
                loadTopic(0);
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error views are drawn over the refresh layout.
        return refresh_Layout;
    }

    /**
     * Hides the page list, its container and the dim overlay together. Tapping the overlay calls
     * this.
     */
    public void hidePageList() {
        ll_page_list.setVisibility(View.GONE);
        lv_page.setVisibility(View.GONE);
        v_black.setVisibility(View.GONE);
    }

    /**
     * 显示目录
     */
    private void showPageList() {
        // Builds a new adapter on every call, with pageCount rows and currentPage checked. Tapping
        // row position n selects page n+1; for example, position 2 means page 3. That page is
        // stored and clamped, the header is scrolled away, and the fragment loads the page.
        // Tapping the current page does nothing.
        final PageListAdapter adapter = new PageListAdapter(CommixtureDetailActivity.this, pageCount);
        adapter.checkedPage(currentPage);
        lv_page.setAdapter(adapter);
        lv_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int pageId = position + 1;
                if (currentPage == pageId) return;
                currentPage = pageId;
                adapter.checkedPage(currentPage);
                setCurrentPage(currentPage);
                scrollToReplyOnLayout(0);

                if (null != replyFragment) {
                    replyFragment.loadPageAt(currentPage);
                }
                hidePageList();
            }
        });
        ll_page_list.setVisibility(View.VISIBLE);
        lv_page.setVisibility(View.VISIBLE);
        v_black.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ct_rl_reply, R.id.iv_left, R.id.iv_share,
            R.id.rl_user_info, R.id.tv_reply_bottom, R.id.v_black,
            R.id.tv_follow, R.id.ll_flower_bottom, R.id.fl_pregnant,
            R.id.ll_collect_bottom
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Scrolls the header away after the next layout, reloads the topic and installs a page
            // listener.
            case R.id.ct_rl_reply:
                scrollToReplyOnLayout(0);
                loadTopic(0);
                vp_main.setSlide(false);
                // The listener of an earlier tap is replaced, not added to.
                vp_main.removeOnPageChangeListener(replyTapPageListener);
                vp_main.addOnPageChangeListener(replyTapPageListener = new OnPageChangeListenerAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        // When page 0 is selected with the header not fully scrolled away, the
                        // list scrolls to the top and either stays (page 1) or reloads page 1. The
                        // pager adapter is then told its data changed.
                        sl_root.getHelper().setScrollableContainer(fragments.get(position));
                        if (position == 0) {
                            if (!scrolledToReply && replyFragment != null) {
                                replyFragment.scrollToPosition(0);
                                if (currentPage == 1) {
                                    replyFragment.scrollToPosition(0);
                                } else {
                                    replyFragment.loadPageAt(1);
                                }
                            }
                            setCurrentPage(currentPage);
                            vp_main.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_share:
                if (null != shareDialog) {
                    shareDialog.show();
                }
                break;

            // Needs both checkLogin and a nonzero loginState, and loginState 0 posts one_login
            // instead. The request is chosen from is_like. On success the icon, is_like and
            // like_count are updated locally without a reload. The tracking event fires whenever
            // the user is logged in.
            case R.id.ll_flower_bottom:

                if (!CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                    return;
                }
                if (NewVelrenexActivity.loginState == 0) {
                    EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                } else {
                    if (topicInfo != null && topicInfo.is_like == 0) {
                        // The application context is passed so the request does not hold this
                        // activity.
                        GroupUtil.likeTopic(mContext.getApplicationContext(), topicId, "", new ResponseCallback() {
                            @Override
                            public <T extends BaseFeed> void onFail(T response) {
                                if (response != null && !TextUtils.isEmpty(response.msg)) {
                                    ToastUtil.showTitleToast(mContext, response.msg);
                                }
                            }

                            @Override
                            public <T extends BaseFeed> void onSuccess(T response) {
                                iv_flower_bottom.setSelected(true);
                                topicInfo.is_like = 1;
                                topicInfo.like_count += 1;
                                showToast("点赞成功");
                            }

                            @Override
                            public void onError(VolleyError error) {
                                ToastUtil.showTitleToast(mContext, mContext.getResources().getString(R.string.post_fail));
                            }
                        });

                    } else if (topicInfo != null && topicInfo.is_like == 1) {

                        GroupUtil.unlikeTopic(mContext.getApplicationContext(), topicId, "", new ResponseCallback() {
                            @Override
                            public <T extends BaseFeed> void onFail(T response) {
                                if (response != null && !TextUtils.isEmpty(response.msg)) {
                                    ToastUtil.showTitleToast(mContext, response.msg);
                                }
                            }

                            @Override
                            public <T extends BaseFeed> void onSuccess(T response) {
                                iv_flower_bottom.setSelected(false);
                                topicInfo.is_like = 0;
                                topicInfo.like_count -= 1;
                                showToast("点赞取消");
                            }

                            @Override
                            public void onError(VolleyError error) {
                                ToastUtil.showTitleToast(mContext, mContext.getResources().getString(R.string.post_fail));
                            }
                        });

                    }
                    StatisticsUtil.track(mContext, "topic_detail", "click", topicId, "topic", "", "flower");
                }

                break;
            // Sends the icon's current selected state. Articles and topics use separate toggles,
            // and both callbacks set the icon from the state they receive.
            case R.id.ll_collect_bottom:
                if (!CommonUserUtil.INSTANCE.checkLogin(mContext)) return;
                if (NewVelrenexActivity.loginState == 0) {
                    EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                } else {
                    if (type.equals("article")) {
                        GroupUtil.toggleArticleCollect(mAppContext, topicId, iv_collect_bottom.isSelected(), this::setArticleCollected);
                    } else {
                        GroupUtil.toggleTopicCollect(mAppContext, topicId, iv_collect_bottom.isSelected(), this::setTopicCollected);
                    }
                    StatisticsUtil.track(mContext, "topic_detail", "click", topicId, "topic", "", "collect");
                }
                break;
            case R.id.tv_reply_bottom:
                // When replies are hidden, the server-supplied message is shown and no dialog
                // opens. Otherwise the user must be logged in, and the dialog opens with the input
                // focused.
                if (topicInfo != null && topicInfo.hide_reply) {
                    showToast(topicInfo.hide_reply_str);
                    return;
                } else {
                    //检测是否登录
                    if (!CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                        return;
                    }
                    //未登录跳转登录页
                    if (NewVelrenexActivity.loginState == 0) {
                        EventBus.getDefault().post(new HaoEvent("one_login"));
                        return;
                    }
                    //底部评论框
                    if (null != replyDialog) {
                        replyDialog.show();
                        replyDialog.focusInput();
                    }
                    break;
                }

            case R.id.rl_user_info:
                // Opens the author's profile with both the viewer id and the author id. An
                // anonymous author or an unloaded topic gets a toast instead.
                if (topicInfo != null && topicInfo.author != null && !topicInfo.author.hide_info) {//不是匿名用户
                    if (NewVelrenexActivity.loginState == 0) {
                        EventBus.getDefault().post(new HaoEvent("one_login"));
                        return;
                    }
                    Intent intent = new Intent(mContext, NewUserInfoActivity.class);
                    intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                    intent.putExtra("id", topicInfo.author_id);
                    startActivity(intent);

                } else {
                    showToast("哦哦，这个姐妹不想让人知道她是谁~");
                    return;
                }
                break;
            case R.id.v_black:
                hidePageList();

                break;
            case R.id.tv_follow: {
                //判断是否登录
                if (NewVelrenexActivity.loginState == 0) {
                    EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                }
                // An is_concern value above zero means the viewer already follows the author.
                if (topicInfo.is_concern > 0) {
                    cancelFollow();
                } else {
                    addFollow();
                }
                break;
            }

            case R.id.fl_pregnant:
                // Closes the pregnancy quick-reply menu when one was created.
                if (null != pregnantDialog) {
                    pregnantDialog.close();
                }
                break;
        }
    }


    /**
     * Callback from toggleArticleCollect. It sets the icon from the returned state.
     */
    private void setArticleCollected(boolean isCollected) {
        iv_collect_bottom.setSelected(isCollected);
    }

    //收藏回调
    private void setTopicCollected(boolean isCollected) {
        iv_collect_bottom.setSelected(isCollected);
    }


    /**
     * 取消对某人的关注
     * user/relation/cancel
     */
    private void cancelFollow() {
        String url = ApiEndpoints.buildApiUrl("/user/relation/cancel", new String[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("uid", topicInfo.author_id);

        RequestManager.request(BaseFeed.class, mAppContext, url, params, CommixtureDetailActivity.TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissProgressDialog();
                showToast(response.msg);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissProgressDialog();
                Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                tvFollow.setBackgroundResource(R.drawable.big_btn_bg);
                tvFollow.setTextColor(getResources().getColor(R.color.white));
                tvFollow.setText("关注");
                // 更新标记
                topicInfo.is_concern--;
                EventBus.getDefault().post(new HaoEvent("isFollow"));
                //保存是否关注了     修改标志
                SharedPreferencesUtil.saveBooleanData(mContext, "IsFollow", true);

            }

            @Override
            public void onError(VolleyError error) {
                dismissProgressDialog();
                if (!AppUtil.isNetworkAvailable(mContext)) {
                    showToast(mResources.getString(R.string.no_net_connet));
                }else {
                    showToast(mResources.getString(R.string.no_net_connet));
                }
            }
        });

    }

    /**
     * 对客户进行关注
     */
    private void addFollow() {
        // Shows the progress dialog first and stops early when offline. Every callback dismisses
        // the dialog.
        showProgressDialog();
        String url = ApiEndpoints.buildApiUrl("/user/relation/add", new String[0]);

        if (!AppUtil.isNetworkAvailable(mContext)) {
            dismissProgressDialog();
            showToast(mResources.getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("uid", topicInfo.author_id);

        RequestManager.request(BaseFeed.class, mAppContext, url, params, CommixtureDetailActivity.TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissProgressDialog();
                showToast(response.msg);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissProgressDialog();
                // On success the button gets the same followed look loadTopic applies, and
                // is_concern goes up by one.
                tvFollow.setBackgroundResource(R.drawable.big_btn_bg_down);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                // 更新标记
                topicInfo.is_concern++;
                Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new HaoEvent("isFollow"));
                //保存是否关注了
                SharedPreferencesUtil.saveBooleanData(mContext, "IsFollow", false);
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgressDialog();
                if (!AppUtil.isNetworkAvailable(mContext)) {
                    showToast(mResources.getString(R.string.no_net_connet));
                }else {
                    showToast(mResources.getString(R.string.no_net_connet));
                }
            }
        });
    }

    /**
     * 加载显示话题
     */
    private void loadTopic(final int direction) {
        if (!NetworkUtil.isConnected(mContext)) {
            // When offline, the error view's retry calls loadTopic again with the same direction.
            refresh_Layout.showError(view -> onRetryClick(direction, view));
            showToast(mResources.getString(R.string.no_net_connet));
            return;
        }
        if (direction == -1) {
            showLoadingView();
        }

        //header需要判断是否重新请求，所以设置为false
        rendered = false;

        String url;
        // The launch extra topicType picks between the topic-info endpoint (value 2) and the feeds
        // endpoint.
        if (topicType == 2) {
            url = "https://api.app.example/api/v2/topic/info/" + topicId;
        } else {
            url = "https://cloud.app.example/elastic/v2/feeds/" + topicId;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("userId", CommonUserUtil.INSTANCE.getUserId());
        // Asks for the first 10 comments in create_at_asc order at API version 3. The statistics
        // flag tongji=1 is added only on the first load.
        params.put("comment", "1");
        params.put("sort", "create_at_asc");
        params.put("page", "1");
        params.put("limit", "10");
        params.put("type", type);
        params.put("v", "3");
        if (direction == -1) {
            params.put("tongji", "1");
        }

        RequestManager.request(TopicDetailFeed.class, mAppContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // Stops whichever loader this direction started, then shows the empty "load
                // failed" state and any server message.
                if (direction == -1) {
                    hideLoadingView();
                } else if (direction == 0) {
                    refresh_Layout.finishRefresh();
                }
                refresh_Layout.showEmpty("获取数据失败~", null);
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Clears the refresh layout's loading state before applying the response.
                refresh_Layout.hideLoad();
                if (direction == -1) {
                    hideLoadingView();
                } else if (direction == 0) {
                    refresh_Layout.finishRefresh();
                }
                // Any exception while applying the response is caught and only dismisses the
                // progress dialog, so the remaining steps are skipped for that response.
                try {
                    TopicDetailFeed topicDetailFeed = (TopicDetailFeed) response;
                    if (topicDetailFeed == null || topicDetailFeed.data == null) {
                        return;
                    }
                    topicInfo = topicDetailFeed.data;
                    topicTypeCode = topicInfo.t_type;
                    shareTitle = topicInfo.title;
                    // The share image is the first comma-separated entry. An empty imgs splits
                    // into [""], so shareImageUrl becomes empty and the default thumbnail is used.
                    String[] images = topicInfo.imgs.split(",");
                    shareImageUrl = images[0];
                    // Creates the reply fragment on the first success only, after topicTypeCode
                    // has been set, because the fragment receives that value.
                    initReplyPager();
                    //----------关注状态--------
                    //关注按钮
                    if (topicInfo.is_concern > 0) {
                        tvFollow.setBackgroundResource(R.drawable.big_btn_bg_down);
                        tvFollow.setText("已关注");
                        tvFollow.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                    } else {
                        tvFollow.setBackgroundResource(R.drawable.big_btn_bg);
                        tvFollow.setTextColor(getResources().getColor(R.color.white));
                        tvFollow.setText("关注");
                    }
                    renderRecommend(topicDetailFeed);
                    //用来显示评论数量的
                    if (topicInfo.reply_count != 0) {
                        ctTvNum.setVisibility(View.VISIBLE);
                        ctTvNum.setText(topicInfo.reply_count + "");
                    } else {
                        ctTvNum.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(topicInfo.quanzi_id)) {
                        // Makes sure quanzi_id is not null for the contains check in
                        // checkJingStatus.
                        topicInfo.quanzi_id = "";
                    }
                    if (direction == -1) {
                        //检查话题精华状态  先判断是否是管理员
                        checkJingStatus();
                    }

                    // Rounds up, with a minimum of 1 page. Examples: 45 comments gives 45/20=2,
                    // and the remainder 5 adds one page, so 3 pages. 40 comments gives 2 pages. 0
                    // comments gives 1 page.
                    pageCount = topicDetailFeed.data.comment_count / pageSize;
                    if (topicDetailFeed.data.comment_count % pageSize > 0 || topicDetailFeed.data.comment_count == 0) {
                        pageCount++;
                    }
                    if (replyFragment != null) {
                        // Passes the fresh page count to the reply fragment.
                        replyFragment.setFilterIndex(pageCount);
                    }
                    if (direction == -1 && replyFloor > 0) {
                        // Converts the floor to its page. Floor 40 is page 2, floor 41 is page 3,
                        // and floor 20 is page 1.
                        currentPage = replyFloor % pageSize == 0 ? replyFloor / pageSize : replyFloor / pageSize + 1;
                    }

                    // Runs after pageCount and currentPage are final, so the setCurrentPage call
                    // inside setView clamps against fresh values.
                    setView(direction);

                    if (direction == -1 && replyFloor > 0) {
                        // Scrolls the header away once layout has measured it, so the reply area
                        // is on screen.
                        scrollToReplyOnLayout(0);
                    }
                    // A reload on page 1 refreshes the fragment's list. On other pages the list is
                    // left as it is.
                    if (direction == 0 && currentPage == 1 && null != replyFragment) {
                        replyFragment.refreshPage(currentPage);
                    }

                    if (shareDialog != null) {
                        // Author and manager status decide which options the share dialog offers.
                        // Both are recomputed on every load.
                        if (GroupUtil.isTopicAuthor(mContext, topicInfo)) {
                            shareDialog.setIsAuthor(true);
                        } else {
                            shareDialog.setIsAuthor(false);
                        }
                        if (GroupUtil.isFeedManager(mContext)) {
                            shareDialog.setIsManager(true);
                        } else {
                            shareDialog.setIsManager(false);
                        }
                        shareDialog.setGood(topicInfo.good);
                    }

                    if (topicDetailFeed.xcxconfig != null) {
                        // The mini-program entry is filled only when the response carries its
                        // configuration.
                        omp_view.setData(topicDetailFeed.xcxconfig);
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors stop the same loader as onFail and show the same empty state, but
                // no toast.
                if (direction == -1) {
                    hideLoadingView();
                } else if (direction == 0) {
                    refresh_Layout.finishRefresh();
                }
                refresh_Layout.showEmpty("获取数据失败~", null);
            }
        });
    }

    private void onRetryClick(int direction, View v) {
        // Retry target for the offline error view. It repeats the load with the direction that
        // failed.
        loadTopic(direction);
    }

    private void initReplyPager() {
        // Makes fragment creation happen once, however many loads succeed.
        if (replyFragment == null) {
            initReplyFragment();
        }
    }

    /**
     * 相关话题
     */
    private void renderRecommend(TopicDetailFeed response) {
        // Rebuilds the layout manager and adapter on every load. Short-video items always draw
        // their first image and show item_zhibo. Other items draw an image only when one exists
        // and hide item_zhibo.
        rvRelevant.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ReommemdBean, BaseViewHolder> recommendAdapter = new BaseQuickAdapter<ReommemdBean, BaseViewHolder>(R.layout.item_topic_new_recommend, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, ReommemdBean recommendListBeanX) {
                if (recommendListBeanX.getExtra().getVideoType() != null && recommendListBeanX.getExtra().getVideoType().equals("shortVideo")) {
                    holder.setText(R.id.tv_title, recommendListBeanX.getTitle());
                    holder.setText(R.id.tv_name, recommendListBeanX.getAuthor().getName());
                    holder.setText(R.id.tv_reply, recommendListBeanX.getVisitCount() + "阅读");
                    ImageLoader.displayImage(holder.getView(R.id.iv_img), recommendListBeanX.getImages().get(0));
                    holder.setGone(R.id.item_zhibo, true);
                } else {
                    holder.setText(R.id.tv_title, recommendListBeanX.getTitle());
                    holder.setText(R.id.tv_name, recommendListBeanX.getAuthor().getName());
                    holder.setText(R.id.tv_reply, recommendListBeanX.getVisitCount() + "阅读");
                    if (!AppUtil.isEmpty(recommendListBeanX.getImages())) {
                        ImageLoader.displayImage(holder.getView(R.id.iv_img), recommendListBeanX.getImages().get(0));
                    }
                    holder.setGone(R.id.item_zhibo, false);
                }
            }
        };
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from topicInfo.recommend by position, the same list that was given to the
                // adapter.
                ReommemdBean recommendListBeanX = topicInfo.recommend.get(position);
                if (view.getId() == R.id.ll_main && recommendListBeanX != null) {
                    // Topics and articles open the video detail screen when they are short videos
                    // with a video id, and otherwise a new instance of this activity. Ads go
                    // through DeepLinkUtil. Any other item with a URL opens an H5 page with share
                    // and title turned on.
                    if (recommendListBeanX != null && recommendListBeanX.getType() != null && (recommendListBeanX.getType().equals("topic") || recommendListBeanX.getType().equals("article"))) {
                        if (recommendListBeanX.getExtra().getVideoType() != null && recommendListBeanX.getExtra().getVideoType().equals("shortVideo") && recommendListBeanX.getExtra().getVideoId() != null) {
                            Intent passIntent = new Intent(mContext, HybVideoDetailActivity.class);
                            passIntent.putExtra("topic_id", recommendListBeanX.getId());
                            passIntent.putExtra("type", recommendListBeanX.getType());
                            startActivity(passIntent);
                        } else {
                            Intent passIntent = new Intent(mContext, CommixtureDetailActivity.class);
                            passIntent.putExtra("topic_id", recommendListBeanX.getId());
                            passIntent.putExtra("type", recommendListBeanX.getType());
                            passIntent.putExtra("topicType", recommendListBeanX.getExtra().getTopicType());
                            startActivity(passIntent);
                        }
                    } else if (recommendListBeanX != null && recommendListBeanX.getType() != null && recommendListBeanX.getType().equals("ad")) {
                        String image = "";
                        // Ads with an empty first image pass "" as the image.
                        if (!TextUtils.isEmpty(recommendListBeanX.getImages().get(0))) {
                            image = recommendListBeanX.getImages().get(0);
                        }
                        DeepLinkUtil.routeLink(mContext, TextUtils.isEmpty(recommendListBeanX.getExtra().getUrl()) ? "" : recommendListBeanX.getExtra().getUrl(), TextUtils.isEmpty(recommendListBeanX.getTitle()) ? "" : recommendListBeanX.getTitle(), image);
                    } else if (recommendListBeanX != null && recommendListBeanX.getExtra() != null && recommendListBeanX.getExtra().getUrl() != null) {
                        Intent h5Intent = new Intent(mContext, BaseH5Activity.class);
                        h5Intent.putExtra(BaseH5Activity.EXTRA_URL, recommendListBeanX.getExtra().getUrl());
                        h5Intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                        h5Intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                        startActivity(h5Intent);
                    }
                }
            }
        });
        rvRelevant.setAdapter(recommendAdapter);
        // The section is hidden when the response has no recommendations.
        if (response.data != null && !AppUtil.isEmpty(response.data.recommend)) {
            ll_relevant.setVisibility(View.VISIBLE);
            recommendAdapter.setNewData(response.data.recommend);
        } else {
            ll_relevant.setVisibility(View.GONE);
        }
    }

    /**
     * setView sets this after drawing and loadTopic clears it before each request, so each loaded
     * response is drawn at most once.
     */
    private boolean rendered = false;

    /**
     * Fills the header and body from topicInfo. It returns early when nothing is loaded or the
     * current response is already drawn. Direction -1 also sends the view statistic.
     */
    @JavascriptInterface
    public void setView(int direction) {
        if (topicInfo == null) {
            return;
        }

        //防止重复渲染，
        if (rendered) {
            return;
        }

        //标题
        tv_title.setText(topicInfo.title);
        //页数
        setCurrentPage(currentPage);

        int color;
        // Label for the statistic. t_type 2 gives "sister", or "doctor" when seek_help_type is
        // "doctor". 5 gives "diary", 6 gives "pregnant", and anything else, including 3, stays
        // "normal". A sunshine launch overrides all of these.
        String topicTypeName = "normal";

        if (topicInfo.t_type == 2) {// 如果是咨询帖
            color = getResources().getColor(R.color.topic_detail_tag);
            topicTypeName = "sister";

            if (null != topicInfo.extra && !TextUtils.isEmpty(topicInfo.extra.seek_help_type)
                    && TextUtils.equals("doctor", topicInfo.extra.seek_help_type)) {
                color = mContext.getResources().getColor(R.color.color_green);
                topicTypeName = "doctor";
            }

        } else if (topicInfo.t_type == 3) {// 如果是经验帖
            color = getResources().getColor(R.color.topic_detail_experience);
        } else if (topicInfo.t_type == 5) {// 如果是日记帖
            color = getResources().getColor(R.color.topic_detail_score);
            topicTypeName = "diary";
        } else if (topicInfo.t_type == 6) { // 如果是怀孕帖
            color = getResources().getColor(R.color.topic_detail_pregnant);
            topicTypeName = "pregnant";
        }
        if (sunshineData != null) {
            topicTypeName = "sunshine";
        }
        if (direction == -1) {
            StatisticsUtil.track(mContext, "topic_detail", "view", topicId, "topic", "", topicTypeName);
        }
        //时间
        if (topicInfo.friendly_date != null) {
            // Falls back to "刚刚" when the server sends no friendly date.
            tv_time.setText(topicInfo.friendly_date);
        } else {
            tv_time.setText("刚刚");
        }

        //作者信息
        if (topicInfo.author != null) {
            //user_name
            tv_username.setText(topicInfo.author.loginname);

            // Accounts with an official marker get a highlighted name colour.
            if (!TextUtils.isEmpty(topicInfo.author.official)) {
                tv_username.setTextColor(ContextCompat.getColor(mContext, R.color.pink2));
            } else {
                tv_username.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_gary_66));
            }

            /*user_image*/
            ImageLoader.displaySmallImage(iv_avatar, topicInfo.author.avatar);

            // Level and pendant images are hidden when their URLs are empty, so a reload clears
            // stale ones.
            if (!TextUtils.isEmpty(topicInfo.author.user_level_img)) {
                ImageLoader.displaySmallImage(article_reply_author_level, topicInfo.author.user_level_img);
                article_reply_author_level.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_level.setVisibility(View.GONE);
            }

            if (topicInfo.author.prop != null && !TextUtils.isEmpty(topicInfo.author.prop.getPendant())) {
                ImageLoader.displayImage(article_reply_author_pendant, topicInfo.author.prop.getPendant());
                article_reply_author_pendant.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_pendant.setVisibility(View.GONE);
            }

            //勋章
            view_medal.notify(topicInfo.author);
        }

        //视频
        if (null == topicInfo.extra || null == topicInfo.extra.coverURL || null == topicInfo.extra.playURL) {
            // Without both a cover URL and a play URL the player stays hidden.
            video_player.setVisibility(View.GONE);
        } else {
            // Sizing and setup run only when the player goes from GONE to VISIBLE, so later
            // reloads keep the first setup. The width is the screen minus two x26 margins, and the
            // height keeps the source aspect ratio. For example, a width of 1000 for a 1920x1080
            // video gives 1000*1080/1920 = 562.
            if (video_player.getVisibility() == View.GONE) {
                video_player.setVisibility(View.VISIBLE);
                int videoWidth = AppUtil.getScreenWidth(mContext) - DimenUtil.x26.toPx(mContext) * 2;
                int videoHeight = ((videoWidth * topicInfo.extra.videoHeight) / topicInfo.extra.videoWidth);
                ViewGroup.LayoutParams videoParams = video_player.getLayoutParams();
                videoParams.width = videoWidth;
                videoParams.height = videoHeight;
                video_player.setLayoutParams(videoParams);

                video_player.setUp(topicInfo.extra.playURL, "", 0);
                Glide.with(mContext).load(topicInfo.extra.coverURL).into(video_player.thumbImageView);

                // These are static fields on the player class, so they apply to every JzvdStd in
                // the process.
                JzvdStd.SAVE_PROGRESS = false;
                JzvdStd.FULLSCREEN_ORIENTATION = 0;
                JzvdStd.NORMAL_ORIENTATION = 3;
            }
        }

        //内容
        if (type.equals("article")) {// 文章
            // Articles render their HTML in the web view. Other types go through TopicContentView,
            // with &nbsp; turned into plain spaces first.
            wvContent.ALinks(topicInfo.content);
        } else {
            // Content that already embeds images is rendered as is. Plain text is drawn with the
            // separate imgs list appended.
            if (ContentParser.getInstance().isImageText(topicInfo.content)) {
                tcv_content.setImageText(topicInfo.content.replace("&nbsp;", " "));
            } else {
                tcv_content.setTextImage(topicInfo.content.replace("&nbsp;", " "), topicInfo.imgs.split(","));
            }
        }

        // Shows a "来自话题" caption with the subject name wrapped in # signs and highlighted. Tapping
        // it opens the subject's mini program by id and URL.
        if (topicInfo.extra != null && topicInfo.extra.subjectInfo != null && !TextUtils.isEmpty(topicInfo.extra.subjectInfo.name)) {
            tv_subject_title.setText(SpanHighlighter.highlight("来自话题\n", "来自话题\n" + "#" + (topicInfo.extra.subjectInfo.name) + "#", getResources().getColor(R.color.topic_detail_reply)));
            tv_subject_title.setVisibility(View.VISIBLE);
            tv_subject_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeChatHelper.openMiniProgram(mContext, topicInfo.extra.subjectInfo.id, topicInfo.extra.subjectInfo.url);
                }
            });
        } else {
            tv_subject_title.setVisibility(View.GONE);
        }

        //打赏
        if (!AppUtil.isEmpty(topicInfo.reward_list)) {
            // Rebuilt on every render over rewardList. The last position is the count cell, which
            // shows reward_count. For example, 6 rewarders give 4 avatar cells plus the
            // placeholder, and the last cell reads "6人赞赏".
            rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardList) {
                @Override
                protected void convert(BaseViewHolder helper, RewardAuthorBean item) {
                    HybImageView testImg = helper.getView(R.id.iv_main);
                    if (helper.getLayoutPosition() == rewardList.size() - 1) {
                        helper.setGone(R.id.iv_main, false);
                        helper.setGone(R.id.tv_reward_item_count, true);
                        helper.setGone(R.id.iv_more, true);
                        helper.setText(R.id.tv_reward_item_count, topicInfo.reward_count + "人赞赏");
                    } else {
                        helper.setGone(R.id.iv_main, true);
                        helper.setGone(R.id.tv_reward_item_count, false);
                        helper.setGone(R.id.iv_more, false);
                        if (null != item.getAuthor()) {
                            ImageLoader.displaySmallImage(testImg, item.getAuthor().avatar);
                        }
                    }
                }
            };

            rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any cell opens the reward list. can_reward is true only when the topic
                    // accepts rewards and the viewer has not already rewarded.
                    Intent intent = new Intent(mContext, UserRewardListActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);
                    intent.putExtra("author_info", topicInfo.author);
                    mContext.startActivity(intent);
                }
            });

            rewardList.clear();
            // Keeps at most four avatars before the count placeholder is appended.
            if (topicInfo.reward_list.size() > 4) {
                rewardList.addAll(topicInfo.reward_list.subList(0, 4));
            } else {
                rewardList.addAll(topicInfo.reward_list);
            }
            rewardList.add(new RewardAuthorBean());
            rewardAdapter.notifyDataSetChanged();
        }

        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.quanzi_id)) {
            String quanziName = GroupUtil.getQuanziName(topicInfo.quanzi_id);
            if (!quanziName.contains("试管") && !quanziName.contains("好孕")) {
                quanziName.contains("交流");
            }
        }

        if (ll_reply_bottom.getVisibility() == View.GONE) {
            // The bottom reply bar appears once a topic has been drawn.
            ll_reply_bottom.setVisibility(View.VISIBLE);
        }
        if (topicInfo.hide_reply) {
            // Hidden replies replace the reply prompt with the server's explanation.
            tv_reply_bottom.setText(topicInfo.hide_reply_str);
        }
        // Sets the like icon from is_like. The click handler keeps the two in step afterwards.
        iv_flower_bottom.setSelected(topicInfo.is_like == 1);

        //围观/采纳
        if (AppUtil.isNotEmpty(topicInfo.adoptions)) {
            // The adopted, hot and pinned sections are built the same way: a fresh
            // TopicDetailAdapter for this topic and type, filled with that list.
            ll_adopt_reply.setVisibility(View.VISIBLE);
            rv_adopt_reply.setLayoutManager(new LinearLayoutManager(mContext));
            TopicDetailAdapter topicDetailAdapter = new TopicDetailAdapter(topicId, type);
            List<com.chad.library.adapter.base.entity.MultiItemEntity> item = new ArrayList<>();
            item.addAll(topicInfo.adoptions);
            topicDetailAdapter.openLoadAnimation();
            topicDetailAdapter.addData(item);
            rv_adopt_reply.setAdapter(topicDetailAdapter);

        } else {
            ll_adopt_reply.setVisibility(View.GONE);
        }

        //热门
        if (AppUtil.isNotEmpty(topicInfo.goods)) {
            ll_good_reply.setVisibility(View.VISIBLE);
            rv_good_reply.setLayoutManager(new LinearLayoutManager(mContext));
            TopicDetailAdapter topicDetailAdapter = new TopicDetailAdapter(topicId, type);
            List<com.chad.library.adapter.base.entity.MultiItemEntity> item = new ArrayList<>();
            item.addAll(topicInfo.goods);
            topicDetailAdapter.openLoadAnimation();
            topicDetailAdapter.addData(item);
            rv_good_reply.setAdapter(topicDetailAdapter);
        } else {
            ll_good_reply.setVisibility(View.GONE);
        }

        //置顶
        if (AppUtil.isNotEmpty(topicInfo.top_replys)) {
            rv_top_reply.setLayoutManager(new LinearLayoutManager(mContext));
            TopicDetailAdapter topicDetailAdapter = new TopicDetailAdapter(topicId, type);
            List<com.chad.library.adapter.base.entity.MultiItemEntity> item = new ArrayList<>();
            item.addAll(topicInfo.top_replys);
            topicDetailAdapter.openLoadAnimation();
            topicDetailAdapter.addData(item);
            rv_top_reply.setAdapter(topicDetailAdapter);
        } else {
            ll_top_reply.setVisibility(View.GONE);
        }
        //怀孕吐槽
        if (topicInfo.t_type == 6) {
            // Only pregnancy topics (t_type 6) get the quick-reply flow. An empty reply_pregnant
            // means no earlier quick reply, so the menu is offered.
            showPregnantReply(topicInfo.reply_pregnant);
        }

        // One-shot listeners that log measured heights and then remove themselves. Returning true
        // lets the frame draw.
        ll_topic_head.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LogUtil2.debug("CommixtureDetailActivity", "onPreDraw: " + ll_topic_head.getHeight());
                ll_topic_head.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        tcv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LogUtil2.debug("CommixtureDetailActivity", "onPreDraw: " + tcv_content.getHeight());
                tcv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        /*标记已经渲染*/
        rendered = true;
    }

    /**
     * 分别标识普通评论和怀孕评论
     *
     * @param rId             评论id，为空时评论话题本身
     * @param rContent        评论内容
     * @param imgs            回复的图片
     * @param type_pregnancy  怀孕入口评论标识
     */
    private void sendReply(String rId, String rContent, String imgs, String type_pregnancy) {
        //是否在发送回复时，再次点击发送
        if (replySending) {
            // A second send while one is pending only shows a toast and the progress dialog again.
            showToast("回复发送中，请稍后~");
            showProgressDialog();
            return;
        }
        // The login and network checks return before replySending is set, so an early return never
        // leaves the flag stuck.
        if (!CommonUserUtil.INSTANCE.checkLogin(this)) {
            return;
        }
        if (!NetworkUtil.isConnected(this)) {
            showToast(mResources.getString(R.string.no_net_connet));
            return;
        }

        replySending = true;
        String url;
        // Articles reply through a per-article endpoint. Everything else uses the shared topic
        // reply endpoint.
        if (type.equals("article")) {
            url = "https://api.app.example/api/v2/article/" + topicId + "/reply";
        } else {
            url = ApiEndpoints.buildApiUrl("/topic/reply", new String[0]);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        params.put("topic_id", topicId);

        if (!TextUtils.isEmpty(rId)) {
            // An empty rId replies to the topic itself. A non-empty rId makes this a reply to that
            // comment.
            params.put("comment_id", rId);
        }
        params.put("r_content", rContent);
        params.put("imgs", imgs);

        //标识怀孕入口回复
        if (!TextUtils.isEmpty(type_pregnancy)) {
            // Marks quick replies from the pregnancy menu.
            params.put("pregnant_reply", type_pregnancy);
        }

        // Sent with a 3000 ms timeout. All three callbacks reset replySending and dismiss the
        // progress dialog.
        RequestManager.requestWithTimeout(ReplyFeed.class, mAppContext, url, params, TAG, 3000,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        replySending = false;
                        dismissProgressDialog();
                        // Falls back to a generic failure text when the server sends no message.
                        if (TextUtils.isEmpty(response.msg)) {
                            showToast("发表评论失败");
                        } else {
                            showToast(response.msg);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(response.msg)) {
                            showToast(response.msg);
                        }
                        // Only ordinary replies clear and close the reply dialog. Quick replies
                        // come from the menu instead.
                        if (TextUtils.isEmpty(type_pregnancy)) {
                            replyDialog.clearContent();
                            replyDialog.dismiss();
                        }
                        replySending = false;
                        if (ll_tab.getVisibility() == View.GONE) {
                            ll_tab.setVisibility(View.VISIBLE);
                        }
                        // Only top-level replies change comment_count. For example, 40 comments
                        // become 41, and pageCount goes from 2 to 3.
                        if (TextUtils.isEmpty(rId)) {
                            try {
                                topicInfo.comment_count += 1;
                                pageCount = topicInfo.comment_count / pageSize;
                                if (topicInfo.comment_count % pageSize > 0 || topicInfo.comment_count == 0) {
                                    pageCount++;
                                }
                                setCurrentPage(currentPage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (replyFragment != null) {
                            ReplyFeed replyFeed = (ReplyFeed) response;
                            if (replyFeed != null && replyFeed.data != null) {
                                // The reply the server returns is added to the fragment's list
                                // without a reload.
                                replyFragment.addReply(replyFeed.data);
                            }
                        }

                        if (!TextUtils.isEmpty(type_pregnancy)) {
                            // After a quick reply the menu is replaced by a label, for example
                            // "已接孕气".
                            showPregnantReply("已" + rContent);
                        }

                        StatisticsUtil.track(mContext, "topic_detail", "click", topicId, "topic", "", "topic_reply");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        replySending = false; //设置回复状态：false： 未处于发送回复状态
                        dismissProgressDialog();
                        showToast(mResources.getString(R.string.post_fail));
                    }
                });
    }

    /**
     * 显示显示怀孕吐槽的状态
     * 没有评论历史，显示按钮
     *
     * @param rContent
     */
    private void showPregnantReply(String rContent) {
        // With no earlier reply, a fresh four-item quick-reply menu is bound to the floating
        // button. Otherwise the previous reply text is shown, and the button and its container are
        // hidden.
        if (TextUtils.isEmpty(rContent)) {
            fab_btn.setVisibility(View.VISIBLE);
            tv_pregnant_reply.setVisibility(View.GONE);

            // A new menu is created on each call with empty content.
            pregnantDialog = new PromotedActionMenu();
            pregnantDialog.setup(getApplicationContext(), fl_pregnant);

            pregnantDialog.addItem("接孕气", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("接孕气");
                }
            });
            pregnantDialog.addItem("接好孕双杠", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("接好孕双杠");

                }
            });
            pregnantDialog.addItem("接健康宝贝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("接健康宝贝");
                }
            });
            pregnantDialog.addItem("祝福楼主", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("祝福楼主");
                }
            });
            pregnantDialog.bindButton(fab_btn);
        } else {
            tv_pregnant_reply.setVisibility(View.VISIBLE);
            tv_pregnant_reply.setText(rContent);
            fab_btn.setVisibility(View.GONE);
            fl_pregnant.setVisibility(View.GONE);
        }
    }

    /**
     * 怀孕回复
     *
     * @param pregnantReply
     */
    private void submitPregnantReply(String pregnantReply) {
        // Closes the menu and sends a top-level reply with no images and pregnancy marker "1".
        if (null != pregnantDialog) {
            pregnantDialog.close();
        }
        sendReply("", pregnantReply, "", "1");
    }

    private void setCurrentPage(int page) {
        // Shows the tab bar once the topic has comments, then clamps the page. For example, 9 with
        // pageCount 4 becomes 4. Values below 1 are not raised.
        if (topicInfo != null && topicInfo.comment_count > 0) {
            if (ll_tab.getVisibility() == View.GONE) {
                ll_tab.setVisibility(View.VISIBLE);
            }
        }
        currentPage = page > pageCount ? pageCount : page;
    }

    /**
     * 布局监听, 滚动到回复位置
     */
    private void scrollToReplyOnLayout(final int offset) {
        // Waits for the next global layout so ll_topic_head has a measured height, then scrolls
        // sl_root by that height and sets scrolledToReply. Every caller in this class passes 0,
        // and offset 1 only changes the x argument.
        ViewTreeObserver vto = sl_root.getViewTreeObserver();
        if (offset == 1) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the scroll happens once per call
                    // instead of on every layout pass.
                    sl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // 获取控件的高度
                    int height = sl_root.getHeight();
                    int width = sl_root.getWidth();
                    LogUtil2.debug("CommixtureDetailActivity", "onGlobalLayout: " + ll_topic_head.getHeight());
                    sl_root.scrollTo(1, ll_topic_head.getHeight());
                    scrolledToReply = true;
                }
            });
        } else {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    sl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // 获取控件的高度
                    int height = sl_root.getHeight();
                    int width = sl_root.getWidth();
                    LogUtil2.debug("CommixtureDetailActivity", "onGlobalLayout: " + ll_topic_head.getHeight());
                    sl_root.scrollTo(0, ll_topic_head.getHeight());
                    scrolledToReply = true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK before the result-code check, so cancelled share
        // flows still reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 3 returns a SELECTED_PHOTOS list, which is attached to the reply dialog
            // when it is not empty.
            case 3:
                if (null == data) return;
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (!AppUtil.isEmpty(list)) {
                    replyDialog.addPhotos(list);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can track this screen's visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests sent with TAG, then releases a visible video player and the share SDK.
        RequestManager.cancel(mAppContext, TAG);
        if (video_player.getVisibility() == View.VISIBLE && video_player != null) {
            video_player.release();
        }
        UMShareAPI.get(this).release();
    }

    @Override
    protected boolean isBindEventBus() {
        // Registers this screen on the event bus, which is how the HaoEvent cases reach
        // onEventComming.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The player library returns true when it handled back itself, so the activity is closed
        // only when it did not.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
