/*
 * Shows a list of hospitals for one of two categories, domestic (type 0) or overseas (type 1),
 * under a header that describes the booking process and above a consultation bar. readExtras
 * supplies the type and category id. initViews uses the type to pick the titles, the header
 * content and the bar's extra string, then builds the adapter, header and click handler before
 * starting the load. loadHospitals fetches the list; cached and fresh results both replace the
 * contents of the shared hospitals list and refresh the adapter. Tapping a row opens that
 * hospital's URL in the web screen for logged-in users.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.HeaderHolder;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.HeZuoYiYuanBean;
import cn.velrenex.feed.HeZuoYiYuanFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.view.layout.AdviceButtomBarView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试管列表
 */
public class ShiGuanActivity extends BaseTSwipActivity {


    @Bind(R.id.lv_main)
    ListView lv_main; // 列表
    @Bind(R.id.bottom_bar)
    AdviceButtomBarView bottom_bar;

    /**
     * Backed directly by hospitals, so new data reaches the screen by clearing and refilling that
     * list and then calling notifyDataSetChanged.
     */
    private UniversalAdapter<HeZuoYiYuanBean> adapter;

    private List<HeZuoYiYuanBean> hospitals = new ArrayList<>(); // 医院列表
    private int type = 0; // 0为国内，1为海外
    private String categoryId = "";// 分类id
    /**
     * These defaults stay in use only when type is neither 0 nor 1; initViews overwrites them for
     * the two known types.
     */
    private String code = "19";
    private String title = "快速加号";
    private String extra = "";
    /**
     * Bundle keys that readExtras reads the type and category id from.
     */
    public static String typeKey = "shiguan_type";
    public static String categoryIdKey = "category_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shiguan_list;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return lv_main;
    }

    @Override
    protected void initViews() {

        // For any type other than 0 or 1, no page title is set and code, title and extra keep
        // their defaults, so the bar gets an empty extra.
        if (type == 0) {
            setPageTitle("国内试管");
            code = "19";
            title = "国内试管";
            extra = CommonUtil.getAdviceExtra(code, "", title);
        } else if (type == 1) {
            setPageTitle("海外试管");
            code = "20";
            title = "海外试管";
            extra = CommonUtil.getAdviceExtra(code, "", title);
        }

        // extra must be computed above before it is handed to the bottom bar.
        bottom_bar.setExtra(extra);
        adapter = new UniversalAdapter<HeZuoYiYuanBean>(mContext, hospitals, R.layout.item_hezuoyiyuan) {
            @Override
            public void convert(ViewHolder holder, HeZuoYiYuanBean item, int position) {
                bindItem(holder, item, position);
            }

            /**
             * 绑定数据
             */
            public void bindItem(ViewHolder holder, HeZuoYiYuanBean bean, int position) {
                // An empty tags value is replaced by a single comma. split turns that into an
                // empty array because trailing empty strings are dropped, so both tag views end up
                // hidden. This also writes the comma back into the bean.
                if (TextUtils.isEmpty(bean.getTags())) {
                    bean.setTags(",");
                }
                // Example: "A,B" gives two tags, ",B" gives ["", "B"] which hides tag 1 and shows
                // tag 2, and "A," gives only ["A"].
                String[] tags = bean.getTags().split("[,]");

                // Each tag view is shown only when its slot exists and is non-empty; the length
                // checks keep the index inside the array.
                holder.setImageUrl(R.id.iv_tupian, bean.getShow_img())
                        .setText(R.id.tv_hospital, bean.getName())
                        .setText(R.id.tv_info, bean.getDesc())
                        .setVisible(R.id.tv_tag1, tags.length > 0 && tags[0].length() > 0)
                        .setText(R.id.tv_tag1, tags.length > 0 ? tags[0] : "")
                        .setVisible(R.id.tv_tag2, tags.length > 1 && tags[1].length() > 0)
                        .setText(R.id.tv_tag2, tags.length > 1 ? tags[1] : "");

            }
        };

        HeaderHolder<String> headerAdapter = new HeaderHolder<String>(mContext, R.layout.activity_shiguan_head) {
            @Override
            public void bindData(String item) {

                // The header content follows the type, and for any other type nothing is set; the
                // String item passed in is not used.
                switch (type) {
                    case 0:
                        setText(R.id.tv_title, "示例医疗国内生殖中心预约流程");
                        setImageUrl(R.id.iv_top, "http://img.cdn.example/user/hospital/shiguan_guonei.png");
                        setImageResource(R.id.iv_info, R.drawable.img_shiguan_process);
                        setText(R.id.tv_info, mResources.getString(R.string.shiguan_guonei_0));
                        break;
                    case 1:
                        setText(R.id.tv_title, "示例医疗海外生殖中心预约流程");
                        setImageUrl(R.id.iv_top, "http://img.cdn.example/user/hospital/shiguan_guowai.png");
                        setImageResource(R.id.iv_info, R.drawable.img_shiguan_process);
                        setText(R.id.tv_info, mResources.getString(R.string.shiguan_haiwai_0));
                        break;
                }

            }
        };

        // The header is filled once here before being attached, since it does not go through the
        // adapter.
        headerAdapter.bindData("");

        // Added before setAdapter, which older ListView versions required for header views.
        lv_main.addHeaderView(headerAdapter.getView());

        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 第0项为头部
                if (position != 0) {
                    // ListView positions count the header as row 0, so hospital n sits at position
                    // n + 1 and is read from hospitals at position - 1; nothing opens when
                    // checkLogin returns false.
                    if (LoginUtil.checkLogin(mContext)) {
                        // 点击处理
                        Intent intent = new Intent(mContext, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_H5_FLAG, true);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, hospitals.get(position - 1).getUrl());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Started last, after the adapter exists, because every callback updates it.
        loadHospitals();

    }

    /**
     * 加载数据
     */
    private void loadHospitals() {
        String url = ApiUrl.getUrl("goodscategory/tube");
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        // Sends category_id and passes the type as a string; cached results go to onCache and
        // network results go to onSuccess, onFail or onError.
        HttpClient.requestWithCache(HeZuoYiYuanFeed.class, mContext, url, params, "" + type, true, new FeedCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                hideLoading();  // 隐藏进度
                HeZuoYiYuanFeed feed = (HeZuoYiYuanFeed) response;
                // A null or empty data list leaves the current rows unchanged instead of clearing
                // them.
                if (!CommonUtil.isEmpty(feed.data)) {
                    hospitals.clear();
                    hospitals.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // The retry handler only calls loadHospitals again, so each tap issues a new
                // request.
                showError("获取数据失败...点击刷新试试?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHospitals();
                    }
                });

            }

            @Override
            public void onError(VolleyError error) {
                showError("获取数据失败...点击刷新试试?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHospitals();
                    }
                });
            }

            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                HeZuoYiYuanFeed feed = (HeZuoYiYuanFeed) response;
                // Cached rows are shown at once. With none, a spinner is shown when online, or a
                // network error with a retry when offline.
                if (feed != null && !CommonUtil.isEmpty(feed.data)) {
                    hospitals.clear();
                    hospitals.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                } else {
                    if (CommonUtil.isNetworkAvailable(mContext)) {
                        showLoading();
                    } else {
                        showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHospitals();
                            }
                        });
                    }
                }



                // Returns true only when the device is offline; the result is handed back to
                // requestWithCache.
                return !CommonUtil.isNetworkAvailable(mContext);
            }

        });
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // getInt yields 0 when the key is absent, so a missing type means domestic; getString
        // yields null for a missing category id, and that null is then put as category_id.
        type = bundle.getInt(typeKey);
        categoryId = bundle.getString(categoryIdKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause to report the page session to MobclickAgent analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
