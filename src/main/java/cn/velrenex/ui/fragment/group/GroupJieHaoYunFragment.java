/*
 * Shows a horizontal list of up to five topics and, above it, scrolling danmaku messages that each
 * carry an avatar, a sender name and colored text. initData sets up the list and the danmaku view,
 * then requests topics right away. The danmaku data is fetched only once the view reports it is
 * prepared, and a Handler loop then adds one item every 0 to 499 ms, cycling through the loaded
 * beans. Each new item first shows a default icon, and the cache-stuffer proxy starts a thread per
 * item that loads a circular avatar through Picasso and swaps in new text. A refresh event reloads
 * the danmaku data, and onDestroy releases the view and stops the loop.
 */
package cn.velrenex.ui.fragment.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.VerticalImageSpan;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.ElvesDanmakuBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.ElvesDanmakuFeed;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.PregnantReportActivity;
import cn.velrenex.ui.adapter.GroupItemAdapter;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

public class GroupJieHaoYunFragment extends BaseHaoFragment {

    /**
     * Passed as the request tag to both RequestManager calls.
     */
    public static final String TAG = "GroupJieHaoYunFragment";
    @Bind(R.id.dm_view)
    DanmakuView mDanmakuView;

    @Bind(R.id.rv_haoyun_list)
    RecyclerView rvHaoyunList;

    /**
     * Created in initData and given topicList itself, so adapter positions index topicList
     * directly in the click listener.
     */
    private GroupItemAdapter adapter;


    /**
     * 弹幕
     */
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser;
    /**
     * Replaced with a new filtered list on each successful load; handleMessage reads this field on
     * every tick, not the message object.
     */
    private List<ElvesDanmakuBean> danmakuBeans = new ArrayList<>();

    /**
     * Cleared and refilled in place on each load, so the adapter and the click listener keep
     * sharing one list object of at most five topics.
     */
    private ArrayList<TopicInfoBean> topicList = new ArrayList<>();

    /**
     * Holds a reference to this fragment so its threads can reach the activity, the transform and
     * the text builder.
     */
    private BaseCacheStuffer.Proxy danmakuEventCallback = new AvatarDanmakuProxy(this);

