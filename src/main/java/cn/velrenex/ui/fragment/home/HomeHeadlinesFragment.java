/*
 * Shows a list of JinRiTuiJianBean items on the home screen and opens the tapped one through
 * CarouselLoader. newInstance copies the given items into the fragment's list, and initView
 * attaches the adapter to that list. setData refills the list in place and notifies the adapter.
 * Before each item opens, AppConfig.isFromHome is set to false and an analytics event is logged.
 */
package cn.velrenex.ui.fragment.home;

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
import cn.velrenex.dao.JinRiTuiJianBean;
import cn.velrenex.ui.adapter.JinRiTuiJianAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.helper.CarouselLoader;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadlinesFragment extends BaseHaoFragment {
    @Bind(R.id.lv_main)
    NoScrollListView lv_main;
    @Bind(R.id.v_title_left)
    View v_title_left;
    @Bind(R.id.tv_title)
    TextView tv_title;

    private JinRiTuiJianAdapter adapter;
    /**
     * The adapter holds this same list, so it is only ever refilled, never reassigned.
     */
    private List<JinRiTuiJianBean> items = new ArrayList<>();

    public static HomeHeadlinesFragment newInstance(List<JinRiTuiJianBean> items) {
        HomeHeadlinesFragment fragment = new HomeHeadlinesFragment();
        fragment.items.clear();
        // The caller's elements are copied rather than shared. A null argument throws from addAll.
        fragment.items.addAll(items);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_headlines;
    }

    @Override
    protected void initView() {
        // adapter exists only after this line runs, and setData depends on that.
        lv_main.setAdapter(adapter = new JinRiTuiJianAdapter(context, items));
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

    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items without a URL return before the analytics event is logged, so tapping them records
        // nothing.
        if (items.get(position) == null || TextUtils.isEmpty(items.get(position).getUrl())) {
            return;
        }

        JinRiTuiJianBean item = items.get(position);
        MobclickAgent.onEvent(context, "click_list_item");
        AppConfig.isFromHome = false;
        CarouselLoader.openUrl(context, item.getUrl(), item.getTitle(), item.getObj_img());
    }

    public void setData(List<JinRiTuiJianBean> data) {
        // Null or empty data leaves the current rows unchanged.
        if (!CommonUtil.isEmpty(data)) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

}
