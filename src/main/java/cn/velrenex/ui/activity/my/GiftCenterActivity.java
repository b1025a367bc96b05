/*
 * Shows the points shop as a paged grid of gifts under a header that holds the user's avatar,
 * nickname, score and a scrolling notice. initViews calls setupContent, which builds the header
 * and grid adapters, hooks pull-to-refresh and load-more to loadGifts, and starts the first load.
 * loadGifts posts the current page and merges the returned items into the shared gifts list, which
 * both the grid adapter and onGiftItemClick read. The page field is shared state: refresh resets
 * it to 1, which makes the next success replace the list, and load-more increments it so the next
 * success appends. onResume calls UserScoreUtil.fetchUserInfoAndPost, and updateUserAssets, an
 * EventBus subscriber on the main thread, redraws the header score from each UserInfoBean it
 * receives.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.SingleItemAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.GiftBean;
import cn.velrenex.dao.UserInfoBean;
import cn.velrenex.feed.DailyListFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserScoreUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.RollTextView;
import cn.velrenex.view.gridview.HeadFootGridView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼品兑换商城
 */
public class GiftCenterActivity extends BaseTSwipActivity {
    @Bind(R.id.gv_main)
    HeadFootGridView gv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * 头部的滚动条
     */
    RollTextView alertView;

    private UniversalAdapter<GiftBean> giftAdapter;
    private SingleItemAdapter<String> headAdapter;

    public static final String TAG = "GiftCenterActivity";
    /**
     * Backing list handed to giftAdapter; the grid shows it and onGiftItemClick indexes into it,
     * so both depend on its order.
     */
    private List<GiftBean> gifts = new ArrayList<GiftBean>();
    /**
     * Page number sent to the server, starting at 1; onRefresh sets it back to 1 and onLoadMore
     * increments it before each loadGifts call.
     */
    private int page = 1;

    @Override
    protected void onEventComming(HaoEvent event) {
        // A null event is ignored; "tiezi" and "diary_creat" events close this screen, and every
        // other type is dropped.
        if (null == event) {
            return;
        }
        switch (event.getEventType()) {
            case "tiezi":
            case "diary_creat":
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAssets(UserInfoBean user) {
        // Rebinds the whole header with score2 as text, so avatar, nickname and the header click
        // listener are set again along with the score.
        headAdapter.bindData(user.score2 + "");
    }

    @Override
    protected void initViews() {
        setTitleText("积分商城");
        // The right title button is right_btn2, whose clicks reach onViewClick through the
        // generated binder.
        setRightText("赚好孕棒");

        setupContent();
    }

    @OnClick({R.id.right_btn2})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.right_btn2:
                intent.setClass(mContext, ScoreTaskActivity.class);
                this.startActivity(intent);
                break;
        }
    }

