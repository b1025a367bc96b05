/*
 * Plays a paged feed of short videos, one topic per page, starting from the topic id in the
 * extras. initView builds one shared VideoView and TikTokController and calls loadTopic, which
 * caches each topic in topicMap by id and in topicList in load order. Swipes move topicId forward
 * along nextId or back through topicList. bindCurrentTopic then refills the controller, wires its
 * follow, like, comment, share and advert actions, and moves the player into the current page.
 * Topics whose first advert is an alert schedule a delayed shopping popup, gated by alertPending
 * and alertAllowed and shown through ActivityHandler.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.listener.PageChangeListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.adapter.VideoDetailAdapter;
import cn.velrenex.ui.fragment.group.ShortVideoDetailReplyFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.dialog.ReplyDialog;
import cn.velrenex.view.recyclerview.BetterRecyclerView;
import cn.velrenex.widget.controller.TikTokController;
import cn.velrenex.widget.controller.ViewPagerLayoutManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from framework and library callbacks, the only background work started here is the thread
 * in showAdAlert, which reads alertAllowed and topicId, writes alertTopics and hands off to
 * handler so the popup is built on the main thread.
 */
public class HybVideoDetailActivity extends BaseSwipeBackActivity {
    public static final String TAG = "VideoDetailActivity";
    /**
     * Extra key read by getBundleExtras for the first topic to show; later values of topicId come
     * from paging.
     */
    public final static String EXTRA_TOPIC_ID = "topic_id";
    /**
     * Extra key for the feed type, which is sent unchanged as the type parameter of every topic
     * fetch and passed to the reply fragment.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * Rebuilt on each share action from shareCoverUrl, or from the square logo when no cover is
     * known.
     */
    private UMImage shareImage;

    @Bind(R.id.details_brv)
    BetterRecyclerView detailsBrv;

    @Bind(R.id.details_refresh)
    HybRefreshLayout detailsRefresh;

    /**
     * Created in initView on the main thread, so messages sent by the alert thread run the popup
     * code there.
     */
    private ActivityHandler handler;

    @Override
    public View findViewById(int id) {
        // Lets adding the reply fragment with R.id.fragment_layout as its container find the frame
        // inside the comment popup; before any popup has been inflated the normal lookup applies.
        if (id == R.id.fragment_layout && commentPopupView != null) {
            return commentPopupView.findViewById(id);
        }
        return super.findViewById(id);
    }

    /**
     * Reads the starting topic id and feed type from the bundle the base class passes in, keyed by
     * EXTRA_TOPIC_ID and EXTRA_TYPE.
     */
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        topicId = savedInstanceState.getString(EXTRA_TOPIC_ID);
        feedType = savedInstanceState.getString(EXTRA_TYPE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_details;
    }

    /**
     * Id of the topic on screen now; it is the key into topicMap for every bind, reply, share and
     * comment action, and it changes on each swipe.
     */
    private String topicId;
    private String feedType;
    /**
     * Replaced each time an alert fires; the close button and the menu key dismiss whichever popup
     * is current.
     */
    private PopupWindow shoppingPopup;


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * One player shared by every page; bindCurrentTopic detaches it from the old page's container
     * and adds it to the current one.
     */
    private VideoView videoView;
    /**
     * The single overlay whose views bindCurrentTopic refills for each topic.
     */
    private TikTokController controller;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private VideoDetailAdapter adapter;
    /**
     * Adapter position of the page last handled in onPageSelected; a higher new position means a
     * forward swipe and a lower one a backward swipe.
     */
    private int currentPosition;
    /**
     * True while a topic fetch is pending; loadTopic calls made meanwhile are dropped, not queued.
     */
    private boolean loading;
    /**
     * Set by onInitComplete once the pager has laid out a page; until then loadTopic does not call
     * bindCurrentTopic, because there is no child view to fill.
     */
    private boolean scrollSettled;
    /**
     * Content of the latest comment popup; the findViewById override searches it for
     * fragment_layout.
     */
    private View commentPopupView;
    private PopupWindow commentPopup;
    private ShareDialog shareDialog;
    private ReplyDialog replyDialog;
    private UMShareListener shareListener;
    private ConfirmDialog deleteDialog;
    /**
     * Topics in the order their fetches succeeded; the adapter shows this list, and backward
     * swipes step through it.
     */
    private List<TopicInfoBean> topicList = new ArrayList<>();
    /**
     * Topic id to loaded topic; a fetch whose id is already here adds nothing to the list.
     */
    private Map<String, TopicInfoBean> topicMap = new HashMap<>();
    /**
     * Topic id to the topic whose alert fired, written by the alert thread and read by
     * showShoppingPopup under the current topicId.
     */
    private Map<String, TopicInfoBean> alertTopics = new HashMap<>();
    /**
     * Set while a reply request is pending, so that a second submit is refused.
     */
    private boolean replying = false;
    /**
     * Page bookkeeping for top-level comments: sendReply recomputes maxPage as comment_count
     * divided by pageSize, rounded up, and clamps page to it.
     */
    private int page = 1;
    private int maxPage = 1;
    private int pageSize = 20;
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareCoverUrl = "";
    /**
     * alertPending lets showAdAlert schedule at most one delayed alert until something re-arms it.
     * alertAllowed is read after the delay: swipes, opening comments and opening share clear it,
     * while binding an alert topic, closing comments and cancelling a delete set it again.
     */
    private boolean alertPending = true;
    private boolean alertAllowed = true;

