/*
 * Loads a private-adviser category's summary from the server and fills a banner, name, remark,
 * hint, three lists and a notice, then leads on to the doctor list for that category. loadData is
 * the single entry to the request: it checks the network, shows loading, and hands the result to
 * bindData or to an error view whose retry calls it again. requestPending and reloadOnResume let
 * onStop cancel an unfinished request and onResume send it again. A toolbar menu opens a chat or
 * the dialer, and an AdviserPayFinish event closes the screen.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.AdviserSummaryBean;
import cn.velrenex.dao.GoodsServicesBean;
import cn.velrenex.feed.AdviserSummaryFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.view.dialog.LoadingDialog;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：私人顾问详情页
 */
public class AdviserSummaryActivity extends BaseTSwipActivity {

    public static final String TAG = "AdviserSummaryActivity";
    public static String categoryIdKey = "category_id";
    public static String categoryImgKey = "category_img";
    public static String categoryNameKey = "category_name";
    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.iv_banner)
    SimpleDraweeView iv_banner;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.lv_content)
    NoScrollListView lv_content;
    @Bind(R.id.lv_crowd)
    NoScrollListView lv_crowd;
    @Bind(R.id.lv_know)
    NoScrollListView lv_know;
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    private String                categoryId     = "";
    private String                categoryImg    = "";
    private String                categoryName   = "";
    /**
     * services, persons and notes are the live backing lists of the three adapters; bindData fills
     * them in place, so they must not be replaced with new lists.
     */
    private List<GoodsServicesBean> services = new ArrayList<GoodsServicesBean>();
    private UniversalAdapter<GoodsServicesBean> serviceAdapter;
    private List<String>          persons  = new ArrayList<String>();
    private UniversalAdapter<String> crowdAdapter;
    private List<String>          notes    = new ArrayList<String>();
    private UniversalAdapter<String> knowAdapter;
    private LoadingDialog popupDialog;
    /**
     * True from sending a request until any of its callbacks runs; onStop reads it to tell whether
     * a request was cut off.
     */
    private boolean requestPending;
    /**
     * Set only by onStop when it cancels a pending request, and consumed by the next onResume to
     * reload.
     */
    private boolean reloadOnResume;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_summary;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            case "AdviserPayFinish":
                finish();
                break;
        }
    }

    @Override
    protected void readExtras(Bundle bundle) {
        categoryId = bundle.getString(categoryIdKey, "");
        categoryImg = bundle.getString(categoryImgKey, "");
        categoryName = bundle.getString(categoryNameKey, "");
    }

    @Override
    protected void initViews() {
        setTitleText("私人顾问");
        setRightIcon(R.drawable.ico_server);
        initPopupMenu();
        setRightClickListener(v -> showPopup(v));
        // Each adapter is given the same list instance the fields hold, which is why bindData can
        // append and notify rather than rebuild adapters.
        lv_content.setAdapter(serviceAdapter = new UniversalAdapter<GoodsServicesBean>(context,services,R.layout.item_goods_services) {
            @Override
            public void convert(ViewHolder holder, GoodsServicesBean entity, int position) {
                holder.setText(R.id.tv_title, entity.getTitle()).setText(R.id.tv_content, entity.getContent());
            }
        });

        lv_crowd.setAdapter(crowdAdapter = new UniversalAdapter<String>(context, persons, R.layout.item_adviser_summary_crowd) {
            @Override
            public void convert(ViewHolder holder, String entity, int position) {
                holder.setText(R.id.tv_content, entity);
            }
        });

        lv_know.setAdapter(knowAdapter = new UniversalAdapter<String>(context, notes, R.layout.item_adviser_summary_know) {
            @Override
            public void convert(ViewHolder holder, String entity, int position) {
                // position is zero-based, so the first note shows "1、" and the second "2、".
                holder.setText(R.id.tv_index, (position + 1) + "、").setText(R.id.tv_content, entity);
            }
        });
        // Runs last so the adapters exist before any response reaches bindData.
        loadData();
    }

    private void showPopup(View v) {
        if (popupDialog != null) {
            popupDialog.show(v, true);
        }
    }

    @Override
    protected View getStateView() {
        // Hands fl_main back as this screen's state view.
        return fl_main;
    }

    @OnClick({R.id.tv_next})
    public void onClick() {
        // The three category extras are passed on unchanged, empty strings included.
        Intent intent = new Intent(context, AdviserDoctorListActivity.class);
        intent.putExtra(AdviserDoctorListActivity.categoryIdKey, categoryId);
        intent.putExtra(AdviserDoctorListActivity.categoryImgKey, categoryImg);
        intent.putExtra(AdviserDoctorListActivity.categoryNameKey, categoryName);
        startActivity(intent);
    }

    private void loadData() {
        // When offline, no request is sent and requestPending stays as it was; the retry button
        // re-enters loadData and checks the network again.
        if (!AppUtil.isNetworkAvailable(context)) {
            showNetworkError(v -> {
                onRetryClick(v);
            });
            return;
        }
        showLoading();
        // Set before sending so that an onStop arriving while the request is in flight knows to
        // reload.
        requestPending = true;
        String url = UrlBuilder.buildUrl("api/v1/user/guwen/info", new String[0]);
        HashMap<String, String> param = new HashMap<>();
        param.put("category_id", categoryId);
        // Tagging the request with TAG under requestContext lets onStop cancel it by the same
        // pair.
        RequestManager.sendRequest(AdviserSummaryFeed.class, requestContext, url, param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Every callback clears the flag first, so a finished request, good or bad, is
                // never replayed on resume.
                requestPending = false;
                showContent();
                AdviserSummaryFeed feed = (AdviserSummaryFeed) response;
                bindData(feed.data);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                requestPending = false;
                // Failure and error both show the same retry view; a retry repeats the full
                // loadData path, network check included.
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onError(VolleyError e) {
                requestPending = false;
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    private void onRetryClick(View v) {
        loadData();
    }

    private void bindData(AdviserSummaryBean data) {
        // Only the first detail image is shown, and only when the list is non-empty; otherwise no
        // banner image is loaded.
        if (AppUtil.isNotEmpty(data.getDetail_imgs())) {
            ImageLoader.displayImage(iv_banner, data.getDetail_imgs().get(0));
        }
        // The toolbar title changes from the generic initial text to the category name from the
        // server.
        setTitleText(data.getName());
        tv_name.setText(data.getName());
        tv_price.setText(data.getRemark());
        tv_content.setText(data.getHint());
        // Items are appended to the existing lists and each adapter is notified so its list view
        // redraws with the new rows.
        services.addAll(data.getServices());
        serviceAdapter.notifyDataSetChanged();
        persons.addAll(data.getPersons());
        crowdAdapter.notifyDataSetChanged();
        notes.addAll(data.getNotes());
        knowAdapter.notifyDataSetChanged();
        tv_notice.setText(data.getNotice());
    }

    /**
     * 初始化PopupMenu
     */
    public void initPopupMenu() {
        // Discarding any earlier dialog means calling this twice leaves one menu, not two.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        popupDialog = new LoadingDialog(context);
        popupDialog.setItemOnClickListener((item, position) -> onPopupItemClick(item, position));
        popupDialog.addAction(new ActionItem(this, "在线咨询"));
        popupDialog.addAction(new ActionItem(this, "免费电话"));
    }

    /**
     * popUpMenu的点击事件
     */
    private void onPopupItemClick(ActionItem item, int position) {
        switch (position) {
            case 0:
                String title;
                // Example: categoryName "Diet" gives the chat title "私人顾问-Diet"; an empty name
                // gives "私人顾问" alone.
                if (android.text.TextUtils.isEmpty(categoryName)) {
                    title = "私人顾问";
                } else {
                    title = "私人顾问-" + categoryName;
                }
                SobotChatHelper.startConsultWithGoods(context, title, categoryImg, categoryId);
                break;
            case 1:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resending here restores a request that onStop cancelled; the flag is cleared first so
        // one resume triggers one reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests tagged TAG are cancelled; if requestPending is still true no callback has run
        // yet, so a reload is scheduled for the next onResume.
        RequestManager.cancelRequests(requestContext, TAG);
        if (requestPending) {
            requestPending = false;
            reloadOnResume = true;
        }
    }

}
