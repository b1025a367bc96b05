/*
 * Shows the user's background props as a vertical list. An item that has not been exchanged can be
 * bought for points after a confirmation dialog, and an owned but unused item can be applied with
 * one tap. initData builds the adapter and its click handling, then calls loadData, which posts
 * the stored access token with type "background" and gives the returned list to the adapter.
 * buyGoods and useGoods each post the item id to their own endpoint and, on success, call
 * loadData(1) so the rows show the statuses the server now returns. The click listener and the
 * dialog callbacks share the adapter, the reused dialog and selectedBean.
 */
package cn.velrenex.ui.fragment.my;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.PropGoodsBean;
import cn.velrenex.feed.PropGoodsFeed;
import cn.velrenex.feed.PropUseFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 背景道具rv
 */

public class PropBgFragment extends BaseHaoFragment {

    /**
     * Passed as the tag argument of every RequestManager call in this class.
     */
    private final static String TAG = "PropBgFragment";

    /**
     * Views
     */
    @Bind(R.id.rv_main)
    protected RecyclerView rv_main;
    /**
     * Both view fields are set by the generated ViewBinder and set back to null by its unbind, so
     * the network callbacks check refresh_Layout before using it.
     */
    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;

    /**
     * adapter
     */
    private BaseQuickAdapter<PropGoodsBean, BaseViewHolder> adapter = null;
    /**
     * dialog 兑换提示
     */
    private ConfirmDialog dialog = null;
    /**
     * 当前要兑换的道具
     */
    private PropGoodsBean selectedBean = null;