    /**
     * Order matters here: the handler and reply dialog exist before any topic is bound, the player
     * and controller exist before the pager listener can call bindCurrentTopic, and loadTopic runs
     * last.
     */
    @Override
    protected void initView() {
        handler = new ActivityHandler(this);
        // 回复弹窗
        replyDialog = new ReplyDialog(this, new ReplyDialog.ReplyListener() {
            @Override
            public void onSubmit(final String comment_id, final String r_content, final String imgs) {
                // Reads the topic on screen at submit time, so the reply goes to the current page,
                // with an empty pregnant-reply value.
                runOnUiThread(() -> {
                    TopicInfoBean info = topicMap.get(topicId);
                    sendReply(info.id, comment_id, r_content, imgs, "");
                });
            }

            // The loading indicator goes up before the dialog submits; sendReply hides it on every
            // result, and onSubmitFailed hides it when the dialog itself gives up.
            @Override
            public void onPreSubmit() {
                showLoading();
            }

            @Override
            public void onSubmitFailed() {
                hideLoading();
            }
        });
        // The adapter is created once over topicList, which loadTopic later extends.
        if (adapter == null) {
            adapter = new VideoDetailAdapter(R.layout.item_video_destails, topicList);
            adapter.attachToRecyclerView(detailsBrv);
        }
        adapter.prepare();
        //创建VideoView
        videoView = new VideoView<>(this);
        // Looping keeps each video repeating while its page stays selected.
        videoView.setLooping(true);
        videoView.setEnableParallelPlay(true);

        //创建控制器
        controller = new TikTokController(this);
        videoView.setVideoController(controller);
        // This layout manager reports page selection and release to the callbacks in
        // setupPageListener, which drive all topic switching.
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, 1);
        detailsBrv.setLayoutManager(viewPagerLayoutManager);
        detailsBrv.setHasFixedSize(true);
        controller.getVideo_loading().setTimePeriod(10);
        setupPageListener(viewPagerLayoutManager);
        // Fetches the starting topic with bind set. The page is filled when the response arrives
        // if onInitComplete has already run; otherwise onInitComplete fills it.
        loadTopic(topicId, true);

    }

    /**
     * Turns pager events into topicId changes; adapter positions are used only to tell the swipe
     * direction, never to index topics.
     */
    private void setupPageListener(ViewPagerLayoutManager viewPagerLayoutManager) {
        viewPagerLayoutManager.setOnViewPagerListener(new PageChangeListener() {
            // Binds at once if the first topic has already arrived; otherwise setting the flag
            // lets loadTopic's response do the binding.
            @Override
            public void onInitComplete() {
                scrollSettled = true;
                bindCurrentTopic();
            }

            // The shared player stops only when the page being released is the current one;
            // releasing an off-screen neighbour leaves playback alone.
            @Override
            public void onPageRelease(boolean isNext, int i) {
                if (currentPosition == i) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (currentPosition == position) return;
                TopicInfoBean current = topicMap.get(topicId);
                // A swipe before the current topic has loaded only records the position, so
                // topicId stays on the unloaded topic.
                if (current == null) {
                    currentPosition = position;
                    return;
                }
                // Forward follows nextId. Example: showing A, where A.nextId is B and B.nextId is
                // C. If B is cached, B is bound at once and C is prefetched without binding;
                // otherwise B is fetched and bound on arrival. Both directions clear alertAllowed,
                // so a running wait will not fire unless the new topic's bind re-enables it.
                if (position > currentPosition) {
                    alertPending = true;
                    alertAllowed = false;
                    topicId = current.nextId;
                    TopicInfoBean next = topicMap.get(topicId);
                    if (next == null) loadTopic(topicId, true);
                    else {
                        bindCurrentTopic();
                        loadTopic(next.nextId, false);
                    }
                } else if (position < currentPosition) {
                    alertPending = true;
                    alertAllowed = false;

                    // Backward finds the current topic in topicList and steps to the entry loaded
                    // before it; if it is first in the list, topicId stays the same but the page
                    // is still rebound.
                    int currentIndex = 0;
                    for (int i = 0; i < topicList.size(); i++) {
                        TopicInfoBean topicInfoBean = topicList.get(i);
                        if (topicInfoBean.id == current.id) {
                            currentIndex = i;
                            break;
                        }
                    }
                    if (currentIndex > 0 && currentIndex <= topicList.size()) {
                        topicId = topicList.get(currentIndex - 1).id;
                    }
                    bindCurrentTopic();
                }
                currentPosition = position;
            }
        });
    }

    /**
     * Does nothing until topicId is loaded. It treats the first attached child of the recycler
     * view as the current page. The click handlers capture this topic's bean from topicMap, so
     * their updates change the cached copy that later binds read.
     */
    private void bindCurrentTopic() {
        TopicInfoBean info = topicMap.get(topicId);
        if (info == null) return;
        View itemView = detailsBrv.getChildAt(0);
        itemView.getTag();
        // An is_concern above zero means the viewer follows the author; followAuthor and
        // unfollowAuthor apply the same two styles on success.
        if (info.is_concern > 0) {
            controller.getTv_guan().setBackgroundResource(R.drawable.solid_circular_pink_dwon);
            controller.getTv_guan().setTextColor(getResources().getColor(R.color.topic_detail_reply));
            controller.getTv_guan().setText("已关注");
        } else {
            controller.getTv_guan().setBackgroundResource(R.drawable.solid_circular_pink);
            controller.getTv_guan().setTextColor(getResources().getColor(R.color.white));
            controller.getTv_guan().setText("关注");
        }
        // The page's container frame receives the shared player at the end of this method.
        final FrameLayout container = (FrameLayout) itemView.findViewById(R.id.container);
        // The cover loads into the controller's thumbnail, with a white placeholder while it
        // loads.
        Glide.with(HybVideoDetailActivity.this).load(info.extra.coverURL).placeholder(android.R.color.white).into((controller.getThumb()));
        controller.getIv_left_white().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        controller.getTv_video_name().setText(info.author.loginname);
        ImageLoader.load(controller.getVideo_user_icon(), info.author.avatar);
        controller.getTv_video_title().setText(info.title);
        controller.getTv_video_message_num().setText(String.valueOf(info.reply_count));

        // Only the first advert is shown in the shopping bar; with no adverts the bar is hidden.
        if (AppUtil.isEmpty(info.feedAdverts)) {
            controller.getLl_video_shopping().setVisibility(View.GONE);
        } else {
            controller.getLl_video_shopping().setVisibility(View.VISIBLE);
            controller.getTv_video_shopping().setText(info.feedAdverts.get(0).getTitle());
            ImageLoader.load(controller.getImage_shopping(), info.feedAdverts.get(0).getStyle().getIcon());
        }
        controller.getLl_video_shopping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Re-checks the adverts before routing; any exception raised while routing is
                    // printed and swallowed.
                    if (info == null || info.feedAdverts == null || info.feedAdverts.size() == 0) {
                        return;
                    }
                    // The first advert image is passed along only when it is present and
                    // non-empty; otherwise an empty string is passed.
                    String imageUrl = "";
                    if (AppUtil.isNotEmpty(info.feedAdverts.get(0).getImages()) && !TextUtils.isEmpty(info.feedAdverts.get(0).getImages().get(0))) {
                        imageUrl = info.feedAdverts.get(0).getImages().get(0);
                    }
                    // The click is tracked under forum_detail before routing; a missing path or
                    // title becomes an empty string for routing.
                    StatisticsUtil.trackClick(context, info.feedAdverts.get(0).getTarget().getPath(), "forum_detail");
                    DeepLinkUtil.routeLink(context, TextUtils.isEmpty(info.feedAdverts.get(0).getTarget().getPath()) ? "" : info.feedAdverts.get(0).getTarget().getPath(), TextUtils.isEmpty(info.feedAdverts.get(0).getTitle()) ? "" : info.feedAdverts.get(0).getTitle(), imageUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        controller.getEt_contor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When replies are hidden for this topic, the server-provided message is shown
                // instead of the input.
                if (info != null && info.hide_reply) {
                    showToast(info.hide_reply_str);
                    return;
                }

                // checkLogin decides first; a loginState of 0 then posts the one_login event
                // instead of opening the reply dialog.
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) {
                    return;
                }
                if (NewVelrenexActivity.loginState == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                }
                if (replyDialog != null) {
                    replyDialog.show();
                    replyDialog.requestInputFocus();
                }
            }
        });

        /**作者详情*/
        controller.getLl_my_details().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile, passing author_id under the extra key id.
                Intent intent = new Intent(context, NewUserInfoActivity.class);
                intent.putExtra("id", info.author_id);
                HybVideoDetailActivity.this.startActivity(intent);
            }
        });

        if (info.is_concern > 0) {
            controller.getTv_guan().setBackgroundResource(R.drawable.solid_circular_pink_dwon);
            controller.getTv_guan().setTextColor(getResources().getColor(R.color.topic_detail_reply));
            controller.getTv_guan().setText("已关注");
        } else {
            controller.getTv_guan().setBackgroundResource(R.drawable.solid_circular_pink);
            controller.getTv_guan().setTextColor(getResources().getColor(R.color.white));
            controller.getTv_guan().setText("关注");
        }
        // The icon follows is_like and the count always shows like_count.
        if (info.is_like > 0) {
            controller.getZan().setImageResource(R.drawable.video_like_true);
            controller.getTv_video_like_num().setText(String.valueOf(info.like_count));
        } else {
            controller.getZan().setImageResource(R.drawable.video_like_bg);
            controller.getTv_video_like_num().setText(String.valueOf(info.like_count));
        }
        controller.getTv_guan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewVelrenexActivity.loginState == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                }
                // Chooses by is_concern at click time. followAuthor and unfollowAuthor change it
                // on success, so the button toggles without a rebind.
                if (info.is_concern > 0) {
                    unfollowAuthor(info);
                } else {
                    followAuthor(info);
                }

            }
        });

        controller.getLl_zan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewVelrenexActivity.loginState == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                }
                // An is_like of 0 sends a like and 1 an unlike; any other value does nothing. On
                // success the cached flag and count change, the tapped row's icon switches and the
                // page is rebound.
                if (info.is_like == 0) {
                    GroupUtil.likeReply(HybVideoDetailActivity.this.context, info.id, "", new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T t) {
                            info.is_like = 1;
                            info.like_count++;
                            ((ImageView) v.findViewById(R.id.zan)).setImageResource(R.drawable.video_like_true);
                            controller.getTv_video_like_num().setText(String.valueOf(info.like_count));
                            bindCurrentTopic();
                        }

                        @Override
                        public <T extends BaseFeed> void onFail(T t) {
                            if (t != null && !TextUtils.isEmpty(t.msg)) {
                                ToastUtil.showTitleToast(context, t.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            ToastUtil.showTitleToast(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                } else if (info.is_like == 1) {
                    // Unlike mirrors like: on success it resets is_like to 0 and lowers like_count
                    // by one.
                    GroupUtil.unlikeReply(HybVideoDetailActivity.this.context, info.id, "", new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T t) {
                            info.is_like = 0;
                            info.like_count--;
                            ((ImageView) v.findViewById(R.id.zan)).setImageResource(R.drawable.video_like_bg);

                            // Checks the label rather than like_count: when it already reads 0 it
                            // stays 0 and the page is not rebound; otherwise the decremented count
                            // is shown and the page rebound.
                            if (controller.getTv_video_like_num().getText().equals("0")) {
                                controller.getTv_video_like_num().setText("0");
                            } else {
                                controller.getTv_video_like_num().setText(String.valueOf(info.like_count));
                                bindCurrentTopic();
                            }
                        }

                        @Override
                        public <T extends BaseFeed> void onFail(T t) {
                            if (t != null && !TextUtils.isEmpty(t.msg)) {
                                ToastUtil.showTitleToast(context, t.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            ToastUtil.showTitleToast(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                }
            }

        });
        controller.getTv_video_like_num().setText(String.valueOf(info.like_count));
        controller.getLl_message().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening comments clears alertAllowed so a waiting alert does not pop over them;
                // a new popup and reply fragment are built on every tap.
                alertAllowed = false;
                showCommentPopup(info.id);
                commentPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        controller.getLl_share().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewVelrenexActivity.loginState == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                }
                // Share requires a logged-in state; the dialog and its listeners are rebuilt for
                // the current topic on every tap.
                alertAllowed = false;
                setupShare();
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });

        // 避免重复添加VideoView
        ViewParent parent = videoView.getParent();
        // A view can have only one parent, so the shared player is taken out of the previous
        // page's container before being added here.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        container.addView(videoView);
        // The URL is set and playback started on every bind, including rebinds after a like or a
        // reply.
        videoView.setUrl(info.extra.playURL);
        videoView.start();
        // Scheduling needs the first advert's display style to be alert. alertAllowed is
        // re-enabled here, but showAdAlert still does nothing unless alertPending has been
        // re-armed.
        if (!AppUtil.isEmpty(info.feedAdverts) && !info.feedAdverts.get(0).getStyle().getDisplay().equals("") && (info.feedAdverts.get(0).getStyle().getDisplay().equals("alert"))) {
            alertAllowed = true;
            showAdAlert(info);
        }

    }

    /**
     * 广告弹窗
     */
    public void showAdAlert(final TopicInfoBean info) {
        // Clearing alertPending at once blocks any repeat scheduling until a swipe, closing
        // comments or another caller sets it again.
        if (!(alertPending && info.feedAdverts != null)) return;
        alertPending = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 7 seconds off the main thread; an interrupt ends the wait early and
                    // the check below still runs.
                    Thread.sleep(7 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // alertAllowed is read only after the wait, so a swipe, comment or share during
                // those 7 seconds cancels this alert unless a later bind re-enables it.
                if (alertAllowed) {


                    // The topic is stored under topicId as it stands at firing time, which is the
                    // key showShoppingPopup reads; 1 is the only message ActivityHandler acts on.
                    alertTopics.put(topicId, info);
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 构建商品广告弹窗
     */
    private void showShoppingPopup(HybVideoDetailActivity activity) {
        // Builds, but does not show, the alert popup for the topic stored under the current
        // topicId; ActivityHandler shows it right after.
        TopicInfoBean info = alertTopics.get(topicId);
        View menuView = View.inflate(activity, R.layout.shopping_popup, null);
        // Width comes from the x440 dimension and height wraps the content; the popup is
        // focusable, so it takes touches and key events.
        shoppingPopup = new PopupWindow(menuView, DimenUtil.x440.toPx(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shoppingPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        shoppingPopup.setOutsideTouchable(true);
        shoppingPopup.setFocusable(true);
        shoppingPopup.getContentView().setFocusableInTouchMode(true);
        shoppingPopup.setAnimationStyle(R.style.AnimBottom);

        ImageView img_close = (ImageView) menuView.findViewById(R.id.img_close);
        SimpleDraweeView sv_shopping_icon = (SimpleDraweeView) menuView.findViewById(R.id.sv_shopping_icon);
        TextView tv_title = (TextView) menuView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) menuView.findViewById(R.id.tv_content);
        RelativeLayout rl_details = (RelativeLayout) menuView.findViewById(R.id.rl_details);
        // Title, subtitle and image come from the first advert; fields that are null keep the
        // layout's defaults.
        if (info.feedAdverts != null) {

            if (!AppUtil.isEmpty(info.feedAdverts) && !AppUtil.isEmpty(info.feedAdverts.get(0).getImages())) {
                ImageLoader.load(sv_shopping_icon, info.feedAdverts.get(0).getImages().get(0));
            }
            if (info.feedAdverts.get(0).getTitle() != null) {
                tv_title.setText(info.feedAdverts.get(0).getTitle());
            }
            if (info.feedAdverts.get(0).getSubTitle() != null) {
                tv_content.setText(info.feedAdverts.get(0).getSubTitle());
            }
        }

        // Tapping details tracks the click and routes to the advert target, with empty strings for
        // a missing path, title or image; the popup stays open.
        rl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = TextUtils.isEmpty(info.feedAdverts.get(0).getTarget().getPath()) ? "" : info.feedAdverts.get(0).getTarget().getPath();
                String title = TextUtils.isEmpty(info.feedAdverts.get(0).getTitle()) ? "" : info.feedAdverts.get(0).getTitle();
                String imageUrl = "";
                if (AppUtil.isNotEmpty(info.feedAdverts.get(0).getImages()) && !TextUtils.isEmpty(info.feedAdverts.get(0).getImages().get(0))) {
                    imageUrl = info.feedAdverts.get(0).getImages().get(0);
                }
                StatisticsUtil.trackClick(activity, info.feedAdverts.get(0).getTarget().getPath(), "forum_detail");
                DeepLinkUtil.routeLink(activity, url, title, imageUrl);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoppingPopup != null && shoppingPopup.isShowing()) {
                    shoppingPopup.dismiss();
                }
            }
        });


        shoppingPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first press of the menu key dismisses the popup and consumes the event;
                // other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (shoppingPopup != null && shoppingPopup.isShowing()) {
                        shoppingPopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fetches one topic by id. With bind set, the page is filled when the response arrives;
     * without it the result is only cached, unless it turns out to be the topic now on screen.
     */
    private void loadTopic(final String id, final boolean bind) {
        if (loading) return;
        loading = true;
        if (TextUtils.isEmpty(id)) return;
        // The topic id is appended to the feeds path, and type and userId go as request
        // parameters.
        final String url = "https://cloud.videoapp.example/elastic/v2/feeds/" + id;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", feedType);
        params.put("userId", CommonUserUtil.INSTANCE.getUserId());
        RequestManager.get(TopicDetailFeed.class, url, params, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // loading is cleared first in every outcome so that the next call can go out,
                // including the prefetch below.
                loading = false;
                TopicDetailFeed data = (TopicDetailFeed) feed;
                // An empty body ends here without hiding the loading view.
                if (data == null || data.getData() == null) {
                    return;
                }
                detailsRefresh.hideLoad();
                // Each topic is added once; a repeated fetch for the same id still reaches the
                // binding check.
                if (topicMap.get(id) == null) {
                    topicMap.put(id, data.getData());
                    topicList.add(data.data);

                    adapter.setData(topicList);
                    adapter.notifyDataSetChanged();
                }
                // Example: the first fetch for the starting id has bind set and fills the page if
                // the pager is ready. The prefetch of its nextId has bind unset and fills the page
                // only if the user has already swiped to that id.
                if (scrollSettled && (bind || id.equals(topicId))) {
                    bindCurrentTopic();
                }
                // 首个话题载入后预加载下一个
                if (topicList.size() == 1) loadTopic(data.data.nextId, false);
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean needLogin) {
                loading = false;
                // A failed fetch shows an error view whose retry repeats the same id and bind
                // flag.
                detailsRefresh.showError(view -> loadTopic(id, bind));
                return true;
            }

            @Override
            public void onError(VolleyError error) {
                loading = false;
                detailsRefresh.showError(view -> loadTopic(id, bind));
            }
        });
    }


    /**
     * Builds a new comment popup each time and adds a fresh reply fragment into its
     * fragment_layout. commentPopupView is assigned before the transaction so that the
     * findViewById override can route the container lookup into the popup.
     */
    private void showCommentPopup(String id) {

        commentPopupView = View.inflate(HybVideoDetailActivity.this, R.layout.pupo_speak, null);
        commentPopup = new PopupWindow(commentPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupView.bringToFront();
        commentPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        commentPopup.setOutsideTouchable(true);
        commentPopup.setFocusable(true);
        commentPopup.setTouchable(true);
        // The header count and the close handlers use the topic current now, while the fragment
        // uses the id argument.
        TopicInfoBean info = topicMap.get(topicId);
        commentPopup.getContentView().setFocusableInTouchMode(true);
        ImageView close_popu = (ImageView) commentPopupView.findViewById(R.id.close_popu);
        TextView tv_speak_num = (TextView) commentPopupView.findViewById(R.id.tv_speak_num);
        // The header shows reply_count, the same number the controller's message counter displays.
        tv_speak_num.setText("共" + info.reply_count + "条评论");
        close_popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing re-arms and re-enables the alert before dismissing. showAdAlert then
                // schedules a popup for this topic whenever its adverts list is non-null.
                if (commentPopup != null && commentPopup.isShowing()) {

                    alertAllowed = true;
                    alertPending = true;
                    showAdAlert(info);
                    commentPopup.dismiss();
                }
            }
        });


        commentPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu key closes the popup the same way as the close button and is consumed.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (commentPopup != null && commentPopup.isShowing()) {

                        alertAllowed = true;
                        alertPending = true;
                        showAdAlert(info);
                        commentPopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // The fragment gets the all-comments title, the topic id and feedType. Because commit only
        // schedules the add, the fragment attaches after this method returns.
        ShortVideoDetailReplyFragment replyFragment = ShortVideoDetailReplyFragment.newInstance("全部评论", id, 0, feedType);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, replyFragment).commit();

    }


    /**
     * Captures topic_id once, so every panel action and the mini program path act on the topic on
     * screen when share was tapped.
     */
    private void setupShare() {
        TopicInfoBean info = topicMap.get(topicId);
        String topic_id = info.id;

        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A completed share reports a topic_share event with the access token and toasts
                // the server's message; failures of that report are ignored.
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                params.put("share_type", "topic_share");
                RequestManager.post(BaseFeed.class, appContext, UrlBuilder.build("api/v1/topic/share"), params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        showToast(t.msg);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T t) {


                    }
                });

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        // URL and title are kept in fields, and createShareAction may replace them with defaults.
        shareUrl = "https://m.videoapp.example/topic/info/" + topic_id + "?fromapp=1";
        shareTitle = info.title;
        if (!TextUtils.isEmpty(info.extra.coverURL)) {
            // Only the first comma-separated cover is used; for example "x.jpg,y.jpg" gives
            // "x.jpg".
            String[] split = info.extra.coverURL.split(",");
            if (split.length >= 1) {
                shareCoverUrl = split[0];
            }
        }
        shareDialog = new ShareDialog(context, false, false, false, false, true) {
            @Override
            public ShareAction createShareAction(boolean miniProgramShare, String platform) {

                // An empty title falls back to app_name, an empty URL to the site root, and an
                // empty cover to the square logo.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = HybVideoDetailActivity.this.resources.getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "https://web.videoapp.example";
                }
                if (shareCoverUrl.equals("")) {
                    shareImage = new UMImage(HybVideoDetailActivity.this.appContext, AppConstants.squareLogoUrl);
                } else {
                    shareImage = new UMImage(HybVideoDetailActivity.this.appContext, shareCoverUrl);
                }

                setLoading(false);
                // Mini program shares open the video page path with topicId and pass shareUrl as
                // the fallback link. Web shares rebuild shareUrl and use the fixed label as title,
                // unless miniProgramShare is true.
                if (isMiniProgram()) {
                    String url = "/pages/videoStart/videoStart?" + "topicId=" + topic_id;
                    return WeChatHelper.buildMiniProgramShare(HybVideoDetailActivity.this, url, shareImage, shareTitle, shareListener, shareUrl);
                } else {
                    shareUrl = "https://m.videoapp.example/topic/info/" + topic_id + "?fromapp=1";
                    UMWeb umWeb = new UMWeb(shareUrl);
                    umWeb.setTitle(miniProgramShare ? shareTitle : "示例应用-帖子分享");
                    umWeb.setDescription(shareTitle);
                    umWeb.setThumb(shareImage);
                    return new ShareAction((Activity) HybVideoDetailActivity.this.context).setCallback(shareListener).withMedia(umWeb);
                }
            }

        }.setPanelListener(new ShareDialog.SharePanelListener() {

            @Override
            public void onCollect(int position) {
                // Passes the dialog's current collected state and writes the result back into the
                // dialog.
                GroupUtil.toggleTopicCollect(appContext, topic_id, shareDialog.isCollected(), isCollected -> updateCollectState(isCollected));
            }

            private void updateCollectState(boolean isCollected) {
                shareDialog.setCollected(isCollected);
            }

            @Override
            public void onJing(int position) {
                GroupUtil.toggleTopicJing(appContext, "jing", "", topic_id, shareDialog.isJing(), isJing -> resetJing(isJing));
            }

            private void resetJing(boolean isJing) {
                shareDialog.setJing(false);
            }

            @Override
            public void onDelete(int position) {
                // Confirm deletes the topic and closes the screen only when the status is 1.
                // Cancel re-enables the alert and calls showAdAlert, which still needs
                // alertPending.
                deleteDialog = new ConfirmDialog(context) {
                    @Override
                    public void onConfirmClick() {
                        if (deleteDialog == null) return;
                        GroupUtil.deleteTopic(HybVideoDetailActivity.this.appContext, topic_id, new GroupUtil.DeleteCallback() {
                            @Override
                            public void onDeleted(int status) {
                                deleteDialog.dismiss();
                                if (status == 1) {
                                    HybVideoDetailActivity.this.finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        if (deleteDialog == null) return;
                        alertAllowed = true;
                        showAdAlert(info);
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setMessage("删除后之前所获得奖励和积分将会被扣除哦~确定删除吗？");
                deleteDialog.setConfirmText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
            }

            @Override
            public void onRecommend(int position) {
                // Panel position 1 means the topic is already recommended, so only a toast is
                // shown; otherwise a recommend request marks the dialog on success.
                if (position == 1) {
                    ToastUtil.showToast(context, "帖子已经被推荐首页了,不用重复推荐~");
                } else {
                    GroupUtil.loadTopicRecommend(appContext, topic_id, new GroupUtil.StatusCallback() {
                        @Override
                        public void callBack(boolean status) {
                            if (status) {
                                shareDialog.setRecommended(true);
                                ToastUtil.showToast(context, "推荐成功~");
                            } else {
                                ToastUtil.showToast(context, "推荐失败~");
                            }
                        }
                    });
                }
            }
        }).setShareCallback(new ShareDialog.ShareCallback() {
            @Override
            public void onReport() {
                // Reporting requires login and a non-empty topic id.
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) {
                    return;
                }
                if (topic_id == null || TextUtils.isEmpty(topic_id)) {
                    return;
                }
                GroupUtil.showReportDialog(context, "topic", topic_id);
            }
        });

        // Marks as read the id passed in the intent under articleReadId, then passes the result of
        // checkTopicCollected to setRecommended.
        GroupUtil.markReplyRead(appContext, getIntent().getStringExtra(GroupUtil.articleReadId));
        GroupUtil.checkTopicCollected(appContext, topic_id, isRecommend -> setRecommended(isRecommend));
    }

    private void setRecommended(boolean isRecommend) {
        shareDialog.setRecommended(isRecommend);
    }

    /**
     * 加关注
     */
    private void followAuthor(final TopicInfoBean info) {
        // Posts relation/add for the author. On success the button switches to the followed style
        // and is_concern goes up, so the button's handler calls unfollowAuthor on the next tap.
        showLoading();
        String url = ApiEndpoints.buildApiUrl("/user/relation/add");
        // Without a network the request is not sent and only a toast is shown.
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("uid", info.author_id);
        RequestManager.post(BaseFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                hideLoading();
                controller.getTv_guan().setBackgroundResource(R.drawable.solid_circular_pink_dwon);
                controller.getTv_guan().setTextColor(getResources().getColor(R.color.topic_detail_reply));
                controller.getTv_guan().setText("已关注");
                info.is_concern++;
                Toast.makeText(context, t.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public <T extends BaseFeed> void onFail(T t) {
                hideLoading();

                if (t != null && !TextUtils.isEmpty(t.msg)) {
                    showToast(t.msg);
                } else {
                    showToast("添加关注失败");
                }
            }

            // Any transport error shows the no-network message.
            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
                if (!AppUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                } else {
                    showToast(resources.getString(R.string.no_net_connet));
                }

            }
        });
    }

    /**
     * 取消关注
     */
    private void unfollowAuthor(final TopicInfoBean info) {
        // Mirror of followAuthor on relation/cancel: success restores the follow style and lowers
        // is_concern.
        String url = ApiEndpoints.buildApiUrl("/user/relation/cancel");
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("uid", info.author_id);
        RequestManager.post(BaseFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                hideLoading();
                controller.getTv_guan().setBackgroundResource(R.drawable.solid_circular_pink);
                controller.getTv_guan().setTextColor(getResources().getColor(R.color.white));
                controller.getTv_guan().setText("关注");
                info.is_concern--;
                Toast.makeText(context, t.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public <T extends BaseFeed> void onFail(T t) {
                hideLoading();

                if (t != null && !TextUtils.isEmpty(t.msg)) {
                    showToast(t.msg);
                } else {
                    showToast("取消关注失败");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
                if (!AppUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                } else {
                    showToast(resources.getString(R.string.no_net_connet));
                }
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendReply(String topic_id, String comment_id, String r_content, String imgs, final String pregnantReply) {
        // comment_id targets an existing comment and pregnantReply is an extra parameter; both are
        // left out when empty. replying blocks overlapping submits and is cleared on every
        // response.
        if (replying) {
            // A repeat submit shows a toast and raises the loading indicator again, then returns.
            showToast("回复发送中，请稍后~");
            showLoading();
            return;
        }
        if (!CommonUserUtil.INSTANCE.checkLogin(this)) {
            return;
        }
        // Without a connection the indicator raised by onPreSubmit is hidden before returning.
        if (!NetworkUtil.isConnected((Context) this)) {
            hideLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        replying = true;
        final TopicInfoBean info = topicMap.get(topicId);
        String url = ApiEndpoints.buildApiUrl("/topic/reply");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topic_id);
        if (!TextUtils.isEmpty(comment_id)) params.put("comment_id", comment_id);
        params.put("r_content", r_content);
        params.put("imgs", imgs);
        if (!TextUtils.isEmpty(pregnantReply)) params.put("pregnant_reply", pregnantReply);
        // postWithTimeout is given 3000 as its timeout argument.
        RequestManager.postWithTimeout(ReplyFeed.class, appContext, url, params, TAG, 3000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                hideLoading();
                if (!TextUtils.isEmpty(data.msg)) {
                    showToast(data.msg);
                }
                // The dialog is cleared and closed only for replies without pregnantReply.
                if (TextUtils.isEmpty(pregnantReply)) {
                    replyDialog.clearInput();
                    replyDialog.dismiss();
                }

                replying = false;
                // The post-increment shows the old count before raising it, and the rebind below
                // then shows the new one. Example: a reply_count of 5 shows 5, becomes 6, and the
                // rebind displays 6.
                controller.getTv_video_message_num().setText(String.valueOf(info.reply_count++));
                bindCurrentTopic();
                // Only top-level replies change comment_count. Example with pageSize 20: after the
                // increment, 40 comments give a maxPage of 2 and 41 give 3; page is then clamped
                // to maxPage.
                if (TextUtils.isEmpty(comment_id)) {
                    info.comment_count++;
                    maxPage = info.comment_count / pageSize;
                    if (info.comment_count % pageSize > 0 || info.comment_count == 0) {
                        maxPage++;
                    }
                    updatePageIndex(page);
                }
                StatisticsUtil.track(context, "topic_detail", "click", topic_id, "topic", "", "topic_reply");
            }

            @Override
            public <T extends BaseFeed> void onFail(T data) {
                // A failure shows the server message, or a fixed text when the message is empty.
                replying = false;
                hideLoading();
                if (TextUtils.isEmpty(data.msg)) {
                    showToast("发表评论失败");
                } else {
                    showToast(data.msg);
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                replying = false;
                hideLoading();
                showToast(resources.getString(R.string.post_fail));
            }
        });
    }

    /**
     * Sets page to size, capped at maxPage; smaller values pass through unchanged. Example: size 5
     * with maxPage 3 sets page to 3.
     */
    private void updatePageIndex(int size) {
        if (size > maxPage) {
            size = maxPage;
        }
        page = size;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared player follows the activity lifecycle: it resumes here, pauses in onPause and
        // is released in onDestroy.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Holds the activity weakly; on message 1 it builds the shopping popup and shows it anchored
     * to the controller's tips view.
     */
    class ActivityHandler extends Handler {
        private final WeakReference<HybVideoDetailActivity> activityRef;

        ActivityHandler(HybVideoDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final HybVideoDetailActivity activity = activityRef.get();
            // If the activity is gone or finishing, all pending messages are dropped instead of
            // showing a popup.
            if (activity != null && !activity.isFinishing()) {


                if (msg.what == 1) {
                    RelativeLayout rl_tips = controller.getRl_tips();
                    showShoppingPopup(activity);
                    // The popup sits at the bottom, offset by the x90 and x95 dimensions with the
                    // horizontal offset negated.
                    shoppingPopup.showAtLocation(rl_tips, Gravity.BOTTOM, -DimenUtil.x90.toPx(activity), DimenUtil.x95.toPx(activity));
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