    /**
     * Crops the centered square and paints it as a circle. For a 200x100 source, size is 100 and
     * the crop starts at x 50, y 0. key() is constant, so Picasso caches every result of this
     * transform under one name per image.
     */
    Transformation circleTransformer = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can hand back the source itself when the crop covers all of it; the
            // source is recycled here only when a separate copy was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader
                    .TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side, so the circle touches all four edges, and the corners
            // of the new bitmap are left undrawn.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            squaredBitmap.recycle();

            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    };


    /**
     * Renders each danmaku's spanned text through SpannedCacheStuffer and draws no stroke. Behind
     * the text it paints a rectangle and then a rounded rectangle in the transparent color
     * resource.
     */
    private class RoundBorderDrawer extends SpannedCacheStuffer {
        final Paint borderPaint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint textPaint, boolean fromWorkerThread) {
            super.measure(danmaku, textPaint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint
                paint) {

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(activity.getResources().getColor(R.color.transparent));
            borderPaint.setStyle(Paint.Style.STROKE);
            // The right edge is left plus paintWidth, while the bottom is paintHeight as given, not top
            // plus paintHeight.
            RectF rect = new RectF(left, top, left + danmaku.paintWidth, danmaku.paintHeight);
            canvas.drawRect(rect, borderPaint);
            borderPaint.setColor(activity.getResources().getColor(R.color.transparent));
            borderPaint.setStyle(Paint.Style.STROKE);
            // The stroke width is set only after the first rectangle is drawn. That rectangle
            // therefore uses whatever width the shared paint held from the previous call, or the
            // default on the first call.
            borderPaint.setStrokeWidth(DimenUtil.x2.toPx(activity));
            canvas.drawRoundRect(rect, DimenUtil.x30.toPx(activity), DimenUtil.x30
                    .toPx(activity), borderPaint);
        }
    }

    /**
     * Hooks into the danmaku cache so that each item tagged with an ElvesDanmakuBean gets its
     * sender's avatar loaded.
     */
    static class AvatarDanmakuProxy extends BaseCacheStuffer.Proxy {
        int colorIndex;
        Bitmap avatarBitmap;
        final GroupJieHaoYunFragment fragment;

        AvatarDanmakuProxy(GroupJieHaoYunFragment fragment) {
            this.fragment = fragment;
        }

        // Loads the sender's avatar on a worker thread and puts it into the danmaku text
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean measure) {
            // Only danmaku created by addDanmaku carry an ElvesDanmakuBean in tag; others are left
            // untouched.
            if((danmaku.tag == null) || (!(danmaku.tag instanceof ElvesDanmakuBean))) {
                return;
            }
            ElvesDanmakuBean danmakuBean = (ElvesDanmakuBean)danmaku.tag;
            if((danmakuBean == null) || (danmakuBean.elves == null) || (danmakuBean.elves.sender == null)) {
                return;
            }
            AuthorBean sender = danmakuBean.elves.sender;
            if(!TextUtils.isEmpty(sender.avatar)) {
                // A new thread starts on every prepareDrawing call for a tagged item with an
                // avatar, so an item that is prepared more than once starts more than one load.
                new AvatarLoadThread(this, sender, danmakuBean, danmaku).start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Clearing the spans drops the image and color spans, including any avatar drawable,
            // when the library releases the item.
            LogUtil2.debug("GroupJieHaoYunFragment", "releaseResource: " + danmaku.text);
            // Every text set in this class comes from buildDanmakuText, so the cast holds for them.
            SpannableStringBuilder text = (SpannableStringBuilder)danmaku.text;
            if(text != null) {
                text.clearSpans();
            }
        }
    }

    /**
     * Runs off the main thread because Picasso's get() loads synchronously and blocks until the
     * image is ready.
     */
    static class AvatarLoadThread extends Thread {
        final AvatarDanmakuProxy owner;
        final AuthorBean sender;
        final ElvesDanmakuBean danmakuBean;
        final BaseDanmaku danmaku;

        AvatarLoadThread(final AvatarDanmakuProxy owner,
                AuthorBean authorBean, ElvesDanmakuBean elvesDanmakuBean, BaseDanmaku danmaku) {
            this.owner = owner;
            this.sender = authorBean;
            this.danmakuBean = elvesDanmakuBean;
            this.danmaku = danmaku;
        }

        @Override
        public void run() {
            Bitmap avatarBitmap = null;
            try {
                avatarBitmap = Picasso.with(this.owner.fragment.activity).load(this.sender.avatar)
                        .transform(this.owner.fragment.circleTransformer).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // After an IOException the bitmap is still null, so the danmaku keeps its default icon.
            LogUtil2.debug("GroupJieHaoYunFragment", "run: " + (avatarBitmap != null));
            if (avatarBitmap != null) {
                BitmapDrawable mDrawable = new BitmapDrawable(avatarBitmap);
                // Uses the same size as the default icon in addDanmaku, so swapping in the avatar
                // keeps the line height.
                int avatarSize = DimenUtil.x40.toPx(this.owner.fragment.activity);
                mDrawable.setBounds(0, 0, avatarSize, avatarSize);
                SpannableStringBuilder msg = this.owner.fragment.buildDanmakuText(mDrawable, this.sender.loginname,
                        this.danmakuBean.intro, this.owner.colorIndex);
                LogUtil2.debug("GroupJieHaoYunFragment", "run: " + msg.toString());
                // Replaces the whole text, not only the image span, so the message part also gets
                // a fresh randomColor pick.
                this.danmaku.text = msg;

                if (this.owner.fragment.mDanmakuView != null) {
                    // Makes the view re-measure and redraw this item with its new text. The null
                    // check covers a fragment that is already destroyed, since onDestroy nulls the
                    // view.
                    this.owner.fragment.mDanmakuView.invalidateDanmaku(this.danmaku, false);
                }

                // Clear the shared field; each thread checks only the bitmap it loaded itself.
                this.owner.avatarBitmap = null;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_jiehaoyun;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        rvHaoyunList.setHasFixedSize(true);

        adapter = new GroupItemAdapter();

        // The position comes from the adapter, which holds topicList itself, so it indexes the
        // same items.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                intent = new Intent(activity, CommixtureDetailActivity.class);
                intent.putExtra("topic_id", topicList.get(position).id);
                intent.putExtra("type", "topic");
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the rl_more child opens the report screen; other child clicks do nothing.
                if (view.getId() == R.id.rl_more) {
                    Intent intent = new Intent(activity, PregnantReportActivity.class);
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager layoutManagerr = new LinearLayoutManager(activity);
        layoutManagerr.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHaoyunList.setLayoutManager(layoutManagerr);
        rvHaoyunList.setAdapter(adapter);

        // initDanmaku only starts preparing the view; danmaku data is requested later from the
        // prepared callback.
        initDanmaku();
        loadTopicList();
    }

    private void loadTopicList() {
        // Without a network only a toast is shown, and the topics stay as they were with no retry
        // from here.
        if (!AppUtil.isNetworkAvailable(activity)) {
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/index");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("page", "1");
        map.put("tab", "pregnant");
        map.put("sort_phase", "全部");
        map.put("sort_tab", "all");
        // Five items are requested, and the loop below also stops at index 5, so the list never
        // exceeds five even if more arrive.
        map.put("limit", "5");

        RequestManager.request(GroupItemListFeed.class, activity, url, map, TAG,
                new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        GroupItemListFeed topicSortFeed = (GroupItemListFeed) response;

                        // An empty or missing list becomes an empty ArrayList, so the loop runs
                        // zero times and the adapter is cleared.
                        if (ListUtil.isEmpty(topicSortFeed.data)) {
                            topicSortFeed.data = new ArrayList<>();
                        }

                        topicList.clear();
                        for (int i = 0; i < topicSortFeed.data.size(); i++) {
                            if (i >= 5) {
                                break;
                            }
                            topicList.add(topicSortFeed.data.get(i));
                        }
                        adapter.setNewData(topicList);
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFailure(T response, boolean isCache) {
                        // Shows a fixed message when there is no response or no message text,
                        // otherwise the server's message, and returns true after either toast.
                        if (response == null || TextUtils.isEmpty(response.msg)) {
                            showShortToast("获取服务数据信息失败");
                        } else {
                            showShortToast(response.msg);
                        }
                        return true;
                    }
                });
    }

    private void initDanmaku() {

        mDanmakuView.enableDanmakuDrawingCache(true);

        // Type 1 is the same type passed to createDanmaku in addDanmaku. It is limited to two
        // lines and gets overlap prevention, and type 5 also gets overlap prevention.
        HashMap<Integer, Integer> maxLine = new HashMap<>();
        maxLine.put(1, 2);
        HashMap<Integer, Boolean> overlappingEnable = new HashMap<>();
        overlappingEnable.put(1, true);
        overlappingEnable.put(5, true);

        mDanmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                // Playback and data loading wait for prepare, so addDanmaku reads the current time
                // from a view that is already prepared.
                mDanmakuView.start();
                loadDanmakuData();
            }
        });

        mDanmakuView.setOnDanmakuClickListener(new master.flame.danmaku.controller.IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                LogUtil2.debug("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                // Only logs the last item hit, and reports the click as handled when there is one.
                BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    LogUtil2.debug("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(master.flame.danmaku.controller.IDanmakuView view) {
                return false;
            }
        });

        // Duplicate merging is off, so repeated messages from cycling the list all appear. The
        // custom drawer and proxy installed here are what wire in the avatar loading.
        danmakuContext = DanmakuContext.create();
        //设置滚动弹幕的效果
        danmakuContext.setDanmakuStyle(2, new float[]{3f}).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new RoundBorderDrawer(), danmakuEventCallback).setMaximumLines(maxLine).preventOverlapping
                (overlappingEnable).setDanmakuMargin(DimenUtil.x10.toPx(activity));

        // The parser only hands back a fresh Danmakus. Every item on screen comes from addDanmaku.
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return newDanmakus();
            }

            protected Danmakus newDanmakus() {
                return new Danmakus();
            }
        };

        // Preparation is asynchronous; the prepared callback above continues the setup.
        mDanmakuView.prepare(danmakuParser, danmakuContext);

    }

    /**
     * Called from the prepared callback and on refresh events. Failures and errors are ignored, so
     * a running loop keeps showing the old list.
     */
    private void loadDanmakuData() {
        String url = "https://cloud.example/push/elves?category=barrage";
        RequestManager.request(ElvesDanmakuFeed.class, activity, url,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        ElvesDanmakuFeed elvesDanmakuFeed = (ElvesDanmakuFeed) response;
                        if (AppUtil.isNotEmpty(elvesDanmakuFeed.data)) {
                            // Removing pending ticks first stops the old loop before the list is
                            // replaced, so only one loop runs after a reload.
                            handler.removeMessages(709);
                            danmakuBeans = new ArrayList<>();
                            for (ElvesDanmakuBean bean : elvesDanmakuFeed.data) {
                                // Drops beans without a sender, since both addDanmaku and the
                                // avatar proxy need bean.elves.sender.
                                if (bean != null && bean.elves != null && bean.elves.sender != null)
                                    danmakuBeans.add(bean);
                            }

                            Message msg = Message.obtain();
                            msg.what = 709;
                            msg.obj = danmakuBeans;
                            // The loop starts only when at least one bean passed the filter; with
                            // an empty list, the modulo in handleMessage would divide by zero.
                            if (!danmakuBeans.isEmpty()) handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
    }


    /**
     * Never reset, so after a reload it keeps counting and the modulo maps it into the new list;
     * for example, index 7 with 3 beans shows bean 1.
     */
    int danmakuIndex = 0;


    private void addDanmaku(ElvesDanmakuBean bean) {
        if (bean == null || bean.elves == null || bean.elves.sender == null) return;
        // Type 1 matches the key given line and overlap limits in initDanmaku.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        // The tag is how AvatarDanmakuProxy recognizes items to load avatars for.
        danmaku.tag = bean;
        // The default icon shows until the avatar thread replaces the text.
        Drawable mDrawable = getResources().getDrawable(R.drawable.default_icon);
        mDrawable.setBounds(0, 0, DimenUtil.x40.toPx(activity), DimenUtil.x40.toPx(activity));
        SpannableStringBuilder msg = buildDanmakuText(mDrawable, bean.elves.sender.loginname,
                bean.intro, randomValue);
        danmaku.text = msg;
        danmaku.textSize = DimenUtil.x22.toPx(activity);
        danmaku.textColor = activity.getResources().getColor(R.color.topic_detail_title);
        if (mDanmakuView != null) {
            // Timing the item at the view's current time makes it appear at once. If the view is
            // gone, the item is built but never added.
            danmaku.setTime(mDanmakuView.getCurrentTime());
            mDanmakuView.addDanmaku(danmaku);
        }

    }

    /**
     * Builds placeholder image, two spaces plus nickname, then the content and a trailing space,
     * each part with its own span.
     */
    final SpannableStringBuilder buildDanmakuText(Drawable bitmapDrawable, String nickname, String
            content, int way) {
        // "bitmap" is six placeholder characters that the image span covers, and the offset 6 used
        // below depends on that length.
        SpannableStringBuilder mText = new SpannableStringBuilder("bitmap");
        VerticalImageSpan imgSpan = new VerticalImageSpan(bitmapDrawable);
        mText.setSpan(imgSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String nickContent = "  " + nickname;
        mText.append(nickContent);
        // This finds 6, because the placeholder has no spaces and nickContent begins with two. A
        // null nickname becomes the text "null" through string concatenation.
        int nickIndex = mText.toString().indexOf(nickContent);
        mText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.font_black_33)), nickIndex, nickIndex + nickContent.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mText.append(content);
        mText.append(" ");
        // With nickname "Ann" and content "hi", the text is "bitmap  Annhi " of length 14: the
        // name span covers 6 to 11 and the color span covers 11 to 14, including the trailing
        // space.
        mText.setSpan(new ForegroundColorSpan(randomColor()),
                nickContent.length() + 6, mText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return mText;
    }

    Random random = new Random();
    int randomValue = 0;
    int minRandom = 0;
    int maxRandom = 100 - 1;

    /**
     * Returns orange when the new value is above the previous one and pink otherwise, then stores
     * the value for the next comparison. Starting at 50, draws of 70, 30 and 40 give orange, pink,
     * orange.
     */
    public int randomColor() {
        new Random();
        // nextInt(99) yields 0 to 98; the modulo by 100 and the added 0 leave it unchanged.
        randomValue = random.nextInt(maxRandom) % (maxRandom - minRandom + 1)
                + minRandom;
        if (randomValue > highlightThreshold) {
            highlightThreshold = randomValue;
            return activity.getResources().getColor(
                    R.color.title_orange_0e);
        } else {
            highlightThreshold = randomValue;
            return activity.getResources().getColor(R.color.pinke68);
        }
    }

    /**
     * Starts at 50; after the first call it holds the last value drawn.
     */
    public int highlightThreshold = 50;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows the next danmaku in turn and schedules the following one
            if (msg.what == 709) {
                // Takes beans in order and wraps around, so a list of three shows 0, 1, 2, 0, and
                // so on.
                addDanmaku(danmakuBeans.get(danmakuIndex % danmakuBeans.size()));
                danmakuIndex++;
                // The next tick comes after 0 to 499 ms, so items appear at short, irregular
                // intervals.
                handler.sendEmptyMessageDelayed(709, new Random().nextInt
                        (500));
            }
        }
    };

    @Override
    protected void onHaoEvent(HaoEvent event) {
        super.onHaoEvent(event);
        // Only "refresh" reloads, and it reloads only the danmaku data, not the topic list.
        if (event.getEventType().equals("refresh")) {
            loadDanmakuData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a view that finished preparing and is paused, so resume is not called
        // before prepare completes.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Nulling the field makes the avatar threads and addDanmaku skip the view after
            // release.
            mDanmakuView = null;
        }
        // Clearing the queue ends the 709 loop so no further addDanmaku calls run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
