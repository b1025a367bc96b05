/*
 * Shows a titled list of HomeServiceBean items on the home screen in one of two styles chosen by
 * type. A tapped item opens either as a URL or as a goods screen. newInstance copies the items
 * into the fragment's own list. initView sets the title and colors for the type and attaches the
 * adapter to that same list. setData later replaces the list contents in place and notifies the
 * adapter. The tv_all link either opens the full goods list or, for type 1, posts a "moreGoods"
 * event.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.HomeServiceBean;
import cn.velrenex.ui.activity.advisory.GoodsActivity;
import cn.velrenex.ui.activity.home.HomeGoodsListActivity;
import cn.velrenex.ui.adapter.HomeServiceAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.helper.CarouselLoader;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class HomeGoodsFragment extends BaseHaoFragment {
    @Bind(R.id.lv_main)
    NoScrollListView lv_main;
    @Bind(R.id.v_title_left)
    View v_title_left;
    @Bind(R.id.tv_title)
    TextView tv_title;

    private HomeServiceAdapter adapter;
    /**
     * The adapter is given this same list instance, so setData changes its contents rather than
     * replacing it; this lets the adapter see the new rows.
     */
    private List<HomeServiceBean> items = new ArrayList<>();
    /**
     * Values other than 0 and 1 leave the title unstyled, and tv_all clicks then do nothing.
     */
    private int type = 0;// 0 为你推荐  1推荐服务

    public static HomeGoodsFragment newInstance(List<HomeServiceBean> items,int type) {
        HomeGoodsFragment fragment = new HomeGoodsFragment();
        // The caller's elements are copied into this fragment's list, so later changes to the
        // caller's list do not reach the adapter. A null argument throws from addAll.
        fragment.items.clear();
        fragment.items.addAll(items);
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_goods;
    }

    @Override
    protected void initView() {
        switch (type) {
            case 0:
                tv_title.setText("为你推荐");
                tv_title.setTextColor(ContextCompat.getColor(context,R.color.pink));
                v_title_left.setBackgroundResource(R.drawable.solid_circular_pink);
                break;
            case 1:
                tv_title.setText("推荐服务");
                tv_title.setTextColor(ContextCompat.getColor(context,R.color.blue_light));
                v_title_left.setBackgroundResource(R.drawable.solid_circular_blue);
            break;
        }
        // The adapter is created only here, so setData must not run before initView.
        lv_main.setAdapter(adapter = new HomeServiceAdapter(context, items));
        lv_main.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEvent(HaoEvent event) {

    }

    @OnClick(R.id.tv_all)
    public void onClick() {
        switch (type) {
            case 0:
                openActivity(HomeGoodsListActivity.class);
                break;
            case 1:
                StatisticsUtil.logEvent(context, "home_recommend_more"); // 首页推荐服务更多
                // For type 1 the click becomes an event posted on HermesEventBus instead of an
                // activity start. Whatever listens for "moreGoods" decides what happens next.
                HermesEventBus.getDefault().post(new HaoEvent<>("moreGoods"));
            break;
        }

    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null rows are ignored. position indexes items directly, matching the list the adapter
        // was given.
        if (items.get(position) == null) {
            return;
        }

        HomeServiceBean item = items.get(position);
        // A non-empty URL takes priority over obj_id. An item with neither a URL nor an obj_id
        // does nothing when tapped.
        if (!TextUtils.isEmpty(item.getUrl())) {
            StatisticsUtil.logEvent(context, "home_recommend"); // 首页推荐服务列表点击
            AppConfig.isFromHome = false;
            CarouselLoader.openUrl(context, item.getUrl(), item.getTitle(), item.getObj_img());
        } else if (!TextUtils.isEmpty(item.getObj_id())) {
            Intent intent = new Intent(context, GoodsActivity.class);
            intent.putExtra("goods_id", item.getObj_id());
            startActivity(intent);
        }
    }

    public void setData(List<HomeServiceBean> data) {
        // Null or empty data is ignored, so the list keeps its previous rows instead of being
        // cleared.
        if (!CommonUtil.isEmpty(data)) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

}