    /**
     * Needs the views to be bound already, since it uses rv_main and refresh_Layout directly. The
     * first load (type 0) starts before the pull-to-refresh listener is attached, and each pull
     * reloads with type 1.
     */
    @Override
    protected void initData() {
        // Rows are inflated from item_prop_userbg and the adapter starts empty. loadData later
        // replaces the whole list through setNewData rather than appending to it.
        adapter = new BaseQuickAdapter<PropGoodsBean, BaseViewHolder>(R.layout.item_prop_userbg, new ArrayList<PropGoodsBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, PropGoodsBean item) {
                helper.addOnClickListener(R.id.tv_status);
                // Rows are recycled, so the price icon is hidden here first and only case 0 turns
                // it back on. Without this reset, a row reused from an unexchanged item would keep
                // showing the icon.
                helper.setGone(R.id.iv_price,false);
                // Status 0 is not exchanged (pink button, pink score), 1 is in use (gray button)
                // and 2 is owned but unused (pink button, gray score). The click listener acts
                // only on 0 and 2.
                switch (item.getStatus()) {
                    case 0://未兑换
                        helper.setGone(R.id.iv_price,true);
                        // The score and the description are joined with no separator, so a score
                        // of 50 is shown as one string that starts with "50" and runs straight
                        // into the desc.
                        helper.setText(R.id.tv_score, item.getScore()+ item.getDesc());
                        helper.setText(R.id.tv_status, "");
                        helper.setBackgroundRes(R.id.tv_status,R.drawable.pink_solid_radius5_nopandding_bg);
                        helper.setTextColor(R.id.tv_score, ContextCompat.getColor(appContext, R.color.pink2));
                        break;
                    case 1:// 已使用
                        helper.setText(R.id.tv_status, "");
                        helper.setBackgroundRes(R.id.tv_status,R.drawable.gray_solid_radius5_nopandding_bg);
                        helper.setTextColor(R.id.tv_score, ContextCompat.getColor(appContext, R.color.font_light_gray_title));
                        // For statuses 1 and 2, the description replaces the score text only when
                        // it is non-null.
                        if (item.getDesc() != null) {
                            helper.setText(R.id.tv_score, item.getDesc());
                        }
                        break;
                    case 2://未使用
                            helper.setText(R.id.tv_status, "");
                            helper.setBackgroundRes(R.id.tv_status,R.drawable.pink_solid_radius5_nopandding_bg);
                            helper.setTextColor(R.id.tv_score, ContextCompat.getColor(appContext, R.color.font_light_gray_title));
                            if (item.getDesc() != null) {
                                helper.setText(R.id.tv_score, item.getDesc());
                            }
                        break;
                }

                SimpleDraweeView iv_image = (SimpleDraweeView) helper.getView(R.id.iv_image);
                // The aspect ratio is width over height, so a row image 1065 pixels wide gets
                // about 500 pixels of height (1065 / 2.13).
                iv_image.setAspectRatio(2.13F);
                ImageLoader.load(iv_image,item.getImg());
            }
        };
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setAdapter(adapter);
        // Only taps on tv_status arrive here, because convert registered that child id with
        // addOnClickListener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PropGoodsBean bean = (PropGoodsBean) adapter.getItem(position);
                // getItem yields null for a position with no item, so such taps are ignored.
                if(bean == null) return;
                if(view.getId() == R.id.tv_status) {
                    if (bean.getStatus() == 0) {//未兑换
                        //是否兑换
                        selectedBean = bean;
                        // The dialog is built once and then reused. Its onConfirm reads
                        // selectedBean instead of a captured item, so setting selectedBean before
                        // show is what makes Confirm buy the item tapped last.
                        if(dialog == null) {
                            dialog = new ConfirmDialog(activity) {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    buyGoods(selectedBean);
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            };
                            dialog.setMessage("" + bean.getScore() + "好孕棒哦,是否兑换？");
                            // Button texts are set only when the dialog is first built. Later taps
                            // take the else branch and update only the message with the new item's
                            // score.
                            dialog.setConfirmText("");
                            dialog.setCancelText("");
                            dialog.show();
                        }else{
                            dialog.setMessage("" + bean.getScore() + "好孕棒哦,是否兑换？");
                            dialog.show();
                        }
                    }else if(bean.getStatus() == 2){//未使用
                        // Status 2 items are applied at once, with no confirmation step.
                        useGoods(bean);
                    }
                }
            }
        });
        loadData(0);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    /**
     * 加载数据
     * @param type 类型(0:初始化。1:刷新。2加载更多)
     */
    private void loadData(final int type) {
        // Only a refresh (type 1) checks connectivity first. When offline it ends the pull
        // animation and shows a toast instead of sending the request, while the initial load (type
        // 0) is always sent.
        switch (type) {
            case 1:
                if (!AppUtil.isNetworkAvailable(appContext)) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(appContext,"user_accesstoken",""));
        // This type value is the only difference from the pendant fragment's request to the same
        // power_goods endpoint.
        params.put("type","background");


        RequestManager.request(PropGoodsFeed.class, appContext, ApiEndpoints.buildApiUrl("/user/power_goods", new String[0]), params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {


                        PropGoodsFeed feed = (PropGoodsFeed) response;

                        // On success the refresh animation is ended for every type, not only for
                        // refreshes.
                        if (refresh_Layout != null) {
                            refresh_Layout.finishRefresh();
                        }

                        // A null feed only hides the loading view and leaves the current list as
                        // it is.
                        if (feed == null) {
                            hideLoadingView();
                        } else {
                            // Data that passes isNotEmpty replaces the adapter's list. Otherwise
                            // an error view is shown, and tapping it retries with type 1, which
                            // includes the connectivity check.
                            if (AppUtil.isNotEmpty(feed.data)) {
                                hideLoadingView();
                                adapter.setNewData(feed.data);
                            } else {
                                showErrorView("未找到背景道具",new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(1);
                                    }
                                });
                            }
                        }


                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // Failures and network errors both go to updateRefreshState, which clears
                        // only the indicator for this type and leaves the list's old contents in
                        // place.
                        updateRefreshState(type);
                    }

                    @Override
                    public void onError(VolleyError e) {
                        updateRefreshState(type);
                    }

                });

    }

    /**
     * 刷新状态
     * @param type 类型(0:初始化。1:刷新。2加载更多)
     */
    private void updateRefreshState(int type){
        // Returns before the switch once the views are unbound, so in that state even the type 0
        // loading view is not hidden.
        if(refresh_Layout == null) return;
        // Type 0 hides the full loading view, 1 ends the pull-to-refresh and 2 ends load-more.
        switch (type) {
            case 0:
                hideLoadingView();
                break;

            case 1:
                refresh_Layout.finishRefresh();
                break;

            case 2:
                refresh_Layout.finishLoadMore();
                break;
        }
    }

    /**
     * 兑换道具
     * @param good 要兑换的物品
     */
    private void buyGoods(PropGoodsBean good) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(appContext,"user_accesstoken",""));
        // The purchase is identified by the item id alone, together with the token; the score is
        // not sent.
        params.put("power_goods_id",good.getId());

        RequestManager.request(BaseFeed.class, appContext, ApiEndpoints.buildApiUrl("/user/power_goods_buy", new String[0]), params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The server's msg is shown when present, and the fallback toast is used
                        // when the response or its msg is missing.
                        if(response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.showToast(appContext,response.msg);
                        }else{
                            ToastUtil.showToast(appContext,"");
                        }
                        // Reloads as a refresh so the bought item shows its new status, and in
                        // doing so applies the type 1 connectivity check.
                        loadData(1);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // A failed purchase only shows a toast; the list is not reloaded.
                        if(response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.showToast(appContext,response.msg);
                        }else{
                            ToastUtil.showToast(appContext,"");
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        ToastUtil.showToast(appContext,"");
                    }

                });

    }

    /**
     * 使用道具
     * @param good 要使用的物品
     */
    private void useGoods(PropGoodsBean good) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(appContext,"user_accesstoken",""));
        params.put("power_goods_id",good.getId());

        // The response is parsed as PropUseFeed, whose data carries the background that was
        // applied.
        RequestManager.request(PropUseFeed.class, appContext, ApiEndpoints.buildApiUrl("/user/power_goods_use", new String[0]), params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        if(response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.showToast(appContext,response.msg);
                        }else{
                            ToastUtil.showToast(appContext,"");
                        }
                        PropUseFeed feed = (PropUseFeed) response;
                        if(feed != null){
                            if(feed.data != null){
                                // The returned background is stored under user_bg only when
                                // present, so a response without it leaves the stored value
                                // unchanged.
                                if(feed.data.getBackground() != null){
                                    UserPrefs2.putStringPref(appContext,"user_bg",feed.data.getBackground());
                                }
                            }
                        }
                        // Reloads so the applied item's row shows its new status.
                        loadData(1);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if(response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastUtil.showToast(appContext,response.msg);
                        }else{
                            ToastUtil.showToast(appContext,"");
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        ToastUtil.showToast(appContext,"");
                    }

                });

    }



    /**
     * 以下为基类方法的实现
     */

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    protected int getLayoutResId() {
        // The same layout is used by the pendant fragment, and it must contain rv_main and
        // refresh_Layout, since the ViewBinder requires both.
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

}