    private void setupContent() {
        // The loading view stays up until the first loadGifts callback calls dismissLoading.
        showLoading();

        headAdapter = new SingleItemAdapter<String>(mContext, R.layout.item_gift_head) {
            @Override
            public void bindData(String source) {
                // Fills the header from the stored user profile plus the score passed in; tapping
                // the header opens ScoreTaskActivity, like the title button.
                setImage(R.id.iv_avatar, UserUtil.getAvatar(GiftCenterActivity.this.mContext));
                setText(R.id.tv_name, UserUtil.getNickName(GiftCenterActivity.this.mContext));
                setText(R.id.tv_source, source);
                setOnClickListener(R.id.fl_head_main, view -> {
                    Intent intent = new Intent(GiftCenterActivity.this.mContext, ScoreTaskActivity.class);
                    GiftCenterActivity.this.startActivity(intent);
                });
            }
        };
        // The notice view is taken from the header before any data arrives; each loadGifts success
        // then shows it with the feed's alert text or hides it when that text is empty.
        alertView = (RollTextView) headAdapter.getView(R.id.rtv_alert);

        giftAdapter = new UniversalAdapter<GiftBean>(mContext, gifts, R.layout.item_gift_list) {
            @Override
            public void convert(ViewHolder helper, GiftBean item, int position) {
                // Builds the price label, e.g. ex_score 500 with pre_price 9 gives "500+¥9", while
                // pre_price 0 gives just "500".
                String ex_score = "" + item.getEx_score();
                if (item.getPre_price() > 0) {
                    ex_score = ex_score + "+¥" + item.getPre_price();
                }
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_price, ex_score)
                        .setImageUrl(R.id.iv_image, item.getImg())
                        .setVisible(R.id.v_margin_left, (position % 2 == 0))
                        .setVisible(R.id.v_margin_right, (position % 2 == 1))
                        .setVisible(R.id.v_margin_top, (position < 2))
                        .setVisible(R.id.iv_price, (item.getLeft_count() != 0))
                        .setVisible(R.id.ll_image, (item.getLeft_count() == 0))
                        .setTextColor(R.id.tv_price, item.getLeft_count() == 0 ? getResources().getColor(R.color.font_lighter_gray) : getResources().getColor(R.color.pink));
                // A non-negative count is shown as stock, e.g. 0 reads "已兑完" and 3 reads "剩余3件"; a
                // negative count empties the label and makes it INVISIBLE, so it keeps its space.
                if (item.getLeft_count() >= 0) {
                    helper.setVisible(R.id.tv_left_count, item.getLeft_count() >= 0)
                            .setText(R.id.tv_left_count, item.getLeft_count() == 0 ? "已兑完" : "剩余" + item.getLeft_count() + "件");
                } else {
                    TextView countTxt = (TextView) helper.getView(R.id.tv_left_count);
                    countTxt.setText("");
                    countTxt.setVisibility(View.INVISIBLE);
                }
            }
        };

        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next successful response clear the list before
                // adding items.
                page = 1;
                loadGifts();
            }

            @Override
            public void onLoadMore() {
                // Asks for the following page; setCanLoadMore in the response handler decides
                // whether this can fire again.
                page++;
                loadGifts();
            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });


        gv_main.addHeaderView(headAdapter.getRootView());
        gv_main.setAdapter(giftAdapter);
        gv_main.setOnItemClickListener((parent, view, position, id) -> onGiftItemClick(parent, view, position, id));

        // First request, with page still at 1.
        loadGifts();
    }

    private void onGiftItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null == gifts) {
            return;
        }
        GiftBean gift = gifts.get(position);
        Intent intent = new Intent();
        // Type "1" is a web link opened in BaseH5Activity with a title bar, and an empty URL only
        // shows a toast; any other type opens GiftDetalActivity by _id, or shows a toast if the id
        // is empty.
        if ("1".equals(gift.getType())) {//H5
            if (TextUtils.isEmpty(gift.getUrl())) {
                showToast("敬请期待！");
                return;
            }
            intent.setClass(mContext, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL, gift.getUrl());
            intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
            startActivity(intent);
        } else {// 礼品
            if (TextUtils.isEmpty(gift.get_id())) {
                showToast("礼品不存在");
            } else {
                intent.setClass(this, GiftDetalActivity.class);
                intent.putExtra(GiftDetalActivity.giftIdKey, gift.get_id());
                startActivity(intent);
            }
        }
    }

    private void loadGifts() {
        String req_url = UrlBuilder.build("api/new/gift/list_new");
        HashMap<String, String> params = new HashMap<>();
        // The access token comes from preferences and falls back to an empty string; each request
        // asks for 20 items.
        params.put("accesstoken", UserPrefs2.getString(this, "user_accesstoken", ""));
        params.put("page", page + "");
        params.put("limit", 20 + "");
        // The request is tagged with TAG so onStop can cancel it by that tag.
        RequestManager.request(DailyListFeed.class, mActivity, req_url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Each callback dismisses the loading view and ends the refresh and load-more
                // animations, whatever the result.
                dismissLoading();
                refresh_Layout.finishAll();

                DailyListFeed feed = (DailyListFeed) response;
                // Null or empty data is replaced with an empty list, so the size check and addAll
                // below run without special cases.
                if (AppUtil.isEmpty(feed.getData())) {
                    feed.setData(new ArrayList<>());
                }

                if (null != alertView) {
                    if (!TextUtils.isEmpty(feed.getAlert())) {
                        alertView.setText(feed.getAlert());
                        alertView.setVisibility(View.VISIBLE);
                    } else {
                        alertView.setVisibility(View.GONE);
                    }
                }

                // A full page suggests more may follow: 20 items enable load-more, and 13 disable
                // it. The threshold matches the limit parameter sent above.
                refresh_Layout.setCanLoadMore(feed.getData().size() >= 20);

                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    gifts.clear();
                }
                ArrayList<GiftBean> list = feed.getData();
                gifts.addAll(list);
                giftAdapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissLoading();
                refresh_Layout.finishAll();

                DailyListFeed feed = (DailyListFeed) response;
                // A failure response changes the list only if it carries data; otherwise the grid
                // keeps what it had.
                if (null != feed && null != feed.getData()) {
                    if (page == 1) {
                        gifts.clear();
                    }
                    ArrayList<GiftBean> list = feed.getData();
                    gifts.addAll(list);
                    giftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                refresh_Layout.finishAll();

                // A network error shows a toast and leaves the current list unchanged.
                showToast(mResources.getString(R.string.post_fail));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The score is refetched each time the screen returns, e.g. after earning points in
        // ScoreTaskActivity, and it reaches the header through updateUserAssets.
        UserScoreUtil.getInstance().fetchUserInfoAndPost(mActivity);

        // Umeng session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels in-flight requests tagged with TAG, so their callbacks do not run on a stopped
        // screen.
        RequestManager.cancel(mActivity, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_center;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected View getStateContainer() {
        // No state container is supplied; this screen uses showLoading and dismissLoading instead.
        return null;
    }
}
