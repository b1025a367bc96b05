/*
 * Shows home recommendations under a fixed header in a list that does not scroll by itself. Data
 * arrives only through EventBus: updateList supplies the items and updateTask supplies the task
 * completion count. Both call refreshList, which merges them into a fresh list with one task row
 * built from completeCount. Clicks are routed by item type, to goods details, the score task
 * screen, or the item's URL.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.HomeRecomBean;
import cn.velrenex.feed.HomeExtraFeed;
import cn.velrenex.ui.activity.advisory.GoodsActivity;
import cn.velrenex.ui.activity.my.ScoreTaskActivity;
import cn.velrenex.ui.adapter.RecomAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.helper.CarouselLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeRecomFragment extends BaseHaoFragment {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private RecomAdapter adapter;
    private List<HomeRecomBean> beans = new ArrayList<>();

    public static HomeRecomFragment newInstance() {
        return new HomeRecomFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle;
    }

    @Override
    protected void onEvent(HaoEvent event) {

    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected void initView() {
        rv_main.setFocusable(false);
        rv_main.setFocusableInTouchMode(false);
        rv_main.requestFocus();

        adapter = new RecomAdapter();
        adapter.addHeaderView(View.inflate(context, R.layout.item_home_recom_head, null));

        rv_main.setAdapter(adapter);
        // Vertical scrolling is turned off for this layout manager, so the list never scrolls on
        // its own.
        rv_main.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_main.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                HomeRecomBean bean = (HomeRecomBean) adapter.getItem(i);
                // Goods items need a non-empty obj_id to open GoodsActivity; without one they fall
                // through to the URL branch, and items matching no branch do nothing.
                if (TextUtils.equals(bean.getType(), "goods_toutiao") && !TextUtils.isEmpty(bean.getObj_id())) {
                    Intent intent = new Intent(HomeRecomFragment.this.context, GoodsActivity.class);
                    intent.putExtra("goods_id", bean.getObj_id());
                    startActivity(intent);
                } else if (TextUtils.equals(bean.getType(), "task")) {
                    openActivity(ScoreTaskActivity.class);
                } else if (!TextUtils.isEmpty(bean.getUrl())) {
                    CarouselLoader.openUrl(HomeRecomFragment.this.context, bean.getUrl(), bean.getTitle(), bean.getObj_img());
                }
            }
        });
    }

    /**
     * Stays -1 until the first HomeExtraFeed event arrives; it is passed to the task row.
     */
    private int completeCount = -1;

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTask(HomeExtraFeed feed) {
        completeCount = feed.complete_count;
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(List<HomeRecomBean> list) {
        // Every posted List reaches this method, because generic types are erased at runtime; the
        // loop drops the whole list if any element is not a HomeRecomBean, and empty lists are
        // ignored.
        if (!CommonUtil.isEmpty(list)) {
            for (Object o : list) {
                if (!(o instanceof HomeRecomBean))
                    return;
            }
            beans.clear();
            beans.addAll(list);
            refreshList();
        }
    }

    /**
     * Builds a copy so beans never holds the task row; with 5 items the row goes in at index 2,
     * before the third item, while with 2 or fewer it is appended, so an empty beans gives a list
     * of just the task row.
     */
    public void refreshList() {
        List<HomeRecomBean> list = new ArrayList<>();
        list.addAll(beans);
        if (list.size() > 2)
            list.add(2, new HomeRecomBean(completeCount));
        else
            list.add(new HomeRecomBean(completeCount));
        adapter.setNewData(list);
    }
}
